/*
 * Holds a camera device's StateCallback.
 */
package capture;

public final class DeviceStateHolder {
    public final Object callback;

    public DeviceStateHolder(Object callback) {
        this.callback = callback;
    }
}
