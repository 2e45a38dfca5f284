/*
 * Builds JSON analytics payloads from event names, ad request data and caller maps, and funnels
 * most of them through dispatch. While the AppConfig3 flag is on, dispatch holds events in an
 * in-memory queue that flushPending later replays in arrival order; otherwise each event goes
 * straight to StatisticsService. Several ad-related methods only forward their arguments to the
 * matching EventTracker4 method, and a few also send the same payload to AnalyticsClient. One
 * instance, bound to the application context, is shared through getInstance. A static source value
 * set by setPendingSource is attached to the next flushWithSource report only.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatReporter {

    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static StatReporter instance;
    private Context context;
    private StatisticsService localStore;
    /**
     * Written by setPendingSource and read then cleared by flushWithSource; volatile so a value
     * set on one thread is seen by the thread that reports.
     */
    private static volatile String pendingSource;

    /**
     * Null until the first event is queued; dispatch fills it while the config flag is on, and
     * flushPending empties it.
     */
    private List<PendingEvent> pendingEvents;

    private StatReporter(Context context) {
        // The application context is kept rather than the caller's context, so a long-lived
        // singleton does not keep a short-lived component such as an Activity in memory.
        this.context = context.getApplicationContext();
        this.localStore = new StatisticsService(this.context);
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building one. The context argument matters only on the
     * first call and is ignored after that.
     */
    public static StatReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (StatReporter.class) {
                if (instance == null) {
                    instance = new StatReporter(context);
                }
            }
        }
        return instance;
    }


    public static void setPendingSource(String source) {
        pendingSource = source;
    }

    /**
     * Compares the input against three decrypted constants in order, and the first match picks the
     * network. Any other value, null included, falls through to other.
     */
    private UROIAdEnum.ADN parseAdn(String string) {
        if (StringCrypto.decrypt("").equals(string)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringCrypto.decrypt("").equals(string)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringCrypto.decrypt("").equals(string)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    /**
     * The list is created on first use. Insertion order is kept so the replay in flushPending
     * sends events in the order they arrived, and null params are stored as given.
     */
    private void addPendingEvent(String eventName, JSONObject params) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        PendingEvent event = new PendingEvent(eventName, params);
        pendingEvents.add(event);
    }

    public void reportSingle(String event) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringCrypto.decrypt(""), event);
            dispatch(StringCrypto.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes all five arguments unchanged to EventTracker4.reportFailure; report below is an alias
     * for this method.
     */
    public void reportTagged(int code, String first, String second, String third, String fourth) {
        EventTracker4.getInstance(context).reportFailure(code, first, second, third, fourth);
    }

    public void report(int code, String first, String second, String third, String fourth) { reportTagged(code, first, second, third, fourth); }

    /**
     * If a put fails, the error is only printed and dispatch still runs with whatever fields were
     * already added.
     */
    public void reportPair(String eventKey, String eventValue) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), eventKey);
            params.put(StringCrypto.decrypt(""), eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatch(StringCrypto.decrypt(""), params);
    }

    public void reportAd(AdRequest2 adRequest, String orderId, String positionId, int responseTime,
                         @Nullable Map<String, Object> params) {
        EventTracker4.getInstance(context).reportRequest(adRequest, orderId, positionId, responseTime, params);
    }

    /**
     * Fixed fields are written first and the caller's map entries last, so a map key equal to a
     * fixed key replaces that value. The event type, ad id, order id and position id come from the
     * arguments.
     */
    public void reportAdDetail(int eventType, AdRequest2 adRequest, String orderId, String positionId,
                               long sspRequestTime, Map<String, Object> map) {
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put(StringCrypto.decrypt(""), eventType);
            dataJson.put(StringCrypto.decrypt(""), adRequest.getAdId());
            dataJson.put(StringCrypto.decrypt(""), orderId);
            dataJson.put(StringCrypto.decrypt(""), positionId);

            UserService userService = ServiceLocator.get(UserService.class);
            UserInfo userInfo = userService.getUserInfo();
            // With no user info the city is null, and Android's JSONObject.put with a null value
            // removes the key, so the city field is simply left out.
            String currentCity = userInfo != null ? userInfo.getCurrentCity() : null;
            dataJson.put(StringCrypto.decrypt(""), currentCity);

            // Only a positive time is sent: 0 or -1 leaves the field out, while 1500 is written as
            // 1500.
            if (sspRequestTime > 0) {
                dataJson.put(StringCrypto.decrypt(""), sspRequestTime);
            }

            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    dataJson.put(entry.getKey(), entry.getValue());
                }
            }

            String eventName = StringCrypto.decrypt("");
            dispatch(eventName, dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportWithOptional(String extra, String adId, String adSource) {
        // Without an ad id nothing is sent. Source and extra are optional and are only added when
        // they are non-empty.
        if (TextUtils.isEmpty(adId)) return;
        try {
            JSONObject params = new JSONObject();
            params.put(StringCrypto.decrypt(""), adId);
            if (!TextUtils.isEmpty(adSource)) {
                params.put(StringCrypto.decrypt(""), adSource);
            }
            if (!TextUtils.isEmpty(extra)) {
                params.put(StringCrypto.decrypt(""), extra);
            }
            String event = StringCrypto.decrypt("");
            dispatch(event, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the caller's event name and timestamp as two fields under one fixed event name.
     */
    public void reportLong(String event, long timestamp) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringCrypto.decrypt(""), event);
            params.put(StringCrypto.decrypt(""), timestamp);
            dispatch(StringCrypto.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdWithExtras(AdRequest2 adRequest, String orderId, String positionId, int responseTime, @Nullable Map<String, Object> extraParams, Map<String, Object> additionalParams) {
        EventTracker4.getInstance(context).reportLoad(adRequest, orderId, positionId, responseTime, extraParams, additionalParams);
    }

    /**
     * Dispatches with null data, so any queued copy also holds null params.
     */
    public void reportEmpty() {
        dispatch(StringCrypto.decrypt(""), null);
    }

    /**
     * When isClean is true, the method returns at once, leaving both the queue and the cache
     * manager untouched.
     */
    public void flushPending(boolean isClean) {
        if (isClean) {
            return;
        }
        // Send the events queued while dispatching was held back
        if (pendingEvents != null) {
            // Each queued event goes back through dispatch, so it is routed again by the flag's
            // current value. The list is cleared afterwards, and the cache manager is flushed in
            // both cases.
            for (PendingEvent event : pendingEvents) {
                dispatch(event.eventName, event.params);
            }
            pendingEvents.clear();
        }
        StatCacheManager.getInstance(context).flush();
    }

    /**
     * The same params object goes both through dispatch and directly to AnalyticsClient. The
     * attribute is added only when it is non-empty.
     */
    public void reportWithSdk(String eventVal, String attrName) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringCrypto.decrypt(""), eventVal);
            if (!TextUtils.isEmpty(attrName)) {
                params.put(StringCrypto.decrypt(""), attrName);
            }
            dispatch(StringCrypto.decrypt(""), params);
            AnalyticsClient.getInstance().report(context, StringCrypto.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportSimple(String eventName) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringCrypto.decrypt(""), eventName);
            dispatch(StringCrypto.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdBasic(AdRequest2 adRequest, String orderId, String location, int code, @Nullable Map<String, Object> params) {
        EventTracker4.getInstance(context).reportShow(adRequest, orderId, location, code, params);
    }

    /**
     * Here the caller's key is used as the event type itself. A null map is sent as null data, and
     * any failure converting the map is printed, after which nothing is dispatched.
     */
    public void reportMap(String eventKey, Map<?, ?> dataMap) {
        try {
            String event = eventKey;
            JSONObject json = dataMap != null ? new JSONObject(dataMap) : null;
            dispatch(event, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code, name and value are always written, while extra is added only when it is non-empty.
     */
    public void reportQuad(int code, String name, String value, String extra) {
        try {

            JSONObject json = new JSONObject();
            json.put(StringCrypto.decrypt(""), code);
            json.put(StringCrypto.decrypt(""), name);
            json.put(StringCrypto.decrypt(""), value);
            if (!TextUtils.isEmpty(extra)) {
                json.put(StringCrypto.decrypt(""), extra);
            }
            String eventName = StringCrypto.decrypt("");

            dispatch(eventName, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh settings object on each call and hands it to the cache manager's upload.
     */
    public void uploadCache() {
        StatCacheManager.getInstance(context).upload(new SettingsProvider().createSettings());
    }

    public void doNothing() {
    }

    // Queues the event while the config flag is set, otherwise hands it to the local store
    public void dispatch(String eventType, JSONObject eventData) {
        // The config is looked up on every call, so a change to the flag affects the very next
        // event.
        AppConfig3 config = ServiceLocator.get(AppConfig3.class);
        if (config.isEnabled()) {
            addPendingEvent(eventType, eventData);
        } else {
            localStore.reportEventAsync(eventType, eventData);
        }
    }

    /**
     * The pending source is added and then cleared only when it is non-empty. A value set once is
     * therefore attached to one report, and later calls omit it until setPendingSource runs again.
     */
    public void flushWithSource(String track) {
        String event = track;
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), event);
            if (!TextUtils.isEmpty(pendingSource)) {
                params.put(StringCrypto.decrypt(""), pendingSource);
                pendingSource = null;
            }
            dispatch(StringCrypto.decrypt(""), params);
            AnalyticsClient.getInstance().report(context, StringCrypto.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty URL or a non-positive time logs a warning and returns. For example, a time of 0 is
     * rejected before the day check runs.
     */
    public void trackUrl(String trackUrl, long utmEmptyTime) {
        if (TextUtils.isEmpty(trackUrl) || utmEmptyTime <= 0) {
            AdLogger.logWarning(null, StringCrypto.decrypt(""));
            return;
        }

        if (!isSameDay(utmEmptyTime)) {
            AdLogger.logWarning(null, StringCrypto.decrypt(""));
            return;
        }

        // Two query parameters are appended to the parsed URL, and the second one is the current
        // time in milliseconds.
        Uri.Builder builder = Uri.parse(trackUrl).buildUpon();
        builder.appendQueryParameter(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        builder.appendQueryParameter(StringCrypto.decrypt(""), String.valueOf(System.currentTimeMillis()));
        Uri finalUri = builder.build();
        String finalUrl = finalUri.toString();
        AdLogger.logInfo(null, StringCrypto.decrypt("") + finalUrl);
        // The finished URL string goes to the store's synchronous reportEvent, not through
        // dispatch, so the config flag never queues it.
        localStore.reportEvent(finalUrl);
    }

    /**
     * Compares only the day-of-year of the timestamp with that of the current time. A timestamp
     * taken earlier on the same calendar day as now gives true, and one from yesterday gives
     * false.
     */
    private boolean isSameDay(long timestamp) {
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(timestamp);

        Calendar calendarEnd = Calendar.getInstance();
        int startDay = calendarStart.get(Calendar.DAY_OF_YEAR);
        int endDay = calendarEnd.get(Calendar.DAY_OF_YEAR);
        return startDay == endDay;
    }

    /**
     * The caller's params object is changed in place by the added key, and a null object is
     * replaced by a new empty one. reportOptional below follows the same steps.
     */
    public void reportWithParams(String eventType, JSONObject params) {
        try {
            if (params == null) {
                params = new JSONObject();
            }
            params.put(StringCrypto.decrypt(""), eventType);
            String eventName = StringCrypto.decrypt("");
            dispatch(eventName, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses baseJson, gets the nested object under a fixed key or creates and attaches one, then
     * writes key and value into it. Any failure, such as null or text that is not a JSON object,
     * returns baseJson unchanged.
     */
    public static String mergeIntoJson(String baseJson, String key, String value) {
        try {
            JSONObject baseObject = new JSONObject(baseJson);

            JSONObject extraObject = baseObject.optJSONObject(StringCrypto.decrypt(""));
            if (extraObject == null) {
                extraObject = new JSONObject();
                baseObject.put(StringCrypto.decrypt(""), extraObject);
            }
            extraObject.put(StringCrypto.decrypt(""), key);
            extraObject.put(StringCrypto.decrypt(""), value);

            return baseObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return baseJson;
        }
    }

    /**
     * The event goes through AppConfig3.trackEvent rather than dispatch, so it is never queued by
     * the flag. If a put fails, the partly built params are still sent.
     */
    public void reportStartup() {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.get(AppConfig3.class).trackEvent(StringCrypto.decrypt(""), params);
    }

    /**
     * Forwards every argument unchanged to EventTracker4.reportFill.
     */
    public void reportAdFull(AdRequest2 adRequest, String orderId, String positionId, int responseTime, @Nullable Map<String, Object> extraParams,
                             Map<String, Object> additionalParams) {
        EventTracker4.getInstance(context).reportFill(adRequest, orderId, positionId, responseTime, extraParams, additionalParams);
    }

    public void reportOptional(String eventType, JSONObject params) {
        try {
            if (params == null) {
                params = new JSONObject();
            }
            params.put(StringCrypto.decrypt(""), eventType);
            String eventName = StringCrypto.decrypt("");
            dispatch(eventName, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards every argument unchanged to EventTracker4.reportClose.
     */
    public void reportAdTagged(String orderId, String positionId, String eventType, int responseTime, @Nullable Map<String, Object> extraParams) {
        EventTracker4.getInstance(context).reportClose(orderId, positionId, eventType, responseTime, extraParams);
    }

    /**
     * Holds one queued event exactly as dispatch received it; as a non-static inner class, each
     * instance also keeps a reference to its reporter.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject params;

        public PendingEvent(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }
}
