/*
 * Replaces an existing ad loader with a new one built from a server strategy. loadAd runs a chain
 * of checks on the loader, its config and the ad source, then posts a JSON request built by
 * buildAdInfoJson. From the response it rewrites the position info, builds and starts a new
 * loader, and places it in a cache pool. Every check appends its elapsed time to one shared
 * StringBuilder, and any failure ends the flow through report, which logs, sends the timing string
 * to TimingReporter and notifies the callback. For one config name the request is skipped and
 * promoteExistingLoader runs on a background thread instead.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

/**
 * 广告加载辅助类
 * <p>
 * 依次检查开关、参数、Loader 状态、配置与广告源，向服务端请求策略后创建新的 Loader，并放入匹配到的缓存池
 */
public class AdLoadHelper {

    /**
     * Result codes passed to report as ctId. Only RESULT_SUCCESS reaches onLoaded; every other
     * code reaches onEvent. Inside the response callback these codes also label the timing entry
     * of the step that guards against them, so RESULT_EMPTY_RESPONSE is appended once a non-null
     * response has passed its check.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_LOADER_LOADING = 2;
    public static final int RESULT_INVALID_RESPONSE = 3;
    public static final int RESULT_REQUEST_FAILED = 4;
    public static final int RESULT_NO_MATCH = 5;
    public static final int RESULT_START_LOAD_FAILED = 6;
    public static final int RESULT_EMPTY_RESPONSE = 7;
    public static final int RESULT_LOADER_BUSY = 8;
    public static final int RESULT_CREATE_LOADER_FAILED = 9;

    /**
     * Step codes for the checks run before the request. Each is the failure code when its step
     * stops the flow, and the timing label appended when the step passes.
     */
    public static final int STEP_FEATURE_CHECK = 21;
    public static final int STEP_ARGUMENT_CHECK = 22;
    public static final int STEP_LOADER_STATE_CHECK = 23;
    public static final int STEP_CONFIG_CHECK = 24;
    public static final int STEP_TOKEN_CHECK = 25;
    public static final int STEP_SOURCE_CHECK = 27;
    public static final int STEP_AD_TYPE_CHECK = 28;
    public static final int STEP_ASYNC_CHECK = 29;

    /**
     * Return codes of collectCandidates for one pool. MATCH_LOADING stops that pool's scan at
     * once. MATCH_SAME_SLOT takes precedence over MATCH_SAME_POSITION, which is kept only while no
     * same-slot match was found.
     */
    public static final int MATCH_NONE = 1;
    public static final int MATCH_SAME_SLOT = 2;
    public static final int MATCH_LOADING = 3;
    public static final int MATCH_SAME_POSITION = 4;

    /**
     * Static, so shared by every call. When logging is enabled and this is non-empty, it overrides
     * the config's session code before the label check runs.
     */
    public static String testmGroup;

    /**
     * report calls onLoaded(null, null) for RESULT_SUCCESS and onEvent(code, reason) for every
     * other code. A null callback is allowed and skipped.
     */
    public interface LoadCallback {
        void onLoaded(AdLoader loader, AdLoader loader2);

        void onEvent(int code, String msg);
    }

    /**
     * 逐步检查后请求服务端策略，每一步的耗时记入 timing，失败时上报对应步骤码
     */
    private static void loadAd(Context context, String pkgName, AdLoader adLoader, PositionConfigBean.PositionConfigItem adInfo, LoadCallback callback) {
        // startTime is the base for every total-elapsed figure, including the value handed to the
        // loader factory and the start time stored in the new loader's config.
        long startTime = SystemClock.uptimeMillis();
        StringBuilder timing = new StringBuilder();
        String groupKey = StringCrypto.decrypt("");

        if (SdkManager.isLogEnabled()) {
            AdLogger.log(StringCrypto.decrypt(""), groupKey + StringCrypto.decrypt(""));
        }

        // Collects the package name and, later, the label. It serves as the request JSON in
        // reports made before the real request exists. Errors from put are swallowed, so the
        // object may stay incomplete.
        JSONObject blockWatch = new JSONObject();
        try {
            blockWatch.put(StringCrypto.decrypt(""), pkgName);
        } catch (Exception ignored) {
        }

        long featureCheckStart = SystemClock.uptimeMillis();
        if (!FeatureFlags.getInstance().isEnabled()) {
            // Pre-request failures pass the time since start as prepareDuration and 0 as
            // requestDuration, because no network call has been made yet.
            report(STEP_FEATURE_CHECK, StringCrypto.decrypt(""), groupKey, callback, true, blockWatch, null, startTime, featureCheckStart, SystemClock.uptimeMillis() - startTime, 0, timing);
            return;
        }

        // Each timing entry is the step code, a separator, the step's milliseconds and a
        // terminator. Passed steps append here, while the failing step is appended inside report.
        timing.append(STEP_FEATURE_CHECK).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - featureCheckStart).append(StringCrypto.decrypt(""));

