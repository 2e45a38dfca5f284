package unnamed;

import android.app.Application;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoHelper {
    public static JSONObject buildDeviceInfo(Object p0) { return null; }
    public static String buildSignature(Object p0, Object p1, String p2) { return null; }
    public static String getAppKey() { return null; }
    public static String getConfigValue() { return null; }
    public static String getDeviceId(Application p0) { return null; }
    public static JSONObject getNestedObject(JSONObject p0) { return null; }
    public static String getPlatformName() { return null; }
    public static String getProtocol() { return null; }
    public static JSONObject wrapArrayInObject(JSONArray p0) { return null; }
    public static JSONObject wrapInObject(JSONObject p0) { return null; }
}
