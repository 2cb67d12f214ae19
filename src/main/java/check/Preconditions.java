/*
 * Checks of state that throw IllegalStateException when they fail.
 */
package check;

public final class Preconditions {
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
