package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

/** The SDK's full config result (a config answer plus the user data and the codes it lets through), or an error. */
public class ErrorInfo2 extends ConfigResponse {
    public List<String> allowedCodes;
    public UserData userData;
    public Object detail;
    public String message;
    public Object source;

    public static ErrorInfo2 from(JSONObject p0) {
        return JSON.parseObject(p0.toString(), ErrorInfo2.class);
    }

    public static class UserData {
        public Object value;
    }
}
