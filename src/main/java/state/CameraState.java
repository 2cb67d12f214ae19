/*
 * The camera's exposure compensation index, guarded by lock.
 */
package state;

public final class CameraState {
    public final Object lock = new Object();
    public int exposureIndex;
}
