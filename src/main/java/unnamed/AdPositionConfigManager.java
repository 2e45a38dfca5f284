/*
 * Fetches ad-position configuration from a remote loader and hands it to per-session listeners,
 * falling back to locally stored configs when a request fails. requestPosition either uses a
 * preset config from BidSwitch or asks BidConfigLoader. A success goes through loadPositionConfig
 * and a failure through handleLoadError; both end in loadAndDeliver, which copies position-level
 * fields onto every config item before calling the listener. Separate fetch methods retrieve
 * high-eCPM pool configs, product-to-position mappings and preload settings using fastjson. The
 * high-eCPM and preload paths parse on BackgroundExecutor and deliver results through
 * TaskRunner.post. The singleton holds the application context, the loader and a ConfigCache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPositionConfigManager {

    private static final String logTag = StringDecoder.decrypt("");
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly constructed manager.
     */
    private static volatile AdPositionConfigManager instance;
    private final BidConfigLoader remoteConfigApi;
    private final ConfigCache configCache;
    private final Context appContext;

    /**
     * Keeps the application context rather than the one passed in, so the long-lived singleton
     * does not pin a shorter-lived context; the loader is built from the same application context.
     */
    private AdPositionConfigManager(Context context) {
        this.appContext = context.getApplicationContext();
        remoteConfigApi = new BidConfigLoader(appContext);
        configCache = new ConfigCache();
    }

    /**
     * Delegates to isStrategyEligible and returns its result unchanged; the success listener in
     * loadPositionConfig uses it to decide how to store a delivered config.
     */
    public static boolean isEligibleTimed(AdPositionConfigManager manager, SessionConfig config, PositionConfigBean bean) {
        long t1 = System.currentTimeMillis();
        boolean r = manager.isStrategyEligible(config, bean);
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        // Prints the elapsed milliseconds to stdout only above a fixed threshold; the result
        // returned is never affected by this check.
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
        return r;
    }

    /**
     * Normalises pool entries from a high-eCPM response. Each pool's id becomes both its cp and v
     * position id, and its name becomes the position name; these are then stamped onto its items
     * with a null product id and the pool id as position id. A null list is skipped, but the list
     * itself must not contain null entries.
     */
    private void applyPoolConfigs(List<? extends PositionConfigBean> beans) {
        long t1 = System.currentTimeMillis();
        if (beans != null) {
            for (PositionConfigBean bean : beans) {
                // These setters must run before applyItemConfigs, because that method reads
                // getCpAdPosId, getVAdPosId and getAdPosName back from the bean.
                bean.setCpAdPosId(bean.getAdPoolId());
                bean.setVAdPosId(bean.getAdPoolId());
                bean.setAdPosName(bean.getAdPoolName());
                applyItemConfigs(null, bean.getAdPoolId(), bean, bean.getAdConfig());
                applyItemConfigs(null, bean.getAdPoolId(), bean, bean.getBidConfigs());
            }
        }
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Copies the owning position's strategy, module, type, limit, IP and flag fields onto each
     * item, so an item carries its full context when it is used on its own. A null list returns
     * untouched and an empty list loops zero times. productId and positionId are written exactly
     * as given, null included.
     */
    private void applyItemConfigs(String productId, String positionId, PositionConfigBean bean, ArrayList<PositionConfigBean.PositionConfigItem> items) {
        long t1 = System.currentTimeMillis();
        if (items == null) {
            long t2 = System.currentTimeMillis();
            long cost = t2 - t1;
            if (cost > 1736418431179L) {
                System.out.println(cost + "");
            }
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : items) {
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            item.setAdProductID(productId);
            item.setAdPositionID(positionId);
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());
            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            // Field names differ here: the item's max show count comes from the bean's show limit.
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());
            item.setIp(bean.getIp());
            item.setAutoStrategyId(bean.getAutoStrategyId());
            item.setAutoStrategyType(bean.getAutoStrategyType());
            item.setBidStrategyType(bean.getBidStrategyType());
            item.setUsePresetCache(bean.isUsePresetCache());
            item.setUseLocalStgReason(bean.getUseLocalStgReason());
        }
        long t3 = System.currentTimeMillis();
        long cost2 = t3 - t1;
        if (cost2 > 1736418431179L) {
            System.out.println(cost2 + "");
        }
    }

    /**
     * Double-checked locking: the unsynchronised read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from both constructing it. Only
     * the context from the first successful call is used; contexts passed later are ignored.
     */
    public static AdPositionConfigManager getInstance(Context context) {
        long t1 = System.currentTimeMillis();
        if (instance == null) {
            try {
                synchronized (AdPositionConfigManager.class) {
                    if (instance == null) {
                        instance = new AdPositionConfigManager(context);
                    }
                }
                return instance;
            } finally {
                long t2 = System.currentTimeMillis();
                long cost = t2 - t1;
                if (cost > 1736418431179L) {
                    System.out.println(cost + "");
                }
            }
        } else {
            AdPositionConfigManager adPositionConfigManager = instance;
            long t3 = System.currentTimeMillis();
            long cost2 = t3 - t1;
            if (cost2 > 1736418431179L) {
                System.out.println(cost2 + "");
            }
            return adPositionConfigManager;
        }
    }

    /**
     * Moves JSON parsing and pool normalisation off the thread that delivered the response; the
     * callback is invoked later from parseHighEcpmConfig.
     */
    private void dispatchHighEcpmResponse(final BidCallback<HighEcpmPositionConfigBean> callback, final JSONObject response) {
        long t1 = System.currentTimeMillis();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                parseHighEcpmConfig(response, callback);
            }
        });
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Recovers from a failed position request. A NoConnectionError skips any local lookup and goes
     * straight to failing the child. Otherwise, a session without pricing tries the config stored
     * by NetworkUtil and then BidSwitch.findConfig with type 0, while a priced session only logs a
     * warning. For example, a TimeoutError on an unpriced session with a stored config delivers
     * that config tagged with code 500 and the timeout message.
     */
    private void handleLoadError(final SessionConfig config, VolleyError error) {
        long t1 = System.currentTimeMillis();
        PositionConfigBean localConfig = null;
        if (!(error instanceof NoConnectionError)) {
            if (!config.hasPricing()) {
                localConfig = NetworkUtil.loadPositionConfig(config.getName());
                if (localConfig == null) {
                    Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error.getClass().getSimpleName());
                    localConfig = BidSwitch.getInstance().findConfig(config.getName(), 0).getBean();
                    if (localConfig == null) {
                        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + config.getName() + StringDecoder.decrypt(""));
                    }
                } else {
                    Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                }
            } else {
                Logger2.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error);
            }
        }
        Pair<Integer, String> errorPair = buildErrorPair(error);
        if (localConfig != null) {
            localConfig.setLocalCacheConfig(true);
            // The reason joins the mapped error code and message, so consumers can tell why a
            // local config was used.
            localConfig.setUseLocalStgReason(errorPair.first + StringDecoder.decrypt("") + errorPair.second);
            loadAndDeliver(config, config.getChild(), localConfig);
            // Caching happens after loadAndDeliver, which may already have filled in the IP and
            // stamped the items, so the mutated bean is what gets stored.
            NetworkUtil.cachePositionConfig(config.getName(), localConfig);
            long t2 = System.currentTimeMillis();
            long cost = t2 - t1;
            if (cost > 1736418431179L) {
                System.out.println(cost + "");
                return;
            }
            return;
        }
        // With no local config, the child gets the mapped code and message; when the child is
        // null, the failure is dropped.
        if (config.getChild() != null) {
            config.getChild().onFail(errorPair.first.intValue(), errorPair.second);
        }
        long t3 = System.currentTimeMillis();
        long cost2 = t3 - t1;
        if (cost2 > 1736418431179L) {
            System.out.println(cost2 + "");
        }
    }

    /**
     * Maps a Volley error to a (code, message) pair. The default is -500 with the class name and
     * message. YGServerError uses the server's own error code with a prefixed message. ParseError
     * keeps -500 and appends every stack frame. TimeoutError gives 500 with fixed text.
     * NoConnectionError keeps -500 with fixed text. Any other error gives -1. Branch order
     * matters, because an error matching an earlier instanceof test never reaches a later one.
     */
    private Pair<Integer, String> buildErrorPair(VolleyError error) {
        long t1 = System.currentTimeMillis();
        int code = -500;
        String msg = error.getClass().getSimpleName() + StringDecoder.decrypt("") + error.getMessage();
        boolean isServerError = error instanceof YGServerError;
        if (isServerError) {
            msg = StringDecoder.decrypt("") + msg;
            code = ((YGServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder errorMessage = new StringBuilder(StringDecoder.decrypt(""));
            for (StackTraceElement stackTraceElement : error.getStackTrace()) {
                errorMessage.append(StringDecoder.decrypt(""));
                errorMessage.append(stackTraceElement.toString());
            }
            msg = msg + errorMessage.toString();
        } else if (error instanceof TimeoutError) {
            code = 500;
            msg = StringDecoder.decrypt("");
        } else if (error instanceof NoConnectionError) {
            msg = StringDecoder.decrypt("");
        } else {
            code = -1;
        }
        Pair<Integer, String> pair = new Pair<>(code, msg);
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
        return pair;
    }

    /**
     * True only when the config is neither a preset strategy nor a preset cache and, for a bid
     * strategy, the session carries at least one price. For example, a bid strategy with a null or
     * empty price list returns false and logs the missing-prices message. A preset-cache config
     * also returns false but logs nothing.
     */
    private boolean isStrategyEligible(SessionConfig config, PositionConfigBean bean) {
        long t1 = System.currentTimeMillis();
        boolean bidStrategy = bean.isBidStrategy();
        boolean missingPrices = false;
        if (bidStrategy && (config.getPrices() == null || config.getPrices().size() == 0)) {
            missingPrices = true;
        }
        boolean local = bean.isUsePreStg();
        boolean cache = bean.isUsePresetCache();
        boolean ok = true;
        if (local || missingPrices || cache) {
            ok = false;
        }
        if (Logger2.isDebugEnabled() && !ok) {
            if (local) {
                Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + config.getName() + StringDecoder.decrypt(""));
            } else if (missingPrices) {
                Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + config.getName() + StringDecoder.decrypt(""));
            }
        }
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
        return ok;
    }

    /**
     * Syncs AdStateStore for algorithm strategies before the listener check, so the sync still
     * happens when the listener is null. A null or empty config fails the listener with -1.
     * Otherwise a missing IP is filled from FeatureFlags, items are stamped with the session label
     * as product id and the session name as position id, and onSuccess receives the same mutated
     * bean.
     */
    private void loadAndDeliver(SessionConfig params, final AdLoadListener listener, PositionConfigBean config) {
        long t1 = System.currentTimeMillis();
        if (config != null && config.isAlgStrategy()) {
            AdStateStore.getInstance().sync();
        }
        if (listener == null) {
            long t2 = System.currentTimeMillis();
            long cost = t2 - t1;
            if (cost > 1736418431179L) {
                System.out.println(cost + "");
                return;
            }
            return;
        }
        if (config == null || config.isEmpty()) {
            listener.onFail(-1, StringDecoder.decrypt(""));
            long t3 = System.currentTimeMillis();
            long cost2 = t3 - t1;
            if (cost2 > 1736418431179L) {
                System.out.println(cost2 + "");
                return;
            }
            return;
        }
        // TextUtils.isEmpty treats both null and an empty string as missing, so either is
        // replaced.
        if (TextUtils.isEmpty(config.getIp())) {
            config.setIp(FeatureFlags.getInstance().getIp());
        }
        // Runs after the IP fill, so the items copy the filled IP rather than an empty one.
        applyItemConfigs(params.getLabel(), params.getName(), config, config.getAdConfig());
        applyItemConfigs(params.getLabel(), params.getName(), config, config.getBidConfigs());
        listener.onSuccess(config);
        long t4 = System.currentTimeMillis();
        long cost3 = t4 - t1;
        if (cost3 > 1736418431179L) {
            System.out.println(cost3 + "");
        }
    }

    /**
     * Parses the whole response into one bean and normalises all four pool lists. The callback is
     * posted even when parsing yields null, so onSuccess must accept a null bean.
     */
    private void parseHighEcpmConfig(final JSONObject response, final BidCallback<HighEcpmPositionConfigBean> callback) {
        long t1 = System.currentTimeMillis();
        final HighEcpmPositionConfigBean data = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (data != null) {
            applyPoolConfigs(data.poolConfigs);
            applyPoolConfigs(data.errorPoolConfigs);
            applyPoolConfigs(data.bottomAdPoolConfigs);
            applyPoolConfigs(data.errorBottomAdPoolConfigs);
        }
        // Delivery goes through TaskRunner.post rather than being called directly on the
        // background thread that parsed the response.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                long t1 = System.currentTimeMillis();
                callback.onSuccess(data);
                long t2 = System.currentTimeMillis();
                long cost = t2 - t1;
                if (cost > 1736418431179L) {
                    System.out.println(cost + "");
                }
            }
        });
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Handles a server or preset response. It records the position id as loaded, registers any
     * positive position type with SyncSets and clears the local-cache flag on the response. When
     * the response asks for the preset strategy, a config stored by NetworkUtil replaces it if one
     * exists. On success, an eligible config is saved with savePositionConfig and any other is
     * cached with cachePositionConfig, and only then is the child notified.
     */
    private void loadPositionConfig(final SessionConfig config, PositionConfigBean res) {
        long t1 = System.currentTimeMillis();
        NetworkUtil.addLoadedPositionId(config.getName());
        // Position types of zero or below are not registered.
        if (res.getAdPositionType() > 0) {
            SyncSets.addInt(res.getAdPositionType());
        }
        PositionConfigBean localConfig = null;
        res.setLocalCacheConfig(false);
        if (res.isUsePreStg()) {
            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + config.getName());
            PositionConfigBean cached = NetworkUtil.loadPositionConfig(config.getName());
            if (cached != null) {
                if (SdkManager.isLogEnabled()) {
                    Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + JSON.toJSONString(cached));
                }
                cached.setUseLocalStgReason(StringDecoder.decrypt(""));
                localConfig = cached;
            }
        }
        // When usePreStg is set but nothing is stored, the server response is still delivered.
        PositionConfigBean chosenConfig = localConfig != null ? localConfig : res;
        loadAndDeliver(config, new AdLoadListener() {
            @Override
            public void onFail(int code, String message) {
                long t1 = System.currentTimeMillis();
                if (config.getChild() != null) {
                    config.getChild().onFail(code, message);
                }
                long t2 = System.currentTimeMillis();
                long cost = t2 - t1;
                if (cost > 1736418431178L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onSuccess(PositionConfigBean data) {
                long t1 = System.currentTimeMillis();
                if (data != null) {
                    // The result selects between two NetworkUtil stores. A preset-cache or
                    // preset-strategy config, or a bid config without prices, goes to
                    // cachePositionConfig instead of savePositionConfig.
                    if (isEligibleTimed(AdPositionConfigManager.this, config, data)) {
                        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + config.getName() + StringDecoder.decrypt(""));
                        NetworkUtil.savePositionConfig(config.getName(), data);
                    } else {
                        NetworkUtil.cachePositionConfig(config.getName(), data);
                    }
                }
                // The child is notified after storing, and it also receives null data unchanged.
                if (config.getChild() != null) {
                    config.getChild().onSuccess(data);
                }
                long t2 = System.currentTimeMillis();
                long cost = t2 - t1;
                if (cost > 1736418431178L) {
                    System.out.println(cost + "");
                }
            }
        }, chosenConfig);
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Posts a request and reads a single array field from the JSON reply. A missing array and a
     * network error both call onFail(null), so the error detail is not passed on. Unlike the
     * high-eCPM path, parsing here runs on the thread that delivers the response.
     */
    public void fetchProdIdMappings(final BidCallback<List<AdProdID2PosAdIDBean>> callback) {
        long t1 = System.currentTimeMillis();
        this.remoteConfigApi.postJsonAsync(new ApiCallbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObj) {
                long t1 = System.currentTimeMillis();
                JSONArray obj = jObj.optJSONArray(StringDecoder.decrypt(""));
                if (obj == null) {
                    callback.onFail(null);
                } else {
                    callback.onSuccess(JSON.parseArray(obj.toString(), AdProdID2PosAdIDBean.class));
                }
                long t2 = System.currentTimeMillis();
                long cost = t2 - t1;
                if (cost > 1736418431179L) {
                    System.out.println(cost + "");
                }
            }
        }, new ApiCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long t1 = System.currentTimeMillis();
                callback.onFail(null);
                long t2 = System.currentTimeMillis();
                long cost = t2 - t1;
                if (cost > 1736418431179L) {
                    System.out.println(cost + "");
                }
            }
        });
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Successful responses are parsed in the background through dispatchHighEcpmResponse, and
     * failures pass on the Volley error message.
     */
    public void fetchHighEcpmConfig(final BidCallback<HighEcpmPositionConfigBean> callback) {
        long t1 = System.currentTimeMillis();
        this.remoteConfigApi.sendJsonRequest(new ApiCallbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dispatchHighEcpmResponse(callback, response);
            }
        }, new ApiCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long t1 = System.currentTimeMillis();
                callback.onFail(error.getMessage());
                long t2 = System.currentTimeMillis();
                long cost = t2 - t1;
                if (cost > 1736418431179L) {
                    System.out.println(cost + "");
                }
            }
        });
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Fetches preload settings through pingServer. The bean is parsed on BackgroundExecutor and
     * the outcome is posted through TaskRunner; a network error passes on the Volley error
     * message.
     */
    public void fetchPreLoadConfig(final BidCallback<PreLoadBean> callback) {
        long t1 = System.currentTimeMillis();
        this.remoteConfigApi.pingServer(new ApiCallbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                long t1 = System.currentTimeMillis();
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        long t1 = System.currentTimeMillis();
                        final PreLoadBean data = JSON.parseObject(response.toString(), PreLoadBean.class);
                        TaskRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                long t1 = System.currentTimeMillis();
                                // A null bean from fastjson becomes onFail with a fixed message,
                                // so onSuccess never receives null on this path.
                                if (data != null) {
                                    callback.onSuccess(data);
                                    long t2 = System.currentTimeMillis();
                                    long cost = t2 - t1;
                                    if (cost > 1736418431179L) {
                                        System.out.println(cost + "");
                                        return;
                                    }
                                    return;
                                }
                                callback.onFail(StringDecoder.decrypt(""));
                                long t2 = System.currentTimeMillis();
                                long cost2 = t2 - t1;
                                if (cost2 > 1736418431179L) {
                                    System.out.println(cost2 + "");
                                }
                            }
                        });
                        long t2 = System.currentTimeMillis();
                        long cost = t2 - t1;
                        if (cost > 1736418431179L) {
                            System.out.println(cost + "");
                        }
                    }
                });
                long t2 = System.currentTimeMillis();
                long cost = t2 - t1;
                if (cost > 1736418431179L) {
                    System.out.println(cost + "");
                }
            }
        }, new ApiCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long t1 = System.currentTimeMillis();
                callback.onFail(error.getMessage());
                long t2 = System.currentTimeMillis();
                long cost = t2 - t1;
                if (cost > 1736418431179L) {
                    System.out.println(cost + "");
                }
            }
        });
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Entry point for one position. It builds listeners that route a success to loadPositionConfig
     * and an error to handleLoadError. A preset found in BidSwitch by name and type is delivered
     * synchronously on the calling thread; otherwise the loader sends an asynchronous request.
     */
    public void requestPosition(final SessionConfig config) {
        long t1 = System.currentTimeMillis();
        ApiCallbacks.ResponseListener<PositionConfigBean> successListener = new ApiCallbacks.ResponseListener<PositionConfigBean>() {
            @Override
            public void onResponse(PositionConfigBean data) {
                loadPositionConfig(config, data);
            }
        };
        ApiCallbacks.ErrorListener errorListener = new ApiCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleLoadError(config, error);
            }
        };
        Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        // A preset local config, when present, is used instead of a remote request
        ConfigLookupResult local = BidSwitch.getInstance().lookup(config.getName(), config.getType());
        PositionConfigBean localBean;
        if (local.found && (localBean = local.getBean()) != null) {
            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + config.getName() + StringDecoder.decrypt(""));
            localBean.setUseLocalStgReason(StringDecoder.decrypt(""));
            // With this flag set, isStrategyEligible returns false, so a preset config is later
            // cached with cachePositionConfig rather than saved with savePositionConfig.
            localBean.setUsePresetCache(true);
            successListener.onSuccess(localBean);
        } else {
            this.remoteConfigApi.requestBidAsync(config, successListener, errorListener);
        }
        long t2 = System.currentTimeMillis();
        long cost = t2 - t1;
        if (cost > 1736418431179L) {
            System.out.println(cost + "");
        }
    }
}
