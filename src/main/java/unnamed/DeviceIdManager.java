/*
 * A lazily created singleton that, after init, asks the Main SDK for a query ID. It treats an
 * empty or all-'0' result as invalid and retries once, then marks itself ready, notifies the
 * result listener, runs queued tasks and requests a device label. A valid query ID that differs
 * from the stored login ID is uploaded through UserService, or held in pendingToken until
 * retryPending is called. Callers queue work with runWhenReady or ask for the label with
 * getDeviceLabel; both wait for their result and then run on BackgroundExecutor3. init must come
 * first, because later steps read the context it stores.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

/**
 * 设备ID管理器（单例模式）
 * 负责设备标识生成、查询ID获取、上传、缓存与状态通知
 *
 */
public class DeviceIdManager {

    /**
     * 单例实例（volatile保证多线程可见性）
     */
    private static volatile DeviceIdManager instance;

    /**
     * 获取单例实例
     *
     * @return DeviceIdManager实例
     */
    public static DeviceIdManager getInstance() {
        // Double-checked locking: the volatile field makes the second check see a fully built
        // instance, and the lock stops two threads from each creating a manager.
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 应用上下文
     */
    private Context context;

    /**
     * 初始化
     *
     * @param app     Application实例
     * @param options 配置选项
     */
    public void init(Application app, AdConfig3 options) {
        // With no app ID nothing is stored or requested, so context stays null and ready never
        // becomes true; tasks from runWhenReady and callbacks from getDeviceLabel then stay
        // queued.
        String appId = options.getAppId();
        if (TextUtils.isEmpty(appId)) {
            // AppID为空，直接回调失败结果并返回
            ResultListener listener = options.getResultListener();
            if (listener != null) {
                listener.onResult(false, null);
            }
            AdLogger.logInfo(null, StringCrypto.decrypt(""));
            return;
        }

        // 保存应用上下文
        this.context = app;

        // 读取缓存值
        PreferenceStore cache = new PreferenceStore(app, StringCrypto.decrypt(""));
        // A query ID saved by an earlier successful upload is pushed into SdkManager's buffer
        // before any network request, so it can be used while a new one is fetched.
        String cachedId = cache.getString(StringCrypto.decrypt(""));
        if (!TextUtils.isEmpty(cachedId)) {
            SdkManager.addToBuffer(cachedId);
        }

        // 初始化第三方SDK（Main）
        Main.init(app, appId);

        // 配置第三方SDK
        Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // These settings are applied after Main.init and before the query request below.
        Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        // 开始请求queryId
        requestQueryId();
    }

    /**
     * 注册可在初始化完成后执行的任务
     *
     * @param task 任务对象
     */
    public void runWhenReady(Runnable task) {
        // Once ready, tasks run at once on a background thread and a null task is ignored; before
        // that they are queued and later run in insertion order by runPendingRunnables.
        if (ready.get()) {
            if (task != null) {
                BackgroundExecutor3.execute(task);
            }
        } else {
            pendingRunnables.add(task);
        }
    }

    /**
     * 重试待上传的queryId
     */
    public void retryPending() {
        // Uploads the query ID that applyQueryId held back because no user info was present, then
        // clears it, so a second call does nothing until a new one is stored.
        if (!TextUtils.isEmpty(pendingToken)) {
            uploadId(pendingToken);
            pendingToken = null;
        }
    }

    /**
     * 请求queryId（带重试机制）
     */
    private void requestQueryId() {
        // The start time is captured on each call, so a retry restarts the clock and the duration
        // logged later covers only the last attempt.
        long requestStart = SystemClock.elapsedRealtime();
        // buildSignature returns null if it throws; the result goes to onQueryIdResult, which may
        // call this method once more.
        Main.getQueryID(context, SdkManager.getDeviceId(), buildSignature(), 1, queryId -> onQueryIdResult(requestStart, queryId));
    }

    /**
     * 待执行的任务列表（初始化完成前收集）
     */
    private List<Runnable> pendingRunnables = new CopyOnWriteArrayList<Runnable>();

    /**
     * 待回调的设备标识回调列表
     */
    private List<BidCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<BidCallback<String>>();

    /**
     * 待上传的queryId（未登录时暂存）
     */
    private String pendingToken;

    /**
     * 初始化完成标识（原子变量）
     */
    private AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * 设备标识（缓存）
     */
    private volatile String deviceLabel = null;

    /**
     * 上传queryId到服务器
     *
     * @param queryId queryId
     */
    private void uploadId(final String queryId) {
        // Only a successful response updates the stored cache; a failure is only logged, and the
        // ID is not put back into pendingToken.
        ServiceLocator.get(UserService.class).uploadToken(queryId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onUploadSuccess(queryId, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + error.networkResponse);
            }
        });
    }

    /**
     * queryId请求的重试次数
     */
    private int retryCount = 0;

    /**
     * 获取queryId结果处理（带重试机制）
     *
     * @param requestStart 请求开始时间
     * @param queryId      查询到的queryId
     */
    private void onQueryIdResult(long requestStart, String queryId) {
        // 判断queryId是否有效（不全为'0'）
        boolean valid = false;
        // Valid means non-empty and, after trimming, containing at least one character other than
        // '0'; "000" and " 0 " are invalid, "0a1" is valid, and all-whitespace trims to an empty
        // string and is invalid.
        if (!TextUtils.isEmpty(queryId)) {
            // 检查是否所有字符都是'0'
            String trimmed = queryId.trim();
            for (char c : trimmed.toCharArray()) {
                if (c != '0') {
                    valid = true;
                    break;
                }
            }
        }

        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + queryId);

        if (valid) {
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            // Applying the ID before ready is set means pendingToken is already in place when
            // listeners and queued tasks run.
            applyQueryId(queryId);
        } else {
            // queryId无效（为空或全为'0'），触发重试机制
            String emptyMsg = StringCrypto.decrypt("");
            AdLogger.logWarn(StringCrypto.decrypt(""), emptyMsg);

            // 上报错误日志
            if (SdkManager.isLogEnabled() && DeviceInfo2.isNetworkConnected(context)) {
                // Error events are sent only when logging is enabled and a network connection is
                // present.
                EventReporter.reportEvent(context, emptyMsg, true);
            }

            // retryCount is never reset, so only the first invalid result triggers a retry: the
            // first failure makes it 1 and requests again, and a second failure makes it 2 and
            // falls through with valid false.
            retryCount++;
            if (retryCount <= 1) {
                // 重试一次
                requestQueryId();
                return;
            }
        }

        // 记录queryId获取耗时
        long duration = SystemClock.elapsedRealtime() - requestStart;
        // This point is reached for a valid ID or after the retry is used up, so ready is set and
        // listeners are notified even when no ID was obtained.
        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + duration + StringCrypto.decrypt(""));
        EventTracker2.track(StringCrypto.decrypt(""), SdkManager.getStringStore().getLoginId(), duration);

        // 标记初始化完成
        ready.set(true);

        // 通知API监听器
        ResultListener listener = SdkManager.getConfig().getResultListener();
        if (listener != null) {
            // The listener gets the login ID from the string store rather than the fetched
            // queryId, and valid tells whether the fetch succeeded.
            listener.onResult(valid, SdkManager.getStringStore().getLoginId());
        }

        // 执行待处理的任务
        BackgroundExecutor3.execute(new Runnable() {
            @Override
            public void run() {
                // Queued tasks are run off the SDK's callback thread.
                runPendingRunnables();
            }
        });

        // 记录登录事件
        AdEventLogger.logLoginState(valid);

        // 请求设备标识
        requestDeviceLabel();
    }

    /**
     * 上传成功回调
     *
     * @param queryId  queryId
     * @param response 响应数据
     */
    private void onUploadSuccess(String queryId, JSONObject response) {
        // 缓存上传的queryId
        PreferenceStore cache = new PreferenceStore(context, StringCrypto.decrypt(""));
        // This cached ID is what init passes to SdkManager.addToBuffer on the next start.
        cache.putString(StringCrypto.decrypt(""), queryId);
        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
    }

    /**
     * 请求设备标识
     */
    private void requestDeviceLabel() {
        long requestStart = SystemClock.elapsedRealtime();
        // The label request starts only after the query ID phase has finished, so getDeviceLabel
        // callers wait for both.
        Main.getDeviceLabel(1, s -> onDeviceLabelResult(requestStart, s));
    }

    /**
     * 获取设备标识结果处理
     *
     * @param requestStart 请求开始时间
     * @param response     返回的设备标识
     */
    private void onDeviceLabelResult(long requestStart, String response) {
        // A null response is stored as "", so deviceLabel becomes non-null and getDeviceLabel
        // switches from queueing to answering at once, while pending callbacks still receive the
        // raw response.
        this.deviceLabel = response != null ? response : "";

        // 统计耗时
        long duration = SystemClock.elapsedRealtime() - requestStart;
        // isEmpty only selects the log wording; an empty label still completes every pending
        // callback.
        boolean isEmpty = isEmptyId(response);

        AdLogger.logVerbose(StringCrypto.decrypt(""), new StringBuilder().append(StringCrypto.decrypt("")).append(StringCrypto.decrypt(isEmpty ? "" : "")).append(StringCrypto.decrypt("")).append(response).append(StringCrypto.decrypt("")).append(duration).append(StringCrypto.decrypt("")).toString());

        EventTracker2.track(StringCrypto.decrypt(""), response, duration);

        // 通知所有等待回调
        BackgroundExecutor3.execute(() -> notifyPendingCallbacks(response));
    }

    /**
     * 应用queryId（上传或缓存）
     *
     * @param queryId queryId
     */
    private void applyQueryId(String queryId) {
        // 检查是否与已保存的ID不同
        String boundId = SdkManager.getStringStore().getLoginId();
        // A new ID is buffered and then either uploaded or, when there is no user info yet, kept
        // in pendingToken, where a later valid ID overwrites an earlier unsent one; an ID equal to
        // the login ID is only logged.
        if (!queryId.equals(boundId)) {
            SdkManager.addToBuffer(queryId);

            // 检查是否已登录（有用户信息）
            if (ServiceLocator.get(UserService.class).getUserInfo() == null) {
                // 未登录，缓存待上传
                pendingToken = queryId;
                AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                return;
            }

            // 已登录，直接上传
            uploadId(queryId);
        } else {
            AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
    }

    /**
     * 通知所有待处理的任务执行
     */
    private void runPendingRunnables() {
        // The loop walks the copy-on-write list's snapshot, so a runWhenReady call that adds
        // during iteration does not disturb it.
        if (pendingRunnables.size() > 0) {
            for (Runnable r : pendingRunnables) {
                r.run();
            }
            pendingRunnables.clear();
        }
    }

    /**
     * 获取设备标识
     *
     * @param callback 获取回调
     */
    public void getDeviceLabel(BidCallback<String> callback) {
        // deviceLabel stays null until onDeviceLabelResult runs; after that, each callback is
        // answered from the cached value on a background thread.
        if (deviceLabel != null) {
            // 已有缓存，直接回调
            if (callback != null) {
                BackgroundExecutor3.execute(() -> notifyCallback(callback));
            }
        } else {
            // 未有缓存，加入待回调列表
            pendingCallbacks.add(callback);
        }
    }

    /**
     * 判断ID是否为空（为空或等于特定占位值）
     *
     * @param id ID字符串
     * @return true=空ID
     */
    private boolean isEmptyId(String id) {
        // Used only to choose the log text in onDeviceLabelResult.
        return TextUtils.isEmpty(id) || StringCrypto.decrypt("").equals(id);
    }

    /**
     * 通知单个回调
     *
     * @param callback 回调
     */
    private void notifyCallback(BidCallback callback) {
        // Reads the field when it runs, so it delivers "" where the original response was null.
        callback.onSuccess(deviceLabel);
    }

    /**
     * 通知所有等待的回调
     *
     * @param response 设备标识
     */
    private void notifyPendingCallbacks(String response) {
        if (pendingCallbacks.size() > 0) {
            for (BidCallback<String> callback : pendingCallbacks) {
                // These callbacks receive the raw response, which may be null.
                callback.onSuccess(response);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * 构建签名（用于queryId请求）
     *
     * @return 签名字符串
     */
    private String buildSignature() {
        try {
            // 拼接应用key与设备唯一标识，并以其CRC32校验值（hex格式）为前缀
            String timestamp = SdkManager.getAppKey() + SdkManager.getUniqueId(context);
            CRC32 crc = new CRC32();
            crc.update(timestamp.getBytes());
            long checksum = crc.getValue();
            String hex = String.format(StringCrypto.decrypt(""), checksum).toLowerCase();
            return hex + timestamp + StringCrypto.decrypt("");
        } catch (Exception e) {
            // Any exception yields null, which requestQueryId passes to Main.getQueryID unchanged.
            return null;
        }
    }
}
