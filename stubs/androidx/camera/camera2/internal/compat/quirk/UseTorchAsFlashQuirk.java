/*
 * Stand-in for the camera library's UseTorchAsFlashQuirk, which no registry here serves: an empty marker class.
 */
package androidx.camera.camera2.internal.compat.quirk;

public class UseTorchAsFlashQuirk {
}
