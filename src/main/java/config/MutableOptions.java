/*
 * Options that can still be changed, kept in insertion order.
 */
package config;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MutableOptions {
    public final Map<Object, Object> values = new LinkedHashMap<>();

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public void insert(Object option, Object value) {
        values.put(option, value);
    }
}
