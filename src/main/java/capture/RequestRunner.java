/*
 * Submits the current capture settings. No camera device runs here, so update hands each waiting
 * request its value as applied, standing in for the device's capture result, and drops it.
 */
package capture;

import java.util.ArrayList;
import java.util.List;

public final class RequestRunner {
    public final List<ExposureRequest> listeners = new ArrayList<>();

    public void addListener(ExposureRequest request) {
        listeners.add(request);
    }

    public void update() {
        for (ExposureRequest request : listeners) {
            request.onApplied();
        }
        listeners.clear();
    }
}
