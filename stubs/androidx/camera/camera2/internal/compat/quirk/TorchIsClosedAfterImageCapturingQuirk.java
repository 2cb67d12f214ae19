/*
 * Stand-in for the camera library's TorchIsClosedAfterImageCapturingQuirk, which no registry here serves: an empty marker class.
 */
package androidx.camera.camera2.internal.compat.quirk;

public class TorchIsClosedAfterImageCapturingQuirk {
}
