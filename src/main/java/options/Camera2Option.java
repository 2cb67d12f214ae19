/*
 * Options keyed by capture request keys; optionOf names the option for one key.
 */
package options;

import android.hardware.camera2.CaptureRequest;

import config.OptionsBuilder;

public final class Camera2Option extends OptionsBuilder {
    public final int kind;

    public Camera2Option(int kind, OptionsBuilder options) {
        super(options.values);
        this.kind = kind;
    }

    public static Object optionOf(CaptureRequest.Key<?> key) {
        return key.getName();
    }
}
