/*
 * A camera output candidate with its surface.
 */
package config;

public final class CameraCandidate {
    public final CandidateSurface surface;

    public CameraCandidate(CandidateSurface surface) {
        this.surface = surface;
    }
}
