package unnamed;

import org.json.JSONObject;

public class ConfigResponse {
    public Object cached;  // TODO type
    public Object code;  // TODO type
    public Object count;  // TODO type
    public Object extra;  // TODO type
    public Object key;  // TODO type
    public Object success;  // TODO type
    public Object updated;  // TODO type
    public static ConfigResponse from(JSONObject p0) { return null; }
}
