/*
 * Told when a capture completes or fails.
 */
package config;

public interface CaptureListener {
    void onCaptureCompleted(int code, CaptureResultInfo result);

    void onCaptureFailed(int code, CaptureFailureInfo failure);
}
