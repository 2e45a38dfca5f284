/*
 * Initializes the GDT ad SDK and tells waiting callers the outcome. In loadSdk the atomic flag
 * guards one attempt at a time: the first caller resolves the app ID, sets the global conversion
 * and privacy options, then calls initWithoutStart and start. Later callers are either queued or
 * answered at once. The start listener sends success or failure through notifyCallbacks into
 * dispatchCallbacks, which clears the flag, answers the initiating callback and then drains the
 * queue. Separately, Activity creation requests missing runtime permissions on Android 6.0 and
 * above.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广点通（Gdt）广告SDK初始化处理器。
 * 负责广点通广告SDK的初始化、权限请求、回调管理以及广告配置。
 */
public class GdtSdkInitializer extends AdRequest {
    /**
     * 存储初始化过程中所需的应用ID。
     * 可能从配置或占位符列表中获取。
     */
    private      String          appId;
    /**
     * 标记SDK是否正在初始化的原子布尔值。
     * 确保即使有多个线程同时尝试初始化SDK，也只有其中一个会实际执行初始化操作。
     */
    private final AtomicBoolean  initialized = new AtomicBoolean(false);
    /**
     * 用于存储待通知的初始化回调。
     * 访问时通过对集合本身加锁保证线程安全。
     */
    private final Set<InitCallback> callbacks = new HashSet<>();

    /**
     * 返回指定实例配置的应用ID。
     *
     * @param initializer 初始化处理器实例
     * @return 应用ID
     */
    public static String appIdOf(GdtSdkInitializer initializer) {
        // Static accessor used by the anonymous start listener; it returns the field as loadSdk
        // last set it, which is null before loadSdk has run.
        return initializer.appId;
    }

    /**
     * 在Android 6.0及以上版本中请求缺失的权限。
     * 仅当目标SDK版本至少为Android 6.0（API 23）时执行。
     * 
     * @param activity 请求权限的Activity
     */
    @TargetApi(23)
    private void requestMissingPermissions(Activity activity) {

        // Only permissions not yet granted are collected, so granted ones are not asked for again.
        List<String> list = new ArrayList<>();
                if
            (
                    activity.checkSelfPermission(
                        StringCrypto.decrypt("")
                    )
                    != PackageManager.PERMISSION_GRANTED

                ) {
            list.add(
                    StringCrypto.decrypt("")
            );
        }
                if
            (
                activity.checkSelfPermission(
                    StringCrypto.decrypt("")
                )    != PackageManager.PERMISSION_GRANTED
            ) {
            list.add(
                StringCrypto.decrypt("")
            );
        }
                if
            (
                activity.checkSelfPermission(StringCrypto.decrypt(""))
                != PackageManager.PERMISSION_GRANTED
            ) {
            list.add(
                    StringCrypto.decrypt(""));

        }
                // Nothing is requested when every checked permission is granted; otherwise all
                // missing ones go into one system request with code 1024, and the answer arrives
                // in the activity's onRequestPermissionsResult.
                if(list.size() > 0){
            String[] permissionsArray = new String[list.size()];
            list.toArray(permissionsArray);
            activity.requestPermissions(permissionsArray, 1024);
        }
    }

    /**
     * 通知指定实例的所有回调关于初始化结果。
     *
     * @param initializer 初始化处理器实例
     * @param success 初始化是否成功
     * @param error 错误信息
     * @param callback 初始触发回调（可为null）
     */
    public static void notifyCallbacks(GdtSdkInitializer initializer, boolean success, String error,
                                       InitCallback callback) {
        // Static entry used by the start listener; it delegates to the instance dispatch.
        initializer.dispatchCallbacks(success, error, callback);
    }

    /**
     * 通知所有注册的回调关于初始化结果。
     * 
     * @param success 初始化是否成功
     * @param error 错误信息
     * @param initialCallback 初始触发回调（可为null）
     */
    private void dispatchCallbacks(boolean success, String error, InitCallback initialCallback) {
        // Looper.myLooper() is null on a thread without a looper, which makes the main-thread flag
        // in this log false.
        if (SdkManager.isLogEnabled()) {
            AdLogger.debug(
                null,
                    getSourceName()
                            + StringCrypto.decrypt("")
                    + appId + StringCrypto.decrypt("")
                    + (Looper.getMainLooper() != null
                            && Looper.getMainLooper().equals(Looper.myLooper())));
        }
        // Clearing the flag here lets the next loadSdk call start a new initialization, even after
        // a success.
        initialized.set(false);
        // The initiating callback is answered before the queued ones.
        if (initialCallback != null) {
            initialCallback.onResult(success, error);
        }
        // Queued callbacks are answered and cleared under the same lock that loadSdk uses to add
        // them, so each queued callback hears this result once.
        synchronized (callbacks) {
            if (callbacks.size() > 0) {
                for (InitCallback cb : callbacks) {
                            cb.onResult(success, error);
                        }
                callbacks.clear();
            }
        }
    }

