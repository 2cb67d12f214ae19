/*
 * The exposure compensation state of a camera session: its runner, camera state, whether it is
 * active, and the request now running with its completer.
 */
package session;

import capture.ExposureRequest;
import capture.RequestRunner;

import future.CompleterCallback;

import state.CameraState;

public final class CameraSessionControl {
    public final RequestRunner requestRunner;
    public final CameraState cameraState;
    public boolean active;
    public CompleterCallback runningCompleter;
    public ExposureRequest runningListener;

    public CameraSessionControl(RequestRunner requestRunner, CameraState cameraState) {
        this.requestRunner = requestRunner;
        this.cameraState = cameraState;
    }

    public void clearRunningTask() {
        runningCompleter = null;
        runningListener = null;
    }
}
