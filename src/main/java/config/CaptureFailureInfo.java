/*
 * The failure of a capture.
 */
package config;

public class CaptureFailureInfo {
}
