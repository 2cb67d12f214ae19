/*
 * Holds one boolean flag set from whether a given device quirk is present, with the quirk chosen
 * by a constructor argument. Callers query the flag through methods that scan capture requests for
 * flash or torch use. They can also change it through disable and enable, which are synchronized
 * so that enable can wake threads waiting on this object. withFlashOff is a static helper that
 * copies a capture config and overrides its flash mode.
 */
package camera.support;

import quirks.QuirkSettings;

import compat.CompatQuirkRegistry;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import options.Camera2Option;

import capture.ConfigBuilder;

import devicequirk.QuirkRegistry;

import config.CaptureConfig;
import config.CaptureStage;
import config.MutableOptions;
import config.OptionsBuilder;

public final class FlashQuirkState {
    public boolean enabled;

    /**
     * With kind equal to 6 the flag tracks UseTorchAsFlashQuirk in quirkSettings; every other
     * kind tracks Preview3AThreadCrashQuirk.
     */
    public FlashQuirkState(QuirkSettings quirkSettings, int kind) {
        switch (kind) {
            default: {
                this.enabled = quirkSettings.contains(Preview3AThreadCrashQuirk.class);
                return;
            }
            case 6: 
        }
        this.enabled = quirkSettings.contains(UseTorchAsFlashQuirk.class);
    }

    // Copies the capture config with the flash mode forced off.
    public static CaptureConfig withFlashOff(CaptureConfig captureConfig) {
        ConfigBuilder configBuilder = new ConfigBuilder();
        configBuilder.templateType = captureConfig.templateType;
        // Template type, stages and the original options are carried over before the flash option
        // is added.
        Iterator iterator = Collections.unmodifiableList(captureConfig.stages).iterator();
        while (iterator.hasNext()) {
            CaptureStage captureStage = (CaptureStage)iterator.next();
            configBuilder.stages.add(captureStage);
        }
        configBuilder.addOptions(captureConfig.options);
        MutableOptions mutableOptions = MutableOptions.create();
        mutableOptions.insert(Camera2Option.optionOf(CaptureRequest.FLASH_MODE), CaptureRequest.FLASH_MODE_OFF);
        configBuilder.addOptions(new Camera2Option(20, OptionsBuilder.from(mutableOptions)));
        return configBuilder.build();
    }

    /**
     * Returns true only when the flag is set, bl is true and some request has CONTROL_AE_MODE 2 or
     * 3, the Camera2 values for ON_AUTO_FLASH and ON_ALWAYS_FLASH. An empty list gives false.
     */
    public boolean containsAutoFlashRequest(ArrayList requests, boolean bl) {
        if (this.enabled && bl) {
            Iterator iterator = requests.iterator();
            while (iterator.hasNext()) {
                CaptureRequest captureRequest = (CaptureRequest)iterator.next();
                int aeMode = captureRequest.get(CaptureRequest.CONTROL_AE_MODE);
                if (!(aeMode == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH || aeMode == CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH)) continue;
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same gate as containsAutoFlashRequest but looks for FLASH_MODE 2, the Camera2 torch
     * mode. Requests with no flash mode are skipped.
     */
    public boolean containsTorchRequest(ArrayList requests, boolean bl) {
        if (this.enabled && bl) {
            Iterator iterator = requests.iterator();
            while (iterator.hasNext()) {
                Integer flashMode = ((CaptureRequest)iterator.next()).get(CaptureRequest.FLASH_MODE);
                if (flashMode != null && flashMode == CaptureRequest.FLASH_MODE_TORCH) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads static quirk registries instead of a QuirkSettings. Kinds 4 and 5 check QuirkRegistry
     * for the still-capture and torch-closed quirks, and any other kind checks CompatQuirkRegistry
     * for SurfaceOrderQuirk.
     */
    public FlashQuirkState(int kind) {
        switch (kind) {
            default: {
                this.enabled = CompatQuirkRegistry.quirks.get(SurfaceOrderQuirk.class) != null;
                return;
            }
            case 4: {
                this.enabled = QuirkRegistry.quirks.get(StillCaptureFlashStopRepeatingQuirk.class) != null;
                return;
            }
            case 5: {
                this.enabled = QuirkRegistry.quirks.get(TorchIsClosedAfterImageCapturingQuirk.class) != null;
                return;
            }
        }
    }

    /**
     * Leaves the flag false until enable is called.
     */
    public FlashQuirkState() {}

    public synchronized void disable() {
        this.enabled = false;
    }

    /**
     * Returns true only for the call that changes the flag from false to true, and that call wakes
     * every thread waiting on this object's monitor. A call while already enabled returns false
     * and wakes nobody.
     */
    public synchronized boolean enable() {
        if (this.enabled) {
            return false;
        }
        this.enabled = true;
        this.notifyAll();
        return true;
    }
}
