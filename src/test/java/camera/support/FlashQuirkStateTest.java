/*
 * Sets FlashQuirkState from quirks, scans requests with it, toggles it and copies configs with
 * the flash forced off.
 */
package camera.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraMetadataNative;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import compat.CompatQuirkRegistry;

import config.CaptureConfig;
import config.CaptureStage;
import config.MutableOptions;
import config.OptionsBuilder;

import devicequirk.QuirkRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import options.Camera2Option;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quirks.QuirkSettings;

/**
 * Checks several things: how FlashQuirkState sets its enabled flag from a camera's QuirkSettings
 * or from the two static registries for a given kind, how it scans capture requests for auto-flash
 * and torch, how enable reports a change and wakes waiters, and how withFlashOff copies a config.
 * The registries are static and shared between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashQuirkStateTest {
    @After
    public void clearRegistries() {
        // Without this clearing, a quirk registered in one test would switch the flag on in later
        // tests.
        QuirkRegistry.quirks.clear();
        CompatQuirkRegistry.quirks.clear();
    }

    @Test
    public void withFlashOffTurnsFlashModeOff() {
        Object flashMode = Camera2Option.optionOf(CaptureRequest.FLASH_MODE);
        MutableOptions options = MutableOptions.create();
        options.insert(flashMode, 2);
        CaptureStage stage = new CaptureStage();
        // Goes in with flash mode 2, template 2 and one stage. The copy is expected to hold flash
        // mode 0 under the same key, with the template and stages unchanged.
        CaptureConfig config = FlashQuirkState.withFlashOff(new CaptureConfig(2, Arrays.asList(stage), OptionsBuilder.from(options)));
        assertEquals(0, config.options.values.get(flashMode));
        assertEquals(2, config.templateType);
        assertEquals(Arrays.asList(stage), config.stages);
    }

    @Test
    public void flagFollowsQuirkSettings() {
        // Kind 6 is expected to switch on only with UseTorchAsFlashQuirk, and kind 1 only with
        // Preview3AThreadCrashQuirk.
        QuirkSettings torch = new QuirkSettings(Arrays.asList(new UseTorchAsFlashQuirk()));
        QuirkSettings crash = new QuirkSettings(Arrays.asList(new Preview3AThreadCrashQuirk()));
        assertTrue(new FlashQuirkState(torch, 6).enabled);
        assertFalse(new FlashQuirkState(crash, 6).enabled);
        assertTrue(new FlashQuirkState(crash, 1).enabled);
        assertFalse(new FlashQuirkState(torch, 1).enabled);
    }

    @Test
    public void flagFollowsRegistries() {
        // With empty registries, all three kinds start off. Each is expected to switch on only
        // once its own quirk is registered: kind 4 by StillCaptureFlashStopRepeatingQuirk, kind 5
        // by TorchIsClosedAfterImageCapturingQuirk, and kind 0 by SurfaceOrderQuirk in the compat
        // registry.
        assertFalse(new FlashQuirkState(4).enabled);
        assertFalse(new FlashQuirkState(5).enabled);
        assertFalse(new FlashQuirkState(0).enabled);
        QuirkRegistry.quirks.put(StillCaptureFlashStopRepeatingQuirk.class, new StillCaptureFlashStopRepeatingQuirk());
        assertTrue(new FlashQuirkState(4).enabled);
        assertFalse(new FlashQuirkState(5).enabled);
        QuirkRegistry.quirks.put(TorchIsClosedAfterImageCapturingQuirk.class, new TorchIsClosedAfterImageCapturingQuirk());
        assertTrue(new FlashQuirkState(5).enabled);
        assertFalse(new FlashQuirkState(0).enabled);
        CompatQuirkRegistry.quirks.put(SurfaceOrderQuirk.class, new SurfaceOrderQuirk());
        assertTrue(new FlashQuirkState(0).enabled);
    }

    static CaptureRequest request(int aeMode, Integer flashMode) {
        CaptureRequest.Builder builder = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, "0", null);
        builder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
        builder.set(CaptureRequest.FLASH_MODE, flashMode);
        return builder.build();
    }

    @Test
    public void scansRequestsForAutoFlashAndTorch() {
        FlashQuirkState state = new FlashQuirkState();
        state.enable();
        // AE mode 1 is plain on and flash mode 0 is off, so neither scan should match.
        ArrayList<CaptureRequest> plain = new ArrayList<>(Arrays.asList(request(1, null), request(1, 0)));
        assertFalse(state.containsAutoFlashRequest(plain, true));
        assertFalse(state.containsTorchRequest(plain, true));
        // AE modes 2 and 3 are auto flash and always flash. Each is expected to count only when
        // the second argument is true, and it is removed before the next pass.
        for (int aeMode : new int[] {2, 3}) {
            plain.add(request(aeMode, null));
            assertTrue(state.containsAutoFlashRequest(plain, true));
            assertFalse(state.containsAutoFlashRequest(plain, false));
            plain.remove(2);
        }
        // Flash mode 2 is torch. It is expected to count only when the second argument is true,
        // and not at all once the state is disabled.
        ArrayList<CaptureRequest> torch = new ArrayList<>(Arrays.asList(request(1, 2)));
        assertTrue(state.containsTorchRequest(torch, true));
        assertFalse(state.containsTorchRequest(torch, false));
        assertFalse(state.containsAutoFlashRequest(new ArrayList<>(), true));
        state.disable();
        assertFalse(state.containsTorchRequest(torch, true));
    }

    @Test
    public void enableChangesFlagOnceAndWakesWaiters() throws Exception {
        FlashQuirkState state = new FlashQuirkState();
        // Waits on the state's monitor until enabled is true, so it can finish only if enable
        // notifies that monitor.
        Thread waiter = new Thread(() -> {
            synchronized (state) {
                while (!state.enabled) {
                    try {
                        state.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        waiter.start();
        // Gives the waiter time to reach wait. A late waiter simply finds the flag already set and
        // returns.
        Thread.sleep(100);
        assertTrue(state.enable());
        // The first enable reports a change; the second reports none, because the flag is already
        // true.
        assertFalse(state.enable());
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }
}
