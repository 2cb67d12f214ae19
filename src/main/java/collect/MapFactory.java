/*
 * Builds a map from key-value pairs, keeping their order.
 */
package collect;

import tuple.KeyValuePair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory {
    public static Map<String, Object> create(KeyValuePair[] pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
