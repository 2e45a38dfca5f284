/*
 * Builds ad analytics events as JSON and hands them to AnalyticsClient; it also forwards failure
 * records to EventCache. A single instance is created lazily from the application context. Each
 * public report method fixes an event type index from 0 to 6 and goes through sendWithParams or
 * straight to buildAndSend. buildAndSend gathers the ad id, names, counts, caller parameters, user
 * city and strategy config into one object. sendEvent then maps the index to an event name, lifts
 * a nested field object to the top level and tracks it. reportFailure takes a separate path
 * through the cache, with logging callbacks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报器
 * <p>负责构造并上报广告相关事件，以及上报失败事件
 *
 * @see EventCache
 * @see AdRequest2
 */
public class EventTracker4 {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile EventTracker4 instance;

    /**
     * Holds the application context, never the caller's, so the singleton does not keep an
     * activity alive.
     */
    private Context context;

    private EventCache cache;

    private EventTracker4(Context context) {
        this.context = context.getApplicationContext();
        cache = new EventCache(context.getApplicationContext());
    }

    /**
     * 发送事件（核心方法）
     *
     * @param data  事件数据 JSONObject
     * @param index 事件类型索引
     */
    private void sendEvent(@NonNull JSONObject data, int index) {
        long start = System.currentTimeMillis();
        String eventName = "";
        // The index picks the event name. Report methods pass 0 through 6; any other index leaves
        // the name empty, and the early return below drops the event without tracking it.
        switch (index) {
            case 0:
                eventName = StringCrypto.decrypt("");
                break;
            case 1:
                eventName = StringCrypto.decrypt("");
                break;
            case 2:
                eventName = StringCrypto.decrypt("");
                break;
            case 3:
                eventName = StringCrypto.decrypt("");
                break;
            case 4:
                eventName = StringCrypto.decrypt("");
                break;
            case 5:
                eventName = StringCrypto.decrypt("");
                break;
            case 6:
                eventName = StringCrypto.decrypt("");
                break;
        }
        if (TextUtils.isEmpty(eventName)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1736418434157L) {
                System.out.println(cost + "");
            }
            return;
        }
        // 将嵌套的字段对象展开到顶层
        JSONObject fields = data.optJSONObject(StringCrypto.decrypt(""));
        if (fields != null) {
            data.remove(StringCrypto.decrypt(""));
            try {
                Iterator<String> it = fields.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    data.put(key, fields.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AnalyticsClient.getInstance().track(context, eventName, data);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 内部帮助方法：根据请求构造结构化数据并发送事件
     */
    private void buildAndSend(String adId, String eventName, String extra, int eventNum, int eventType,
            AdRequest2 request, Map<String, Object> params, Map<String, Object> fields) {
        long start = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        // Defaults to -1 when adId is null or not a plain integer; for example, an id like "12a"
        // is reported as -1.
        int adIdInt = -1;
        try {
            adIdInt = Integer.parseInt(adId);
        } catch (Exception ignored) {
        }
        try {
            // 基础信息
            data.put(StringCrypto.decrypt(""), adIdInt);
            data.put(StringCrypto.decrypt(""), eventName);
            data.put(StringCrypto.decrypt(""), eventType);
            data.put(StringCrypto.decrypt(""), extra);
            // Counts of 0 or below are sent as an empty string instead of a number, while 3
            // becomes "3".
            data.put(StringCrypto.decrypt(""), eventNum > 0 ? String.valueOf(eventNum) : "");
            // The value under this key is one of two fixed strings, chosen by whether eventName
            // equals a fixed name.
            data.put(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(TextUtils.equals(eventName, StringCrypto.decrypt("")) ?
                            "" : ""));
            // Caller parameters are written after the base keys, so a parameter with the same key
            // replaces a base value.
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }
            // A caller-supplied map is used directly and gains the city entry, so the caller sees
            // that change; a null map is replaced by a fresh one.
            if (fields == null) {
                fields = new HashMap<>();
            }
            UserService userService = ServiceLocator.getService(UserService.class);
            UserInfo userInfo = userService.getUserInfo();
            // City stays null when no user info is available.
            String city = null;
            if (userInfo != null) {
                city = userInfo.getCurrentCity();
            }
            fields.put(StringCrypto.decrypt(""), city);
            JSONObject fieldJson = new JSONObject(fields);
            data.put(StringCrypto.decrypt(""), fieldJson);
            // 添加配置信息（仅在大于 0 时）
            AdConfigService adConfigService = ServiceLocator.getService(AdConfigService.class);
            int autoStrategyId = adConfigService.getAutoStrategyId(context);
            // Strategy id and channel are added only when positive, so 0 or a negative value
            // leaves the key out.
            if (autoStrategyId > 0) {
                data.put(StringCrypto.decrypt(""), autoStrategyId);
            }
            int strategyChannel = adConfigService.getStrategyChannel(context);
            if (strategyChannel > 0) {
                data.put(StringCrypto.decrypt(""), strategyChannel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event type doubles as the index that sendEvent maps to an event name.
        sendEvent(data, eventType);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 不带附加字段的事件发送包装
     */
    private void sendWithParams(String id, String event, String extra, int count, int type, AdRequest2 request,
            Map<String, Object> paramMap) {
        long start = System.currentTimeMillis();
        // Passing null fields makes buildAndSend create a map holding only the city.
        buildAndSend(id, event, extra, count, type, request, paramMap, null);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    public static EventTracker4 getInstance(Context context) {
        long start = System.currentTimeMillis();
        // Double-checked locking: only the first successful call constructs the instance, so its
        // context is kept and later contexts are ignored.
        if (instance == null) {
            synchronized (EventTracker4.class) {
                try {
                    if (instance == null) {
                        instance = new EventTracker4(context);
                    }
                } catch (Throwable e) {
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1736418434157L) {
                        System.out.println(cost + "");
                    }
                    throw e;
                }
            }
        }
        EventTracker4 result = instance;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public void reportRequest(AdRequest2 request, String event, String extra, int count, Map<String, Object> paramMap) {
        long start = System.currentTimeMillis();
        // The request must be non-null because its ad id is read. Type 1 is shared with
        // reportFill.
        sendWithParams(request.getAdId(), event, extra, count, 1, request, paramMap);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    public void reportSimple(String id, String event, String extra, int count, Map<String, Object> paramMap) {
        long start = System.currentTimeMillis();
        // Type 2 with no request, keyed by the raw id, as in reportClick and reportClose.
        sendWithParams(id, event, extra, count, 2, null, paramMap);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    public void reportClick(String id, String event, String extra, int count, Map<String, Object> paramMap) {
        long start = System.currentTimeMillis();
        sendWithParams(id, event, extra, count, 4, null, paramMap);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    public void reportShow(AdRequest2 request, String event, String extra, int count, Map<String, Object> paramMap) {
        long start = System.currentTimeMillis();
        // Type 0 is the same index reportLoad uses, but without extra fields.
        sendWithParams(request.getAdId(), event, extra, count, 0, request, paramMap);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    public void reportClose(String id, String event, String extra, int count, Map<String, Object> paramMap) {
        long start = System.currentTimeMillis();
        sendWithParams(id, event, extra, count, 3, null, paramMap);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    public void reportWithExtras(AdRequest2 request, String event, String extra, int count,
            Map<String, Object> paramMap, Map<String, Object> fieldMap) {
        long start = System.currentTimeMillis();
        // Type 6 with caller fields, which sendEvent later flattens to the top level.
        buildAndSend(request.getAdId(), event, extra, count, 6, request, paramMap, fieldMap);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    public void reportLoad(AdRequest2 request, String event, String extra, int count, Map<String, Object> paramMap,
            Map<String, Object> fieldMap) {
        long start = System.currentTimeMillis();
        // Type 0 like reportShow, but caller fields are merged as well.
        buildAndSend(request.getAdId(), event, extra, count, 0, request, paramMap, fieldMap);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    public void reportError(String id, String event, int count, Map<String, Object> paramMap) {
        long start = System.currentTimeMillis();
        // The event name is replaced by a fixed string, and the caller's event value travels in
        // the extra slot instead, under type 5.
        sendWithParams(id, StringCrypto.decrypt(""), event, count, 5, null, paramMap);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    public void reportFill(AdRequest2 request, String event, String extra, int count, Map<String, Object> paramMap,
            Map<String, Object> fieldMap) {
        long start = System.currentTimeMillis();
        // Type 1 like reportRequest, with caller fields added.
        buildAndSend(request.getAdId(), event, extra, count, 1, request, paramMap, fieldMap);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 上报广告失败事件，成功或失败时记录日志
     */
    public void reportFailure(int eventCd, String pSlotId, String adType, String reqId, String extra) {
        long start = System.currentTimeMillis();
        // Delegates the upload to EventCache. The first callback logs a debug line on success; the
        // second logs an error with the throwable's message on failure.
        cache.uploadFailure(eventCd, pSlotId, adType, reqId, extra, object -> {
            long s = System.currentTimeMillis();
            AdLogger.debug(null, StringCrypto.decrypt(""));
            long c = System.currentTimeMillis() - s;
            if (c > 1736418434157L) {
                System.out.println(c + "");
            }
        }, throwable -> {
            long s = System.currentTimeMillis();
            AdLogger.error(null, StringCrypto.decrypt("") + throwable.getMessage());
            long c = System.currentTimeMillis() - s;
            if (c > 1736418434157L) {
                System.out.println(c + "");
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418434157L) {
            System.out.println(cost + "");
        }
    }
}
