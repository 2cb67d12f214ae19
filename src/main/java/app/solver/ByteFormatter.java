/*
 * Turns one byte into text; kind 0 gives two lower-case hex digits.
 */
package app.solver;

public final class ByteFormatter {
    public final int kind;

    public ByteFormatter(int kind) {
        this.kind = kind;
    }

    public String format(byte b) {
        return String.format("%02x", b & 0xff);
    }
}
