package unnamed;

import org.json.JSONObject;

public class AppConfig3 {
    public String getAppKey() { return null; }
    public String getAppVersionName() { return null; }
    public String getChannel() { return null; }
    public String getClientId() { return null; }
    public int getClientType() { return 0; }
    public boolean getConfigType() { return false; }
    public String getDeviceId() { return null; }
    public String getDeviceName() { return null; }
    public long getInstallTime() { return 0L; }
    public String getOaid() { return null; }
    public String getProductId() { return null; }
    public int getSDKVersionCode() { return 0; }
    public String getSDKVersionName() { return null; }
    public String getSubChannel() { return null; }
    public boolean isEnabled() { return false; }
    public void reportEvent(String p0, JSONObject p1) {}
    public boolean useDefaultDeviceId() { return false; }
}
