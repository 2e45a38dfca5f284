/*
 * get always returns null; put discards what it is given.
 */
package unnamed;

import org.json.JSONObject;

public class JsonCache {
    public JSONObject get() { return null; }
    public void put(JSONObject p0) {}
}