    /**
     * 返回配置的应用ID。
     * 
     * @return 配置的应用ID
     */
    public String getAppId() {
        // Logs on every call, unlike the gated log in dispatchCallbacks.
        AdLogger.debug(
                null,
                getSourceName() + StringCrypto.decrypt("")
                + appId);
        return appId;
    }

    /**
     * 检查给定状态码是否表示成功或可用。
     * 对于广点通广告，状态码6表示成功。
     * 
     * @param updateStatus 要检查的状态码
     * @return 如果状态表示可用则返回true，否则返回false
     */
    @Override
    public boolean isStatusOk(int updateStatus) {
        // Only 6 counts as OK, while isRetryableCode also accepts 12, so 12 is retryable without
        // being OK.
        return updateStatus == 6;
    }

    /**
     * 使用提供的上下文和配置初始化广告SDK。
     * 
     * @param context 用于初始化的应用上下文
     * @param configProvider SDK的配置提供者
     */
    @Override
    public void initSdk(Context context, AdConfig3 configProvider) {
        AdLogger.info(null,
                StringCrypto.decrypt(""));
        // No callback is passed, so the result is visible only in the logs and to callbacks queued
        // by other callers.
        loadSdk(context, configProvider, null);
    }

    /**
     * 返回SDK的唯一标识符。
     * 
     * @return 广点通SDK的标识符
     */
    @Override
    public int getSdkId() {

        return 30921;
    }

    /**
     * 确定给定状态码是否可重试。
     * 对于广点通广告，状态码6和12被视为可重试的。
     * 
     * @param code 要检查的状态码
     * @return 如果错误应触发重试则返回true，否则返回false
     */
    @Override
    public boolean isRetryableCode(int code) {

        return code == 6 || code == 12;
    }

    /**
     * Activity创建时的生命周期回调。
     * 在Android 6.0+上请求必要的权限。
     * 
     * @param activity 被创建的Activity
     */
    @Override
    public void onActivityCreated(Activity activity) {
        super.onActivityCreated(activity);
        // 仅针对Android6.0以上版本应用权限
        boolean permissionRequestPending =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // requestMissingPermissions depends on the API 23 checkSelfPermission, so this check keeps
        // it from running below Android M.
        if (permissionRequestPending) {
            requestMissingPermissions(activity);
        }
    }

    /**
     * 返回广告源的名称。
     * 
     * @return 广告源名称字符串
     */
    @Override
    public String getSourceName() {
        return StringCrypto.decrypt("");
    }

    /**
     * 加载和初始化广告SDK。
     * 确保SDK只初始化一次，并处理初始化状态的回调。
     * 
     * @param context 用于初始化的应用上下文
     * @param configProvider 初始化配置提供者
     * @param initialCallback 初始化后执行的可选回调
     */
    @Override
    public void loadSdk(Context context, AdConfig3 configProvider,
                        InitCallback initialCallback) {
        // compareAndSet lets one caller proceed while the flag is false, and every other caller
        // returns here. A supplied callback is queued when isInitializing() is false; otherwise it
        // is answered at once with success and a null error. Without a callback, the call does
        // nothing.
        if (!initialized.compareAndSet(false, true)) {
            if (initialCallback != null) {
                if (!isInitializing()) {
                    synchronized (callbacks) {
                        callbacks.add(initialCallback);
                    }
                    AdLogger.info(
                            null,
                            StringCrypto.decrypt("")
                        );
                } else {
                    initialCallback.onResult(true, null);
                    AdLogger.info(
                            null,
                            StringCrypto.decrypt("")
                        );
                }
            }
            return;
        }

        String positionId = StringCrypto.decrypt(
                ""
        );
        List<String> idList;

        // The app ID comes from getAdListener() first. Only when that is null or empty is the
        // first entry of getPlacementCode used; for example, an empty listener value and the list
        // ["a","b"] give appId "a".
        if (TextUtils.isEmpty(appId = configProvider.getAdListener())) {
            idList = configProvider.getPlacementCode(positionId);
            if (idList != null && idList.size() > 0) {
                appId = idList.get(0);
            }
        }

        // When neither source gives an ID, the failure goes through dispatchCallbacks, which also
        // clears the flag so a later call can try again.
        if (TextUtils.isEmpty(appId)) {
            StringCrypto.decrypt("");
            AdLogger.error(
                    null,
                        StringCrypto.decrypt("")
                );
            dispatchCallbacks(false, StringCrypto.decrypt(""), initialCallback);
            return;
        }

        // The conversion and privacy maps are set on GlobalSetting before initWithoutStart and
        // start are called.
        Map<String, Boolean> convOptimizeInfo = new HashMap<>();
        convOptimizeInfo.put(
                StringCrypto.decrypt(""),
                Boolean.FALSE
        );
        GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);

