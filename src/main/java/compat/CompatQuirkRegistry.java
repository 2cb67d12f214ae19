/*
 * The compatibility quirks found on this device, keyed by class; empty until code registers one.
 */
package compat;

import java.util.HashMap;
import java.util.Map;

public final class CompatQuirkRegistry {
    public static final Map<Class<?>, Object> quirks = new HashMap<>();
}
