package unnamed;

import org.json.JSONObject;

public class JsonRequest2 {
    public JsonRequest2(int p0, String p1, JSONObject p2, String p3, Object p4, Object p5, int p6) {
    }
}
