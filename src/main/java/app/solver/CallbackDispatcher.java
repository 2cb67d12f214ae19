/*
 * Carries a callback target and its arguments in two Object slots and one int, and invokes it when
 * run, as TimeoutWatcher does by posting it to the main looper. dispatchKind decides how first,
 * second and code are cast. Kind 0 delivers a solver result, kind 1 notifies a listener set, kinds
 * 2 to 4 forward events to observers and capture listeners, kind 5 applies an exposure
 * compensation value, kind 6 reports an aborted capture sequence, and any other kind reports a
 * camera device error. If the stored objects don't fit the kind, run throws ClassCastException.
 */
package app.solver;

import listener.ListenerHolder;
import listener.ListenerNotifier;

import holders.CallbackHolder;

import state.CameraState;

import session.CameraError;
import session.CameraSessionControl;

import observer.ObserverAdapter;

import result.ResultCallback;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import future.CompleterCallback;

import tuple.KeyValuePair;

import collect.MapFactory;

import java.util.concurrent.CopyOnWriteArraySet;

import check.Preconditions;

import capture.CaptureCallbackHolder;
import capture.DeviceStateHolder;
import capture.ExposureRequest;
import capture.RequestRunner;

import config.CaptureFailureInfo;
import config.CaptureListener;
import config.CaptureResultInfo;

// Runs one of several posted callbacks, chosen by dispatchKind.
public final class CallbackDispatcher implements Runnable {
    public final int dispatchKind;
    public final Object first;
    public final Object second;
    public final int code;

    /**
     * Always builds kind 0, storing the counter in code, the bytes in first and the callback in
     * second.
     */
    public CallbackDispatcher(int counter, byte[] bytes, ResultCallback callback) {
        this.dispatchKind = 0;
        this.code = counter;
        this.first = bytes;
        this.second = callback;
    }

    @Override
    public void run() {
        switch (dispatchKind) {
            case 0:
                int counter = code;
                byte[] bytes = (byte[]) first;
                ResultCallback callback = (ResultCallback) second;
                // A negative counter or null bytes gives onResult(null); otherwise the callback
                // gets a map with the keys counter and derivedKey.
                if (counter < 0 || bytes == null) {
                    callback.onResult(null);
                } else {
                    callback.onResult(MapFactory.create(new KeyValuePair[] {new KeyValuePair("counter", counter), new KeyValuePair("derivedKey", bytes)}));
                }
                return;
            case 1:
                CopyOnWriteArraySet<ListenerHolder> listeners = (CopyOnWriteArraySet<ListenerHolder>) first;
                int reason = code;
                ListenerNotifier invoker = (ListenerNotifier) second;
                for (ListenerHolder holder : listeners) {
                    if (!holder.released) {
                        // A reason of -1 notifies without adding a flag, and holders marked
                        // released are skipped entirely.
                        if (reason != -1) {
                            holder.flags.add(reason);
                        }
                        holder.notified = true;
                        invoker.invoke(holder.listener);
                    }
                }
                return;
            case 2:
                CallbackHolder callbackHolder = (CallbackHolder) first;
                ((ObserverAdapter) callbackHolder.observer).onEvent(code, second);
                return;
            case 3:
                ((CaptureListener) first).onCaptureCompleted(code, (CaptureResultInfo) second);
                return;
            case 4:
                ((CaptureListener) first).onCaptureFailed(code, (CaptureFailureInfo) second);
                return;
            case 5:
                CameraSessionControl control = (CameraSessionControl) first;
                CompleterCallback completer = (CompleterCallback) second;
                int value = code;
                RequestRunner runner = control.requestRunner;
                // An inactive control resets exposureIndex to 0 under the camera state lock and
                // fails the completer with CameraError, leaving the running request fields
                // untouched.
                if (!control.active) {
                    CameraState cameraState = control.cameraState;
                    synchronized (cameraState.lock) {
                        cameraState.exposureIndex = 0;
                    }
                    completer.setException(new CameraError("Camera is not active.", 0));
                    return;
                }
                // Called first because the two state checks below require both running fields to
                // be null before a new request is installed.
                control.clearRunningTask();
                Preconditions.checkState("mRunningCompleter should be null when starting set a new exposure compensation value", control.runningCompleter == null);
                Preconditions.checkState("mRunningCaptureResultListener should be null when starting set a new exposure compensation value", control.runningListener == null);
                // The new request and its completer are stored on the control before the runner
                // receives the listener and runs update().
                ExposureRequest newRequest = new ExposureRequest(value, completer);
                control.runningListener = newRequest;
                control.runningCompleter = completer;
                runner.addListener(newRequest);
                runner.update();
                return;
            case 6:
                CaptureCallbackHolder captureHolder = (CaptureCallbackHolder) first;
                CameraCaptureSession session = (CameraCaptureSession) second;
                // code carries the sequence id passed to onCaptureSequenceAborted.
                int sequenceId = code;
                ((CameraCaptureSession.CaptureCallback) captureHolder.callback).onCaptureSequenceAborted(session, sequenceId);
                return;
            default:
                DeviceStateHolder deviceHolder = (DeviceStateHolder) first;
                // Any kind outside 0 to 6 lands here, and code is passed to
                // CameraDevice.StateCallback.onError as the error value.
                CameraDevice camera = (CameraDevice) second;
                ((CameraDevice.StateCallback) deviceHolder.callback).onError(camera, code);
        }
    }

    /**
     * Puts the int second in the argument order; first takes the request object, second the result
     * and code the captureCode.
     */
    public CallbackDispatcher(Object request, int captureCode, Object result, int kind) {
        this.dispatchKind = kind;
        this.first = request;
        this.code = captureCode;
        this.second = result;
    }

    /**
     * Fills the same slots as the other four-argument constructor, for callers that hold two
     * objects before the int.
     */
    public CallbackDispatcher(Object session, Object device, int sequenceId, int kind) {
        this.dispatchKind = kind;
        this.first = session;
        this.second = device;
        this.code = sequenceId;
    }
}
