/*
 * One stage of a capture.
 */
package config;

public class CaptureStage {
}
