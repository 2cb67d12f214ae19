/*
 * Stand-in for the camera library's Preview3AThreadCrashQuirk, which no registry here serves: an empty marker class.
 */
package androidx.camera.camera2.internal.compat.quirk;

public class Preview3AThreadCrashQuirk {
}
