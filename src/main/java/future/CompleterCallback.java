/*
 * Completes a future with a value or an error.
 */
package future;

public interface CompleterCallback {
    void set(Object value);

    void setException(Throwable error);
}
