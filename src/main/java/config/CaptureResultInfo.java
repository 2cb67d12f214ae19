/*
 * The result of a completed capture.
 */
package config;

public class CaptureResultInfo {
}
