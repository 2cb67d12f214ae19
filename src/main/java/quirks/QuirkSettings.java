/*
 * The quirks that apply to one camera.
 */
package quirks;

import java.util.List;

/**
 * Holds one camera's quirk objects. contains reports whether any of them is an instance of the
 * given class, subclasses included, and returns false for an empty list.
 */
public final class QuirkSettings {
    public final List<Object> quirks;

    public QuirkSettings(List<Object> quirks) {
        this.quirks = quirks;
    }

    public boolean contains(Class<?> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return true;
            }
        }
        return false;
    }
}
