/*
 * Holds a capture session's CaptureCallback.
 */
package capture;

public final class CaptureCallbackHolder {
    public final Object callback;

    public CaptureCallbackHolder(Object callback) {
        this.callback = callback;
    }
}
