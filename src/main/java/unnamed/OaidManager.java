/*
 * Obtains the device OAID and keeps it in a PreferenceStore together with two persisted flags:
 * whether a result was already reported, and whether to skip further requests. fetchOaid uses a
 * stored value if there is one. It skips requesting when the fallback flag is set, ignores calls
 * while a request is pending (static requestStartTime not -1), and otherwise starts a non-forced
 * requestOaid. requestOaid asks OaidRequester when the config has an SDK key, and otherwise
 * MiitHelper, except for two excluded manufacturers. Forced results only update memory and
 * storage, while non-forced results go to reportOutcome and saveAndRun.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {

    /**
     * Set lazily by getInstance with double-checked locking; volatile so other threads see a fully
     * constructed instance.
     */
    private static volatile OaidManager instance;

    private PreferenceStore prefs;
    private String oaid;
    private boolean reported;
    private boolean fallbackEnabled;
    /**
     * -1 means no request is pending; otherwise it holds elapsedRealtime from when fetchOaid
     * started a non-forced request, and reportOutcome uses it for the time cost.
     */
    public static long requestStartTime = -1;
    /**
     * Keeps initOnce from starting more than one forced request per instance.
     */
    private boolean hasStarted = false;

    public OaidManager(Context context) {
        prefs = new PreferenceStore(context, StringCrypto.decrypt(""));
        oaid = prefs.getString(StringCrypto.decrypt(""));
        reported = prefs.getBoolean(StringCrypto.decrypt(""), false);
        fallbackEnabled = prefs.getBoolean(StringCrypto.decrypt(""), false);
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Entry point for fetching the OAID; uses the cached value when there is one.
     *
     * @param context           Context
     * @param runnable          callback run after the OAID has been handed over
     */
    public void fetchOaid(Context context, Runnable runnable) {
        // With a stored OAID the callback runs at once, and initOnce then starts a forced request
        // that replaces the in-memory and stored value on success.
        if (!TextUtils.isEmpty(oaid)) { // 缓存 OAID，直接初始化
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + oaid);
            saveAndRun(oaid, runnable);
            initOnce(context); // 获取过 OAID 后，初始化
            return;
        } else if (fallbackEnabled) { // 已经尝试过，直接初始化
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            ConfigManager2.getInstance().scheduleRefreshDelay(4);
            initOnce(context); // 获取过 OAID 后，初始化
            return;
        } else if (requestStartTime != -1) { // 正在请求 OAID 中
            return;
        }

        requestStartTime = SystemClock.elapsedRealtime(); // 记录请求时间
        requestOaid(context, false, runnable); // 开始执行 OAID 请求
    }

    private void initOnce(Context context) {
        if (hasStarted) {
            return;
        }
        hasStarted = true;
        requestOaid(context, true, null);
    }

    /**
     * Actually start to get the OAID
     */
    private void requestOaid(final Context context, final boolean force, final Runnable runnable) {
        AdConfig3 config = SdkManager.getConfig();
        // isDisabled returns false, so the choice depends only on a config with a non-empty SDK
        // key being present.
        if (!isDisabled() && config != null && !TextUtils.isEmpty(config.getSdkKey())) { // 启用 OAID 并且提供了 SDK key
            new OaidRequester(new OaidRequester.Callback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    // Forced results update memory and storage without reporting or running a
                    // callback.
                    if (force) { // 初始化
                        SdkManager.addToList(oaid);
                        setOaid(OaidManager.this, oaid);
                        getPrefs(OaidManager.this).putString(StringCrypto.decrypt(""), oaid);
                    } else { // 开始请求前
                        // Reporting first resets requestStartTime, so fetchOaid can start another
                        // request afterwards.
                        reportResultAsync(OaidManager.this, context, 200, oaid);
                        saveAndRunAsync(OaidManager.this, oaid, runnable);
                    }
                }

                @Override
                public void onFailure(int code) {
                    // Forced failures leave all state untouched.
                    if (force) { // 初始化
                        // nothing to do, skip
                    } else { // 开始请求前
                        reportResultAsync(OaidManager.this, context, code, "");
                        ConfigManager2.getInstance().scheduleRefreshDelay(4);
                    }
                }
            }).request(context, config.getSdkKey());
        } else {
            // A null manufacturer is replaced before the trimmed name is compared
            // case-insensitively with two names.
            String manufacturer = Build.MANUFACTURER == null ? StringCrypto.decrypt("") : Build.MANUFACTURER.trim();
            if (StringCrypto.decrypt("").equalsIgnoreCase(manufacturer) || StringCrypto.decrypt("").equalsIgnoreCase(manufacturer)) {
                // Excluded manufacturers: report the failure without querying MiitHelper
                if (!force) { // 开始请求前
                    // This code has its own case in reportOutcome's error-info switch.
                    int errorCode = 1008611;
                    reportOutcome(context, errorCode, ""); // 上报失败
                    ConfigManager2.getInstance().scheduleRefreshDelay(4);
                }
                // Forced and non-forced calls both return here without contacting MiitHelper.
                return;
            }

            new MiitHelper(new MiitHelper.Callback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    if (force) { // 初始化
                        SdkManager.addToList(oaid);
                        setOaid(OaidManager.this, oaid);
                        getPrefs(OaidManager.this).putString(StringCrypto.decrypt(""), oaid);
                    } else { // 开始请求前
                        reportResultAsync(OaidManager.this, context, 200, oaid);
                        saveAndRunAsync(OaidManager.this, oaid, runnable);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (force) { // 初始化
                        // nothing to do, skip
                    } else { // 开始请求前
                        reportResultAsync(OaidManager.this, context, errorCode, "");
                        ConfigManager2.getInstance().scheduleRefreshDelay(4);
                    }
                }
            }).start(context);
        }
    }

    /**
     * Runs reportOutcome synchronously on the caller's thread; these static helpers give the
     * anonymous callbacks access to private members.
     */
    public static void reportResultAsync(OaidManager oaidManager, Context context, int errorCode, String oaid) {
        oaidManager.reportOutcome(context, errorCode, oaid); // 上报结果
    }

    public static String setOaid(OaidManager oaidManager, String oaid) {
        oaidManager.oaid = oaid; // 当前内存中的 OAID
        return oaid;
    }

    public static void saveAndRunAsync(OaidManager oaidManager, String oaid, Runnable runnable) {
        oaidManager.saveAndRun(oaid, runnable);
    }

    /**
     * Logs the OAID request result and tracks it as an event, only once.
     */
    private void reportOutcome(Context context, int errorCode, String oaid) {
        // Example: a request started at 10000 ms and answered at 10350 ms gives a timeCost of 350.
        long timeCost = SystemClock.elapsedRealtime() - requestStartTime;

        AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") +
                timeCost + StringCrypto.decrypt("") + errorCode +
                StringCrypto.decrypt("") + oaid);
        // reset so that later request could report again
        requestStartTime = -1;
        // The flag is persisted, so the event is tracked at most once as long as the preferences
        // keep it.
        if (reported) {
            return; // reported only once
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCrypto.decrypt(""), timeCost);
            // Success is true only for code 200; every other code takes the error branch.
            jsonObject.put(StringCrypto.decrypt(""), errorCode == 200);
            if (errorCode != 200) {
                // Codes not listed below keep this default error info.
                String errorInfo = StringCrypto.decrypt("");
                switch (errorCode) {
                    case 500:
                        errorInfo = StringCrypto.decrypt("");
                        break;
                    case 1008615:
                        errorInfo = StringCrypto.decrypt("");
                        break;
                    case 1008611:
                        errorInfo = StringCrypto.decrypt("");
                        break;
                    case 1008612:
                        errorInfo = StringCrypto.decrypt("");
                        break;
                    case 1008613:
                        errorInfo = StringCrypto.decrypt("");
                        break;
                    default:
                        break;
                }
                jsonObject.put(StringCrypto.decrypt(""), errorInfo);
            } else {
                jsonObject.put(StringCrypto.decrypt(""), oaid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // the event is tracked even if building the JSON failed
        DeviceTracker.getInstance().trackWithName(StringCrypto.decrypt(""), jsonObject);
        // Marked as reported even when the JSON was only partly filled.
        prefs.putBoolean(StringCrypto.decrypt(""), true);
        reported = true;

        // Only code 500 with a connected network sets the persisted fallback flag, after which
        // fetchOaid stops requesting.
        if (errorCode == 500 && DeviceInfo2.isNetworkConnected(context)) {
            fallbackEnabled = true;
            prefs.putBoolean(StringCrypto.decrypt(""), true);
        }
    }

    /**
     * Hands the newly fetched OAID to SdkManager, runs the callback,
     * stores the OAID in the preferences and schedules a config refresh
     */
    private void saveAndRun(String oaid, Runnable runnable) {
        // 只存储，不覆盖内存
        SdkManager.addToList(oaid);
        // The runnable is optional and runs on the caller's thread before the preferences are
        // written.
        if (runnable != null) {
            runnable.run();
        }

        // update sharedPreference
        prefs.putString(StringCrypto.decrypt(""), oaid);

        // Success paths pass 3 here, while failure and fallback paths pass 4.
        ConfigManager2.getInstance().scheduleRefreshDelay(3);
    }

    /**
     * Gives the anonymous callbacks in requestOaid access to the private store.
     */
    public static PreferenceStore getPrefs(OaidManager oaidManager) {
        return oaidManager.prefs;
    }

    private boolean isDisabled() {
        return false;
    }

}