        long argsCheckStart = SystemClock.uptimeMillis();
        if (adInfo == null || adLoader == null) {
            report(STEP_ARGUMENT_CHECK, StringCrypto.decrypt(""), groupKey, callback, true, blockWatch, null, startTime, argsCheckStart, SystemClock.uptimeMillis() - startTime, 0, timing);
            return;
        }

        timing.append(STEP_ARGUMENT_CHECK).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - argsCheckStart).append(StringCrypto.decrypt(""));

        // Loader 正在加载或处于这些状态时不再发起
        long stateCheckStart = SystemClock.uptimeMillis();
        // A loader that is loading, or that carries any of status bits 2, 4, 8 or 16, is left
        // alone. The same test runs again in the response callback because the state can change
        // while the request is in flight.
        if (adLoader.isLoading() || adLoader.hasStatus(2) || adLoader.hasStatus(4) || adLoader.hasStatus(8) || adLoader.hasStatus(16)) {
            report(STEP_LOADER_STATE_CHECK, StringCrypto.decrypt(""), groupKey, callback, true, blockWatch, null, startTime, stateCheckStart, SystemClock.uptimeMillis() - startTime, 0, timing);
            return;
        }

        timing.append(STEP_LOADER_STATE_CHECK).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - stateCheckStart).append(StringCrypto.decrypt(""));

        long configCheckStart = SystemClock.uptimeMillis();
        // adKey extends groupKey with the position's platform and id, and it replaces groupKey as
        // the log key from this step on.
        String adKey = groupKey + StringCrypto.decrypt("") + adInfo.getAdPlatform() + StringCrypto.decrypt("") + adInfo.getAdId() + StringCrypto.decrypt("");

        AdPositionConfig config = adLoader.getConfig();
        if (config == null) {
            report(STEP_CONFIG_CHECK, StringCrypto.decrypt(""), adKey, callback, true, blockWatch, null, startTime, configCheckStart, SystemClock.uptimeMillis() - startTime, 0, timing);
            return;
        }

        timing.append(STEP_CONFIG_CHECK).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - configCheckStart).append(StringCrypto.decrypt(""));

        long tokenCheckStart = SystemClock.uptimeMillis();
        if (SdkManager.isLogEnabled() && !TextUtils.isEmpty(testmGroup)) {
            config.setSessionCode(testmGroup);
        }

        String label2 = config.getLabel2();
        // An empty label stops the flow here. The same label is later passed to runTimed on the
        // empty-response and invalid-response paths.
        if (TextUtils.isEmpty(label2)) {
            report(STEP_TOKEN_CHECK, StringCrypto.decrypt(""), adKey, callback, true, blockWatch, null, startTime, tokenCheckStart, SystemClock.uptimeMillis() - startTime, 0, timing);
            return;
        }

        try {
            blockWatch.put(StringCrypto.decrypt(""), label2);
        } catch (Exception ignored) {
        }

        timing.append(STEP_TOKEN_CHECK).append(StringCrypto.decrypt(""))
                .append(SystemClock.uptimeMillis() - tokenCheckStart).append(StringCrypto.decrypt(""));

        long sourceCheckStart = SystemClock.uptimeMillis();
        // A missing adapter, or the fallback adapter, counts as no usable source.
        AdRequest adapter = AdSourceManager.getInstance().getAdapter(StringCrypto.decrypt(""));
        if (adapter == null || adapter instanceof FallbackAdapter) {
            report(STEP_SOURCE_CHECK, StringCrypto.decrypt(""), adKey, callback, true, blockWatch, null, startTime, sourceCheckStart, SystemClock.uptimeMillis() - startTime, 0, timing);
            return;
        }

        timing.append(STEP_SOURCE_CHECK).append(StringCrypto.decrypt(""))
                .append(SystemClock.uptimeMillis() - sourceCheckStart).append(StringCrypto.decrypt(""));

        long typeCheckStart = SystemClock.uptimeMillis();
        int loaderType = adLoader.getAdType();
        // Only ad types 1, 3, 4, 5, 6 and 8 pass; types such as 2 or 7 stop here. loaderType is
        // reused later as the key for the feature-flag cache count. Unlike the earlier checks,
        // this failure reports 0 as prepareDuration.
        if (loaderType != 6 && loaderType != 5 && loaderType != 4 && loaderType != 3 && loaderType != 1 && loaderType != 8) {
            report(STEP_AD_TYPE_CHECK, StringCrypto.decrypt("") + loaderType, adKey, callback, true, blockWatch, null, startTime, typeCheckStart, 0, 0, timing);
            return;
        }

        timing.append(STEP_AD_TYPE_CHECK).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - typeCheckStart).append(StringCrypto.decrypt(""));

        long asyncCheckStart = SystemClock.uptimeMillis();
        String adType = config.getName();

        // For this config name, no strategy request is sent. The background task runs
        // promoteExistingLoader and reports STEP_ASYNC_CHECK with a reason picked by the result,
        // so the callback fires later on that thread while loadAd has already returned.
        if (StringCrypto.decrypt("").equalsIgnoreCase(adType)) {
            // 在后台线程处理同广告位已曝光的 Loader
            BackgroundExecutor3.execute(() -> {
                boolean promoted = promoteExistingLoader(adLoader, adKey);
                report(STEP_ASYNC_CHECK, StringCrypto.decrypt("") + StringCrypto.decrypt(promoted ? "" : ""), adKey, callback, true, blockWatch, null, startTime, asyncCheckStart, 0, 0, timing);
            });
            return;
        }

        timing.append(STEP_ASYNC_CHECK).append(StringCrypto.decrypt(""))
                .append(SystemClock.uptimeMillis() - asyncCheckStart).append(StringCrypto.decrypt(""));

        // prepareDuration is taken before posting, so it covers only local work. Both network
        // callbacks reuse it together with the shared timing builder.
        JSONObject adInfoJson = buildAdInfoJson(config);
        long prepareDuration = SystemClock.uptimeMillis() - startTime;

        if (SdkManager.isLogEnabled()) {
            AdLogger.log(StringCrypto.decrypt(""), adKey + StringCrypto.decrypt(""));
        }

        // 请求服务端策略
        StrategyRequestSender.postJson(SdkManager.getApplication(), adInfoJson, new NetCallbacks.SuccessListener() {
            public void handleResponse(JSONObject response) {
                String requestKey = adKey;

                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(StringCrypto.decrypt(""), requestKey + StringCrypto.decrypt(""));
                }

                long callbackStart = SystemClock.uptimeMillis();
                // Both values hold the same moment. requestDuration in every later report is
                // measured from callbackStart.
                long responseCheckStart = SystemClock.uptimeMillis();
                if (response == null) {
                    AdLoadHelper.runTimed(label2);
                    AdLoadHelper.reportEvent(RESULT_EMPTY_RESPONSE, StringCrypto.decrypt(""), requestKey, callback, true, adInfoJson, null, startTime, responseCheckStart, prepareDuration, SystemClock.uptimeMillis() - callbackStart, timing);
                    return;
                }

                timing.append(RESULT_EMPTY_RESPONSE).append(StringCrypto.decrypt(""))
                        .append(SystemClock.uptimeMillis() - responseCheckStart).append(StringCrypto.decrypt(""));

                long parseStart = SystemClock.uptimeMillis();
                // Missing fields fall back to "" or -1, so the validity test below catches them.
                // sceneType is not validated, and -1 passes through to setPageIndex2.
                String appId = response.optString(StringCrypto.decrypt(""), "");
                double score = response.optDouble(StringCrypto.decrypt(""), -1.0);
                int sceneType = response.optInt(StringCrypto.decrypt(""), -1);
                String thirdSdkKey = response.optString(StringCrypto.decrypt(""), "");
                String adName = response.optString(StringCrypto.decrypt(""), "");

                String logKey = requestKey + StringCrypto.decrypt("") + appId + StringCrypto.decrypt("");

                // Only a negative score fails. For example, a score of 0.0 with all three strings
                // present is accepted.
                if (TextUtils.isEmpty(appId) || score < 0.0 || TextUtils.isEmpty(thirdSdkKey) || TextUtils.isEmpty(adName)) {
                    AdLoadHelper.runTimed(label2);
                    AdLoadHelper.reportEvent(RESULT_INVALID_RESPONSE, StringCrypto.decrypt(""), logKey, callback, true, adInfoJson, response, startTime, parseStart, prepareDuration, SystemClock.uptimeMillis() - callbackStart, timing);
                    return;
                }

                timing.append(RESULT_INVALID_RESPONSE).append(StringCrypto.decrypt(""))
                        .append(SystemClock.uptimeMillis() - parseStart).append(StringCrypto.decrypt(""));

                long busyCheckStart = SystemClock.uptimeMillis();
                // The busy test repeats because the old loader may have started loading or changed
                // status while the request was pending.
                if (adLoader.isLoading() || adLoader.hasStatus(2) || adLoader.hasStatus(4) || adLoader.hasStatus(8) || adLoader.hasStatus(16)) {
                    AdLoadHelper.reportEvent(RESULT_LOADER_BUSY, StringCrypto.decrypt(""), logKey, callback, true, adInfoJson, response, startTime, busyCheckStart, prepareDuration, SystemClock.uptimeMillis() - callbackStart, timing);
                    return;
                }

                timing.append(RESULT_LOADER_BUSY).append(StringCrypto.decrypt(""))
                        .append(SystemClock.uptimeMillis() - busyCheckStart).append(StringCrypto.decrypt(""));

                // 按服务端返回改写广告位信息并创建新的 Loader
                long createStart = SystemClock.uptimeMillis();
                // These config values are read before adInfo is modified. platformName and slotId
                // drive the cache matching below, and unitId goes to the factory.
                String platformName = config.getAdSource();
                String slotId = config.getKey2();
                String unitId = config.getAdId();
                // adInfo is changed in place, so the caller's object keeps the new platform, id,
                // prefixed names, type and ecpm after the call, including when later steps fail.
                adInfo.setAdPlatform(StringCrypto.decrypt(""));
                adInfo.setAdId(appId);
                adInfo.setAdName(StringCrypto.decrypt("") + adInfo.getAdName());
                adInfo.setAdType(adInfo.getAdPositionType());
                adInfo.setAdTypeName(StringCrypto.decrypt("") + adInfo.getAdTypeName());
                adInfo.setThirdEcpm(score);
                // The number passed to the factory comes from the feature flag keyed by the old
                // loader's ad type.
                int cacheCount = FeatureFlags.getInstance().getFlag(loaderType).value;

                long elapsedSinceStart = SystemClock.uptimeMillis() - startTime;

                // The old listener is reused only when it is an AdCallback; otherwise the new
                // loader gets null.
                AdCallback externalCallback = (adLoader.getAdListener() instanceof AdCallback) ? (AdCallback) adLoader.getAdListener() : null;

                AdLoader biddingLoader = AdLoaderFactory4.buildLoader(platformName, context, adInfo, externalCallback, adLoader.getLoadParams(), adLoader.getWorkerParams(), elapsedSinceStart, unitId, adLoader.getPositionManager(), cacheCount);

                if (biddingLoader == null) {
                    AdLoadHelper.reportEvent(RESULT_CREATE_LOADER_FAILED, StringCrypto.decrypt(""), logKey, callback, true, adInfoJson, response, startTime, createStart, prepareDuration, SystemClock.uptimeMillis() - callbackStart, timing);
                    return;
                }

                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(StringCrypto.decrypt(""), logKey + StringCrypto.decrypt(""));
                }

                timing.append(RESULT_CREATE_LOADER_FAILED).append(StringCrypto.decrypt(""))
                        .append(SystemClock.uptimeMillis() - createStart).append(StringCrypto.decrypt(""));

                long startLoadStart = SystemClock.uptimeMillis();
                // The new loader inherits the original start time, so its timing continues from
                // the first check rather than from its creation.
                biddingLoader.getConfig().setStartTime(startTime);
                biddingLoader.getConfig().setPageIndex2(sceneType);
                biddingLoader.getConfig().setVerbose(false);

                if (adLoader.isPreload()) {
                    biddingLoader.markPreload();
                }

                // The trace id is copied so that events of the new loader can be traced together
                // with the old one.
                biddingLoader.setTraceId(adLoader.getTraceId());

                JSONObject loadData = new JSONObject();
                try {
                    // adInfoJson gains the start time, then the request and response are wrapped
                    // together. The same loadData goes to startLoad and, after a successful fill,
                    // to applyResult.
                    adInfoJson.put(StringCrypto.decrypt(""), startTime);
                    loadData.put(StringCrypto.decrypt(""), adInfoJson);
                    loadData.put(StringCrypto.decrypt(""), response);
                } catch (Exception ignored) {
                }

                if (!biddingLoader.startLoad(loadData)) {
                    AdLoadHelper.reportEvent(RESULT_START_LOAD_FAILED, StringCrypto.decrypt(""), logKey, callback, true, adInfoJson, response, startTime, startLoadStart, prepareDuration, SystemClock.uptimeMillis() - callbackStart, timing);
                    return;
                }

                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(StringCrypto.decrypt(""), logKey + StringCrypto.decrypt(""));
                }

                timing.append(RESULT_START_LOAD_FAILED).append(StringCrypto.decrypt(""))
                        .append(SystemClock.uptimeMillis() - startLoadStart).append(StringCrypto.decrypt(""));

                // 在各缓存池中查找同广告位的 Loader
                long matchStart = SystemClock.uptimeMillis();
                // Pools are scanned in a fixed order: the position's local cache when a position
                // manager exists, then the default, high-ecpm, bidding and secondary caches. The
                // first pool that yields MATCH_SAME_SLOT and a successful fill places the new
                // loader; later pools only get their matches discarded.
                List<Pair<String, Collection<? extends SortedSet<AdLoadTask>>>> candidateRecords = new ArrayList<>();
                // Shared across pools and cleared only by tryFillLoaders. Records from a
                // same-position pool seen before any fill remain in it and are processed together
                // with the next pool that reaches tryFillLoaders.
                List<LoadRecord> match = new ArrayList<>();

                if (adLoader.getPositionManager() != null) {
                    candidateRecords.add(new Pair<>(StringCrypto.decrypt(""), adLoader.getPositionManager().getLocalCache().getAll()));
                }
                candidateRecords.add(new Pair<>(StringCrypto.decrypt(""), AdLoaderCache.getDefaultCache().getAll()));
                candidateRecords.add(new Pair<>(StringCrypto.decrypt(""), AdLoaderCache.getHighEcpmCache().getAll()));
                candidateRecords.add(new Pair<>(StringCrypto.decrypt(""), AdLoaderCache.getBiddingCache().getAll()));
                candidateRecords.add(new Pair<>(StringCrypto.decrypt(""), AdLoaderCache.getSecondaryCache().getAll()));

                boolean filled = false;
                for (Pair<String, Collection<? extends SortedSet<AdLoadTask>>> pair : candidateRecords) {
                    int matchResult = AdLoadHelper.collectCandidatesPublic(pair.second, platformName, slotId, match, pair.first, logKey);
                    // A same-slot loader that is still loading ends the whole match phase at once,
                    // even though the new loader has already started.
                    if (matchResult == MATCH_LOADING) {
                        AdLoadHelper.reportEvent(RESULT_LOADER_LOADING, StringCrypto.decrypt(""), logKey, callback, true, adInfoJson, response, startTime, matchStart, prepareDuration, SystemClock.uptimeMillis() - callbackStart, timing);
                        return;
                    }

                    if (matchResult == MATCH_SAME_SLOT) {
                        // Passing filled prevents a second insertion and a second success report
                        // when a later pool also matches the slot.
                        if (AdLoadHelper.tryFillLoaders(match, biddingLoader, filled, logKey)) {
                            filled = true;
                            AdLoadHelper.reportEvent(RESULT_SUCCESS, StringCrypto.decrypt(""), logKey, callback, true, adInfoJson, response, startTime, matchStart, prepareDuration, SystemClock.uptimeMillis() - callbackStart, timing);

                            biddingLoader.applyResult(loadData);
                            // Auto-show is attempted only when the position manager has it enabled
                            // and the new loader is a preload.
                            if (adLoader != null && adLoader.getPositionManager() != null && adLoader.getPositionManager().isAutoShowEnabled() && biddingLoader.isPreload()) {
                                AdLoaderDispatcher.tryShowLoader(biddingLoader, -2);
                            }
                        }
                    } else if (matchResult == MATCH_SAME_POSITION && filled) {
                        // Same-position matches are acted on only after a fill. With true passed,
                        // their loaders are discarded and no insertion happens.
                        AdLoadHelper.tryFillLoaders(match, biddingLoader, true, logKey);
                    } else if (matchResult == MATCH_NONE && SdkManager.isLogEnabled()) {
                        AdLogger.log(StringCrypto.decrypt(""), logKey + StringCrypto.decrypt("") + pair.first + StringCrypto.decrypt(""));
                    }
                }

                // The new loader has been started but sits in no pool, which is reported as
                // RESULT_NO_MATCH.
                if (!filled) {
                    AdLoadHelper.reportEvent(RESULT_NO_MATCH, StringCrypto.decrypt(""), logKey, callback, true, adInfoJson, response, startTime, matchStart, prepareDuration, SystemClock.uptimeMillis() - callbackStart, timing);
                }

                if (SdkManager.isLogEnabled()) {
                    AdLogger.log(StringCrypto.decrypt(""), logKey + StringCrypto.decrypt(""));
                }
            }

            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }
        }, new NetCallbacks.ConfigListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message is a fixed prefix plus the error's message, or the prefix alone when
                // the error is null. Both branches read getMessage.
                String errorMsg = StringCrypto.decrypt("");
                if (error != null) {
                    if (error instanceof YGServerError) {
                        errorMsg += ((YGServerError) error).getMessage();
                    } else {
                        errorMsg += error.getMessage();
                    }
                }
                // stepStart is the current time, so the step time reported is about 0. There is no
                // response and requestDuration is 0.
                AdLoadHelper.reportEvent(RESULT_REQUEST_FAILED, errorMsg, adKey, callback, true, adInfoJson, null, startTime, SystemClock.uptimeMillis(), prepareDuration, 0, timing);
            }
        });
    }

    /**
     * 标记匹配到的旧 Loader，并把新 Loader 放入对应的缓存池
     */
    public static boolean tryFillLoaders(List<LoadRecord> match, AdLoader biddingLoader, boolean bLoaderFound, String logKey) {
        // Returns true only when the new loader was placed for at least one primary record, which
        // requires bLoaderFound to be false. Every record that has a task gets that task's loader
        // discarded with reason 16. bLoaderFound is not updated inside the loop, so the loader is
        // placed once for each primary record.
        boolean found = false;
        if (match != null && !match.isEmpty()) {
            for (LoadRecord record : match) {
                if (record == null || LoadRecord.getSlots(record) == null) continue;

                if (LoadRecord.getSlot(record) != null) {
                    LoadRecord.getSlot(record).loader.setDiscarded(true);
                    LoadRecord.getSlot(record).loader.setDiscardReason(16);
                    if (SdkManager.isLogEnabled()) {
                        AdLogger.log(StringCrypto.decrypt(""), logKey + StringCrypto.decrypt("") + LoadRecord.getSlot(record).toString());
                    }
                }

                if (!bLoaderFound && LoadRecord.isPrimary(record)) {
                    // A record not flagged as required sends the loader to a global pool. The
                    // position manager picks it in this order: high-ecpm, secondary, then bidding
                    // when the record came from a bidding pool, else the default pool. A required
                    // record puts the loader in the position's local cache.
                    boolean bAddLoadTask = !LoadRecord.isRequired(record);
                    AdPositionManager position = biddingLoader.getPositionManager();
                    if (position != null) {
                        if (bAddLoadTask) {
                            if (position.usesHighEcpmCache()) {
                                AdLoaderCache.getHighEcpmCache().put(position.getHighEcpmCacheKey(), biddingLoader);
                            } else if (position.usesSecondaryCache()) {
                                AdLoaderCache.getSecondaryCache().put(position.getSecondaryCacheKey(), biddingLoader);
                            } else if (LoadRecord.isBidding(record)) {
                                AdLoaderCache.getBiddingCache().put(position.getBiddingCacheKey(), biddingLoader);
                            } else {
                                AdLoaderCache.getDefaultCache().put(position.getDefaultCacheKey(), biddingLoader);
                            }
                        } else {
                            position.addToLocalCache(position.getLocalCacheKey(), biddingLoader);
                        }
                    } else {
                        // Without a position manager, the loader is added straight into the sorted
                        // set the match was found in. For a non-required record, pending work is
                        // cancelled first.
                        if (bAddLoadTask) {
                            biddingLoader.cancelPending();
                        }
                        LoadRecord.getSlots(record).add(AdLoadTask.createNow(biddingLoader));
                    }
                    if (SdkManager.isLogEnabled()) {
                        AdLogger.log(StringCrypto.decrypt(""), logKey + StringCrypto.decrypt("") + AdLoadHelper.buildLoaderInfo(biddingLoader));
                    }
                    found = true;
                }
            }
            // Clearing lets the next pool start with an empty match list.
            match.clear();
        }
        return found;
    }

    /**
     * 组装发往策略服务端的请求参数
     */
    private static JSONObject buildAdInfoJson(AdPositionConfig config) {
        // A null config yields an empty object. An exception stops filling, leaving only the
        // fields put so far.
        JSONObject data = new JSONObject();
        if (config != null) {
            try {
                data.put(StringCrypto.decrypt(""), config.getCreatedAt());
                data.put(StringCrypto.decrypt(""), config.getBiddingFlag());

                // The source name is added only when a source config exists.
                AdSourceConfig sourceConfig = AdSourceManager.getConfig(StringCrypto.decrypt(""));
                if (sourceConfig != null) {
                    data.put(StringCrypto.decrypt(""), sourceConfig.sourceName);
                }

                data.put(StringCrypto.decrypt(""), StatsReporter2.getSessionToken());
                data.put(StringCrypto.decrypt(""), config.getAdSource());
                data.put(StringCrypto.decrypt(""), config.getPlacement());
                data.put(StringCrypto.decrypt(""), config.getAdId());
                data.put(StringCrypto.decrypt(""), config.getRatio());
                data.put(StringCrypto.decrypt(""), config.getName());
                data.put(StringCrypto.decrypt(""), config.getHeading());
                data.put(StringCrypto.decrypt(""), config.getKey2());
                data.put(StringCrypto.decrypt(""), config.getNickname2());
                data.put(StringCrypto.decrypt(""), config.getCategory3());
                data.put(StringCrypto.decrypt(""), config.getSessionLabel());
                data.put(StringCrypto.decrypt(""), config.getDeviceKey());
                data.put(StringCrypto.decrypt(""), config.getLabel2());
                data.put(StringCrypto.decrypt(""), ChannelProvider.getChannelName(SdkManager.getApplication()));
                data.put(StringCrypto.decrypt(""), AdStateStore.getInstance().nextId());
                // getTotalMemory returns 0 when the memory query fails, so the server may receive
                // 0.
                data.put(StringCrypto.decrypt(""), getTotalMemory());
            } catch (Exception ignored) {
            }
        }
        return data;
    }

    /**
     * 在一个缓存池中收集同广告位的 Loader，返回匹配结果码
     */
    private static int collectCandidates(Collection<? extends SortedSet<AdLoadTask>> allAdLoaders, String adPlatform, String adPlacement, List<LoadRecord> match, String prefix, String logKey) {
        // Two independent tests run for every task. A placement-key match either returns
        // MATCH_LOADING, if that loader is loading, or adds a primary record. A loader with the
        // checked source type, the same ad source and no exposure adds a non-primary record. One
        // loader can add both. adPlacement and adPlatform must be non-null, since equals is called
        // on them. Example: one idle same-slot loader and one unexposed same-platform loader yield
        // MATCH_SAME_SLOT with two records.
        if (allAdLoaders == null || allAdLoaders.isEmpty()) {
            return MATCH_NONE;
        }

        int nResultCode = MATCH_NONE;
        for (SortedSet<AdLoadTask> adLoaderSet : allAdLoaders) {
            if (adLoaderSet == null) continue;
            for (AdLoadTask adLoaderInfo : adLoaderSet) {
                if (adLoaderInfo == null) continue;
                AdLoader loader = adLoaderInfo.loader;
                if (loader == null) continue;

                if (adPlacement.equals(loader.getPlacementKey())) {
                    boolean lLoaderRequest = loader.isLoading();
                    if (lLoaderRequest) {
                        if (SdkManager.isLogEnabled()) {
                            AdLogger.log(StringCrypto.decrypt(""), logKey + StringCrypto.decrypt("") + prefix + StringCrypto.decrypt("") + adLoaderInfo.toString());
                        }
                        // Records added earlier in this pool stay in the list when this returns.
                        return MATCH_LOADING;
                    }
                    if (SdkManager.isLogEnabled()) {
                        AdLogger.log(StringCrypto.decrypt(""), logKey + StringCrypto.decrypt("") + prefix + StringCrypto.decrypt("") + adLoaderInfo.toString());
                    }
                    nResultCode = MATCH_SAME_SLOT;
                    // The required and bidding flags come from substrings of the pool's prefix, so
                    // they depend on the name paired with each pool.
                    match.add(new LoadRecord(adLoaderSet, adLoaderInfo, true, prefix.contains(StringCrypto.decrypt("")), prefix.contains(StringCrypto.decrypt(""))));
                }

                // Loaders without a source give null, which never equals the compared type.
                String ts = loader.getSource() != null ? loader.getSource().getSourceType() : null;
                if (StringCrypto.decrypt("").equals(ts)) {
                    if (adPlatform.equals(loader.getAdSource()) && !loader.isExposed()) {
                        if (SdkManager.isLogEnabled()) {
                            AdLogger.log(StringCrypto.decrypt(""), logKey + StringCrypto.decrypt("") + prefix + StringCrypto.decrypt("") + adLoaderInfo.toString());
                        }
                        if (nResultCode == MATCH_NONE) {
                            nResultCode = MATCH_SAME_POSITION;
                        }

                        match.add(new LoadRecord(adLoaderSet, adLoaderInfo, false, prefix.contains(StringCrypto.decrypt("")), prefix.contains(StringCrypto.decrypt(""))));
                    }
                }
            }
        }
        return nResultCode;
    }

    /**
     * Builds a log description of a loader, or an empty string for null. getSource is dereferenced
     * without a check.
     */
    private static String buildLoaderInfo(AdLoader loader) {
        String result = "";
        if (loader != null) {
            result = StringCrypto.decrypt("")
                    + loader.getAdType()
                    + StringCrypto.decrypt("")
                    + loader.getSourceName()
                    + StringCrypto.decrypt("")
                    + loader.getCodeId()
                    + StringCrypto.decrypt("")
                    + loader.getEcpm()
                    + StringCrypto.decrypt("")
                    + loader.getSource().getSourceType()
                    + StringCrypto.decrypt("")
                    + loader.getPriority()
                    + StringCrypto.decrypt("");
        }
        return result;
    }

    /**
     * Raw-type bridge with unchecked casts. Elements must be sorted sets of AdLoadTask and
     * LoadRecord instances, or a ClassCastException surfaces when they are used.
     */
    public static int collectCandidatesPublic(Collection allAdLoaders, String adPlatform, String adPlacement, List match, String prefix, String logKey) {
        return collectCandidates((Collection<? extends SortedSet<AdLoadTask>>) allAdLoaders, adPlatform, adPlacement, (List<LoadRecord>) match, prefix, logKey);
    }

    /**
     * Every caller here passes shortcircuit as true. The final step is appended before the timing
     * string is sent, so the report carries the full trail up to the stopping point.
     */
    private static void report(int ctId, String reason, String logKey, LoadCallback callback, boolean shortcircuit, JSONObject request, JSONObject response, long startTime, long stepStart, long prepareDuration, long requestDuration, StringBuilder timingLabel) {
        if (SdkManager.isLogEnabled()) {
            AdLogger.log(StringCrypto.decrypt(""), logKey + reason);
        }
        if (shortcircuit) {
            // Elapsed time is clamped to 0 so the reported total can never be negative.
            long elapsed = Math.max(SystemClock.uptimeMillis() - startTime, 0);
            timingLabel.append(ctId)
                    .append(StringCrypto.decrypt(""))
                    .append(SystemClock.uptimeMillis() - stepStart)
                    .append(StringCrypto.decrypt(""));
            TimingReporter.report(request, response, ctId, reason, prepareDuration, requestDuration, elapsed, timingLabel.toString());
        }
        if (callback != null) {
            if (ctId == RESULT_SUCCESS) {
                callback.onLoaded(null, null);
            } else {
                callback.onEvent(ctId, reason);
            }
        }
    }

    private static void logElapsed(String logKey) {
    }

    /**
     * The value is printed only when the measured time exceeds the fixed threshold.
     */
    public static void runTimed(String logKey) {
        long t0 = System.currentTimeMillis();
        logElapsed(logKey);
        long dt = System.currentTimeMillis() - t0;
        if (dt > 1736418431323L) System.out.println(dt + "");
    }

    public static void logSlotRequest(Context context, String adPlatform, AdLoader loader, PositionConfigBean.PositionConfigItem adInfo) {
        long t0 = System.currentTimeMillis();
        long dt = System.currentTimeMillis() - t0;
        if (dt > 1736418431322L) System.out.println(dt + "");
    }

    /**
     * Returns ActivityManager.MemoryInfo.totalMem, the device's total RAM in bytes. Any Throwable,
     * including a null service, leaves the result at 0.
     */
    public static long getTotalMemory() {
        long t0 = System.currentTimeMillis();
        long totalMem = 0;
        try {
            ActivityManager am = (ActivityManager) SdkManager.getApplication().getSystemService(StringCrypto.decrypt(""));
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            totalMem = mi.totalMem;
        } catch (Throwable e) {
        }
        long dt = System.currentTimeMillis() - t0;
        if (dt > 1736418431323L) System.out.println(dt + "");
        return totalMem;
    }

    /**
     * 同广告位已有曝光中的 Loader 时，标记缓存中的该 Loader（不在缓存中则标记它本身）
     */
    private static boolean promoteExistingLoader(AdLoader adLoader, String logKey) {
        // Scans the same pools as loadAd, in the same order. It looks for the task wrapping
        // adLoader itself and for any other loader with the same ad source that is already
        // exposed. Returns that exposure flag. When it is true, the cached task's loader is
        // discarded with reason 16, or adLoader itself when it is not cached.
        if (adLoader == null) return false;

        List<Pair<String, Collection<? extends SortedSet<AdLoadTask>>>> candidateRecords = new ArrayList<>();
        if (adLoader.getPositionManager() != null) {
            candidateRecords.add(new Pair<>(StringCrypto.decrypt(""), adLoader.getPositionManager().getLocalCache().getAll()));
        }
        candidateRecords.add(new Pair<>(StringCrypto.decrypt(""), AdLoaderCache.getDefaultCache().getAll()));
        candidateRecords.add(new Pair<>(StringCrypto.decrypt(""), AdLoaderCache.getHighEcpmCache().getAll()));
        candidateRecords.add(new Pair<>(StringCrypto.decrypt(""), AdLoaderCache.getBiddingCache().getAll()));
        candidateRecords.add(new Pair<>(StringCrypto.decrypt(""), AdLoaderCache.getSecondaryCache().getAll()));

        AdLoadTask existed = null;
        boolean has = false;
        String placement = adLoader.getAdSource();

        for (Pair<String, Collection<? extends SortedSet<AdLoadTask>>> pair : candidateRecords) {
            if (pair == null) continue;
            Collection<? extends SortedSet<AdLoadTask>> cache = pair.second;
            if (cache == null) continue;
            // All three loops stop once both the own task and an exposed peer are found. If only
            // one is found, the scan continues to the end.
            if (has && existed != null) break;

            for (SortedSet<AdLoadTask> set : cache) {
                if (set == null) continue;
                if (has && existed != null) break;

                for (AdLoadTask tmp : set) {
                    if (tmp == null) continue;
                    if (has && existed != null) break;

                    AdLoader loader2 = tmp.loader;
                    if (adLoader.equals(loader2)) {
                        existed = tmp;
                        // The loader's own task is skipped so it can never count as its own
                        // exposed peer.
                        continue;
                    }
                    if (placement.equals(loader2.getAdSource()) && loader2.isExposed()) {
                        has = true;
                    }
                }
            }
        }

        if (!has) return false;

        if (existed != null) {
            existed.loader.setDiscarded(true);
            existed.loader.setDiscardReason(16);
        } else {
            adLoader.setDiscarded(true);
            adLoader.setDiscardReason(16);
        }

        if (SdkManager.isLogEnabled()) {
            // String.valueOf logs "null" when adLoader was not found in any pool.
            AdLogger.log(StringCrypto.decrypt(""), logKey + StringCrypto.decrypt("") + String.valueOf(existed));
        }
        return true;
    }

    /**
     * Public pass-through to report, used by the network callbacks.
     */
    public static void reportEvent(int ctId, String reason, String logKey, LoadCallback callback, boolean shortcircuit, JSONObject request, JSONObject response, long startTime, long stepStart, long prepareDuration, long requestDuration, StringBuilder timingLabel) {
        report(ctId, reason, logKey, callback, shortcircuit, request, response, startTime, stepStart, prepareDuration, requestDuration, timingLabel);
    }

    /**
     * 匹配记录：所在缓存集合、匹配到的任务及其标志位
     */
    public static class LoadRecord {
        /**
         * slots is the sorted set the match came from, and tryFillLoaders adds to it directly when
         * there is no position manager. slot is the matched task.
         */
        private final SortedSet<AdLoadTask> slots;
        private final AdLoadTask slot;

        /**
         * primary marks same-slot matches. required and bidding come from the pool name and steer
         * where tryFillLoaders places the new loader.
         */
        private boolean primary = false;
        private boolean required = false;
        private boolean bidding = false;

        public LoadRecord(SortedSet<AdLoadTask> slots, AdLoadTask slot, boolean primary, boolean required, boolean bidding) {
            this.slots = slots;
            this.slot = slot;
            this.primary = primary;
            this.required = required;
            this.bidding = bidding;
        }

        /**
         * The accessors are static and take the record as an argument; a null record throws, which
         * is why tryFillLoaders null-checks it first.
         */
        public static SortedSet getSlots(LoadRecord loadRecord) {
            return loadRecord.slots;
        }

        public static boolean isRequired(LoadRecord loadRecord) {
            return loadRecord.required;
        }

        public static boolean isPrimary(LoadRecord loadRecord) {
            return loadRecord.primary;
        }

        public static AdLoadTask getSlot(LoadRecord loadRecord) {
            return loadRecord.slot;
        }

        public static boolean isBidding(LoadRecord loadRecord) {
            return loadRecord.bidding;
        }
    }
}
