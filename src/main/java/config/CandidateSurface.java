/*
 * A candidate's surface, known by the class of the container that owns it.
 */
package config;

public final class CandidateSurface {
    public final Class<?> containerClass;

    public CandidateSurface(Class<?> containerClass) {
        this.containerClass = containerClass;
    }
}
