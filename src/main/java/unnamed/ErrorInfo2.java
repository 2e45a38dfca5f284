package unnamed;

import org.json.JSONObject;

public class ErrorInfo2 {
    public Object allowedCodes;  // TODO type
    public Object cached;  // TODO type
    public Object code;  // TODO type
    public Object count;  // TODO type
    public Object key;  // TODO type
    public Object success;  // TODO type
    public Object updated;  // TODO type
    public Object userData;  // TODO type
    public Object detail;
    public String message;
    public Object source;
    public static ErrorInfo2 from(JSONObject p0) { return null; }
}
