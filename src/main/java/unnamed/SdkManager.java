package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.yao.guang.base.services.function.FunctionInnerBuy;

/**
 * Entry of the ad/stat SDK: holds the application and the start-up config (AdConfig3) and the ids
 * the SDK reports. The SDK's own servers (login, privacy, pay) can't be had here: sign-in answers
 * that it failed (unless a test signed in), the privacy check needs no user action, and pay is the stand-in FunctionInnerBuy.
 */
public final class SdkManager {
    /** SDK build code: the version the adapters check for their newer request formats. */
    private static final int BUILD_CODE = 30500;
    private static Application application;
    private static AdConfig3 config;
    private static boolean initialized;
    private static final Store STORE = new Store();
    private static final State STATE = new State();
    private static final RuntimeConfig RUNTIME = new RuntimeConfig();
    private static FunctionInnerBuy innerBuy;
    private static ResourceConfig signInForTest;

    private SdkManager() {
    }

    /** Ids the SDK keeps: the login id, the device's oaid. */
    public static final class Store {
        String loginId;
        String oaid;

        public String getLoginId() { return loginId; }
        public String getValue() { return loginId; }
        public String getOaid() { return oaid; }
        public String getConfigType() { return oaid; }
    }

    public static final class State {
        public boolean isReady() { return initialized; }
    }

    public static final class RuntimeConfig {
        public String getConfigValue() { return config == null ? "" : String.valueOf(config.getAppId()); }
    }

    /** What a login request answers. */
    public static final class LoginResult {
        public int code;
        public boolean success;
        public String token;
        public String userId;
    }

    public interface LoginCallback {
        void onResult(LoginResult result);
    }

    public static void initWithApplication(Application app, boolean adEnabled) {
        application = app;
    }

    public static void initSdk(Application app, AdConfig3 adConfig) {
        application = app;
        config = adConfig;
        initialized = true;
    }

    public static void initSdkFull(Application app, AdConfig3 adConfig) {
        initSdk(app, adConfig);
    }

    public static Application getApplication() { return application; }
    public static AdConfig3 getConfig() { return config; }
    public static boolean isInitialized() { return initialized; }
    public static boolean isLogEnabled() { return config != null && config.isDebug(); }
    public static boolean isDebugMode() { return isLogEnabled(); }
    public static boolean isDefaultType() { return config == null; }
    public static boolean isOnline() { return initialized; }
    public static boolean isPrivacyAgreed() { return true; }
    public static int getBuildCode() { return BUILD_CODE; }
    public static int getSdkVersion() { return BUILD_CODE; }
    public static String getAppKey() { return config == null ? null : config.getAppKey(); }
    public static String getSuffix() { return ""; }
    public static Store getStringStore() { return STORE; }
    public static State getState() { return STATE; }
    public static RuntimeConfig getRuntimeConfig() { return RUNTIME; }

    public static String getFileDir() {
        return application == null ? "" : application.getFilesDir().getAbsolutePath() + "/";
    }

    public static String getDeviceId() { return getUniqueId(application); }
    public static String getDeviceName() { return android.os.Build.MODEL; }

    public static String getUniqueId(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Text for the ids the SDK builds: null becomes empty. */
    public static String convertText(String text) { return text == null ? "" : text; }

    public static void addToList(String oaid) { STORE.oaid = oaid; }
    public static void addToBuffer(String loginId) { STORE.loginId = loginId; }

    /** The in-app purchase service (InnerBuyManager over the application); null before initWithApplication. */
    public static synchronized FunctionInnerBuy getInnerBuy() {
        if (innerBuy == null && application != null) innerBuy = new InnerBuyManager(application);
        return innerBuy;
    }

    public static FunctionInnerBuy getFunctionInnerBuy() { return getInnerBuy(); }

    /** The SDK's login: its server is not here, so the login fails (code -1). */
    public static void registerCallback(int type, LoginCallback callback) {
        LoginResult result = new LoginResult();
        result.code = -1;
        callback.onResult(result);
    }

    /** The SDK's privacy check: nothing to wait for (no SDK dialog here). */
    public static void requestPrivacy(Activity activity, LoginCheckCallback callback) {
        callback.onChecked(false);
    }

    /** The SDK's sign-in flow (WeChat): its server is not here, so sign-in fails, unless a test has signed in. */
    public static void showSplashAd(Context context, AdInfoListener listener) {
        ResourceConfig answer = signInForTest;
        if (answer == null) {
            answer = new ResourceConfig();
            answer.setSize(-1);
            answer.setDescription("sign-in is not available");
        }
        listener.onConfig(answer);
    }

    /** Only for tests: the account that the sign-in flow answers with (size 0: signed in); null: sign-in fails. */
    public static void setSignInForTest(ResourceConfig account) {
        signInForTest = account;
    }

    /** Restart to the launcher: the SDK shows nothing first, the app may launch at once. */
    public static void showBannerAd(Activity activity, LaunchCallback callback) {
        callback.onLaunch();
    }
}
