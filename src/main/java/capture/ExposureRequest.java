/*
 * Waits for one exposure compensation value to be applied, then completes with that value.
 */
package capture;

import future.CompleterCallback;

public final class ExposureRequest {
    public final int value;
    public final CompleterCallback completer;

    public ExposureRequest(int value, CompleterCallback completer) {
        this.value = value;
        this.completer = completer;
    }

    public void onApplied() {
        completer.set(value);
    }
}
