/*
 * Keeps one shared copy of the SDK's remote configuration and answers two kinds of caller. Result
 * listeners from getResultAsync are queued, and a background state change lets refreshIfNeeded
 * start a sync request, but only once the user is logged in, the network is ready and the
 * foreground state has arrived. The parsed response, with a possible account id and loader step,
 * ends in applyResult, which stores it and notifies the queue. Message listeners from
 * getConfigAsync are answered from the in-memory key, or else queued while requestConfig fetches
 * and deliverResult notifies them. The flags syncing, requesting and loading stop the same request
 * from overlapping itself, and every notification clears its listener list, so each listener gets
 * one answer.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理器
 * 负责SDK配置的加载、缓存和管理
 */
public class ConfigManager2 {

    // 网络请求助手
    private ConfigRequester requestHelper;
    // 重试次数
    private int retryCount = 0;
    // 刷新次数
    private int refreshCount = 0;
    // 缓存状态是否已加载
    private boolean configLoaded = false;
    // 是否正在请求
    private boolean requesting;
    // 是否正在同步
    private boolean syncing;
    // 是否正在加载
    private boolean loading;
    // 缓存是否有效
    private boolean cacheValid;
    // 当前结果
    private ErrorInfo2 currentResult;
    // 缓存时间
    private long cacheTime;
    // 缓存键
    private String cachedKey;
    // 缓存标志
    public Boolean cachedFlag;
    // 缓存的成功标志
    private boolean fromCache;
    // 缓存模式
    public int cacheMode;
    // 是否强制刷新
    public boolean forceRefresh;
    // 是否正在刷新
    private boolean refreshPending = false;
    // 偏好存储
    private PreferenceStore prefs;
    // 是否已禁用
    private boolean disabled;
    // 单例实例
    private static volatile ConfigManager2 instance;
    // 结果回调列表
    private List<ResultListener> resultCallbacks;
    // 客户端回调列表
    private List<MessageListener> clientCallbacks;
    // 是否用户待处理
    private boolean userPending;
    // 主线程Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 是否已登录
    private boolean loggedIn = false;
    // 是否已就绪（权限已授予或状态1/2已到达）
    private boolean networkReady = false;
    // 状态3/4是否已到达
    private boolean foreground = false;
    // 调度偏移量
    private int scheduleOffset;
    // 刷新是否已调度
    private boolean refreshScheduled;
    // 是否待重试
    private boolean pendingRetry;

    /**
     * 私有构造函数
     * 初始化配置管理器
     */
    private ConfigManager2() {
        // networkReady starts true on Android 10 and later, or when the permission named by the
        // decrypted string is granted; otherwise it stays false until onAppStateChanged receives
        // state 1 or 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || // Android 10+
                ContextCompat.checkSelfPermission(SdkManager.getApplication(),
                        StringCrypto.decrypt("")) ==
                        PackageManager.PERMISSION_GRANTED) {
            networkReady = true;
        }
        // 初始化偏好存储
        prefs = new PreferenceStore(SdkManager.getApplication(),
                StringCrypto.decrypt(""));
        // 初始化客户端回调列表
        clientCallbacks = new CopyOnWriteArrayList<>();
        // 初始化结果回调列表
        resultCallbacks = new CopyOnWriteArrayList<>();

