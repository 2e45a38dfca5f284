/*
 * Holds string tags in a concurrent map and hands them out either as a copy or merged into a JSON
 * object; isEnabled reports whether any tag is held.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Custom stat tags that go with the position-config requests while any are held. */
public class AdStatsCache {
    private final Map<String, String> stats = new ConcurrentHashMap<>();

    public Map<String, String> collectStats() {
        // A fresh HashMap, so callers may change it without touching the cache.
        return new HashMap<>(stats);
    }

    public void recordJson(JSONObject json) {
        try {
            for (Map.Entry<String, String> entry : stats.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isEnabled() {
        return !stats.isEmpty();
    }
}
