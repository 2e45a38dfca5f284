package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * The SDK's view of the app: its key, channel, version and device ids, read from the SDK's
 * start-up config (SdkManager) and from Android. Events the SDK posts through it are written to
 * the ad log.
 */
public class AppConfig3 {
    /** Config type 0: a normal (not test) install. */
    public int getConfigType() { return 0; }
    public int getAppMode() { return 0; }
    /** Server environment, 0 the normal one, 1 the test one (AppSignatureReporter, AdStrategyService pick their urls by it). */
    public int getMode() { return SdkManager.getConfig() != null && SdkManager.getConfig().isTestEnv() ? 1 : 0; }
    public int getEnvironment() { return getMode(); }
    public boolean isEnabled() { return true; }
    public boolean isStatDisabled() { return false; }
    public boolean useDefaultDeviceId() { return false; }
    public Application getApplication() { return SdkManager.getApplication(); }
    public String getAppKey() { return SdkManager.getAppKey(); }
    public String getProductId() { return SdkManager.getAppKey(); }
    public String getChannel() { return SdkManager.getConfig() == null ? "" : SdkManager.getConfig().channel; }
    public String getSubChannel() { return getChannel(); }
    public String getDeviceId() { return SdkManager.getDeviceId(); }
    public String getClientId() { return SdkManager.getDeviceId(); }
    public String getOaid() { return SdkManager.getStringStore().getOaid(); }
    public String getDeviceName() { return SdkManager.getDeviceName(); }
    public int getClientType() { return 0; }
    public int getSDKVersionCode() { return SdkManager.getSdkVersion(); }
    public String getSDKVersionName() { return String.valueOf(SdkManager.getSdkVersion()); }
    public List<String> getSkipList() { return Collections.emptyList(); }

    public String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public long getInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0L : info.firstInstallTime;
    }

    private PackageInfo packageInfo() {
        Application app = SdkManager.getApplication();
        if (app == null) return null;
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void postEvent(String event, JSONObject data) { AdLogger.logEvent(event, data); }
    public void trackEvent(String event, JSONObject data) { postEvent(event, data); }
    public void reportEvent(String event, JSONObject data) { postEvent(event, data); }
}
