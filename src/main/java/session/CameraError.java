/*
 * A camera operation that failed, with its error code.
 */
package session;

public class CameraError extends Exception {
    public final int code;

    public CameraError(String message, int code) {
        super(message);
        this.code = code;
    }
}