        // 加载缓存状态
        loadCachedState();
    }

    /**
     * 获取单例实例
     * 双重检查锁定模式，确保线程安全
     *
     * @return ConfigManager2实例
     */
    public static ConfigManager2 getInstance() {
        // The second null check inside the lock, together with the volatile field, makes only one
        // thread construct the instance, and other threads see it fully built.
        if (instance == null) {
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    instance = new ConfigManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 加载缓存状态
     * 从偏好存储中读取缓存的配置信息
     */
    public void loadCachedState() {
        // configLoaded makes the preference read happen once per instance; later calls only push
        // the in-memory key to the SDK config again.
        if (!configLoaded) {
            String key = prefs.getString(StringCrypto.decrypt(""));
            // The success flag defaults to true when nothing is stored, so isCacheValid returns
            // true on first launch unless a cachedFlag value is stored.
            boolean success = prefs.getBoolean(StringCrypto.decrypt(""), true);
            cachedKey = key;
            fromCache = success;
            cacheMode = prefs.getInt(StringCrypto.decrypt(""));
            forceRefresh = prefs.getBoolean(StringCrypto.decrypt(""));
            // cachedFlag stays null when its key is absent, which makes isCacheValid fall back to
            // fromCache.
            if (prefs.contains(StringCrypto.decrypt(""))) {
                cachedFlag = prefs.getBoolean(StringCrypto.decrypt(""));
            }
            configLoaded = true;
        }
        // This runs on every call, not only on the first load, so the SDK config always receives
        // the current non-empty key.
        if (!TextUtils.isEmpty(cachedKey) && SdkManager.getConfig() != null) {
            SdkManager.getConfig().saveCachedKey(cachedKey);
        }
    }

    /**
     * 检查每日刷新
     * 在0点前10分钟内按设备偏移量延迟调度刷新
     */
    public void scheduleDailyRefresh() {
        // Returns at once when a sync already succeeded on the same calendar day as cacheTime.
        if (cacheValid && isSameDay(System.currentTimeMillis(), cacheTime)) {
            return;
        }
        // The deferral only happens between 00:00 and 00:10 local time; at any other hour, or once
        // minute 10 has passed, refreshIfNeeded runs directly.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
            int minutes = Calendar.getInstance().get(Calendar.MINUTE);
            if (minutes <= 10) {
                // refreshScheduled stops a second delayed post while one is waiting; resetAndCheck
                // clears it when the post runs.
                if (refreshScheduled) {
                    AdLogger.logError(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    return;
                }
                // The offset is worked out once from the device id hash and is always in 0..9, so
                // devices spread their refresh over the first minutes after midnight; an offset of
                // 0 is recomputed each time and gives the same value.
                if (scheduleOffset == 0) {
                    scheduleOffset = Math.abs(DeviceInfo2.getUniqueDeviceId(SdkManager.getApplication()).hashCode()
                            % 10);
                }
                int seconds = Calendar.getInstance().get(Calendar.SECOND);
                long delay;
                // Example: offset 7 at 00:03 gives (7 - 3) * 60 * 1000 = 240000 ms; offset 2 at
                // 00:05 gives 0; offset 4 at 00:04 takes the else branch and also gives 0. Seconds
                // are only logged and do not change the delay.
                if (scheduleOffset < minutes) {
                    delay = 0;
                } else {
                    delay = 60 * (scheduleOffset - minutes) * 1000L;
                }
                if (delay < 0) {
                    delay = 0;
                }

                AdLogger.logError(StringCrypto.decrypt(""), StringCrypto.decrypt("") + minutes
                        + StringCrypto.decrypt("") + seconds);
                AdLogger.logError(StringCrypto.decrypt(""), StringCrypto.decrypt("") + delay);
                // The delayed call runs on the main looper through mainHandler, not on the thread
                // that called this method.
                mainHandler.postDelayed(() -> resetAndCheck(), delay);
                refreshScheduled = true;
                return;
            }
        }
        refreshIfNeeded();
    }

    /**
     * 重置并检查
     * 重置调度标志并检查是否需要刷新
     */
    private void resetAndCheck() {
        // The flag is cleared before the check so a later scheduleDailyRefresh can post again.
        refreshScheduled = false;
        refreshIfNeeded();
    }

    /**
     * 检查是否需要刷新
     * 条件满足时请求并应用最新配置结果
     */
    public void refreshIfNeeded() {
        // Only one sync may run at a time; syncing is cleared by applyResult or by the error
        // listener below.
        if (syncing) {
            return;
        }
        // A valid cache from an earlier day is dropped so the request below can replace it.
        if (cacheValid) {
            if (isSameDay(System.currentTimeMillis(), cacheTime)) {
                return;
            }
            cacheValid = false;
        }
        // All three gates must be true: loggedIn comes from setLoggedIn(true), networkReady from
        // the constructor or states 1/2, and foreground from states 3/4. When any is false nothing
        // happens, and the call that later sets it runs refreshIfNeeded again.
        if (loggedIn && networkReady && foreground) {
            // While loadRemoteConfig's request is in flight the sync waits; processResult and that
            // request's error listener call refreshIfNeeded again when pendingRetry is set.
            if (requesting) {
                // 远程配置请求结束后再重新检查
                pendingRetry = true;
                return;
            }
            AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            syncing = true;
            new StatsUploader(SdkManager.getApplication().getApplicationContext())
                    .uploadStatsDelayed(true, new ApiCallbacks.ResponseListener() {
                // A non-empty account id forces success to true on currentResult before the
                // optional loader sees it.
                private void onAccountLoaded(String accountId) {
                    if (!TextUtils.isEmpty(accountId)) {
                        ConfigManager2.getCurrentResult(ConfigManager2.this).success = true;
                    }
                    // With a loader, its boolean becomes both the updated field and the cachedFlag
                    // stored by applyResult, which runs on BackgroundExecutor3; without one,
                    // cachedFlag becomes null and isCacheValid falls back to the success value.
                    if (SdkManager.getConfig().getLoader() != null) {
                        SdkManager.getConfig().getLoader()
                                .load(ConfigManager2.getCurrentResult(ConfigManager2.this),
                                new AdDisplaySettings.ResultCallback() {
                            @Override
                            public void onResult(boolean updated) {
                                ConfigManager2.getCurrentResult(ConfigManager2.this).updated = updated;
                                BackgroundExecutor3.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        ConfigManager2 manager = ConfigManager2.this;
                                        ConfigManager2.applyResultStatic(manager,
                                                ConfigManager2.getCurrentResult(manager), updated);
                                    }
                                });
                            }
                        });
                    } else {
                        ConfigManager2 manager = ConfigManager2.this;
                        ConfigManager2.applyResultStatic(manager, ConfigManager2.getCurrentResult(manager), null);
                    }
                    // This logging runs as soon as the loader call is made, so with a loader it
                    // can happen before onResult has applied the result.
                    AdEventLogger.logAccount(ConfigManager2.getCurrentResult(ConfigManager2.this), accountId);
                }

                public void handleResponse(JSONObject object) {
                    AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + object);
                    // currentResult is replaced by the parsed response and marked 200 before
                    // reporting; getResult and the cache-valid branch of getResultAsync later
                    // return this same object.
                    ConfigManager2.setCurrentResult(ConfigManager2.this, ResponseParser.parseResult(object));
                    ConfigManager2.getCurrentResult(ConfigManager2.this).code = 200;
                    ConfigManager2.sendReport(ConfigManager2.this, StringCrypto.decrypt(""),
                            ConfigManager2.getCurrentResult(ConfigManager2.this).key,
                            ConfigManager2.getCurrentResult(ConfigManager2.this).success,
                            ConfigManager2.getCurrentResult(ConfigManager2.this).count,
                            ConfigManager2.getCurrentResult(ConfigManager2.this).cached);
                    // The account id arrives asynchronously; the sync only continues inside
                    // onAccountLoaded.
                    AccountHolder.getInstance().loadAccountId(
                            SdkManager.getApplication().getApplicationContext(),
                            accountId -> onAccountLoaded(accountId));
                }

                @Override
                public void onResponse(Object o) {
                    handleResponse((JSONObject) o);
                }
            }, new ApiCallbacks.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    AdLogger.logError(StringCrypto.decrypt(""), StringCrypto.decrypt("") + error.getMessage());
                    ConfigManager2.reportEvent(ConfigManager2.this, StringCrypto.decrypt(""),
                            error.getMessage());
                    // syncing is cleared first so the retry below passes the guard in
                    // refreshIfNeeded.
                    ConfigManager2.setSyncing(ConfigManager2.this, false);
                    // Only one retry is made, while refreshCount is 0: the first failure moves it
                    // to 1 and retries, and a failure after that sends code 500 to the queued
                    // result listeners and empties the queue.
                    if (ConfigManager2.getRefreshCount(ConfigManager2.this) == 0) {
                        ConfigManager2.nextRefreshCount(ConfigManager2.this);
                        AdLogger.logError(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        // The retry passes through the same login, network and foreground gates,
                        // so it only sends a request if they still hold.
                        ConfigManager2.this.refreshIfNeeded();
                    } else {
                        ErrorInfo2 result = new ErrorInfo2();
                        result.code = 500;
                        ConfigManager2.notifyResultCallbacks(ConfigManager2.this, result);
                    }
                }
            });
        }
    }

    /**
     * 在后台线程处理应用状态
     *
     * @param appState 应用状态
     */
    public void scheduleRefreshDelay(int appState) {
        // The state change is handled on BackgroundExecutor3, so any request it starts begins
        // there rather than on the caller's thread.
        BackgroundExecutor3.submit(() -> onAppStateChanged(appState));
    }

    /**
     * 刷新用户信息
     * 刷新用户信息和配置状态
     */
    public void refreshUserInfo() {
        // This path is only taken while networkReady is false and no sync runs; once networkReady
        // is true the full sync in refreshIfNeeded takes over.
        if (!networkReady && !syncing) {
            boolean ready = loggedIn;
            if (ready && foreground) {
                // Logged in and in the foreground: fetch the remote config, which answers the
                // queued message listeners.
                loadRemoteConfig();
            } else {
                // userPending makes setLoggedIn(true) or the first state 3/4 call this method
                // again once both conditions hold; notifyClients clears it.
                userPending = true;
                if (!ready) {
                    // When not logged in, user info is requested, but both listeners ignore what
                    // they receive.
                    ServiceLocator.getService(UserService.class).loadUserInfo(new ApiCallbacks.ResponseListener() {
                        public void handleUserInfo(UserInfo info) {
                        }

                        @Override
                        public void onResponse(Object o) {
                            handleUserInfo((UserInfo) o);
                        }
                    }, new ApiCallbacks.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 标记缓存为有效
     * 设置缓存有效标志和时间
     */
    public void markCacheValid() {
        // cacheTime is the timestamp isSameDay compares against, so the cache stays valid until
        // the calendar day changes.
        cacheValid = true;
        cacheTime = System.currentTimeMillis();
    }

    /**
     * 检查是否为同一天
     * 比较两个时间戳是否在同一天
     *
     * @param time1 时间戳1
     * @param time2 时间戳2
     * @return 是否为同一天
     */
    private boolean isSameDay(long time1, long time2) {
        // Two times count as the same day when the decrypted pattern formats them to the same
        // string in the default time zone; a new formatter per call means none is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(StringCrypto.decrypt(""));
        return sdf.format(time1).equals(sdf.format(time2));
    }

    /**
     * 加载远程配置
     * 通过网络请求获取远程配置
     */
    private void loadRemoteConfig() {
        // requesting blocks overlapping remote config requests; processResult or the error
        // listener below clears it.
        if (requesting) {
            return;
        }
        requesting = true;
        StatsUploader statsUploader = new StatsUploader(SdkManager.getApplication().getApplicationContext());
        statsUploader.uploadStatsDelayed(false, new ApiCallbacks.ResponseListener() {
            // This path works on its own parsed result object, so currentResult and getResult are
            // not changed by it.
            private void onAccountLoaded(ErrorInfo2 result, String accountId) {
                if (!TextUtils.isEmpty(accountId)) {
                    result.success = true;
                }
                if (SdkManager.getConfig().getLoader() != null) {
                    SdkManager.getConfig().getLoader().load(result, new AdDisplaySettings.ResultCallback() {
                        @Override
                        public void onResult(boolean updated) {
                            result.updated = updated;
                            BackgroundExecutor3.submit(new Runnable() {
                                @Override
                                public void run() {
                                    // processResult runs on BackgroundExecutor3 after the loader
                                    // answers, with the loader's boolean as cachedFlag.
                                    ConfigManager2.processResultStatic(ConfigManager2.this, result, updated);
                                }
                            });
                        }
                    });
                } else {
                    ConfigManager2.processResultStatic(ConfigManager2.this, result, null);
                }
            }

            public void handleResponse(JSONObject object) {
                AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + object);
                // 使用独立的解析器解析返回
                ErrorInfo2 result = ResponseParser.parseResult(object);
                // Every parsed response is marked 200, whatever its payload holds, before it is
                // reported and passed on.
                result.code = 200;
                String key = result.key;
                boolean success = result.success;
                ConfigManager2.sendReport(ConfigManager2.this,
                        StringCrypto.decrypt(""), key, success, result.count, result.cached);

                AccountHolder.getInstance().loadAccountId(
                    SdkManager.getApplication().getApplicationContext(),
                    accountId -> onAccountLoaded(result, accountId)
                );
            }

            @Override
            public void onResponse(Object o) {
                handleResponse((JSONObject) o);
            }
        }, new ApiCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AdLogger.logError(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + error.getMessage());
                ConfigManager2.reportEvent(ConfigManager2.this,
                        StringCrypto.decrypt(""), error.getMessage());
                // A failed request sends code 500 to the queued message listeners; unlike the sync
                // path, this path does not retry.
                ConfigResponse response = new ConfigResponse();
                response.code = 500;
                ConfigManager2.notifyClientsStatic(ConfigManager2.this, response);
                // requesting is cleared after the listeners are notified, then a sync deferred by
                // refreshIfNeeded is started.
                requesting = false;
                if (ConfigManager2.isPendingRetry(ConfigManager2.this)) {
                    ConfigManager2.this.refreshIfNeeded();
                }
            }
        });
    }

    /**
     * 获取当前结果
     *
     * @return 当前结果
     */
    public ErrorInfo2 getResult() {
        // Null until a sync response has been parsed.
        return currentResult;
    }

    /**
     * 应用结果
     * 保存同步得到的配置结果并通知结果回调
     *
     * @param result 结果对象
     * @param cachedFlag 缓存标志
     */
    private void applyResult(ErrorInfo2 result, Boolean cachedFlag) {
        // The instance is a singleton, so this marks this object's cache valid, before the
        // listeners are notified.
        getInstance().markCacheValid();
        ConfigStore.getInstance().setConfig(result);
        // The last true argument writes the state through to prefs, unlike processResult and
        // deliverResult.
        storeState(result.key, result.success, result.count, result.cached, true, cachedFlag);
        persistLoaded();
        UserService userService = ServiceLocator.getService(UserService.class);
        if (userService != null && result.userData != null) {
            userService.updateValue(result.userData.value);
        }
        // Listeners run before syncing is cleared, so a listener that calls refreshIfNeeded
        // synchronously returns at the syncing guard.
        notifyResultCallbacks(result);
        syncing = false;
        // This checks isCacheValid, which reads cachedFlag or fromCache, not the day-based
        // cacheValid set above.
        updateOnDemand();
        // The JSON saved here is what getResultAsync reads back through loadCachedResult when the
        // device is offline.
        saveResultAsync(result);
    }

    /**
     * 处理结果
     * 处理远程配置结果并通知客户端回调
     *
     * @param result 结果对象
     * @param cachedFlag 缓存标志
     */
    private void processResult(ErrorInfo2 result, Boolean cachedFlag) {
        // The ErrorInfo2 result is passed to notifyClients, which takes a ConfigResponse, so
        // ErrorInfo2 is a ConfigResponse type.
        ConfigStore.getInstance().setConfig(result);
        persistLoaded();
        String key = result.key;
        boolean success = result.success;
        // State goes to prefs only when success is false: a successful result updates memory only,
        // while an unsuccessful one is also persisted.
        storeState(key, success, result.count, result.cached, !success, cachedFlag);
        UserService userService = ServiceLocator.getService(UserService.class);
        if (userService != null && result.userData != null) {
            userService.updateValue(result.userData.value);
        }
        notifyClients(result);
        requesting = false;
        // pendingRetry is set when refreshIfNeeded found this request running; the deferred sync
        // starts now that requesting is false.
        if (pendingRetry) {
            AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            refreshIfNeeded();
        }
    }

    /**
     * 更新按需
     * 根据缓存状态按需更新
     */
    private void updateOnDemand() {
        // AppState is refreshed only when isCacheValid is false, meaning cachedFlag is false, or
        // null with fromCache false.
        if (isCacheValid()) {
            return;
        }
        if (SdkManager.getConfig() != null) {
            AppState.getInstance(SdkManager.getConfig()).refresh();
        }
    }

    /**
     * 存储状态
     * 更新内存中的配置状态，按需写入缓存
     *
     * @param key 键
     * @param success 是否成功
     * @param count 计数
     * @param cached 是否缓存
     * @param continueFlag 是否写入缓存
     * @param cachedFlag 缓存标志
     */
    private void storeState(String key, boolean success, int count,
            boolean cached, boolean continueFlag, Boolean cachedFlag) {
        // The in-memory fields are always overwritten, even when continueFlag keeps prefs
        // unchanged.
        cachedKey = key;
        fromCache = success;
        cacheMode = count;
        // This reads the previous forceRefresh, so it must run before the assignment below.
        // Example: forceRefresh false and a new cached true sets refreshPending when privacy is
        // agreed; without agreement FeatureFlags is cleared and refreshPending reset.
        if (cached) {
            if (!forceRefresh || refreshPending) {
                if (!SdkManager.isPrivacyAgreed()) {
                    FeatureFlags.getInstance().clear();
                    refreshPending = false;
                } else {
                    refreshPending = true;
                }
            }
        }
        forceRefresh = cached;
        // A null cachedFlag clears any earlier flag in memory, so isCacheValid then follows the
        // new success value.
        this.cachedFlag = cachedFlag;
        if (!TextUtils.isEmpty(key) && SdkManager.getConfig() != null) {
            SdkManager.getConfig().saveCachedKey(key);
        }
        // continueFlag is true from applyResult, equals !success from processResult, and is false
        // from deliverResult.
        if (continueFlag) {
            // An empty key and a null cachedFlag are not written, so the values stored earlier
            // stay and loadCachedState reads them on the next start.
            if (!TextUtils.isEmpty(key)) {
                prefs.putString(StringCrypto.decrypt(""), key);
            }
            prefs.putBoolean(StringCrypto.decrypt(""), success);
            prefs.putInt(StringCrypto.decrypt(""), count);
            prefs.putBoolean(StringCrypto.decrypt(""), cached);
            if (cachedFlag != null) {
                prefs.putBoolean(StringCrypto.decrypt(""), cachedFlag);
            }
        }
    }

    /**
     * 保存结果异步
     * 异步保存配置结果到缓存
     *
     * @param result 结果对象
     */
    private void saveResultAsync(ErrorInfo2 result) {
        // Serializing the whole result with fastjson happens off the calling thread;
        // loadCachedResult later parses the same stored string.
        BackgroundExecutor3.execute(new Runnable() {
            @Override
            public void run() {
                getPrefs(ConfigManager2.this)
                    .putString(StringCrypto.decrypt(""),
                             JSON.toJSONString(result));
            }
        });
    }

    /**
     * 发送详细报告
     * 发送详细的配置报告
     *
     * @param name 名称
     * @param key 键
     * @param success 是否成功
     * @param count 计数
     * @param cached 是否缓存
     */
    private void sendDetailReport(String name, String key, boolean success, int count, boolean cached) {
        // A JSONException from put is only printed, and the payload is still logged and dispatched
        // with whatever fields were set.
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringCrypto.decrypt(""), name);
            payload.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            payload.put(StringCrypto.decrypt(""), key);
            payload.put(StringCrypto.decrypt(""), success);
            payload.put(StringCrypto.decrypt(""), count);
            payload.put(StringCrypto.decrypt(""), cached);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLogger.logDebug(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + payload.toString());
        StatReporter.getInstance(SdkManager.getApplication()).dispatch(StringCrypto.decrypt(""), payload);
    }

    /**
     * 发送事件JSON
     * 发送事件JSON数据
     *
     * @param event 事件
     * @param json 消息
     */
    private void sendEventJson(String event, String json) {
        JSONObject param = new JSONObject();
        try {
            param.put(StringCrypto.decrypt(""), event);
            // A null message is replaced by a fixed string, so the message field is always present
            // in the event.
            if (json == null) {
                json = StringCrypto.decrypt("");
            }
            param.put(StringCrypto.decrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLogger.logDebug(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + param.toString());
        StatReporter.getInstance(SdkManager.getApplication()).dispatch(StringCrypto.decrypt(""), param);
    }

    /**
     * 添加结果回调
     * 添加配置结果回调
     *
     * @param callback 结果回调
     */
    private void addResultCallback(ResultListener callback) {
        // Null callbacks are ignored; the list is normally the CopyOnWriteArrayList from the
        // constructor, and a plain ArrayList is created only when it is null.
        if (callback == null) {
            return;
        }
        if (resultCallbacks == null) {
            resultCallbacks = new ArrayList<>();
        }
        resultCallbacks.add(callback);
    }

    /**
     * 添加客户端回调
     * 添加客户端配置回调
     *
     * @param callback 客户端回调
     */
    private void addClientCallback(MessageListener callback) {
        if (callback == null) {
            return;
        }
        if (clientCallbacks == null) {
            clientCallbacks = new ArrayList<>();
        }
        clientCallbacks.add(callback);
    }

    /**
     * 通知结果回调
     * 通知所有结果回调
     *
     * @param result 结果对象
     */
    private void notifyResultCallbacks(ErrorInfo2 result) {
        // The copy-on-write list lets other threads add while this loop iterates; clearing
        // afterwards makes every listener one-shot.
        if (resultCallbacks != null) {
            for (ResultListener callback : resultCallbacks) {
                callback.onResult(result);
            }
            resultCallbacks.clear();
        }
    }

    /**
     * 通知客户端
     * 通知所有客户端回调
     *
     * @param response 响应对象
     */
    private void notifyClients(ConfigResponse response) {
        // userPending is cleared on any client notification, including the 500 and -2 error codes.
        userPending = false;
        if (clientCallbacks != null) {
            for (MessageListener callback : clientCallbacks) {
                callback.onMessage(response);
            }
            clientCallbacks.clear();
        }
    }

    /**
     * 请求配置
     * 发起配置请求
     */
    private void requestConfig() {
        // loading makes concurrent getConfigAsync callers share one request; deliverResult or the
        // error listener clears it.
        if (loading) {
            return;
        }
        loading = true;
        new ReportSender(SdkManager.getApplication().getApplicationContext())
                .sendDeviceInfo(new ApiCallbacks.ResponseListener() {
                    private void onAccountLoaded(ConfigResponse response, String accountId) {
                        if (!TextUtils.isEmpty(accountId)) {
                            response.success = true;
                        }
                        ConfigManager2.dispatchResult(ConfigManager2.this, response);
                    }

                    public void handleResponse(JSONObject object) {
                        AdLogger.logInfo(StringCrypto.decrypt(""),
                                StringCrypto.decrypt("") + object);
                        ConfigResponse result = ResponseParser.parseResponse(object);
                        result.code = 200;
                        String key = result.key;
                        boolean success = result.success;
                        ConfigManager2.sendReport(ConfigManager2.this,
                                StringCrypto.decrypt(""),
                                key, success, result.count, result.cached);
                        // When RuntimeFlags.Options is enabled the account lookup is skipped and
                        // success stays as parsed.
                        if (RuntimeFlags.Options.isEnabled()) {
                            ConfigManager2.dispatchResult(ConfigManager2.this, result);
                        } else {
                            AccountHolder.getInstance().loadAccountId(
                                SdkManager.getApplication().getApplicationContext(),
                                accountId -> onAccountLoaded(result, accountId)
                            );
                        }
                    }

                    @Override
                    public void onResponse(Object o) {
                        handleResponse((JSONObject) o);
                    }
                }, new ApiCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AdLogger.logError(StringCrypto.decrypt(""),
                                StringCrypto.decrypt("") + error.getMessage());
                        ConfigManager2.reportEvent(ConfigManager2.this,
                                StringCrypto.decrypt(""), error.getMessage());
                        // One retry is made while retryCount is 0: the first failure moves it 0 to
                        // 1, clears loading so the guard passes, and sends the request again; a
                        // later failure sends code 500 to the queued message listeners.
                        if (ConfigManager2.getRetryCount(ConfigManager2.this) == 0) {
                            ConfigManager2.nextRetryCount(ConfigManager2.this);
                            AdLogger.logError(StringCrypto.decrypt(""),
                                    StringCrypto.decrypt(""));
                            ConfigManager2.setLoading(ConfigManager2.this, false);
                            ConfigManager2.triggerFetch(ConfigManager2.this);
                        } else {
                            ConfigResponse result = new ConfigResponse();
                            result.code = 500;
                            ConfigManager2.notifyClientsStatic(ConfigManager2.this, result);
                            ConfigManager2.setLoading(ConfigManager2.this, false);
                        }
                    }
                });
    }

    /**
     * 获取带回调
     * 经加载器处理后交付配置
     *
     * @param response 响应对象
     */
    private void fetchWithCallback(ConfigResponse response) {
        // The loader's boolean becomes both response.updated and the cachedFlag stored by
        // deliverResult on BackgroundExecutor3.
        if (SdkManager.getConfig().getLoader() != null) {
            SdkManager.getConfig().getLoader().load(response, new AdDisplaySettings.ResultCallback() {
                @Override
                public void onResult(boolean updated) {
                    response.updated = updated;
                    BackgroundExecutor3.submit(new Runnable() {
                        @Override
                        public void run() {
                            ConfigManager2.deliverCached(ConfigManager2.this, response, updated);
                        }
                    });
                }
            });
        } else {
            // Without a loader the result is delivered at once on the current thread with a null
            // cachedFlag.
            deliverResult(response, null);
        }
    }

    /**
     * 交付结果
     * 交付配置结果
     *
     * @param response 响应对象
     * @param cached 缓存标志
     */
    private void deliverResult(ConfigResponse response, Boolean cached) {
        // continueFlag is false, so this path updates memory only and never writes to prefs.
        storeState(response.key, response.success, response.count, response.cached, false, cached);
        ExtraTracker.track(response.extra);
        notifyClients(response);
        loading = false;
    }

    /**
     * 获取配置异步
     * 有缓存时直接回调，否则发起请求
     *
     * @param listener 客户端回调
     */
    public void getConfigAsync(MessageListener listener) {
        // A non-empty cached key answers at once on the caller's thread with code 200, built from
        // the in-memory fields and without any network call.
        if (!TextUtils.isEmpty(cachedKey)) {
            ConfigResponse response = new ConfigResponse();
            response.code = 200;
            response.key = cachedKey;
            response.success = fromCache;
            response.count = cacheMode;
            response.cached = forceRefresh;
            listener.onMessage(response);
            return;
        }

        // When offline, code -1 is returned and the listener is not queued.
        if (!DeviceInfo2.isNetworkConnected(SdkManager.getApplication().getApplicationContext())) {
            ConfigResponse response = new ConfigResponse();
            response.code = -1;
            listener.onMessage(response);
            return;
        }
        // The listener is queued before the request starts, so it is included when deliverResult
        // or the error path notifies.
        addClientCallback(listener);
        requestConfig();
    }

    /**
     * 获取结果异步
     * 缓存有效时直接回调，否则按状态请求
     *
     * @param appState 应用状态
     * @param listener 结果回调
     */
    public void getResultAsync(int appState, ResultListener listener) {
        // cacheValid means a sync succeeded and the day has not yet been seen to change;
        // refreshIfNeeded is what clears it after the day changes.
        if (cacheValid) {
            listener.onResult(currentResult);
        } else {
            // When offline, the JSON saved by saveResultAsync is returned, or a code -1 result
            // when nothing readable is stored.
            if (!DeviceInfo2.isNetworkConnected(SdkManager.getApplication().getApplicationContext())) {
                ErrorInfo2 result = loadCachedResult();
                if (result == null) {
                    result = new ErrorInfo2();
                    result.code = -1;
                }
                listener.onResult(result);
                return;
            }
            // After setLoggedIn(false) every call without a valid cache gets code -2 immediately.
            if (disabled) {
                ErrorInfo2 result = new ErrorInfo2();
                result.code = -2;
                listener.onResult(result);
                return;
            }
            addResultCallback(listener);
            // The listener waits until applyResult, the repeated-failure 500 path or
            // setLoggedIn(false) notifies and clears the queue.
            scheduleRefreshDelay(appState);
        }
    }

    /**
     * 获取缓存键
     *
     * @return 缓存键
     */
    public String getCachedKey() {
        return cachedKey;
    }

    /**
     * 获取偏好存储
     *
     * @param manager 管理器
     * @return 偏好存储
     */
    public static PreferenceStore getPrefs(ConfigManager2 manager) {
        return manager.prefs;
    }

    /**
     * 持久化加载
     * 持久化加载状态
     */
    private void persistLoaded() {
        // Called by both applyResult and processResult after each stored config.
        prefs.putBoolean(StringCrypto.decrypt(""), true);
    }

    /**
     * 缓存是否有效
     * 优先使用缓存标志
     *
     * @return 是否缓存有效
     */
    public boolean isCacheValid() {
        // A stored or loader-supplied cachedFlag takes priority; when it is null the success flag
        // decides.
        return cachedFlag != null ? cachedFlag : fromCache;
    }

    /**
     * 获取持久化标志
     *
     * @return 是否持久化
     */
    public boolean getPersistedFlag() {
        // Returns false when the key has never been written.
        return prefs.getBoolean(StringCrypto.decrypt(""), false);
    }

    /**
     * 设置请求中
     *
     * @param manager 管理器
     * @param requesting 是否请求中
     * @return 是否请求中
     */
    public static boolean setRequesting(ConfigManager2 manager, boolean requesting) {
        // The assignment expression returns the new value; these static helpers let the anonymous
        // listeners change private fields.
        return manager.requesting = requesting;
    }

    /**
     * 设置同步中
     *
     * @param manager 管理器
     * @param syncing 是否同步中
     * @return 是否同步中
     */
    public static boolean setSyncing(ConfigManager2 manager, boolean syncing) {
        return manager.syncing = syncing;
    }

    /**
     * 设置加载中
     *
     * @param manager 管理器
     * @param loading 是否加载中
     * @return 是否加载中
     */
    public static boolean setLoading(ConfigManager2 manager, boolean loading) {
        return manager.loading = loading;
    }

    /**
     * 获取当前结果
     *
     * @param manager 管理器
     * @return 当前结果
     */
    public static ErrorInfo2 getCurrentResult(ConfigManager2 manager) {
        return manager.currentResult;
    }

    /**
     * 设置当前结果
     *
     * @param manager 管理器
     * @param result 结果
     * @return 当前结果
     */
    public static ErrorInfo2 setCurrentResult(ConfigManager2 manager, ErrorInfo2 result) {
        return manager.currentResult = result;
    }

    /**
     * 是否待重试
     *
     * @param manager 管理器
     * @return 是否待重试
     */
    public static boolean isPendingRetry(ConfigManager2 manager) {
        return manager.pendingRetry;
    }

    /**
     * 发送报告
     * 发送配置报告
     *
     * @param manager 管理器
     * @param message 名称
     * @param code 键
     * @param result 是否成功
     * @param detail 计数
     * @param cached 是否缓存
     */
    public static void sendReport(ConfigManager2 manager, String message, String code, boolean result,
            int detail, boolean cached) {
        manager.sendDetailReport(message, code, result, detail, cached);
    }

    /**
     * 获取重试次数
     *
     * @param manager 管理器
     * @return 重试次数
     */
    public static int getRetryCount(ConfigManager2 manager) {
        return manager.retryCount;
    }

    /**
     * 递增重试次数
     *
     * @param manager 管理器
     * @return 递增前的重试次数
     */
    public static int nextRetryCount(ConfigManager2 manager) {
        // Post-increment returns the old value: with retryCount 0 it returns 0 and leaves the
        // field at 1.
        return manager.retryCount++;
    }

    /**
     * 通知客户端
     *
     * @param manager 管理器
     * @param response 响应对象
     */
    public static void notifyClientsStatic(ConfigManager2 manager, ConfigResponse response) {
        manager.notifyClients(response);
    }

    /**
     * 应用结果
     *
     * @param manager 管理器
     * @param result 结果
     * @param cached 缓存标志
     */
    public static void applyResultStatic(ConfigManager2 manager, ErrorInfo2 result, Boolean cached) {
        manager.applyResult(result, cached);
    }

    /**
     * 递增刷新次数
     *
     * @param manager 管理器
     * @return 递增前的刷新次数
     */
    public static int nextRefreshCount(ConfigManager2 manager) {
        return manager.refreshCount++;
    }

    /**
     * 获取刷新次数
     *
     * @param manager 管理器
     * @return 刷新次数
     */
    public static int getRefreshCount(ConfigManager2 manager) {
        return manager.refreshCount;
    }

    /**
     * 交付结果
     *
     * @param manager 管理器
     * @param response 响应对象
     * @param cached 缓存标志
     */
    public static void deliverCached(ConfigManager2 manager, ConfigResponse response, Boolean cached) {
        manager.deliverResult(response, cached);
    }

    /**
     * 触发获取
     *
     * @param manager 管理器
     */
    public static void triggerFetch(ConfigManager2 manager) {
        manager.requestConfig();
    }

    /**
     * 从缓存加载结果
     *
     * @return 缓存的结果，无缓存或解析失败时为null
     */
    private ErrorInfo2 loadCachedResult() {
        // Any read or parse exception gives null, which getResultAsync turns into a code -1
        // result.
        try {
            String stored = this.prefs.getString(StringCrypto.decrypt(""));
            return TextUtils.isEmpty(stored) ? null : JSON.parseObject(stored, ErrorInfo2.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 分发响应
     *
     * @param manager 管理器
     * @param response 响应对象
     */
    public static void dispatchResult(ConfigManager2 manager, ConfigResponse response) {
        manager.fetchWithCallback(response);
    }

    /**
     * 报告事件
     *
     * @param manager 管理器
     * @param event 事件
     * @param json 消息
     */
    public static void reportEvent(ConfigManager2 manager, String event, String json) {
        manager.sendEventJson(event, json);
    }

    /**
     * 处理结果
     *
     * @param manager 管理器
     * @param result 结果
     * @param cached 缓存标志
     */
    public static void processResultStatic(ConfigManager2 manager, ErrorInfo2 result, Boolean cached) {
        manager.processResult(result, cached);
    }

    /**
     * 通知结果回调
     *
     * @param manager 管理器
     * @param result 结果
     */
    public static void notifyResultCallbacks(ConfigManager2 manager, ErrorInfo2 result) {
        manager.notifyResultCallbacks(result);
    }

    /**
     * 处理应用状态变化
     *
     * @param appState 应用状态
     */
    private void onAppStateChanged(int appState) {
        // Each flag acts only on its first change from false to true, so repeated states are
        // ignored; values other than 1 to 4 do nothing.
        switch (appState) {
            case 1:
            case 2:
                if (!networkReady) {
                    networkReady = true;
                    refreshIfNeeded();
                }
                break;
            case 3:
            case 4:
                if (!foreground) {
                    foreground = true;
                    // A user refresh deferred by refreshUserInfo is retried before the sync check.
                    if (userPending && loggedIn) {
                        refreshUserInfo();
                    }
                    refreshIfNeeded();
                }
        }
    }

    /**
     * 设置登录状态
     *
     * @param loggedIn 是否已登录
     */
    public void setLoggedIn(boolean loggedIn) {
        // On true, loggedIn is set, a deferred user refresh resumes and a sync is tried. On false,
        // loggedIn is left as it was, disabled is set, and both queues receive code -2 and are
        // emptied; setLoggedIn(true) does not clear disabled.
        if (loggedIn) {
            this.loggedIn = true;
            if (userPending && foreground) {
                refreshUserInfo();
            }
            refreshIfNeeded();
        } else {
            disabled = true;
            ConfigResponse response = new ConfigResponse();
            response.code = -2;
            notifyClients(response);
            ErrorInfo2 result = new ErrorInfo2();
            result.code = -2;
            notifyResultCallbacks(result);
        }
    }

    /**
     * 获取并回调结果
     *
     * @param key      查询键
     * @param callback 结果回调
     */
    public void fetchAndCallback(String key, CompletionCallback callback) {
        // Without an application nothing is sent and the callback is never called.
        Application application = SdkManager.getApplication();
        if (application == null) {
            return;
        }
        // The requester is created on first use and reused for later calls.
        if (requestHelper == null) {
            requestHelper = new ConfigRequester(application);
        }
        requestHelper.fetchConfig(key, new ApiCallbacks.ResponseListener() {
            /**
             * 处理成功响应
             *
             * @param data 响应数据
             */
            public void handleSuccess(JSONObject data) {
                AdEventLogger.logWithFlag(key, true);
                if (callback != null) {
                    // Success always reports an empty message; a null callback only skips
                    // notification, and the event is still logged.
                    callback.onComplete(true, "");
                }
            }

            @Override
            public void onResponse(Object o) {
                handleSuccess((JSONObject) o);
            }
        }, new ApiCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 上报请求事件
                AdEventLogger.logWithFlag(key, false);

                if (callback != null) {
                    callback.onComplete(false, error.getMessage());
                }
            }
        });
    }

    /**
     * 上报错误码（携带返回消息）
     * 错误码不在当前结果的允许列表中时只记录，不再上报
     *
     * @param code 错误码
     * @param msg  返回消息（可选）
     */
    public void reportFailure(int code, String msg) {
        Application application = SdkManager.getApplication();
        if (application == null) {
            return;
        }

        // Filtering applies only when the current result has a non-empty allowedCodes list; codes
        // are compared as strings, so code 404 is checked as "404". With no result or an empty
        // list every code is reported.
        if (currentResult != null && currentResult.allowedCodes != null &&
                !currentResult.allowedCodes.isEmpty()) {
            String codeStr = String.valueOf(code);
            if (!currentResult.allowedCodes.contains(codeStr)) {
                AdLogger.logError(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + code + StringCrypto.decrypt(""));
                // A code not in the list is only logged through AdEventLogger, and ReportSender is
                // never called for it.
                AdEventLogger.logCodeWithReport(code, msg, true, false);
                return;
            }
        }

        new ReportSender(application).reportResult(code, msg);
    }

    /**
     * 上报状态码
     *
     * @param code 状态码
     */
    public void reportStatus(int code) {
        // Without an application the status code is dropped without reporting.
        Application application = SdkManager.getApplication();
        if (application == null) {
            return;
        }
        new ReportSender(application).reportStatus(code);
    }
}
