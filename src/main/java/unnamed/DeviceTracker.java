/*
 * Collects a fixed map of device and app properties and uses it to build and send tracking
 * payloads through one process-wide instance. Every public track method goes through sendEvent.
 * While the remote config reports a block, sendEvent queues the call as a PendingEvent, and
 * init(false) later rebuilds the device data, replays the queue and clears it. For one event type
 * the payload combines device info, the shared property cache, the caller's data and channel and
 * same-day flags before StatReporter dispatches it. The other types send only the caller's data
 * through RequestSender, with optional callbacks.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTracker {

    // 相关的key
    public interface EventKeys {
        String firstKey = StringCrypto.decrypt("");
        String secondKey = StringCrypto.decrypt("");
        String thirdKey = StringCrypto.decrypt("");
    }

    /**
     * Keeps the single instance in a static field, so it is created when this holder class is
     * first initialized; the JVM does that initialization once, even with several threads.
     */
    public static class InstanceHolder {
        private static final DeviceTracker instance = new DeviceTracker();

        public static DeviceTracker getInstance() {
            return instance;
        }

        private InstanceHolder() {
        }
    }

    private static final String TAG = StringCrypto.decrypt("");

    // 设备唯一ID
    private String deviceId = null;
    // 由设备信息生成的数据
    private Map<String, Object> deviceInfo;
    // 未提交的事件
    private List<PendingEvent> pendingEvents;

    // 临时Json数据的缓存
    private final JsonCache cache;

    /**
     * Supplies the stored date string that isSameDay compares with today's date.
     */
    private final DataHelper dataHelper;

    // 记录日期
    private SimpleDateFormat timeFormat;


    public static DeviceTracker getInstance() {
      
        return InstanceHolder.getInstance();
    }

    /**
     * The device ID is read before buildDeviceInfo runs because that method adds the ID to the map
     * only if it is already set. When the config is blocked at construction, deviceInfo stays null
     * until init(false) fills it.
     */
    private DeviceTracker() {
        if (!RemoteConfig.getInstance().isBlocked()) {
            deviceId = DeviceInfo2.getSettingsDeviceId(SdkManager.getApplication());
            deviceInfo = buildDeviceInfo();
        }
        cache = new JsonCache();
        dataHelper = new DataHelper();
    }

    // 设备本身信息
    private Map<String, Object> buildDeviceInfo() {
     
     
        Map<String, Object> infoMap = new HashMap<String, Object>();
       
        infoMap.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // Config lookup failures are swallowed, so the map may simply lack the app key and SDK
        // entries.
        try {
            AppConfig3 config = ServiceLocator.get(AppConfig3.class);
            infoMap.put(StringCrypto.decrypt(""), config.getAppKey());
            infoMap.put(StringCrypto.decrypt(""), config.getSDKVersionCode());
            infoMap.put(StringCrypto.decrypt(""), config.getSDKVersionCode());
        } catch (Exception e) {
        }

        // 获取系统版本
        String osVersion = Build.VERSION.RELEASE;
        // A null release string is replaced by a fixed fallback value, so this entry never holds
        // null.
        infoMap.put(StringCrypto.decrypt(""), osVersion != null ? osVersion : StringCrypto.decrypt(""));
        // 获取厂商信息
        infoMap.put(StringCrypto.decrypt(""), DeviceJsonUtils.getManufacturer());
        // 手机型号
        String model = Build.MODEL;

        // A null or empty model gets a fallback value; otherwise surrounding whitespace is
        // trimmed.
        if (TextUtils.isEmpty(model)) {
            infoMap.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } else {
            infoMap.put(StringCrypto.decrypt(""), model.trim());
        }

        // A failed package lookup is logged, and the version-name entry is left out.
        try {
            PackageInfo packageInfo = SdkManager.getApplication().getPackageManager().getPackageInfo(SdkManager.getApplication().getPackageName(), 0);
            infoMap.put(StringCrypto.decrypt(""), packageInfo.versionName);
        } catch (Exception e) {
            AdLogger.logDebug(TAG, StringCrypto.decrypt(""));
            AdLogger.logError(TAG, e);
        }

        // 获取屏幕分辨率信息
        DisplayMetrics metrics = SdkManager.getApplication().getResources().getDisplayMetrics();
        // The metrics size is the fallback, stored as-is if the window lookup below throws.
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        try {
            WindowManager windowManager = (WindowManager)
                    SdkManager.getApplication().getSystemService(StringCrypto.decrypt(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            // Prefer a more accurate measurement
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On API 17 and later the real display size replaces the metrics size.
                final Point size = new Point();
                display.getRealSize(size);
                w = size.x;
                h = size.y;
            }
            // The rotation is passed to the DeviceJsonUtils helpers, so which of w and h lands
            // under each key depends on the display orientation, not just on the raw dimensions.
            infoMap.put(StringCrypto.decrypt(""), DeviceJsonUtils.chooseUnlessZeroOrTwo(rotation, w, h));
            infoMap.put(StringCrypto.decrypt(""), DeviceJsonUtils.chooseIfZeroOrTwo(rotation, w, h));
        } catch (Exception e) {
            // If the window manager or display fails, the metrics width and height are stored
            // directly, with no rotation handling.
            infoMap.put(StringCrypto.decrypt(""), w);
            infoMap.put(StringCrypto.decrypt(""), h);
        }

        // 是否有取得设备的ID
        if (!TextUtils.isEmpty(deviceId)) {
            infoMap.put(StringCrypto.decrypt(""), deviceId);
        }

        // Returned read-only; sendEvent copies it into a new JSONObject for each event, so the
        // shared map is never altered.
        return Collections.unmodifiableMap(infoMap);
    }

    /**
     * 发送 Data 真正方法点
     *
     * @param type 数据类型
     * @param name eventName
     * @param data 数据内容
     */
    private void sendEvent(final String type, final String name, final JSONObject data,
        ApiCallbacks.ResponseListener<JSONObject> listener, ApiCallbacks.ErrorListener errorListener) {


        // While blocked nothing is sent. The type, name and data are queued for init to replay,
        // but the listeners are not kept.
        if (RemoteConfig.getInstance().isBlocked()) {

            addPendingEvent(type, name, data);

        } else {
            // 针对不同的参数类型进行区别化处理
            JSONObject jsonObject = null;
            try {
                if (StringCrypto.decrypt("").equals(type)) {
                    // 事件数据，合并设备信息、缓存信息与事件自身的数据
                    jsonObject = new JSONObject(deviceInfo);
                    // The cache is read under the same lock that its writers use, so cacheData or
                    // removeKey cannot change it during the merge.
                    synchronized (cache) {
                        // 首先合并设备缓存数据
                        DeviceJsonUtils.mergeJson(cache.get(), jsonObject);
                    }

                    // 其次合并事件自身的数据
                    DeviceJsonUtils.mergeJson(data, jsonObject);
                    // 添加渠道信息
                    String channel = ChannelProvider.getChannel(SdkManager.getApplication());
                    // Stores a boolean for whether the channel equals one fixed value, next to the
                    // raw channel string.
                    jsonObject.put(StringCrypto.decrypt(""), channel.equals(StringCrypto.decrypt("")));
                    jsonObject.put(StringCrypto.decrypt(""), channel);

                    // 添加记录的日期是否为当天
                    long current = System.currentTimeMillis();
                    // Holds true when no date has been recorded or the recorded date is today.
                    jsonObject.put(StringCrypto.decrypt(""), isSameDay(current));
                    // 以设备信息中的值覆盖
                    if (jsonObject.has(StringCrypto.decrypt("")) && deviceInfo.containsKey(
                        StringCrypto.decrypt(""))) {
                        jsonObject.put(StringCrypto.decrypt(""),
                            deviceInfo.get(StringCrypto.decrypt("")));
                    }
                    // For logging, the payload is wrapped under the event name for display only;
                    // the object that is dispatched is not wrapped.
                    if (SdkManager.isLogEnabled()) {
                        // 打印数据的显示
                        JSONObject body = new JSONObject();
                        // 提交的数据 名字
                        body.put(name, jsonObject);
                        AdLogger.logVerbose(StringCrypto.decrypt(""), JsonUtils.formatJson(body.toString()));
                    }
                    // 发送数据
                    StatReporter.getInstance(SdkManager.getApplication()).dispatch(name, jsonObject);

                } else {
                    // 发送数据
                    jsonObject = new JSONObject();

                    // 合并自身的数据
                    DeviceJsonUtils.mergeJson(data, jsonObject);
                    // For the other types only the caller's data is sent: one type goes to
                    // sendInfo and another goes to sendBatch, both with the caller's listeners.
                    if (StringCrypto.decrypt("").equals(type)) {
                        RequestSender.getInstance().sendInfo(jsonObject, listener, errorListener);
                    } else if (StringCrypto.decrypt("").equals(type)) {
                        // 批量发送
                        RequestSender.getInstance().sendBatch(jsonObject, listener, errorListener);
                    }

                }


            } catch (JSONException e) {
                // A JSON error stops this event here, and neither listener is called.
                e.printStackTrace();
            }

        }
    }

    /**
     * @param type 数据类型
     * @param name eventName
     * @param data 数据内容
     */
    private void submitEvent(final String type, final String name, final JSONObject data) {

        // No listeners are passed, so the caller is never told how the send turned out.
        sendEvent(type, name, data, null, null);
    }

    /**
     * Runs only when userBlocked is false. It refreshes the ID and device data first, so replayed
     * events carry current values. Queued events then go back through sendEvent in their original
     * order, holding the queue's lock, and the queue is emptied.
     */
    public void init(boolean userBlocked) {
        if (!userBlocked) {
            deviceId = DeviceInfo2.getSettingsDeviceId(SdkManager.getApplication());
            deviceInfo = buildDeviceInfo();
            // 添加暂存的提交事件
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (PendingEvent event : pendingEvents) {
                        submitEvent(event.type, event.eventName, event.data);
                    }
                    pendingEvents.clear();
                }
            }
        }
    }

    /**
     * Sends the properties with a null event name.
     */
    public void track(JSONObject properties) {
        submitEvent(StringCrypto.decrypt(""), null, properties);
    }

    /**
     * 简单的事件提交，不带任何属性
     *
     * @param eventName 事件名称
     */
    public void trackSimple(String eventName) {
        submitEvent(StringCrypto.decrypt(""), eventName, new JSONObject());
    }

    /**
     * 提交一个带事件名称的
     *
     * @param eventName  事件名称
     * @param properties 扩展属性
     */
    public void trackWithName(String eventName, JSONObject properties) {
        submitEvent(StringCrypto.decrypt(""), eventName, properties);
    }

    /**
     * 保存数据到 local
     *
     * @param properties 要保存的属性
     */
    public void cacheData(JSONObject properties) {
        // Null properties are ignored rather than merged.
        if (properties == null) {
            return;
        }

        // Read, merge and write happen under the cache lock, so two concurrent merges cannot drop
        // each other's keys; key matching in the merge is case-insensitive.
        synchronized (cache) {
            long current = System.currentTimeMillis();
            JSONObject cacheProperties = cache.get();
            DeviceJsonUtils.mergeJsonCaseInsensitive(properties, cacheProperties);
            cache.put(cacheProperties);
            long last = System.currentTimeMillis();
            long spend_time = (last - current);
            // The elapsed time is printed only when it exceeds this fixed threshold.
            if (spend_time > 1736418431558L) {
                System.out.println(spend_time + "");
            }
        }
    }

    /**
     * 发送数据到服务器
     *
     * @param properties 数据内容
     */
    public void trackWithCallback(JSONObject properties, ApiCallbacks.ResponseListener<JSONObject> listener, ApiCallbacks.ErrorListener errorListener) {
        sendEvent(StringCrypto.decrypt(""), null, properties, listener, errorListener);
    }

    public JSONObject getCache() {
        // The read happens under the cache lock, so it cannot interleave with a concurrent write.
        synchronized (cache) {
            long current = System.currentTimeMillis();
            JSONObject resultProperty = cache.get();
            long last = System.currentTimeMillis();
            long spend_time = (last - current);
            if (spend_time > 1736418431558L) {
                System.out.println(spend_time + "");
            }
            return resultProperty;
        }
    }

    /**
     * 清空所有本地属性的缓存
     */
    public void clearCache() {
        synchronized (cache) {
            // Replacing the cache with an empty object removes every cached key, so later events
            // merge no cached properties.
            cache.put(new JSONObject());
        }
    }

    /**
     * 删除某个本地属性
     *
     * @param key: 键['property key']
     */
    public void removeKey(String key) {
        // 删除某个缓存属性('property key')
        synchronized (cache) {
            long current = System.currentTimeMillis();
            JSONObject cacheProperties = cache.get();
            // If the key is absent, the object stays unchanged but is still written back.
            cacheProperties.remove(key);
            cache.put(cacheProperties);
            long last = System.currentTimeMillis();
            long spend_time = (last - current);
            if (spend_time > 1736418431558L) {
                System.out.println(spend_time + "");
            }
        }
    }

    /**
     * 添加暂存的提交事件
     *
     * @param type       数据类型
     * @param name       eventName
     * @param properties 数据内容
     */
    private void addPendingEvent(String type, String name, JSONObject properties) {
        long current = System.currentTimeMillis();
        // The queue is created on first use; init checks it for null before replaying.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(type, name, properties));
        }
        long last = System.currentTimeMillis();
        long spend_time = (last - current);
        if (spend_time > 1736418431558L) {
            System.out.println(spend_time + "");
        }
    }

    /**
     * 记录的日期是否为当天
     *
     * @param current 当前时间
     * @return 没有记录或记录的日期与当前日期相同时为 true
     */
    private boolean isSameDay(long current) {
        // With no stored date the result is true. Otherwise the current time is formatted with the
        // pattern and compared as a string with the stored date, so the stored value must use the
        // same pattern to ever match.
        long last_time = System.currentTimeMillis();
        String last = dataHelper.getLastDate();
        if (TextUtils.isEmpty(last)) {
            // 没有记录过时返回 true
            long current_time = System.currentTimeMillis();
            long spend_time = (current_time - last_time);
            if (spend_time > 1736418431558L) {
                System.out.println(spend_time + "");
            }
            return true;
        } else {
            if (timeFormat == null) {
                // The formatter is created once and reused by later calls.
                timeFormat = new SimpleDateFormat(StringCrypto.decrypt(""), Locale.getDefault());
            }
            boolean isSameDay = last.equals(timeFormat.format(current));
            long current_time = System.currentTimeMillis();
            long spend_time = (current_time - last_time);
            if (spend_time > 1736418431558L) {
                System.out.println(spend_time + "");
            }
            return isSameDay;
        }
    }

    /**
     * Holds one queued call's arguments until init replays them.
     */
    public class PendingEvent {
        // 数据类型
        public String type;
        // eventName
        public String eventName;
        // 数据内容
        public JSONObject data;

        public PendingEvent(String type, String eventName, JSONObject data) {
            this.type = type;
            this.eventName = eventName;
            this.data = data;
        }
    }
}