        Map<String, Boolean> privacyInfo = new HashMap<>();
        privacyInfo.put(
                StringCrypto.decrypt(""),
                Boolean.FALSE);
        privacyInfo.put(
                StringCrypto.decrypt(""),
                Boolean.FALSE);
        // Two more privacy entries are added only when SdkManager.isOnline() is true; every entry
        // is FALSE.
        if (SdkManager.isOnline()) {
            privacyInfo.put(
                    StringCrypto.decrypt(""),
                    Boolean.FALSE);
            privacyInfo.put(
                    StringCrypto.decrypt(""),
                    Boolean.FALSE);
        }

        if (SdkManager.isLogEnabled()) {
            AdLogger.debug(
                    null,
                       StringCrypto.decrypt("")
                        + privacyInfo.toString());
        }
        GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        MultiProcessFlag.setMultiProcess(true);
        // initWithoutStart takes the resolved app ID, and start reports through the listener
        // below.
        GDTAdSdk.initWithoutStart(context, appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

            private void dispatchSuccess(InitCallback callback) {
                // Only the success path calls updateUpdateTime before notifying.
                updateUpdateTime();
                notifyCallbacks(GdtSdkInitializer.this, true, null,
                        callback);
            }

            private void dispatchFailure(String error, InitCallback callback) {
                notifyCallbacks(GdtSdkInitializer.this, false, error,
                        callback);
            }

            @Override
            public void onStartSuccess() {
                boolean isMainThread = Looper.getMainLooper() != null
                        && Looper.getMainLooper().equals(Looper.myLooper());
                AdLogger.debug(null,
                          getSourceName()
                        + StringCrypto.decrypt("")
                        + GdtSdkInitializer.appIdOf(GdtSdkInitializer.this)
                        + StringCrypto.decrypt("")
                        + isMainThread);

                Runnable runnable =
                        () -> dispatchSuccess(initialCallback);
                // On the main looper the dispatch runs inline; otherwise it goes to
                // BackgroundExecutor3, so callbacks can run on either kind of thread.
                if (isMainThread) {
                    runnable.run();
                } else {
                    BackgroundExecutor3.execute(runnable);
                }
            }

            @Override
            public void onStartFailed(Exception e) {
                        boolean isMainThread = Looper.getMainLooper() != null
                        && Looper.getMainLooper().equals(Looper.myLooper());
                // This log message is also the error string passed to every callback; the
                // exception itself is not included.
                String error = getSourceName()
                        + StringCrypto.decrypt("")
                        + appIdOf(GdtSdkInitializer.this)
                        + StringCrypto.decrypt("")
                        + isMainThread;
                AdLogger.error(null, error);
                Runnable runnable =
                        () -> dispatchFailure(error, initialCallback);
                if (isMainThread) {
                    runnable.run();
                } else {
                    BackgroundExecutor3.execute(runnable);
                }
            }

        });
    }

    /**
     * 设置隐私协议同意状态。
     * 
     * @param agreed 用户是否同意隐私协议
     */
    @Override
    public void setPrivacyAgreed(boolean agreed) {
        // The consent flag goes straight to GlobalSetting and is logged at warn level; the
        // initialization flag is left unchanged.
        GlobalSetting.setAgreePrivacyStrategy(agreed);
        AdLogger.warn(
                null,
                      getSourceName()
                        + StringCrypto.decrypt("")
                        + agreed);
    }

    /**
     * 获取日志标签。
     * 
     * @return 日志标签字符串
     */
    @Override
    public String getTag() {
        return StringCrypto.decrypt("");
    }

}
