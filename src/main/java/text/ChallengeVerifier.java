/*
 * Accepts a derived key's text when it begins with the wanted prefix.
 */
package text;

public final class ChallengeVerifier {
    public static boolean matches(String text, String prefix) {
        return text.startsWith(prefix);
    }
}
