/*
 * Builds org.json records of advertising lifecycle events from an AdPositionConfig or AdRecord and
 * hands them to ReportManager, and for two event names also to AnalyticsClient. Most config-based
 * reporters start from putCommonFields, which itself begins with putBaseFields, then add
 * event-specific fields and finally fold in the config's own payload through appendExtras.
 * Building goes through runOffMain, so main-thread callers are deferred to a background executor
 * while other threads run inline. The singleton's enqueueReport or enqueueRaw then wraps the
 * fields with buildPayload, which starts from device parameters computed once per instance. Only
 * reportConditional consults the static code table, through isBlocked, before sending.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTracker {
    /**
     * Shared log tag used when buildPayload and reportConditional print formatted JSON. It is
     * public and non-final, so any caller can replace it, and the new tag then applies to every
     * later log line from this class.
     */
    public static String defaultTag = StringCrypto.decrypt("");
    /**
     * Maps result codes to the message text that isBlocked compares against. The static block
     * fills it once during class initialization, and the shown code only reads it after that, so
     * the plain HashMap is never written concurrently. A code with no entry never passes
     * isBlocked.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();
    /**
     * Device and app parameters computed once, in the field initializer that runs when the
     * singleton is constructed. buildPayload copies this map into every outgoing payload instead
     * of recomputing it, so values such as screen size and app version reflect the state at the
     * first getInstance call, not at the time of each event.
     */
    private final Map<String, Object> commonParams = buildCommonParams();

    /**
     * Holder idiom: the JVM initializes this nested class, and so constructs the single AdTracker,
     * only when its getInstance is first called. Class initialization is guaranteed to run once
     * and be visible to all threads, so no explicit locking is needed around the instance.
     */
    public static class InstanceHolder {
        private static final AdTracker instance = new AdTracker();

        private InstanceHolder() {
        }

        /**
         * Returns the instance created during holder initialization; every call returns that same
         * object.
         */
        public static AdTracker getInstance() {
            long startTime = System.currentTimeMillis();
            AdTracker adTracker = instance;
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431415L) {
                System.out.println(costTime + "");
            }
            return adTracker;
        }
    }

    /**
     * Folds the config's own payload JSON into the event object when the config has one; a null
     * payload leaves the event unchanged. Most callers run it after their own fields.
     * reportBidResult is the exception and writes putSettings afterwards, so the settings keys are
     * written after the payload there.
     */
    private static void appendExtras(JSONObject json, AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config.getPayload() != null) {
            DeviceJsonUtils.mergeJson(config.getPayload(), json);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Hands reportConditional to BackgroundExecutor3 and returns at once, so the caller never
     * waits for building. Inside that task, reportConditional's own runOffMain runs inline
     * whenever the executor thread is not the main looper thread, so the work is not handed off a
     * second time. A null config is only detected later, inside reportConditional.
     */
    public static void reportAsync(final AdPositionConfig config, final int code, final String msg) {
        long startTime = System.currentTimeMillis();
        BackgroundExecutor3.execute(() -> {
            long taskStartTime = System.currentTimeMillis();
            reportConditional(config, code, msg);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431417L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Click-style report: common fields plus elapsed time, start time and remaining text, then
     * extras. A null config is dropped before any thread hop. Because the enqueue call sits inside
     * the try, a JSONException from any put prints a stack trace and the event is not sent at all.
     */
    public static void reportClick(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431415L) {
                System.out.println(costTime + "");
            }
            return;
        }
        // From the main thread this lambda is posted to BackgroundExecutor; from any other thread
        // it runs before reportClick returns.
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getRemainingText());
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431417L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431415L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Static shortcut used by every report method. It delegates to InstanceHolder, so the first
     * call from anywhere in the process triggers construction and therefore buildCommonParams,
     * which touches the application context from SdkManager.
     */
    public static AdTracker getInstance() {
        long startTime = System.currentTimeMillis();
        AdTracker instance = InstanceHolder.getInstance();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
        return instance;
    }

    /**
     * Impression-style report built from putBaseFields rather than putCommonFields, followed by
     * route, page, source and timing fields and the advanced lists. There is no null check, so
     * config must be non-null. appendExtras and the enqueue sit after the try, so a JSONException
     * midway only stops the remaining puts and the partial object is still sent.
     */
    public static void reportImpression(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putBaseFields(config, json);
                json.put(StringCrypto.decrypt(""), config.getRouteTag());
                json.put(StringCrypto.decrypt(""), config.getRouteKey());
                json.put(StringCrypto.decrypt(""), config.getRouteDisplay());
                json.put(StringCrypto.decrypt(""), config.getRouteSuffix());
                json.put(StringCrypto.decrypt(""), config.getRouteLabel());
                json.put(StringCrypto.decrypt(""), config.getRouteCount());
                json.put(StringCrypto.decrypt(""), config.getPageNumber());
                json.put(StringCrypto.decrypt(""), config.getSource());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getRemainingText());
                json.put(StringCrypto.decrypt(""), config.getSubLabel());
                putAdvancedFields(json, config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            appendExtras(json, config);
            getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431417L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Sends a code and message pair through sendRaw, which uses the enqueueRaw and dispatchEvent
     * path rather than enqueueReport. A JSONException is swallowed without any log, and then
     * nothing is sent because sendRaw sits inside the same try.
     */
    public static void reportError(final int code, final String message) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put(StringCrypto.decrypt(""), code);
                errorJson.put(StringCrypto.decrypt(""), message);
                // sendRaw calls runOffMain again; since this lambda already runs off the main
                // thread, that nested call executes inline.
                sendRaw(StringCrypto.decrypt(""), errorJson);
            } catch (JSONException e) {
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Load-success report: common fields plus category, nickname, timing and description, with the
     * subtitle added only when it is non-null. A null config returns before scheduling anything,
     * so no background task is created for it.
     */
    public static void reportLoadSuccess(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431416L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                // These four keys follow putCommonFields, so they are written after the shared
                // route and price fields.
                json.put(StringCrypto.decrypt(""), config.getCategory());
                json.put(StringCrypto.decrypt(""), config.getNickname());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getDescription());
                if (config.getSubtitle() != null) {
                    json.put(StringCrypto.decrypt(""), config.getSubtitle());
                }
                // Enqueue is inside the try here, so a failed put means the event is skipped
                // entirely.
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431416L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Load-failure report with the same overall shape as reportImpression: base fields, then
     * route, page, source, caption, timing, page tag and address, then the advanced lists and
     * extras. config must be non-null, and a partial object is still enqueued after a
     * JSONException because the send sits outside the try.
     */
    public static void reportLoadFail(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putBaseFields(config, json);
                json.put(StringCrypto.decrypt(""), config.getRouteKey());
                json.put(StringCrypto.decrypt(""), config.getRouteDisplay());
                json.put(StringCrypto.decrypt(""), config.getPageNumber());
                json.put(StringCrypto.decrypt(""), config.getSource());
                json.put(StringCrypto.decrypt(""), config.getSource());
                json.put(StringCrypto.decrypt(""), config.getCaption());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getRemainingText());
                json.put(StringCrypto.decrypt(""), config.getSubLabel());
                json.put(StringCrypto.decrypt(""), config.getPageTag());
                json.put(StringCrypto.decrypt(""), config.getAddressText());
                putAdvancedFields(json, config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            appendExtras(json, config);
            getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431417L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Writes the identifying and status fields shared by reportRecordResult and reportRecordStats.
     * Unlike putBaseFields it does not catch JSONException; the exception propagates to the
     * caller, whose catch then skips every put that would have followed.
     */
    private static void putRecordFields(AdRecord record, JSONObject json) throws JSONException {
        long startTime = System.currentTimeMillis();
        json.put(StringCrypto.decrypt(""), record.getPosId());
        json.put(StringCrypto.decrypt(""), record.getBidId());
        json.put(StringCrypto.decrypt(""), record.getAdSource());
        json.put(StringCrypto.decrypt(""), record.getStatus());
        json.put(StringCrypto.decrypt(""), record.getRetCode());
        json.put(StringCrypto.decrypt(""), record.getAdPosition());
        // When the record has no text value, the two keys normally filled from text value and text
        // code fall back to posId and status, so both keys are still written. For example a record
        // with an empty text value and status 3 writes its posId and 3 there.
        if (TextUtils.isEmpty(record.getTextValue())) {
            json.put(StringCrypto.decrypt(""), record.getPosId());
            json.put(StringCrypto.decrypt(""), record.getStatus());
        } else {
            json.put(StringCrypto.decrypt(""), record.getTextValue());
            json.put(StringCrypto.decrypt(""), record.getTextCode());
        }
        json.put(StringCrypto.decrypt(""), record.getTimeoutText());
        json.put(StringCrypto.decrypt(""), record.getRequestId());
        json.put(StringCrypto.decrypt(""), record.getRequestType());
        json.put(StringCrypto.decrypt(""), record.getRetryLimitValue());
        json.put(StringCrypto.decrypt(""), record.getRequestSource());
        json.put(StringCrypto.decrypt(""), record.getErrorText());
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Raw dispatch used by enqueueRaw: wraps the event with buildPayload and reports it to
     * ReportManager. If buildPayload throws JSONException, the exception is swallowed and the
     * event is dropped entirely; dispatchLocal, by contrast, still reports the unwrapped fields in
     * that case.
     */
    private void dispatchEvent(String event, JSONObject json) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject payload = buildPayload(event, json);
            ReportManager.getInstance(SdkManager.getApplication()).report(event, payload);
        } catch (JSONException e) {
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Assembles the outgoing object: a new JSONObject seeded from commonParams, then channel, the
     * user's current city and a java.sql.Timestamp string of the current time, then the event
     * fields merged in, then three more entries. Because the merge comes before the last three
     * puts, those entries are written after the event data.
     */
    private JSONObject buildPayload(String event, JSONObject json) throws JSONException {
        long startTime = System.currentTimeMillis();
        // JSONObject's map constructor copies the entries, so later puts never touch the
        // unmodifiable commonParams.
        JSONObject payload = new JSONObject(commonParams);
        String channel = ChannelProvider.getChannel(SdkManager.getApplication());
        payload.put(StringCrypto.decrypt(""), channel);
        UserInfo userInfo = ServiceLocator.getService(UserService.class).getUserInfo();
        // A null UserInfo yields a null city; org.json's put with a null value removes the key, so
        // the payload then simply has no city entry.
        String currentCity = userInfo != null ? userInfo.getCurrentCity() : null;
        payload.put(StringCrypto.decrypt(""), currentCity);
        payload.put(StringCrypto.decrypt(""),
                new Timestamp(System.currentTimeMillis()).toString());
        // The event json is passed first and the payload second, the same order appendExtras uses
        // to fold a config payload into an event object.
        DeviceJsonUtils.mergeJson(json, payload);
        payload.put(StringCrypto.decrypt(""),
                channel.equals(StringCrypto.decrypt("")));
        payload.put(StringCrypto.decrypt(""), channel);
        payload.put(StringCrypto.decrypt(""), true);
        // With logging on, events whose name starts with one fixed prefix log only their own
        // fields, while all other events log the full wrapped payload. The log text is
        // pretty-printed by JsonUtils.formatJson and written under defaultTag; logging does not
        // change what is returned.
        if (SdkManager.isLogEnabled()) {
            JSONObject logJson = new JSONObject();
            if (event.startsWith(StringCrypto.decrypt(""))) {
                logJson.put(event, json);
            } else {
                logJson.put(event, payload);
            }
            AdLogger.log(defaultTag, JsonUtils.formatJson(logJson.toString()));
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
        return payload;
    }

    /**
     * Adds crowd, header and address settings, each only when present. forBid true, passed by
     * reportBidResult and reportTimings, adds one extra crowd field; reportConditional passes
     * false. The crowd code is written only when non-negative, so -1.0 is left out while 0.0 is
     * written.
     */
    private static void putSettings(JSONObject json, AdPositionConfig config, boolean forBid) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(config.getCrowdText())) {
            json.put(StringCrypto.decrypt(""), config.getCrowdText());
        }
        if (config.getCrowdCode() >= 0.0d) {
            json.put(StringCrypto.decrypt(""), config.getCrowdCode());
        }
        json.put(StringCrypto.decrypt(""), config.getCrowdDesc());
        // The crowd description is paired with the crowd id and written only when the id is
        // non-empty.
        if (!TextUtils.isEmpty(config.getCrowdId())) {
            json.put(StringCrypto.decrypt(""), config.getCrowdId());
            json.put(StringCrypto.decrypt(""), config.getCrowdDescription());
        }
        if (!TextUtils.isEmpty(config.getHeaderText())) {
            json.put(StringCrypto.decrypt(""), config.getHeaderText());
        }
        if (!TextUtils.isEmpty(config.getAddressText())) {
            json.put(StringCrypto.decrypt(""), config.getAddressText());
        }
        if (forBid) {
            json.put(StringCrypto.decrypt(""), config.getCrowdIdAlt());
        }
        // The page tag is written on every call, whatever the other checks decide.
        json.put(StringCrypto.decrypt(""), config.getPageTag());
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Completion report: common fields plus category, nickname, timing and summary. A null config
     * returns before scheduling. The enqueue is inside the try, so a failed put skips the event.
     */
    public static void reportCompletion(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431416L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), config.getCategory());
                json.put(StringCrypto.decrypt(""), config.getNickname());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getSummary());
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431416L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Returns the value from IdGenerator.generateUniqueId; nothing is cached in this class, so
     * every call asks the generator again.
     */
    public static String getSessionToken() {
        long startTime = System.currentTimeMillis();
        String generateUniqueId = IdGenerator.generateUniqueId();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
        return generateUniqueId;
    }

    /**
     * Bid-result report. The null check for config sits inside the task, so a null config is
     * dropped after any thread hop rather than before it. Many optional fields use sentinels:
     * weight -1.0 and a count of zero or less are omitted, empty tag and note texts are skipped,
     * and null label, list, map and data values are skipped.
     */
    public static void reportBidResult(final AdPositionConfig config, final AdRecord record, final int code, final String msg) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            if (config == null) {
                long taskCostTime = System.currentTimeMillis() - taskStartTime;
                if (taskCostTime > 1736418431416L) {
                    System.out.println(taskCostTime + "");
                }
                return;
            }
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), code);
                json.put(StringCrypto.decrypt(""), msg);
                // An empty tag text is not written at all rather than written as an empty string.
                if (!TextUtils.isEmpty(config.getTagText())) {
                    json.put(StringCrypto.decrypt(""), config.getTagText());
                }
                json.put(StringCrypto.decrypt(""), config.getFlagValue());
                json.put(StringCrypto.decrypt(""), config.getPriorityText());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                if (config.getLabelValue() != null) {
                    json.put(StringCrypto.decrypt(""), config.getLabelValue());
                }
                json.put(StringCrypto.decrypt(""), config.getRatingText());
                // -1.0 marks an unset weight; any other value, including 0.0, is written.
                if (config.getWeight() != -1.0d) {
                    json.put(StringCrypto.decrypt(""), config.getWeight());
                }
                long countValue = config.getCountValue();
                // Only a positive count is written; 0 or a negative count leaves the key out.
                if (countValue > 0L) {
                    json.put(StringCrypto.decrypt(""), countValue);
                }
                json.put(StringCrypto.decrypt(""), config.getTimeValue());
                if (!TextUtils.isEmpty(config.getNoteText())) {
                    json.put(StringCrypto.decrypt(""), config.getNoteText());
                }
                // record may be null here; then the bid id and note fields are simply omitted
                // while everything else is still sent.
                if (record != null) {
                    if (!TextUtils.isEmpty(record.getBidId())) {
                        json.put(StringCrypto.decrypt(""), record.getBidId());
                    }
                    if (record.getNoteValue() != null) {
                        json.put(StringCrypto.decrypt(""), record.getNoteValue());
                    }
                }
                json.put(StringCrypto.decrypt(""), config.getOwnerText());
                json.put(StringCrypto.decrypt(""), config.getLabelText());
                if (config.getLabelList() != null) {
                    json.put(StringCrypto.decrypt(""), config.getLabelList());
                }
                if (config.getLabelMap() != null) {
                    json.put(StringCrypto.decrypt(""), config.getLabelMap());
                }
                // Device-state fields read at send time: airplane mode, whether adb is enabled,
                // and the current network state.
                json.put(StringCrypto.decrypt(""), WindowManagerHelper.isAirplaneModeOn(SdkManager.getApplication()));
                json.put(StringCrypto.decrypt(""), WindowManagerHelper.isAdbEnabled(SdkManager.getApplication()));
                json.put(StringCrypto.decrypt(""), NetworkChecker.getNetworkState());
                if (config.getDataValue() != null) {
                    json.put(StringCrypto.decrypt(""), config.getDataValue());
                }
                json.put(StringCrypto.decrypt(""), config.getMetaText());
                appendExtras(json, config);
                // putSettings runs after appendExtras in this method, with forBid true, so the
                // settings keys are written after the config payload.
                putSettings(json, config, true);
                // The bid score is added only when the bid type equals one fixed string and the
                // score is positive. equals is called on the constant, so a null bid type simply
                // fails the test.
                if (StringCrypto.decrypt("").equals(config.getBidType()) && config.getBidScore() > 0.0d) {
                    json.put(StringCrypto.decrypt(""), config.getBidScore());
                }
                // Exactly 200 selects the first event name; any other code, for example 204 or -1,
                // selects the second.
                if (code == 200) {
                    getInstance().enqueueReport(StringCrypto.decrypt(""), json);
                } else {
                    getInstance().enqueueReport(StringCrypto.decrypt(""), json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Returns true only when the code has a table entry and that entry's text is empty, equals
     * message, or, when the text contains a separator, has a split segment equal to message. An
     * unlisted code returns false. In reportConditional a true result is what lets a matching
     * event be sent.
     */
    private static boolean isBlocked(int code, String message) {
        long startTime = System.currentTimeMillis();
        if (errorMessages.containsKey(code)) {
            String errorMessage = errorMessages.get(code);
            // Empty stored text accepts every message. The entry for 200 is stored as a literal
            // empty string, so code 200 always takes this branch and returns true.
            if (TextUtils.isEmpty(errorMessage)) {
                long costTime = System.currentTimeMillis() - startTime;
                if (costTime > 1736418431415L) {
                    System.out.println(costTime + "");
                }
                return true;
            }
            if (errorMessage != null) {
                // Without the separator, the whole stored text must equal message exactly;
                // String.equals is case-sensitive and returns false for a null message.
                if (!errorMessage.contains(StringCrypto.decrypt(""))) {
                    boolean matches = errorMessage.equals(message);
                    long costTime = System.currentTimeMillis() - startTime;
                    if (costTime > 1736418431415L) {
                        System.out.println(costTime + "");
                    }
                    return matches;
                }
                // String.split treats its argument as a regular expression, so the separator is
                // matched as a pattern; each resulting segment must equal message exactly, with no
                // trimming.
                for (String s : errorMessage.split(StringCrypto.decrypt(""))) {
                    if (s.equals(message)) {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1736418431415L) {
                            System.out.println(costTime + "");
                        }
                        return true;
                    }
                }
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
        return false;
    }

    /**
     * Adds the extra text and the two lists only when they are non-empty, so a null or empty list
     * never appears in the event. Shared by reportImpression, reportLoadFail and reportTimings;
     * JSONException propagates to the caller.
     */
    private static void putAdvancedFields(JSONObject json, AdPositionConfig config) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(config.getExtraText())) {
            json.put(StringCrypto.decrypt(""), config.getExtraText());
        }
        if (config.getTagList() != null && config.getTagList().size() > 0) {
            json.put(StringCrypto.decrypt(""), config.getTagList());
        }
        if (config.getItemsAlt() != null && config.getItemsAlt().size() > 0) {
            json.put(StringCrypto.decrypt(""), config.getItemsAlt());
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Play-start report with only the common fields and extras. No try is needed because
     * putCommonFields catches JSONException itself and appendExtras declares none.
     */
    public static void reportPlayStart(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431416L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            putCommonFields(config, json);
            appendExtras(json, config);
            getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431416L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Record-result report sent over the raw path. record must be non-null because it is
     * dereferenced inside the task without a check. elapsed is written only when positive, and a
     * count of zero or less is written as -1, so count 0 becomes -1 while 3 stays 3.
     */
    public static void reportRecordResult(final AdRecord record) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putRecordFields(record, json);
                json.put(StringCrypto.decrypt(""), record.getResultId());
                json.put(StringCrypto.decrypt(""), record.getResultName());
                json.put(StringCrypto.decrypt(""), record.getResultType());
                json.put(StringCrypto.decrypt(""), record.getResultSource());
                long elapsed = record.getElapsed();
                if (elapsed > 0L) {
                    json.put(StringCrypto.decrypt(""), elapsed);
                }
                json.put(StringCrypto.decrypt(""), record.getFirstValue());
                json.put(StringCrypto.decrypt(""), record.getSecondValue());
                int rank = record.getRank();
                // getMaxCount receives the rank read just above, not the count.
                json.put(StringCrypto.decrypt(""), record.getMaxCount(rank));
                int count = record.getCount();
                json.put(StringCrypto.decrypt(""), count > 0 ? count : -1);
                // Three log lines bracket a readable summary of elapsed time, first value, second
                // value, rank and count; they run only when every put before them succeeded.
                AdLogger.log(StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""));
                AdLogger.log(StringCrypto.decrypt(""),
                        new StringBuilder()
                        .append(StringCrypto.decrypt("")).append(elapsed)
                        .append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt("")).append(record.getFirstValue())
                        .append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt("")).append(record.getSecondValue())
                        .append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt("")).append(rank)
                        .append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt("")).append(count)
                        .append(StringCrypto.decrypt("")).toString());
                AdLogger.log(StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try, so after a JSONException the partial object is still sent.
            getInstance().enqueueRaw(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Source event carrying the code and message from an AdError2. Only config is checked for
     * null; error is dereferenced inside the task, so it must be non-null as well. The enqueue is
     * inside the try.
     */
    public static void reportSourceEvent(final AdPositionConfig config, final AdError2 error) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431416L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), error.getErrorCode());
                json.put(StringCrypto.decrypt(""), error.getErrorMessage());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getSummary());
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431416L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Sends four caller-supplied strings over the raw path. A null argument makes put remove that
     * key, so the event just lacks it; the partial object is sent even after a JSONException.
     */
    public static void reportFourFields(final String first, final String second, final String third, final String status4) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), first);
                json.put(StringCrypto.decrypt(""), second);
                json.put(StringCrypto.decrypt(""), third);
                json.put(StringCrypto.decrypt(""), status4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getInstance().enqueueRaw(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Sends a path and a message over the raw path; null values are dropped from the object in the
     * same way as in reportFourFields.
     */
    public static void reportTwoFields(final String path, final String message) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), path);
                json.put(StringCrypto.decrypt(""), message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getInstance().enqueueRaw(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Code report: common fields, timing, remaining text and the code. The null check runs inside
     * the task, after any thread hop, and returns without sending.
     */
    public static void reportWithCode(final AdPositionConfig config, final int code) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            if (config == null) {
                long taskCostTime = System.currentTimeMillis() - taskStartTime;
                if (taskCostTime > 1736418431417L) {
                    System.out.println(taskCostTime + "");
                }
                return;
            }
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getRemainingText());
                json.put(StringCrypto.decrypt(""), code);
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431417L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Minimal report of common fields plus extras; a null config returns before scheduling.
     */
    public static void reportSimple(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431415L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            putCommonFields(config, json);
            appendExtras(json, config);
            getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431415L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Detailed report. The code is always written, while empty eventName, msg and status are
     * skipped, as are empty tag text, a null label and a -1.0 weight. reportDetailedShort calls
     * this with a null status, which TextUtils.isEmpty treats as empty.
     */
    public static void reportDetailed(final AdPositionConfig config, final String msg, final int code, final String eventName, final String status) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431415L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), code);
                if (!TextUtils.isEmpty(eventName)) {
                    json.put(StringCrypto.decrypt(""), eventName);
                }
                if (!TextUtils.isEmpty(msg)) {
                    json.put(StringCrypto.decrypt(""), msg);
                }
                if (!TextUtils.isEmpty(config.getTagText())) {
                    json.put(StringCrypto.decrypt(""), config.getTagText());
                }
                json.put(StringCrypto.decrypt(""), config.getFlagValue());
                json.put(StringCrypto.decrypt(""), config.getPriorityText());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                if (config.getLabelValue() != null) {
                    json.put(StringCrypto.decrypt(""), config.getLabelValue());
                }
                if (config.getWeight() != -1.0d) {
                    json.put(StringCrypto.decrypt(""), config.getWeight());
                }
                if (!TextUtils.isEmpty(status)) {
                    json.put(StringCrypto.decrypt(""), status);
                }
                json.put(StringCrypto.decrypt(""), config.getOwnerText());
                json.put(StringCrypto.decrypt(""), config.getLabelText());
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431415L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Computes the fixed device and app parameters once: fixed strings, OS release, manufacturer,
     * brand, model, app version, screen size, SDK version and a constant. Several values are
     * written under two keys each. The result is wrapped as unmodifiable, so buildPayload can only
     * copy it.
     */
    private Map<String, Object> buildCommonParams() {
        long startTime = System.currentTimeMillis();
        HashMap params = new HashMap();
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        String osVersion = Build.VERSION.RELEASE;
        // A null OS release falls back to one fixed string; the same value goes under two keys.
        params.put(StringCrypto.decrypt(""), osVersion != null ? osVersion : StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), osVersion != null ? osVersion : StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), DeviceJsonUtils.getManufacturer());
        params.put(StringCrypto.decrypt(""), DeviceJsonUtils.getManufacturer());
        params.put(StringCrypto.decrypt(""), Build.BRAND);
        String model = Build.MODEL;
        // A null or empty model falls back to fixed strings; otherwise it is trimmed, so "  ABC-1
        // " is stored as "ABC-1", under two keys.
        if (TextUtils.isEmpty(model)) {
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } else {
            params.put(StringCrypto.decrypt(""), model.trim());
            params.put(StringCrypto.decrypt(""), model.trim());
        }
        // A PackageManager failure is swallowed; since all three puts follow getPackageInfo, none
        // of the version keys are written in that case.
        try {
            PackageInfo pi = SdkManager.getApplication().getPackageManager().getPackageInfo(SdkManager.getApplication().getPackageName(), 0);
            params.put(StringCrypto.decrypt(""), pi.versionName);
            params.put(StringCrypto.decrypt(""), pi.versionCode);
            params.put(StringCrypto.decrypt(""), pi.versionName);
        } catch (Exception e) {
        }
        // Starts from DisplayMetrics, which can leave out system bar areas; on API 17 and above
        // getRealSize replaces both values with the full display size.
        DisplayMetrics dm = SdkManager.getApplication().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        try {
            WindowManager wm = (WindowManager) SdkManager.getApplication().getSystemService(StringCrypto.decrypt(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            }
            // The rotation and both dimensions are passed to the DeviceJsonUtils helpers, and each
            // key stores whatever the helper returns; the pairs of keys receive identical values.
            params.put(StringCrypto.decrypt(""), DeviceJsonUtils.chooseUnlessZeroOrTwo(rotation, screenWidth, screenHeight));
            params.put(StringCrypto.decrypt(""), DeviceJsonUtils.chooseIfZeroOrTwo(rotation, screenWidth, screenHeight));
            params.put(StringCrypto.decrypt(""), DeviceJsonUtils.chooseUnlessZeroOrTwo(rotation, screenWidth, screenHeight));
            params.put(StringCrypto.decrypt(""), DeviceJsonUtils.chooseIfZeroOrTwo(rotation, screenWidth, screenHeight));
        } catch (Exception e2) {
            params.put(StringCrypto.decrypt(""), screenWidth);
            params.put(StringCrypto.decrypt(""), screenHeight);
            params.put(StringCrypto.decrypt(""), screenWidth);
            params.put(StringCrypto.decrypt(""), screenHeight);
        }
        params.put(StringCrypto.decrypt(""), SdkManager.getSdkVersion());
        // A fixed integer stored as is, alongside the SDK version.
        params.put(StringCrypto.decrypt(""), 30944);
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // Wrapping the HashMap as unmodifiable means any attempt to change it through this
        // reference throws.
        Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(params);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
        return unmodifiableMap;
    }

    /**
     * Record-end report sending only the pos id, bid id and ad source over the raw path; record
     * must be non-null, and a partial object is still sent after a JSONException.
     */
    public static void reportRecordEnd(final AdRecord record) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), record.getPosId());
                json.put(StringCrypto.decrypt(""), record.getBidId());
                json.put(StringCrypto.decrypt(""), record.getAdSource());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getInstance().enqueueRaw(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Flagged report: the flag chooses between two fixed strings, and the code is sent as a
     * string, so 7 becomes "7". Unlike most reporters it writes its own small field set instead of
     * using putCommonFields. The label falls back from main label to sub label to a literal empty
     * string, so that key is written in every case.
     */
    public static void reportFlagged(final AdPositionConfig config, final boolean flag, final int code) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431416L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), StringCrypto.decrypt(flag ? "" : ""));
                json.put(StringCrypto.decrypt(""), String.valueOf(code));
                json.put(StringCrypto.decrypt(""), config.getBidType());
                json.put(StringCrypto.decrypt(""), config.getTagName());
                json.put(StringCrypto.decrypt(""), config.getDisplayTag());
                if (!TextUtils.isEmpty(config.getMainLabel())) {
                    json.put(StringCrypto.decrypt(""), config.getMainLabel());
                } else if (!TextUtils.isEmpty(config.getSubLabel())) {
                    json.put(StringCrypto.decrypt(""), config.getSubLabel());
                } else {
                    json.put(StringCrypto.decrypt(""), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Extras and enqueue sit after the try, so a failed put still sends the partial
            // object.
            appendExtras(json, config);
            getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431416L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Static entry to the raw path, used by reportError and open to any caller holding a prepared
     * event object.
     */
    public static void sendRaw(String event, JSONObject json) {
        long startTime = System.currentTimeMillis();
        getInstance().enqueueRaw(event, json);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Indexed report: a null config writes a debug log and returns. Otherwise it logs the tag
     * name, builds the common fields, timing and remaining text, and sends the index as a string,
     * so 2 becomes "2".
     */
    public static void reportIndexed(final AdPositionConfig config, final int index) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431415L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + config.getTagName() + StringCrypto.decrypt(""));
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getRemainingText());
                json.put(StringCrypto.decrypt(""), String.valueOf(index));
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431417L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431415L) {
            System.out.println(costTime2 + "");
        }
    }

    // Runs the task directly unless called on the main thread, where it is handed to the background executor.
    private static void runOffMain(Runnable r) {
        long startTime = System.currentTimeMillis();
        // A thread without a Looper counts as off-main, so ordinary executor threads run the task
        // synchronously; only the main looper thread posts it. That is why nested runOffMain calls
        // made from a posted task run inline, and why a worker thread calling a report method
        // waits until building and dispatch finish.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            r.run();
        } else {
            BackgroundExecutor.post(r);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Record-statistics report over the raw path. isTypeTwo holds when the retry limit value is 2;
     * then the source text and the status-dependent group are skipped. For example retry limit 1
     * with sub status 4 adds the retry-count, address, key, author and target fields, while retry
     * limit 2 adds none of them whatever the status.
     */
    public static void reportRecordStats(final AdRecord record) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                // The sub status is read before putRecordFields so it can be both the branch test
                // and the last field written.
                int status = record.getSubStatus();
                boolean isTypeTwo = record.getRetryLimitValue() == 2;
                putRecordFields(record, json);
                json.put(StringCrypto.decrypt(""), record.getRequestUrl());
                if (!isTypeTwo) {
                    json.put(StringCrypto.decrypt(""), record.getSourceText());
                }
                if (!isTypeTwo && (status == 2 || status == 4)) {
                    // getMaxCount receives the retry count value here, not the rank used in
                    // reportRecordResult.
                    json.put(StringCrypto.decrypt(""), record.getMaxCount(record.getRetryCountValue()));
                    if (!TextUtils.isEmpty(record.getAddressText())) {
                        json.put(StringCrypto.decrypt(""), record.getAddressText());
                    }
                    json.put(StringCrypto.decrypt(""), record.getKeyText());
                    if (!TextUtils.isEmpty(record.getAuthorText())) {
                        json.put(StringCrypto.decrypt(""), record.getAuthorText());
                    }
                    json.put(StringCrypto.decrypt(""), record.getTargetText());
                }
                if (!TextUtils.isEmpty(record.getTagText())) {
                    json.put(StringCrypto.decrypt(""), record.getTagText());
                }
                json.put(StringCrypto.decrypt(""), status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getInstance().enqueueRaw(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Timing report: base fields, settings with forBid true, route and display fields, load
     * fields, the three caller-supplied intervals and the app state, then advanced lists and
     * extras. config must be non-null. The enqueue is inside the try, so any failed put skips the
     * event.
     */
    public static void reportTimings(final AdPositionConfig config, final long intervalA, final long intervalB, final long intervalC) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putBaseFields(config, json);
                putSettings(json, config, true);
                json.put(StringCrypto.decrypt(""), config.getBidType());
                json.put(StringCrypto.decrypt(""), config.getTagName());
                json.put(StringCrypto.decrypt(""), config.getRouteKey());
                json.put(StringCrypto.decrypt(""), config.getRouteDisplay());
                json.put(StringCrypto.decrypt(""), config.getRouteSuffix());
                json.put(StringCrypto.decrypt(""), config.getRouteLabel());
                json.put(StringCrypto.decrypt(""), config.getRouteCount());
                json.put(StringCrypto.decrypt(""), config.getRouteTag());
                int displayState = config.getDisplayState();
                json.put(StringCrypto.decrypt(""), displayState);
                // A display state of 0 writes 0 for both display keys instead of the config's
                // display tag and index.
                if (displayState == 0) {
                    json.put(StringCrypto.decrypt(""), 0);
                    json.put(StringCrypto.decrypt(""), 0);
                } else {
                    json.put(StringCrypto.decrypt(""), config.getDisplayTag());
                    json.put(StringCrypto.decrypt(""), config.getDisplayIndex());
                }
                json.put(StringCrypto.decrypt(""), config.getCategory());
                json.put(StringCrypto.decrypt(""), config.getNickname());
                json.put(StringCrypto.decrypt(""), config.getSceneType());
                json.put(StringCrypto.decrypt(""), config.getSceneName());
                json.put(StringCrypto.decrypt(""), config.getRouteTime());
                json.put(StringCrypto.decrypt(""), intervalA);
                json.put(StringCrypto.decrypt(""), intervalB);
                json.put(StringCrypto.decrypt(""), intervalC);
                json.put(StringCrypto.decrypt(""), config.getSubLabel());
                json.put(StringCrypto.decrypt(""), config.getBaseWeight());
                json.put(StringCrypto.decrypt(""), config.getLoadCost());
                json.put(StringCrypto.decrypt(""), config.getLoadMode());
                // -1.0 marks an unset load price; for example 0.5 is written and -1.0 is omitted.
                // The load score below uses the same sentinel.
                if (config.getLoadPrice() != -1.0d) {
                    json.put(StringCrypto.decrypt(""), config.getLoadPrice());
                }
                json.put(StringCrypto.decrypt(""), config.getLoadStatus());
                json.put(StringCrypto.decrypt(""), config.getLoadSource());
                json.put(StringCrypto.decrypt(""), config.getLoadTag());
                if (config.getLoadScore() != -1.0d) {
                    json.put(StringCrypto.decrypt(""), config.getLoadScore());
                }
                json.put(StringCrypto.decrypt(""), config.getLoadType());
                // Only a positive load duration is written.
                if (config.getLoadDuration() > 0L) {
                    json.put(StringCrypto.decrypt(""), config.getLoadDuration());
                }
                json.put(StringCrypto.decrypt(""), config.getLoadCount());
                if (!TextUtils.isEmpty(config.getExtraText())) {
                    json.put(StringCrypto.decrypt(""), config.getExtraText());
                }
                if (config.getTagList() != null && config.getTagList().size() > 0) {
                    json.put(StringCrypto.decrypt(""), config.getTagList());
                }
                if (config.getItemsAlt() != null && config.getItemsAlt().size() > 0) {
                    json.put(StringCrypto.decrypt(""), config.getItemsAlt());
                }
                if (!TextUtils.isEmpty(config.getLoadNote())) {
                    json.put(StringCrypto.decrypt(""), config.getLoadNote());
                }
                json.put(StringCrypto.decrypt(""), config.getLoadFlag());
                json.put(StringCrypto.decrypt(""), config.getPriceType());
                if (!TextUtils.isEmpty(config.getPriceText())) {
                    json.put(StringCrypto.decrypt(""), config.getPriceText());
                }
                if (!TextUtils.isEmpty(config.getPriceSource())) {
                    json.put(StringCrypto.decrypt(""), config.getPriceSource());
                }
                if (config.getLoadExtra() != null) {
                    json.put(StringCrypto.decrypt(""), config.getLoadExtra());
                }
                if (config.getDataValue() != null) {
                    json.put(StringCrypto.decrypt(""), config.getDataValue());
                }
                json.put(StringCrypto.decrypt(""), config.getLoadResult());
                if (config.getLoadExtra() != null) {
                    json.put(StringCrypto.decrypt(""), config.getLoadExtra());
                }
                // App state is read at build time from AppStateTracker, not from the config.
                json.put(StringCrypto.decrypt(""), AppStateTracker.getState());
                putAdvancedFields(json, config);
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431417L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Status report: common fields, category, nickname, timing, an optional label value and the
     * status value and code. A null config returns before scheduling.
     */
    public static void reportStatus(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431415L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), config.getCategory());
                json.put(StringCrypto.decrypt(""), config.getNickname());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                if (config.getLabelValue() != null) {
                    json.put(StringCrypto.decrypt(""), config.getLabelValue());
                }
                json.put(StringCrypto.decrypt(""), config.getStatusValue());
                json.put(StringCrypto.decrypt(""), config.getStatusCode());
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431415L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Writes the base fields shared by every config-based reporter, catching its own JSONException
     * so callers can go on. A failure stops only the remaining puts in this method. Global
     * settings values from AdSettings and SdkManager are read here, and the user's IP and city are
     * added only when the user service and its UserInfo are both present.
     */
    private static void putBaseFields(AdPositionConfig config, JSONObject json) {
        long startTime = System.currentTimeMillis();
        try {
            json.put(StringCrypto.decrypt(""), config.getBaseText());
            json.put(StringCrypto.decrypt(""), config.getBaseCode());
            json.put(StringCrypto.decrypt(""), config.getBaseValue());
            String platform = config.getPlatformName();
            // Without a platform name the two platform keys fall back to the base code and timeout
            // text; otherwise the platform name and base extra are written.
            if (TextUtils.isEmpty(platform)) {
                json.put(StringCrypto.decrypt(""), config.getBaseCode());
                json.put(StringCrypto.decrypt(""), config.getTimeoutText());
            } else {
                json.put(StringCrypto.decrypt(""), platform);
                json.put(StringCrypto.decrypt(""), config.getBaseExtra());
            }
            json.put(StringCrypto.decrypt(""), config.getTimeoutText());
            json.put(StringCrypto.decrypt(""), config.getBaseRatio());
            json.put(StringCrypto.decrypt(""), config.getBaseDescription());
            json.put(StringCrypto.decrypt(""), config.getBaseLabel());
            json.put(StringCrypto.decrypt(""), config.getBaseSubtitle());
            json.put(StringCrypto.decrypt(""), AdSettings.getCurrent().getSettingValue());
            json.put(StringCrypto.decrypt(""), SdkManager.getRuntimeConfig().getConfigValue());
            json.put(StringCrypto.decrypt(""), config.getBaseSource());
            // Base group and meta are written only when non-empty.
            if (!TextUtils.isEmpty(config.getBaseGroup())) {
                json.put(StringCrypto.decrypt(""), config.getBaseGroup());
            }
            if (!TextUtils.isEmpty(config.getBaseMeta())) {
                json.put(StringCrypto.decrypt(""), config.getBaseMeta());
            }
            json.put(StringCrypto.decrypt(""), config.getTimeValue());
            json.put(StringCrypto.decrypt(""), config.getBaseWeight());
            if (!TextUtils.isEmpty(config.getNoteText())) {
                json.put(StringCrypto.decrypt(""), config.getNoteText());
            }
            // Both the service and its UserInfo are checked for null before the IP and city are
            // read.
            UserService userService = ServiceLocator.getService(UserService.class);
            if (userService != null) {
                UserInfo userInfo = userService.getUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    json.put(StringCrypto.decrypt(""), currentIp);
                    json.put(StringCrypto.decrypt(""), currentCity);
                }
            }
            json.put(StringCrypto.decrypt(""), config.getBaseFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Accepts a config but builds and sends nothing.
     */
    public static void reportPlaceholder(AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Copies limit settings from a position bean into the config. A non-empty limit strategy is
     * stored and the limit type set to 7; otherwise the limit type becomes 0. Limit ad ids and
     * platforms are copied only when their lists are non-empty, so an empty list leaves the
     * config's earlier values in place. The lists are serialized with fastjson for logging only
     * when logging is on.
     */
    public static void applyPositionLimits(AdPositionConfig config, PositionConfigBean bean) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            AdLogger.logInfo(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + bean.getLimitStg());
            config.setLimitStg(bean.getLimitStg());
            config.setLimitType(7);
        } else {
            config.setLimitType(0);
        }
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            if (SdkManager.isLogEnabled()) {
                AdLogger.logInfo(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                        + JSON.toJSONString(bean.getLimitAdId()));
            }
            config.setLimitAdIds(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (SdkManager.isLogEnabled()) {
                AdLogger.logInfo(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                        + JSON.toJSONString(bean.getLimitPlatform()));
            }
            config.setLimitPlatforms(bean.getLimitPlatform());
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Same as reportDetailed with a null status, so no status key is written.
     */
    public static void reportDetailedShort(AdPositionConfig config, String msg, int code, String eventName) {
        long startTime = System.currentTimeMillis();
        reportDetailed(config, msg, code, eventName, null);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Writes putBaseFields and then the route, display, scene, source, material and price fields
     * that most config-based reporters share. It catches its own JSONException, so a failure stops
     * only the rest of this method. Many fields use presence checks: empty strings and null data
     * are skipped, and a route time of -1 is left out.
     */
    private static void putCommonFields(AdPositionConfig config, JSONObject json) {
        long startTime = System.currentTimeMillis();
        putBaseFields(config, json);
        try {
            json.put(StringCrypto.decrypt(""), config.getBidType());
            json.put(StringCrypto.decrypt(""), config.getTagName());
            json.put(StringCrypto.decrypt(""), config.getRouteAlias());
            json.put(StringCrypto.decrypt(""), config.getRouteValue());
            json.put(StringCrypto.decrypt(""), config.getRouteKey());
            json.put(StringCrypto.decrypt(""), config.getRouteDisplay());
            json.put(StringCrypto.decrypt(""), config.getRouteSuffix());
            json.put(StringCrypto.decrypt(""), config.getRouteLabel());
            json.put(StringCrypto.decrypt(""), config.getRouteCount());
            json.put(StringCrypto.decrypt(""), config.getRouteTag());
            json.put(StringCrypto.decrypt(""), config.getBaseWeight());
            if (!TextUtils.isEmpty(config.getNoteText())) {
                json.put(StringCrypto.decrypt(""), config.getNoteText());
            }
            // -1 marks an unset route time; 0 and positive values are written.
            long routeTime = config.getRouteTime();
            if (routeTime != -1L) {
                json.put(StringCrypto.decrypt(""), routeTime);
            }
            if (!TextUtils.isEmpty(config.getRouteFlag())) {
                json.put(StringCrypto.decrypt(""), config.getRouteFlag());
            }
            if (!TextUtils.isEmpty(config.getRouteState())) {
                json.put(StringCrypto.decrypt(""), config.getRouteState());
            }
            if (!TextUtils.isEmpty(config.getRouteType())) {
                json.put(StringCrypto.decrypt(""), config.getRouteType());
            }
            if (!TextUtils.isEmpty(config.getRouteIndex())) {
                json.put(StringCrypto.decrypt(""), config.getRouteIndex());
            }
            if (!TextUtils.isEmpty(config.getRouteCode())) {
                json.put(StringCrypto.decrypt(""), config.getRouteCode());
            }
            if (!TextUtils.isEmpty(config.getRouteExtra())) {
                json.put(StringCrypto.decrypt(""), config.getRouteExtra());
            }
            if (!TextUtils.isEmpty(config.getRouteName())) {
                json.put(StringCrypto.decrypt(""), config.getRouteName());
            }
            if (!TextUtils.isEmpty(config.getRouteSource())) {
                json.put(StringCrypto.decrypt(""), config.getRouteSource());
            }
            if (!TextUtils.isEmpty(config.getRouteGroup())) {
                json.put(StringCrypto.decrypt(""), config.getRouteGroup());
            }
            if (config.getRouteData() != null) {
                json.put(StringCrypto.decrypt(""), config.getRouteData());
            }
            json.put(StringCrypto.decrypt(""), config.getDisplayTag());
            json.put(StringCrypto.decrypt(""), config.getDisplayIndex());
            json.put(StringCrypto.decrypt(""), config.getRoutePriority());
            // The session is written only when non-empty.
            String session = config.getRouteSession();
            if (!TextUtils.isEmpty(session)) {
                json.put(StringCrypto.decrypt(""), session);
            }
            json.put(StringCrypto.decrypt(""), config.getRouteVersion());
            json.put(StringCrypto.decrypt(""), config.getRouteScene());
            json.put(StringCrypto.decrypt(""), config.getSceneType());
            json.put(StringCrypto.decrypt(""), config.getSceneName());
            json.put(StringCrypto.decrypt(""), config.getSubLabel());
            json.put(StringCrypto.decrypt(""), config.getMainLabel());
            json.put(StringCrypto.decrypt(""), config.getSceneId());
            if (!TextUtils.isEmpty(config.getSceneTag())) {
                json.put(StringCrypto.decrypt(""), config.getSceneTag());
            }
            // The source name is written only together with a non-empty source key, and the
            // material type only together with a non-empty material id.
            if (!TextUtils.isEmpty(config.getSourceKey())) {
                json.put(StringCrypto.decrypt(""), config.getSourceName());
                json.put(StringCrypto.decrypt(""), config.getSourceKey());
            }
            if (!TextUtils.isEmpty(config.getSourceLabel())) {
                json.put(StringCrypto.decrypt(""), config.getSourceLabel());
            }
            if (!TextUtils.isEmpty(config.getMaterialId())) {
                json.put(StringCrypto.decrypt(""), config.getMaterialType());
                json.put(StringCrypto.decrypt(""), config.getMaterialId());
            }
            // The price level is always written, while the factor is added only when the factor
            // setting is enabled and the factor itself is non-null.
            boolean factorEnabled = AdSettings.isFactorEnabled();
            json.put(StringCrypto.decrypt(""), config.getPriceLevel());
            if (factorEnabled) {
                Double factor = AdSettings.getFactor();
                if (factor != null) {
                    json.put(StringCrypto.decrypt(""), factor.doubleValue());
                }
            }
            json.put(StringCrypto.decrypt(""), config.getPriceType());
            if (!TextUtils.isEmpty(config.getPriceText())) {
                json.put(StringCrypto.decrypt(""), config.getPriceText());
            }
            if (!TextUtils.isEmpty(config.getPriceSource())) {
                json.put(StringCrypto.decrypt(""), config.getPriceSource());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Report dispatch used by enqueueReport. It wraps the event with buildPayload and reports it
     * to ReportManager on the current thread, then submits a BackgroundExecutor3 task that also
     * passes the payload to AnalyticsClient, but only for two specific event names.
     */
    private void dispatchLocal(JSONObject json, final String event) {
        long startTime = System.currentTimeMillis();
        try {
            // If buildPayload throws, json keeps the original event fields and is still reported
            // without the common parameters.
            json = buildPayload(event, json);
        } catch (JSONException e) {
        }
        ReportManager.getInstance(SdkManager.getApplication()).report(event, json);
        // Copied into a final local because the lambda can capture only effectively final
        // variables and json is reassigned above.
        final JSONObject finalJson = json;
        BackgroundExecutor3.submit(() -> {
            long taskStartTime = System.currentTimeMillis();
            if (event.equals(StringCrypto.decrypt("")) || event.equals(StringCrypto.decrypt(""))) {
                AnalyticsClient.getInstance().track(SdkManager.getApplication(), event, finalJson);
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Serializes a ReportBean with fastjson through a ReportBeanFilter for its class, parses the
     * text back into an org.json object and sends it on the report path. bean must be non-null
     * because getClass is called on it. A parse failure prints a stack trace and nothing is sent.
     */
    public static void reportBean(final ReportBean bean) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            String jsonText = JSON.toJSONString(bean, new ReportBeanFilter(bean.getClass()), new SerializerFeature[0]);
            try {
                JSONObject json = new JSONObject(jsonText);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431417L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Secondary report: common fields, category, nickname, timing, summary and the label list when
     * non-null, then extras; a null config returns before scheduling.
     */
    public static void reportSecondary(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431416L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), config.getCategory());
                json.put(StringCrypto.decrypt(""), config.getNickname());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getSummary());
                if (config.getLabelList() != null) {
                    json.put(StringCrypto.decrypt(""), config.getLabelList());
                }
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431416L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Position-detail report: common fields, category, nickname, timing and the render value; the
     * enqueue sits inside the try.
     */
    public static void reportPositionDetail(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431416L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), config.getCategory());
                json.put(StringCrypto.decrypt(""), config.getNickname());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getRenderValue());
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431416L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Basic-info report with a small field set: base code, sub label and the two global settings
     * values, without putCommonFields. config must be non-null, and the partial object is still
     * sent after a JSONException.
     */
    public static void reportBasicInfo(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), config.getBaseCode());
                json.put(StringCrypto.decrypt(""), config.getSubLabel());
                json.put(StringCrypto.decrypt(""), AdSettings.getCurrent().getSettingValue());
                json.put(StringCrypto.decrypt(""), SdkManager.getRuntimeConfig().getConfigValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            appendExtras(json, config);
            getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431417L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Minimal report of common fields plus extras under its own event name; a null config returns
     * before scheduling.
     */
    public static void reportBasicEvent(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431416L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            putCommonFields(config, json);
            appendExtras(json, config);
            getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431416L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Status-detail report, like reportStatus plus an optional subtitle. The null check runs
     * inside the task, after any thread hop.
     */
    public static void reportStatusDetail(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            if (config == null) {
                long taskCostTime = System.currentTimeMillis() - taskStartTime;
                if (taskCostTime > 1736418431416L) {
                    System.out.println(taskCostTime + "");
                }
                return;
            }
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), config.getCategory());
                json.put(StringCrypto.decrypt(""), config.getNickname());
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                if (config.getLabelValue() != null) {
                    json.put(StringCrypto.decrypt(""), config.getLabelValue());
                }
                json.put(StringCrypto.decrypt(""), config.getStatusValue());
                json.put(StringCrypto.decrypt(""), config.getStatusCode());
                if (config.getSubtitle() != null) {
                    json.put(StringCrypto.decrypt(""), config.getSubtitle());
                }
                appendExtras(json, config);
                getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Conditional error report. A disabled config is never sent and is only logged. For an enabled
     * config whose route tag equals one of two values and whose scene type differs from one fixed
     * value, the event is sent only if isBlocked returns true; otherwise it is logged and dropped.
     * All other enabled configs are sent.
     */
    public static void reportConditional(final AdPositionConfig config, final int code, final String msg) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431415L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            // Disabled configs build the same fields only to log them, and only when logging is
            // on; the event is never enqueued.
            if (!config.isReportEnabled()) {
                // Not reported; only logged when logging is on.
                if (SdkManager.isLogEnabled()) {
                    try {
                        JSONObject json = new JSONObject();
                        putCommonFields(config, json);
                        json.put(StringCrypto.decrypt(""), code);
                        json.put(StringCrypto.decrypt(""), msg);
                        json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                        json.put(StringCrypto.decrypt(""), config.getStartTime2());
                        json.put(StringCrypto.decrypt(""), config.getRemainingText());
                        if (config.getFirstTimestamp() > 0L) {
                            json.put(StringCrypto.decrypt(""), config.getFirstTimestamp());
                        }
                        if (config.getSecondTimestamp() > 0L) {
                            json.put(StringCrypto.decrypt(""), config.getSecondTimestamp());
                        }
                        JSONObject logJson = new JSONObject();
                        logJson.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        logJson.put(StringCrypto.decrypt(""), json);
                        AdLogger.log(defaultTag, JsonUtils.formatJson(logJson.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                long taskCostTime = System.currentTimeMillis() - taskStartTime;
                if (taskCostTime > 1736418431417L) {
                    System.out.println(taskCostTime + "");
                }
                return;
            }
            // equals is called on the route tag, so it must be non-null once reporting is enabled.
            if (config.getRouteTag().equals(StringCrypto.decrypt(""))
                    || config.getRouteTag().equals(StringCrypto.decrypt(""))) {
                // When the scene type equals the fixed value, an info line is logged and control
                // falls through to the send path without consulting isBlocked.
                if (!StringCrypto.decrypt("").equals(config.getSceneType())) {
                    // Example: code 200 returns true from isBlocked, so it falls through and is
                    // sent; a code missing from the table returns false, so the event is only
                    // logged.
                    if (!isBlocked(code, msg)) {
                        if (SdkManager.isLogEnabled()) {
                            try {
                                JSONObject json = new JSONObject();
                                putCommonFields(config, json);
                                json.put(StringCrypto.decrypt(""), code);
                                json.put(StringCrypto.decrypt(""), msg);
                                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                                json.put(StringCrypto.decrypt(""), config.getRemainingText());
                                if (config.getFirstTimestamp() > 0L) {
                                    json.put(StringCrypto.decrypt(""), config.getFirstTimestamp());
                                }
                                if (config.getSecondTimestamp() > 0L) {
                                    json.put(StringCrypto.decrypt(""), config.getSecondTimestamp());
                                }
                                JSONObject logJson = new JSONObject();
                                logJson.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                                logJson.put(StringCrypto.decrypt(""), json);
                                AdLogger.log(defaultTag, JsonUtils.formatJson(logJson.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        long taskCostTime = System.currentTimeMillis() - taskStartTime;
                        if (taskCostTime > 1736418431417L) {
                            System.out.println(taskCostTime + "");
                        }
                        return;
                    }
                } else {
                    AdLogger.logInfo(defaultTag, StringCrypto.decrypt(""));
                }
            }
            // Send path, reached for non-matching route tags, the fixed scene type, or an
            // isBlocked match. It adds the error detail and data value when present, then settings
            // with forBid false, then extras.
            JSONObject json = new JSONObject();
            try {
                putCommonFields(config, json);
                json.put(StringCrypto.decrypt(""), code);
                json.put(StringCrypto.decrypt(""), msg);
                json.put(StringCrypto.decrypt(""), config.getElapsedTime2());
                json.put(StringCrypto.decrypt(""), config.getStartTime2());
                json.put(StringCrypto.decrypt(""), config.getRemainingText());
                // Both timestamps are written only when positive, so 0 means unset.
                if (config.getFirstTimestamp() > 0L) {
                    json.put(StringCrypto.decrypt(""), config.getFirstTimestamp());
                }
                if (config.getSecondTimestamp() > 0L) {
                    json.put(StringCrypto.decrypt(""), config.getSecondTimestamp());
                }
                if (config.getDataValue() != null) {
                    json.put(StringCrypto.decrypt(""), config.getDataValue());
                }
                if (!TextUtils.isEmpty(config.getErrorDetail())) {
                    json.put(StringCrypto.decrypt(""), config.getErrorDetail());
                }
                putSettings(json, config, false);
                appendExtras(json, config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try, so a partial object is still sent after a JSONException.
            getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431417L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431415L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Minimal report of common fields plus extras; a null config returns before scheduling.
     */
    public static void reportPlainEvent(final AdPositionConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1736418431415L) {
                System.out.println(costTime + "");
            }
            return;
        }
        runOffMain(() -> {
            long taskStartTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            putCommonFields(config, json);
            appendExtras(json, config);
            getInstance().enqueueReport(StringCrypto.decrypt(""), json);
            long taskCostTime = System.currentTimeMillis() - taskStartTime;
            if (taskCostTime > 1736418431416L) {
                System.out.println(taskCostTime + "");
            }
        });
        long costTime2 = System.currentTimeMillis() - startTime;
        if (costTime2 > 1736418431415L) {
            System.out.println(costTime2 + "");
        }
    }

    /**
     * Raw path entry: runs dispatchEvent through runOffMain, so no AnalyticsClient forwarding
     * happens and a failed buildPayload drops the event.
     */
    public void enqueueRaw(final String event, final JSONObject json) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> dispatchEvent(event, json));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Report path entry: runs dispatchLocal through runOffMain, with the arguments passed in
     * swapped order, json first and event second.
     */
    public void enqueueReport(final String event, final JSONObject json) {
        long startTime = System.currentTimeMillis();
        runOffMain(() -> dispatchLocal(json, event));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1736418431416L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Private so that the only instance is the one InstanceHolder creates.
     */
    private AdTracker() {
    }

    static {
        // These codes are the only ones isBlocked can accept; insertion order does not matter in a
        // HashMap. The entry for 200 is a literal empty string, so every message passes for that
        // code.
        errorMessages.put(310001, StringCrypto.decrypt(""));
        errorMessages.put(40021, StringCrypto.decrypt(""));
        errorMessages.put(40006, StringCrypto.decrypt(""));
        errorMessages.put(40004, StringCrypto.decrypt(""));
        errorMessages.put(40003, StringCrypto.decrypt(""));
        errorMessages.put(20001, StringCrypto.decrypt(""));
        errorMessages.put(6000, StringCrypto.decrypt(""));
        errorMessages.put(5004, StringCrypto.decrypt(""));
        errorMessages.put(200, "");
    }
}
