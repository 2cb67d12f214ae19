/*
 * The device quirks found on this device, keyed by class; empty until code registers one.
 */
package devicequirk;

import java.util.HashMap;
import java.util.Map;

public final class QuirkRegistry {
    public static final Map<Class<?>, Object> quirks = new HashMap<>();
}
