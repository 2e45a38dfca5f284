/*
 * Builds ad loaders for one ad position and links them into a chain of waterfall levels, with an
 * optional manager that drives them. createLoader asks three loader sources in turn and falls back
 * to a FallbackLoader. buildLoader resolves the platform adapter and configures the loader,
 * returning null when only a fallback could be made. tryLoadAd runs one config item through skip,
 * eCPM, bidding, filter and show-count checks. loadAds makes a pass over the bid configs to fill a
 * manager, then a pass over the normal configs to build priority levels, and hands the manager or
 * the chain head to the callback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

public class AdLoaderFactory4 {

    /**
     * Returns the first non-null loader from AdLoaderFactory1, then AdapterRegistry, then
     * AdLoaderFactory2, and otherwise a new FallbackLoader, so it never returns null. buildLoader
     * relies on this and treats a FallbackLoader result as "no source recognised the item".
     */
    public static AdLoader createLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item, AdCallback2 adContainer, AdContainer adContainer2, String adId) {long start = System.currentTimeMillis();

        // The order matters: if more than one source can build a loader for the same item, the
        // earlier one wins and the later ones are never asked.
        AdLoader loader = AdLoaderFactory1.createLoader(context, adRequest, item, adContainer, adContainer2, adId);
        if (loader != null) {long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431360L) System.out.println(elapsed + "");
            return loader;
        }

        AdLoader registryLoader = AdapterRegistry.createLoader(context, adRequest, item, adContainer, adContainer2, adId);
        if (registryLoader != null) {long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431360L) System.out.println(elapsed + "");
            return registryLoader;
        }

        AdLoader factoryLoader = AdLoaderFactory2.loadAd(context, adRequest, item, adContainer, adContainer2, adId);
        if (factoryLoader != null) {long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431360L) System.out.println(elapsed + "");
            return factoryLoader;
        }

        FallbackLoader fallbackLoader = new FallbackLoader(context, adRequest, item, adContainer, adContainer2, adId);long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431360L) System.out.println(elapsed + "");
        return fallbackLoader;
    }

    /**
     * The parameter named container carries the AdCallback, adRequest carries the AdContainer and
     * callback carries the AdRequest2. They are passed on by position, so keep the order when
     * editing calls. Returns null either when no adapter is registered for the item's platform or
     * when createLoader could only produce a fallback.
     */
    public static AdLoader buildLoader(String adScene,
                                       Context context,
                                       PositionConfigBean.PositionConfigItem item,
                                       AdCallback container,
                                       AdContainer adRequest,
                                       AdRequest2 callback,
                                       long timeout,
                                       String adPosKey,
                                       AdPositionManager config,
                                       int loadCount) {long start = System.currentTimeMillis();

        String platform = item.getAdPlatform();
        // The adapter is looked up by the platform string. A null result means nothing is
        // registered for that platform.
        AdRequest baseConfig = AdSourceManager.getInstance().getAdapter(platform);
        if (baseConfig == null) {
            AdLogger.logError(null, StringCrypto.decrypt("") + platform);
            // This FallbackLoader is built only to get a stat-info object to report with code 501.
            // It is not returned, and the caller receives null.
            FallbackAdapter fallbackAdapter = new FallbackAdapter(platform);
            FallbackLoader fallbackLoader = new FallbackLoader(context, fallbackAdapter, item, container, adRequest, adPosKey);
            StatsReporter2.reportConditional(fallbackLoader.getStatInfo(), 501, StringCrypto.decrypt(""));long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
            return null;
        }
        // No null check is needed, because createLoader always returns a loader.
        AdLoader creator = createLoader(context, baseConfig, item, container, adRequest, adPosKey);
        // These setters run before the fallback test, so the stat info reported with code 502
        // already carries the scene.
        creator.setRequestCallback(callback);
        creator.setTimeout(timeout);
        creator.setPositionManager(config, adScene);
        creator.setAdScene(adScene);
        creator.setLoadCount(loadCount);
        creator.getStatInfo().setScene(adScene);
        if (creator instanceof FallbackLoader) {
            StatsReporter2.reportConditional(creator.getStatInfo(), 502, StringCrypto.decrypt(""));long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
            return null;
        }long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
        return creator;
    }

    /**
     * A mutable bag of inputs that both tryLoadAd and loadAds read. request and config are
     * dereferenced without null checks, so both must be set.
     */
    public static final class LoadParams {
        public String adScene;
        public Context context;
        public AdRequest2 callback;
        public AdPositionManager request;
        public PositionConfigBean config;
        /**
         * When true, only loaders whose supportsBidding() is true are kept, and the bidding
         * flavour of each waterfall level is built.
         */
        public boolean biddingEnabled;
        /**
         * Passed to each loader through setTimeout and also stored as the timestamp of the shared
         * SessionState.Slot in loadAds.
         */
        public long timeoutMillis;
        /**
         * Read only by loadAds, which stores it as the path of every SessionState it creates.
         */
        public String requestId;
    }

    /**
     * loader is null whenever the item was rejected. filtered is true only for a rejection by the
     * ErrorCallback. message holds the text of the rejection, if one was set.
     */
    public static final class LoadResult {
        public AdLoader loader;
        public boolean filtered;
        public String message;
    }

    /**
     * The private constructor still lets the enclosing class create instances, because
     * nested-class access is allowed.
     */
    public static final class AdItemFilter {
        private AdItemFilter() {
        }

        /**
         * Returns false on both paths. A null platform string throws NullPointerException at the
         * equals call.
         */
        public boolean isExcludedPlatform(PositionConfigBean.PositionConfigItem item) {long start = System.currentTimeMillis();
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            String adPlatform = item.getAdPlatform();
            item.getAdPositionType();
            if (adPlatform.equals(StringCrypto.decrypt(""))) {
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431360L) System.out.println(elapsed + "");
                return false;
            }long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431360L) System.out.println(elapsed + "");

            return false;
        }

        /**
         * Logs and returns false for every item.
         */
        public boolean skipItem(PositionConfigBean.PositionConfigItem item) {long start = System.currentTimeMillis();
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431360L) System.out.println(elapsed + "");
            return false;
        }

        /**
         * Returns false on both paths. Like isExcludedPlatform, it dereferences the platform
         * without a null check.
         */
        public boolean isRejectedPlatform(PositionConfigBean.PositionConfigItem item) {long start = System.currentTimeMillis();
            AdLogger.logDebug(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));
            if (item.getAdPlatform().equals(StringCrypto.decrypt(""))) {
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431360L) System.out.println(elapsed + "");
                return false;
            }long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431360L) System.out.println(elapsed + "");
            return false;
        }
    }

    /**
     * Checks run in a fixed order: ErrorCallback skip, eCPM short-circuit, loader build, bidding
     * support, the three filter checks, then the show-count cap. Any early return leaves
     * result.loader null, and only the first check sets filtered.
     */
    public static LoadResult tryLoadAd(LoadParams params,
                                       PositionConfigBean.PositionConfigItem item,
                                       AdConfig.StrategyItem config,
                                       @Nullable ErrorCallback reports) {long start = System.currentTimeMillis();

        LoadResult result = new LoadResult();
        String adScene = params.adScene;
        boolean isBidding = params.biddingEnabled;
        Context context = params.context;
        PositionConfigBean adConfig = params.config;
        AdPositionManager request = params.request;
        String adPosKey = request.getAdPosKey();
        AdCallback container = AdPositionManager.getEventHandler(request);
        AdContainer adRequest = request.getAdListener();
        AdRequest2 callback = params.callback;
        long timeoutMillis = params.timeoutMillis;
        // loadCount goes to buildLoader. loadIndex becomes the loader's stat index, but only if
        // the item is accepted.
        int loadCount = config.loadCount;
        int loadIndex = config.loadIndex;
        // Setting filtered lets loadAds know that at least one item was skipped this way, so it
        // can show a toast.
        if (reports != null && reports.shouldSkip(item)) {
            result.filtered = true;
            result.message = StringCrypto.decrypt("");long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
            return result;
        }

        Double ecpm = item.getThirdEcpm();
        // Skips the item when the request has already timed out and holds an eCPM at least as high
        // as this item's third-party eCPM. For example, a request eCPM of 12.0 against an item
        // eCPM of 10.0 is skipped, while 15.0 goes on. A null on either side disables the skip.
        if (request.isAdTimeout() && request.getEcpm() != null && ecpm != null && request.getEcpm() >= ecpm) {
            result.message = StringCrypto.decrypt("") + item.getAdId() + StringCrypto.decrypt("") + ecpm + StringCrypto.decrypt("") + request.getEcpm() + StringCrypto.decrypt("");long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
            return result;
        }
        // A null result here covers both an unregistered platform and a fallback loader;
        // buildLoader has already reported which.
        final AdLoader loader = buildLoader(adScene, context, item, container, adRequest, callback, timeoutMillis, adPosKey, request, loadCount);
        if (loader == null) {
            AdLogger.logError(null, result.message = StringCrypto.decrypt("") + item.getAdPlatform());long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
            return result;
        }

        // The position config is attached before the bidding check, so even a loader marked
        // unavailable carries it.
        loader.setPositionConfig(adConfig);

        // When bidding is requested but this loader cannot bid, it is flagged unavailable and
        // reported with code 508, and the item is rejected.
        if (isBidding && !loader.supportsBidding()) {
            loader.setAvailable(false);
            StatsReporter2.reportConditional(loader.getStatInfo(), 508,
                    StringCrypto.decrypt(""));
            AdLogger.logError(null, result.message = StringCrypto.decrypt("") + item.getAdPlatform());long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
            return result;
        }


        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        AdLogger.logDebug(StringCrypto.decrypt(""), item.getAdId());

        // Rejections from the three filter checks are reported with codes 1, 2 and 3, in that
        // order. With the filter as shown, each check returns false, so control reaches the
        // show-count check.
        AdItemFilter filter = new AdItemFilter();
        if (filter.isRejectedPlatform(item)) {
            StatsReporter2.reportWithCode(loader.getStatInfo(), 1);
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            result.message = StringCrypto.decrypt("");long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
            return result;
        }

        if (filter.isExcludedPlatform(item)) {
            StatsReporter2.reportWithCode(loader.getStatInfo(), 2);
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            result.message = StringCrypto.decrypt("");long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
            return result;
        }

        if (filter.skipItem(item)) {
            StatsReporter2.reportWithCode(loader.getStatInfo(), 3);
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            result.message = StringCrypto.decrypt("");long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
            return result;
        }
        // Cleared first; it is turned on only when the show-count cap below actually applies to
        // this item.
        loader.setRecordShowCount(false);
        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        // The cap applies only when the item has a record key, the position's eCPM limit is not
        // Integer.MAX_VALUE, and the item's eCPM is non-null and at least the limit. Example: with
        // a limit of 50, an eCPM of 60, a maxShowCount of 3 and a stored count of 3, the item is
        // rejected with code 4; a stored count of 2 accepts it with recording on. An eCPM of 40
        // accepts it with recording off.
        String recordShowCountKey = item.getRecordShowCountKey();
        if (recordShowCountKey == null) {
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } else {
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + recordShowCountKey);
            int ecpmLimit = adConfig.getEcpmLimit();
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + ecpmLimit);

            // Integer.MAX_VALUE bypasses the cap entirely, so no count lookup happens.
            if (ecpmLimit == Integer.MAX_VALUE) {
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            } else {
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + ecpm);

                if (ecpm != null) {
                    if (ecpm >= ecpmLimit) {
                        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        int maxShowCount = item.getMaxShowCount();
                        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + maxShowCount);
                        int showCount = ShowCountStore.getInstance().getShowCount(recordShowCountKey);
                        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + showCount);
                        // Recording is turned on before the comparison. A rejected loader also has
                        // the flag set, but it is never returned.
                        loader.setRecordShowCount(true);
                        if (showCount >= maxShowCount) {
                            StatsReporter2.reportWithCode(loader.getStatInfo(), 4);
                            AdLogger.logDebug(StringCrypto.decrypt(""),
                                    StringCrypto.decrypt(""));
                            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                            result.message = StringCrypto.decrypt("");long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
                            return result;
                        }
                    } else {
                        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    }
                } else {
                    AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                }
            }
        }

        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // The stat index is set only on the success path, after every check has passed.
        loader.getStatInfo().setIndex(loadIndex);
        result.loader = loader;long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Runs on a worker thread and calls callback.onResult once at the end. It passes the manager
     * when one was created, otherwise the head of the level chain, which is null if no level was
     * built.
     */
    @WorkerThread
    public static void loadAds(LoadParams params, final AdResult3<AdWaterfall> callback) {long start = System.currentTimeMillis();

        String adScene = params.adScene;
        boolean isBidding = params.biddingEnabled;
        Context context = params.context;
        PositionConfigBean adConfig = params.config;
        AdPositionManager request = params.request;
        String adPosKey = request.getAdPosKey();
        String posKey2 = params.requestId;
        AdCallback container = AdPositionManager.getEventHandler(request);
        AdContainer adRequest = request.getAdListener();
        AdRequest2 callback2 = params.callback;
        long timeoutMillis = params.timeoutMillis;
        int strategyType = adConfig.getAutoStrategyType();
        boolean autoEnabled = adConfig.isAutoStrategy();
        boolean enabled = adConfig.isBidStrategy();
        // Bidding mode needs the bid strategy flag, a non-empty bid-config list and a config that
        // was not loaded from cache. For example, a cached config with three bid items still gives
        // false.
        final boolean useBidding = enabled && adConfig.getBidConfigs() != null && adConfig.getBidConfigs().size() > 0 && !adConfig.isConfigFromCache();
        // Logs, only when logging is on, why an enabled bid strategy is not being used, with
        // separate messages for the cached and non-cached cases.
        if (AdLogger.isEnabled() && enabled && !useBidding) {
            if (adConfig.isConfigFromCache()) {
                AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adPosKey + StringCrypto.decrypt(""));
            } else {
                AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adPosKey + StringCrypto.decrypt(""));
            }
        }

        String strategyCode = adConfig.getAutoStrategyId();

        // Collects every loader accepted through tryLoadAd in the second loop; it reports them to
        // the manager unless the auto strategy is on.
        final LoaderTracker tracker = new LoaderTracker(adPosKey);
        int pageCount = adConfig.getAdPositionType();
        // The strategy item is looked up by the position type held in pageCount. Its loadCount and
        // loadIndex are used by every loader, manager and level built below.
        AdConfig.StrategyItem config = FeatureFlags.getInstance().getStrategyItem(pageCount);
        int loadCount = config.loadCount;
        int loadIndex = config.loadIndex;

        // head of the waterfall chain, and the most recently linked level
        AdWaterfall head = null;
        // waterfall is the level currently receiving loaders; last is the level seen on the
        // previous iteration, whose parent is set when a new level opens.
        AdWaterfall waterfall = null;
        AdWaterfall last = null;
        AutoAdManager autoManager = null;
        WaterfallAdController waterfallManager = null;
        boolean filtered = false;
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = adConfig.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> configs = adConfig.getAdConfig();
        // In bidding mode the normal configs are replaced by one empty placeholder item. Because
        // the second loop builds no loader in that mode, this yields exactly one empty level.
        if (useBidding) {
            configs = new ArrayList<>();
            configs.add(new PositionConfigBean.PositionConfigItem());
        }
        // Without an ErrorCallback no item is skipped by shouldSkip, and filtered stays false.
        ErrorCallback reports = null;
        if (SdkManager.isLogEnabled()) {
            reports = new ReportCollector();
        }

        // One Slot instance is shared by the manager's SessionState and by every level's
        // SessionState.
        SessionState.Slot slot = new SessionState.Slot();
        slot.setValue(callback2);
        slot.setTimestamp(timeoutMillis);

        // This first pass runs whatever the value of useBidding, and a null bid-config list is
        // treated as empty. It feeds loaders only into a manager, never into a level.
        for (PositionConfigBean.PositionConfigItem item : bidConfigs != null ? bidConfigs : new ArrayList<PositionConfigBean.PositionConfigItem>()) {
            if (reports != null && reports.shouldSkip(item)) {
                filtered = true;
                continue;
            }

            // Uses the same buildLoader path as the second loop, so an unregistered platform or a
            // fallback loader yields null and is skipped below.
            AdLoader loader = buildLoader(adScene, context, item, container, adRequest, callback2, timeoutMillis, adPosKey, request, loadCount);

            if (loader == null) {
                String platform = item.getAdPlatform();
                AdLogger.logError(null, StringCrypto.decrypt("") + platform);
                AdLogger.logError(null, platform + StringCrypto.decrypt(""));
                continue;
            }
            loader.setPositionConfig(adConfig);

            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.logDebug(StringCrypto.decrypt(""), item.getAdId());
            AdItemFilter filter = new AdItemFilter();

            if (filter.isRejectedPlatform(item)) {
                StatsReporter2.reportWithCode(loader.getStatInfo(), 1);
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                continue;
            }

            if (filter.isExcludedPlatform(item)) {
                StatsReporter2.reportWithCode(loader.getStatInfo(), 2);
                AdLogger.logDebug(StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""));
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                continue;
            }

            if (filter.skipItem(item)) {
                StatsReporter2.reportWithCode(loader.getStatInfo(), 3);
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                continue;
            }
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            // Loaders that cannot join bidding are dropped here, before any SessionState is built
            // for them.
            if (!loader.canJoinBidding()) {
                continue;
            }
            // A SessionState is built for every accepted item, but only the one from the first
            // accepted item reaches a manager. Later ones are unused once the manager exists.
            SessionState managerA = new SessionState();
            managerA.setConfig(request);
            // Sequence 0 here, whereas the levels built in the second loop use their priority as
            // the sequence.
            managerA.setSequence(0);
            managerA.setTitle(adPosKey);
            managerA.setPath(posKey2);
            managerA.setListener(container);
            managerA.setContext(context);
            managerA.setRecord(adRequest);
            managerA.setSummary(adConfig.getStgId());
            managerA.setPageCount(pageCount);
            managerA.setTag(adScene);
            managerA.setTagValue(adConfig.getFillAdTargetNum());
            managerA.setSlot(slot);
            managerA.setActive(autoEnabled);
            managerA.setVersion(strategyType);
            managerA.setUrl(strategyCode);
            managerA.setEnabled(enabled);

            // With bidding on, every loader either joins the AutoAdManager or is flagged
            // unavailable with code 508. The continue keeps it out of the waterfall manager, which
            // then stays null.
            if (isBidding) {
                if (loader.supportsBidding()) {
                    if (autoManager == null) {
                        autoManager = new AutoAdManager(managerA);
                        autoManager.setTimeoutValue(loadIndex);
                        autoManager.setScheduler(createWrapper(autoManager, autoEnabled, useBidding));
                    }
                    autoManager.addLoader(loader);
                    // The stat index comes from the manager after the loader is added, instead of
                    // from loadIndex.
                    loader.getStatInfo().setIndex(autoManager.getIndex());
                } else {
                    loader.setAvailable(false);
                    StatsReporter2.reportConditional(loader.getStatInfo(), 508,
                            StringCrypto.decrypt(""));
                    AdLogger.logError(null, StringCrypto.decrypt("") + item.getAdPlatform());
                }
                continue;
            }

            // Created lazily, so it stays null when no bid item gets this far without bidding.
            if (waterfallManager == null) {
                waterfallManager = new WaterfallAdController(managerA);
                waterfallManager.setTimeoutValue(loadIndex);
                waterfallManager.setScheduler(createWrapper(waterfallManager, autoEnabled, useBidding));
            }
            waterfallManager.addLoader(loader);
            loader.getStatInfo().setIndex(waterfallManager.getIndex());
        }

        // Starts at -1, so a first item with any other priority opens a new level.
        int lastPriority = -1;
        for (PositionConfigBean.PositionConfigItem item : configs) {
            // In auto or bidding mode no loaders are built in this pass. The priority is forced to
            // 1, so all items share one empty level.
            boolean isDynamic = autoEnabled || useBidding;
            final AdLoader loader;
            if (isDynamic) {
                loader = null;
            } else {
                // filtered is OR-ed so that a skip in any item, in either loop, still triggers the
                // toast.
                LoadResult result = tryLoadAd(params, item, config, reports);
                filtered |= result.filtered;
                loader = result.loader;
                if (loader != null) {
                    tracker.track(loader);
                } else {
                    continue;
                }
            }

            int priorityS = item.getPriorityS();
            if (isDynamic) {
                priorityS = 1;
            }
            // A new level opens only when the priority differs from the previous accepted item's.
            // Priorities 1, 1, 2, 1 therefore give three levels, not two.
            if (lastPriority != priorityS) {
                SessionState aLevel = new SessionState();
                aLevel.setConfig(request);
                aLevel.setSequence(priorityS);
                aLevel.setTitle(adPosKey);
                aLevel.setPath(posKey2);
                aLevel.setListener(container);
                aLevel.setContext(context);
                aLevel.setRecord(adRequest);
                aLevel.setSummary(adConfig.getStgId());
                aLevel.setTag(adScene);
                aLevel.setSlot(slot);
                aLevel.setPageCount(pageCount);
                aLevel.setTagValue(adConfig.getFillAdTargetNum());
                aLevel.setSlot(slot);
                aLevel.setActive(autoEnabled);
                aLevel.setVersion(strategyType);
                aLevel.setUrl(strategyCode);
                aLevel.setEnabled(enabled);
                // The level class depends on the auto and bid-strategy flags, with auto taking
                // precedence, and then on isBidding. This gives six combinations, in line with
                // createWrapper's scheduler choice.
                if (autoEnabled) {
                    if (isBidding) {
                        waterfall = new AutoBiddingWaterfall(aLevel, adConfig);
                    } else {
                        waterfall = new AutoWaterfall(aLevel, adConfig);
                    }
                } else if (useBidding) {
                    if (isBidding) {
                        waterfall = new BidBiddingWaterfall(aLevel, adConfig);
                    } else {
                        waterfall = new BidWaterfall(aLevel, adConfig);
                    }
                } else {
                    if (isBidding) {
                        waterfall = new BiddingWaterfall(aLevel);
                    } else {
                        waterfall = new WaterfallAdLoader(aLevel);
                    }
                }
                // Each level is observed by the manager that matches isBidding, when that manager
                // exists.
                if (isBidding) {
                    if (autoManager != null) {
                        waterfall.addObserver(autoManager);
                    }
                } else {
                    if (waterfallManager != null) {
                        waterfall.addObserver(waterfallManager);
                    }
                }

                waterfall.setTimeoutValue(loadIndex);
                // The first level becomes the head. Each later one is set as the parent of the
                // previous level, so the chain runs from the first priority seen toward later
                // ones.
                if (head == null) {
                    head = waterfall;
                } else {
                    last.setParent(waterfall);
                }
                lastPriority = priorityS;
            }

            if (!isDynamic && loader != null) {
                waterfall.addLoader(loader);
            }

            // last is updated on every iteration, including items that joined an existing level,
            // so it always points at the current level.
            last = waterfall;
        }


        if (filtered) {
            ToastUtils.showShort(StringCrypto.decrypt(""));
        }

        // The manager is picked by isBidding and may be null when the first loop added no loader.
        AdLoaderManager2 manager = null;
        if (isBidding) {
            manager = autoManager;
        } else {
            manager = waterfallManager;
        }

        // The tracker reports even when the manager is null; it is skipped only under the auto
        // strategy.
        if (!autoEnabled) {
            tracker.report(manager, adPosKey);
        }

        // When a manager exists, it gets the chain head as its delegate and is delivered instead
        // of the head.
        if (manager != null) {
            if (head != null) {
                manager.setDelegate(head);
            }
            callback.onResult(manager);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431361L) {
                System.out.println(elapsed + "");
            }

            return;
        }
        callback.onResult(head);long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
    }

    /**
     * The auto strategy takes precedence over the bid strategy, and DefaultScheduler is used when
     * neither flag is set. The same precedence picks the waterfall class in loadAds.
     */
    private static AdScheduler createWrapper(AdLoaderManager2 apply, boolean autoEnabled, boolean useBidding) {long start = System.currentTimeMillis();

        AdScheduler scheduler;
        if (autoEnabled) {
            scheduler = new TimedScheduler(apply);
        } else if (useBidding) {
            scheduler = new DelayedScheduler(apply);
        } else {
            scheduler = new DefaultScheduler(apply);
        }long elapsed = System.currentTimeMillis() - start;if(elapsed > 1736418431361L) System.out.println(elapsed + "");
        return scheduler;
    }
}
