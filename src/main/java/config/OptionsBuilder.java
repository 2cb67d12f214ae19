/*
 * A read-only set of options with their values.
 */
package config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps an unmodifiable view of its own ordered copy of the given map, so later changes to the
 * source MutableOptions don't reach it.
 */
public class OptionsBuilder {
    public final Map<Object, Object> values;

    public OptionsBuilder(Map<Object, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static OptionsBuilder from(MutableOptions options) {
        return new OptionsBuilder(options.values);
    }
}
