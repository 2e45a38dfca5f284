package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/** The SDK's config answer: its key, flags and count as the server sends them (code is set by the caller). */
public class ConfigResponse {
    public boolean cached;
    public int code;
    public int count;
    public Object extra;
    public String key;
    public boolean success;
    public boolean updated;

    public static ConfigResponse from(JSONObject p0) {
        return JSON.parseObject(p0.toString(), ConfigResponse.class);
    }
}
