package unnamed;

import android.app.Activity;
import android.app.Application;
import java.util.List;
import org.json.JSONObject;

public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    public static ServiceLocator get(Object p0) { return INSTANCE; }
    public static UserService getService(Object p0) { return null; }
    public boolean getAppMode() { return false; }
    public String getDeviceId() { return null; }
    public String getEnvironment() { return null; }
    public String getMode() { return null; }
    public List<String> getSkipList() { return null; }
    public String getUserInfo() { return null; }
    public boolean isStatDisabled() { return false; }
    public void pay(Application p0, String p1) {}
    public void payOrder(Object p0, String p1, String p2) {}
    public void payOrder(Activity p0, String p1, String p2, String p3) {}
    public void postEvent(String p0, JSONObject p1) {}
    public void trackEvent(String p0, JSONObject p1) {}
    public void uploadToken(String p0, Object p1, Object p2) {}
}
