/*
 * Stand-in for the camera library's SurfaceOrderQuirk, which no registry here serves: an empty marker class.
 */
package androidx.camera.core.internal.compat.quirk;

public class SurfaceOrderQuirk {
}
