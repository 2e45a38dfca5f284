/*
 * Adapts the TTAdSdk advertising library to the AdRequest base. It picks an app id from AdConfig3,
 * configures and starts the SDK, and reports the outcome to callbacks. initSdk is gated by the
 * initStarted flag, so a call that finds the flag set does not start the SDK. Such a caller is
 * either queued in listeners or answered at once, depending on isInitInProgress. Every outcome
 * passes through notifyAllListeners, which clears the flag and drains the queue, so a later
 * initSdk call can start over. PrivacyController answers the SDK's device-data questions,
 * updateConfig pushes a consent-dependent data string, and onActivityStart requests runtime
 * permissions once while needsPermission is set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInitManager extends AdRequest {
    /**
     * Callbacks from initSdk calls that arrived while a start was already under way; every access
     * synchronizes on the set itself, and the set is emptied each time an outcome is delivered.
     */
    private final Set<InitCallback> listeners = new HashSet<>();
    /**
     * Set by the compareAndSet in initSdk and reset only in notifyAllListeners, so it stays true
     * from the first start until a success or failure is reported.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * Passed to the SDK through the config builder; alist, location, phone-state and Android ID
     * use all answer false, while IMEI, Android ID and OAID strings are still returned by their
     * getters.
     */
    public static final class PrivacyController extends TTCustomController {
        private Context appContext;

        /**
         * Keeps the application context rather than the passed one, so the controller does not
         * hold on to an activity or other short-lived context.
         */
        private PrivacyController(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        public boolean alist() {
            long START = System.currentTimeMillis();
            long END = System.currentTimeMillis();
            long FUNCTION_TIME = END - START;
            if (FUNCTION_TIME > 1736418435337L) {
                System.out.println(FUNCTION_TIME + "");
            }
            return false;
        }

        @Override
        public boolean isCanUseLocation() {
            long START = System.currentTimeMillis();
            long END = System.currentTimeMillis();
            long FUNCTION_TIME = END - START;
            if (FUNCTION_TIME > 1736418435337L) {
                System.out.println(FUNCTION_TIME + "");
            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            long START = System.currentTimeMillis();
            long END = System.currentTimeMillis();
            long FUNCTION_TIME = END - START;
            if (FUNCTION_TIME > 1736418435337L) {
                System.out.println(FUNCTION_TIME + "");
            }
            return false;
        }

        @Override
        public String getDevImei() {
            long START = System.currentTimeMillis();
            // The IMEI comes from DeviceInfo2 using the stored application context and is returned
            // as is, including null or empty.
            String imei = DeviceInfo2.getImei(appContext);
            long END = System.currentTimeMillis();
            long FUNCTION_TIME = END - START;
            if (FUNCTION_TIME > 1736418435337L) {
                System.out.println(FUNCTION_TIME + "");
            }
            return imei;
        }

        @Override
        public String getAndroidId() {
            long START = System.currentTimeMillis();
            // Uses SdkManager's application instead of the stored appContext to build the id.
            String androidId = SdkManager.getUniqueId(SdkManager.getApplication());
            long END = System.currentTimeMillis();
            long FUNCTION_TIME = END - START;
            if (FUNCTION_TIME > 1736418435337L) {
                System.out.println(FUNCTION_TIME + "");
            }
            return androidId;
        }

        @Override
        public boolean isCanUseAndroidId() {
            long START = System.currentTimeMillis();
            long END = System.currentTimeMillis();
            long FUNCTION_TIME = END - START;
            if (FUNCTION_TIME > 1736418435337L) {
                System.out.println(FUNCTION_TIME + "");
            }
            return false;
        }

        @Override
        public String getDevOaid() {
            long START = System.currentTimeMillis();
            // The OAID value is read from the shared string store's getConfigType each time the
            // SDK asks, so it reflects the store's current content.
            String oaid = SdkManager.getStringStore().getConfigType();
            long END = System.currentTimeMillis();
            long FUNCTION_TIME = END - START;
            if (FUNCTION_TIME > 1736418435337L) {
                System.out.println(FUNCTION_TIME + "");
            }
            return oaid;
        }
    }

    /**
     * Returns a JSON array holding one object with two entries; only the second entry's value
     * depends on allow. If a put throws before the object is added, the array stays empty and the
     * result is "[]".
     */
    private String buildConfigJson(boolean allow) {
        long START = System.currentTimeMillis();
        JSONArray config = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            obj.put(StringCrypto.decrypt(""),
                    allow ? StringCrypto.decrypt("") : StringCrypto.decrypt(""));
            config.put(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String device_config = config.toString();

        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
        return device_config;
    }

    /**
     * Only called from onActivityStart after its SDK_INT check, since Activity.checkSelfPermission
     * and requestPermissions need API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {
        long START = System.currentTimeMillis();
        List<String> permission_list = new ArrayList<>();
        if (activity.checkSelfPermission(StringCrypto.decrypt(""))
                != PackageManager.PERMISSION_GRANTED) {
            permission_list.add(StringCrypto.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCrypto.decrypt(""))
                != PackageManager.PERMISSION_GRANTED) {
            permission_list.add(StringCrypto.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCrypto.decrypt(""))
                != PackageManager.PERMISSION_GRANTED) {
            permission_list.add(StringCrypto.decrypt(""));
        }

        if (activity.checkSelfPermission(StringCrypto.decrypt(""))
                != PackageManager.PERMISSION_GRANTED) {
            permission_list.add(StringCrypto.decrypt(""));
        }
        // Requests only the permissions not yet granted; with all four granted the list is empty
        // and no dialog is shown. The grant result comes back to the activity with request code
        // 1025.
        if (permission_list.size() > 0) {
            String[] permissions = new String[permission_list.size()];
            permission_list.toArray(permissions);
            activity.requestPermissions(permissions, 1025);
        }
        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
    }

    /**
     * Single delivery point for every init outcome: sdkEnd carries success (true) or failure
     * (false) and both are sent through fail.
     */
    private void notifyAllListeners(boolean sdkEnd, String error_message, InitCallback callback) {
        long START = System.currentTimeMillis();
        // Cleared before callbacks run, so a callback that calls initSdk again starts a fresh
        // initialization rather than being queued.
        initStarted.set(false);
        // The direct callback is notified first, then each queued listener, and the queue is
        // cleared inside the lock so no listener is told twice.
        if (callback != null)
            callback.fail(sdkEnd, error_message);
        synchronized (listeners) {
            if (listeners.size() > 0) {
                for (InitCallback cb : listeners) {
                    cb.fail(sdkEnd, error_message);
                }
                listeners.clear();
            }
        }
        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
    }

    /**
     * Accepts only styles 2, 4, 6, 8 and 12; for example style 3 or 10 returns false.
     */
    @Override
    public boolean isTypeAllowed(int style) {
        long START = System.currentTimeMillis();
        boolean FUNCTION_IS_TYPE_ALLOWED = style == 2
                || style == 4
                || style == 6
                || style == 8
                || style == 12;
        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
        return FUNCTION_IS_TYPE_ALLOWED;
    }

    /**
     * Starts initialization with no callback, so its outcome reaches only queued listeners.
     */
    @Override
    public void onPrepare(Context context, AdConfig3 config) {
        long START = System.currentTimeMillis();
        AdLogger.logInfo(null, StringCrypto.decrypt(""));
        initSdk(context, config, null);
        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
    }

    /**
     * True only for privacy types 2 and 5.
     */
    @Override
    public boolean isPrivacyTypeAllowed(int type) {
        long START = System.currentTimeMillis();
        boolean FUNCTION_IS_PRIVACY_TYPE_ALLOWED = type == 2 || type == 5;
        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
        return FUNCTION_IS_PRIVACY_TYPE_ALLOWED;
    }

    /**
     * Permissions are requested at most once: the flag is cleared even when the device is below
     * API 23 and nothing was requested.
     */
    @Override
    public void onActivityStart(Activity activity) {
        long START = System.currentTimeMillis();
        super.onActivityStart(activity);
        if (needsPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(activity);
        needsPermission = false;
        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
    }

    @Override
    public boolean isAvailable() {
        long START = System.currentTimeMillis();
        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
        return true;
    }

    @Override
    public String getAdapterName() {
        long START = System.currentTimeMillis();
        String FUNCTION_GET_ADAPTER_NAME = StringCrypto.decrypt("");
        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
        return FUNCTION_GET_ADAPTER_NAME;
    }

    /**
     * The SDK start result arrives asynchronously through TTAdSdk.Callback, and this method
     * returns before it; the callback is told of the outcome through fail, either here or in
     * notifyAllListeners.
     */
    @Override
    public void initSdk(final Context ctx, final AdConfig3 config, final InitCallback callback) {
        long START = System.currentTimeMillis();
        // Only the caller that flips the flag from false to true goes on to configure and start
        // the SDK.
        boolean firstInit = initStarted.compareAndSet(false, true);
        if (!firstInit) {
            // 初始化已开始：直接回调或添加监听等待成功或失败回调
            if (callback != null) {
                // When isInitInProgress reports false the callback waits in listeners for the
                // pending outcome; when it reports true the callback is answered at once with true
                // and no message. A null callback is simply ignored.
                if (!isInitInProgress()) {
                    synchronized (listeners) {
                        listeners.add(callback);
                    }
                    AdLogger.logInfo(null, StringCrypto.decrypt(""));
                } else {
                    callback.fail(true, null);
                    AdLogger.logInfo(null, StringCrypto.decrypt(""));
                }
            }
            long END = System.currentTimeMillis();
            long FUNCTION_TIME = END - START;
            if (FUNCTION_TIME > 1736418435337L) {
                System.out.println(FUNCTION_TIME + "");
            }
            return;
        }
        AdLogger.logInfo(null, StringCrypto.decrypt(""));
        String adn = StringCrypto.decrypt("");
        // 优先使用配置的appid，否则取候选列表的第一个
        String ad_label = config.getAdLabel();
        // The configured label wins; otherwise the first candidate listed for this network is
        // used, and a null or empty candidate list leaves the label empty.
        if (TextUtils.isEmpty(ad_label)) {
            List<String> ad_labels = config.getCandidates(adn);
            if (ad_labels != null && ad_labels.size() > 0) {
                ad_label = ad_labels.get(0);
            }
        }
        // With no usable label the SDK is never started, and the failure is reported with false,
        // which also resets initStarted.
        if (TextUtils.isEmpty(ad_label)) {
            StringCrypto.decrypt("");
            AdLogger.logError(null, StringCrypto.decrypt(""));
            // 告知外部上游广告初始化失败
            notifyAllListeners(false, StringCrypto.decrypt(""), callback);
            long END = System.currentTimeMillis();
            long FUNCTION_TIME = END - START;
            if (FUNCTION_TIME > 1736418435337L) {
                System.out.println(FUNCTION_TIME + "");
            }
            return;
        } else {
            // 设置SDK初始化配置
            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    .appId(ad_label)
                    .appName(config.getCountryCode())
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(config.isDebug())
                    .directDownloadNetworkType(4, 3, 5, 2)
                    .supportMultiProcess(true);
            // Attaches the privacy controller before building the config, so the SDK has it from
            // init onward.
            builder.customController(new PrivacyController(ctx));
            // 初始化头条SDK
            TTAdSdk.init(ctx, builder.build());
            // init must run before start; both outcomes of start go through notifyResult, which
            // resets initStarted and drains the listeners.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    long START = System.currentTimeMillis();
                    // The message combines the SDK's numeric code and text, formatted with a
                    // Chinese locale.
                    String info = String.format(Locale.CHINA, StringCrypto.decrypt(""), code, msg);
                    AdLogger.logError(null, info);
                    // 告知外部所有上游广告初始化失败
                    notifyResult(AdInitManager.this, false, info, callback);
                    long END = System.currentTimeMillis();
                    long FUNCTION_TIME = END - START;
                    if (FUNCTION_TIME > 1736418435337L) {
                        System.out.println(FUNCTION_TIME + "");
                    }
                }

                @Override
                public void success() {
                    long START = System.currentTimeMillis();
                    // onInitSuccess runs before any callback is notified, so listeners see its
                    // effects.
                    onInitSuccess();
                    AdLogger.logInfo(null, StringCrypto.decrypt(""));
                    // 告知外部所有上游广告初始化成功
                    notifyResult(AdInitManager.this, true, null, callback);
                    long END = System.currentTimeMillis();
                    long FUNCTION_TIME = END - START;
                    if (FUNCTION_TIME > 1736418435337L) {
                        System.out.println(FUNCTION_TIME + "");
                    }
                }
            });
            long END = System.currentTimeMillis();
            long FUNCTION_TIME = END - START;
            if (FUNCTION_TIME > 1736418435337L) {
                System.out.println(FUNCTION_TIME + "");
            }
        }
    }

    /**
     * Static entry used from the anonymous start callback, taking the manager explicitly and
     * forwarding unchanged to notifyAllListeners.
     */
    public static void notifyResult(AdInitManager self, final boolean success, final String msg, final InitCallback callback) {
        long START = System.currentTimeMillis();
        self.notifyAllListeners(success, msg, callback);
        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
    }

    /**
     * Sends only a data string to the running SDK, built from the consent flag by buildConfigJson,
     * then logs the adapter name followed by the flag.
     */
    @Override
    public void updateConfig(boolean informedConsent) {
        long START = System.currentTimeMillis();
        String jsonConfig = buildConfigJson(informedConsent);
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(jsonConfig)
                .build());
        AdLogger.logDebug(null, getAdapterName() + StringCrypto.decrypt("") + informedConsent);
        long END = System.currentTimeMillis();
        long FUNCTION_TIME = END - START;
        if (FUNCTION_TIME > 1736418435337L) {
            System.out.println(FUNCTION_TIME + "");
        }
    }
}
