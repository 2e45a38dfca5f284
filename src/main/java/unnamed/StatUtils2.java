/*
 * Creates analytics Stat records, turns a batch of them into one JSON payload, reads a list of
 * strings out of a JSON object, and builds Handlers that each run on their own newly started
 * HandlerThread. A Stat starts with its upload flags cleared and its cache time set from
 * TimeStampHelper. buildStatsPayload later uses that same clock to report each record's age. The
 * JSON keys all come from StringCrypto.decrypt calls.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils2 {

    /**
     * Each call gets a fresh id from IdGenerator as its sessionId, so two Stats made for the same
     * event still differ.
     */
    @NonNull
    public static Stat createStat(String eventName, JSONObject eventData) {
        long currentTimeMillis = System.currentTimeMillis();
        Stat stat = new Stat();
        stat.sessionId = IdGenerator.generateUniqueId();
        stat.eventName = eventName;
        // A null eventData is stored as an empty string, which buildStatsPayload reads as an empty
        // object rather than trying to parse it.
        stat.content = eventData == null ? "" : eventData.toString();
        stat.statCacheTime = TimeStampHelper.currentTimeStamp();
        // New records are marked neither uploadable nor uploaded, so whatever sets these flags has
        // to do so after this call.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418434150L) {
            System.out.println(elapsed + "");
        }
        return stat;
    }

    public static void logElapsed(String tag) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418434150L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes a null callback, so messages go to the plain Handler; this Handler is suited to
     * posting Runnables.
     */
    @NonNull
    public static Handler createNamedHandler(@NonNull String threadName) {
        long currentTimeMillis = System.currentTimeMillis();
        Handler handler = StatUtils2.createHandler(threadName, null);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418434150L) {
            System.out.println(elapsed + "");
        }
        return handler;
    }

    /**
     * Returns null if building fails before the top-level array is stored. An empty statList still
     * gives an object holding an empty array. A null statList throws in the for-each loop.
     */
    @Nullable
    public static JSONObject buildStatsPayload(List<Stat> statList, long refreshTime) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        JSONArray statArray = new JSONArray();
        try {
            // One timestamp and one unique id are taken per batch, so every entry in the payload
            // shares them.
            long currentTime = TimeStampHelper.currentTimeStamp();
            String uniqueId = IdGenerator.generateUniqueId();
            for (Stat statEntry : statList) {
                JSONObject statObj = new JSONObject();
                statObj.put(StringCrypto.decrypt(""), statEntry.eventName);
                statObj.put(StringCrypto.decrypt(""), statEntry.sessionId);
                // The stored content is parsed back into an object and then extended with the
                // batch id, refreshTime and the session id. Content that is not valid JSON throws
                // JSONException, which ends the whole batch.
                JSONObject extraParams = TextUtils.isEmpty(statEntry.content) ? new JSONObject() : new JSONObject(statEntry.content);
                extraParams.put(StringCrypto.decrypt(""), uniqueId);
                extraParams.put(StringCrypto.decrypt(""), refreshTime);
                extraParams.put(StringCrypto.decrypt(""), statEntry.sessionId);
                statObj.put(StringCrypto.decrypt(""), extraParams);
                // Age of the record: for example, a record cached at 1000 and sent at 4500 gives
                // 3500, in TimeStampHelper's units.
                statObj.put(StringCrypto.decrypt(""), currentTime - statEntry.statCacheTime);
                statArray.put(statObj);
            }
            result.put(StringCrypto.decrypt(""), statArray);
        } catch (JSONException e) {
            // logElapsed ignores its argument, so nothing about the failed batch is kept.
            StatUtils2.logElapsed(StringCrypto.decrypt("") + e);
        }
        // Tells a full build apart from one cut short by an exception, since the array key is only
        // added after every entry is built.
        boolean hasKey = result.has(StringCrypto.decrypt(""));
        if (hasKey) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1736418434150L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418434150L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Starts a new HandlerThread on each call and never quits it here, so the caller owns that
     * thread's lifetime.
     */
    @NonNull
    public static Handler createHandler(@NonNull String threadName, @Nullable Handler.Callback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        // getLooper waits until the freshly started thread has prepared its looper, so the Handler
        // is bound to a looper that is ready.
        Handler handler = new Handler(handlerThread.getLooper(), callback);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418434150L) {
            System.out.println(elapsed + "");
        }
        return handler;
    }

    /**
     * A null input, a missing array or an empty array all give null, never an empty list.
     */
    @Nullable
    public static List<String> parseStringList(JSONObject jsonObject) {
        long currentTimeMillis = System.currentTimeMillis();
        if (jsonObject == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1736418434150L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        JSONArray arrayObj = jsonObject.optJSONArray(StringCrypto.decrypt(""));
        if (arrayObj == null || arrayObj.length() == 0) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1736418434150L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        List<String> resultList = new ArrayList<>(arrayObj.length());
        for (int idx = 0; idx < arrayObj.length(); idx++) {
            // Each element is expected to be a JSON object, and optString gives an empty string
            // when its key is missing.
            JSONObject itemObj = arrayObj.optJSONObject(idx);
            resultList.add(itemObj.optString(StringCrypto.decrypt("")));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418434150L) {
            System.out.println(elapsed + "");
        }
        return resultList;
    }

}
