/*
 * Runs CallbackDispatcher kinds 1 to 7 as callers build them.
 */
package app.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import capture.CaptureCallbackHolder;
import capture.DeviceStateHolder;
import capture.RequestRunner;

import config.CaptureFailureInfo;
import config.CaptureListener;
import config.CaptureResultInfo;

import future.CompleterCallback;

import holders.CallbackHolder;

import listener.ListenerHolder;
import listener.ListenerNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import observer.ObserverAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.CameraError;
import session.CameraSessionControl;

import state.CameraState;

/**
 * Builds CallbackDispatcher objects from different argument shapes ending in a kind number, runs
 * each once, and logs in order what reaches fake listeners, capture callbacks and completers. Kind
 * 1 walks a listener set. Kinds 2, 3, 4, 6 and 9 each forward one event to a held callback. Kind 5
 * applies an exposure value through a CameraSessionControl. Each test compares the log with the
 * expected sequence, which checks both which callback ran and with which arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    /**
     * Shared log that every fake appends to. JUnit creates a fresh test instance for each test, so
     * each test starts with it empty.
     */
    final List<Object> calls = new ArrayList<>();

    @Test
    public void kind1NotifiesLiveListeners() {
        ListenerHolder live = new ListenerHolder("a");
        ListenerHolder released = new ListenerHolder("b");
        // Marked released, so the test expects this holder to get neither a flag nor a call.
        released.released = true;
        CopyOnWriteArraySet<ListenerHolder> set = new CopyOnWriteArraySet<>(Arrays.asList(live, released));
        // The first run uses flag 7 and the second uses -1. Both notify "a", but the flags stay
        // {7}, so a negative flag is expected not to be recorded.
        new CallbackDispatcher(set, 7, (ListenerNotifier) calls::add, 1).run();
        new CallbackDispatcher(set, -1, (ListenerNotifier) calls::add, 1).run();
        assertEquals(Set.of(7), live.flags);
        assertTrue(live.notified);
        assertFalse(released.notified);
        assertTrue(released.flags.isEmpty());
        assertEquals(Arrays.asList("a", "a"), calls);
    }

    @Test
    public void forwardingKindsReachTheirCallbacks() {
        Object event = new Object();
        CaptureResultInfo result = new CaptureResultInfo();
        CaptureFailureInfo failure = new CaptureFailureInfo();
        CaptureListener listener = new CaptureListener() {
            public void onCaptureCompleted(int code, CaptureResultInfo info) {
                calls.addAll(Arrays.asList("completed", code, info));
            }

            public void onCaptureFailed(int code, CaptureFailureInfo info) {
                calls.addAll(Arrays.asList("failed", code, info));
            }
        };
        // Overrides only onCaptureSequenceAborted, so kind 6 is expected to arrive there with 4 as
        // the sequence id.
        CameraCaptureSession.CaptureCallback aborted = new CameraCaptureSession.CaptureCallback() {
            public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                calls.addAll(Arrays.asList("aborted", sequenceId));
            }
        };
        CameraDevice.StateCallback device = new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice camera) {}

            public void onDisconnected(CameraDevice camera) {}

            public void onError(CameraDevice camera, int error) {
                calls.addAll(Arrays.asList("error", error));
            }
        };
        // Kind 2 passes code 1 and the event to the held ObserverAdapter. Kinds 3 and 4 go to
        // onCaptureCompleted with code 2 and onCaptureFailed with code 3.
        new CallbackDispatcher(new CallbackHolder((ObserverAdapter) (code, e) -> calls.addAll(Arrays.asList("event", code, e))), 1, event, 2).run();
        new CallbackDispatcher(listener, 2, result, 3).run();
        new CallbackDispatcher(listener, 3, failure, 4).run();
        // The middle argument is null here. Kind 6 is expected to deliver the int as a sequence
        // id, and kind 9 as a device error code.
        new CallbackDispatcher(new CaptureCallbackHolder(aborted), null, 4, 6).run();
        new CallbackDispatcher(new DeviceStateHolder(device), null, 5, 9).run();
        assertEquals(Arrays.asList("event", 1, event, "completed", 2, result, "failed", 3, failure, "aborted", 4, "error", 5), calls);
    }

    /**
     * Logs either a value or an error, so a test can tell success from failure by the entry's
     * type.
     */
    CompleterCallback completer() {
        return new CompleterCallback() {
            public void set(Object value) {
                calls.add(value);
            }

            public void setException(Throwable error) {
                calls.add(error);
            }
        };
    }

    @Test
    public void kind5AppliesExposureOnActiveControlOnly() {
        CameraState state = new CameraState();
        CameraSessionControl control = new CameraSessionControl(new RequestRunner(), state);
        control.active = true;
        CompleterCallback completer = completer();
        // The control is active, so each run is expected to complete with its own value. After two
        // runs the log holds 2 then 3, and the running listener holds the second value.
        new CallbackDispatcher(control, 2, completer, 5).run();
        new CallbackDispatcher(control, 3, completer, 5).run();
        assertEquals(Arrays.asList(2, 3), calls);
        assertEquals(3, control.runningListener.value);
        assertSame(completer, control.runningCompleter);

        // Now inactive with exposureIndex 3. The run is expected to fail, reset the index to 0 and
        // leave the earlier running listener, value 3, in place.
        control.active = false;
        state.exposureIndex = 3;
        new CallbackDispatcher(control, 4, completer(), 5).run();
        // Third entry, after 2 and 3: the CameraError passed to setException.
        CameraError error = (CameraError) calls.get(2);
        assertEquals("Camera is not active.", error.getMessage());
        assertEquals(0, state.exposureIndex);
        assertEquals(3, control.runningListener.value);
    }
}
