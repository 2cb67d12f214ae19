/*
 * Turns a derived key into text, one formatted byte after another.
 */
package collect;

import app.solver.ByteFormatter;

public final class KeyDerivation {
    public static String format(byte[] bytes, ByteFormatter formatter) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(formatter.format(b));
        }
        return text.toString();
    }
}
