/*
 * Filters cached ad loaders against the strategy configuration and acts on the usable ones.
 * loadAds first checks isConfigEnabled and a non-empty channel. Then, guarded by loadingFlag so
 * only one pass runs at a time, it gathers loaders that match placement, source name and channel
 * from four AdLoaderCache stores into one map, and hands that map to showLoaders, which filters
 * each entry through isLoaderUsable and passes the survivors to fireLoader. initAdCache refreshes
 * lastRefreshTime and reloads ConfigManager on a background executor, and updateConfig goes
 * through ensureInitialized to start that reload once the refresh interval has passed. Every
 * method wraps its body in a finally block that prints the elapsed milliseconds only above a fixed
 * threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadUtils {

    public static final String TAG = StringCrypto.decrypt("");

    /**
     * Set while a loadAds pass is running; compareAndSet lets one caller in at a time, and the
     * others only log and return without collecting anything.
     */
    private static final AtomicBoolean loadingFlag = new AtomicBoolean();

    public static String placementId = "";

    public static String channel = "";

    // 缓存最后一次刷新时间
    private static volatile long lastRefreshTime = 0;

    /**
     * 从集合中筛选匹配条件的 AdLoader，统一添加到 Map
     */
    private static void collectMatchingLoaders(Collection<? extends SortedSet<AdLoadTask>> groupCollection,
                                                String placementId,
                                                String channel,
                                                String adSourceId,
                                                ArrayMap<String, AdLoader> outputMap,
                                                String logTag) {
        long startTime = System.currentTimeMillis();
        try {
            // Null or empty input only logs a warning and leaves outputMap unchanged, so entries
            // from earlier collections stay in the map.
            if (groupCollection == null || groupCollection.isEmpty()) {
                AdLogger.logWarn(TAG, StringCrypto.decrypt("") + logTag + StringCrypto.decrypt(""));
                return;
            }

            boolean matched = false;
            // Null groups, null tasks and tasks without a loader are skipped rather than ending
            // the scan.
            for (SortedSet<AdLoadTask> taskGroup : groupCollection) {
                if (taskGroup == null) {
                    continue;
                }
                for (AdLoadTask task : taskGroup) {
                    if (task == null) {
                        continue;
                    }
                    AdLoader loader = task.loader;
                    if (loader == null) {
                        continue;
                    }
                    String sourceName = loader.getSourceName();
                    String sourceChannel = loader.getSource().getChannel();
                    // All three values must match exactly; equals is called on the arguments, so
                    // placementId, adSourceId and channel must be non-null here, while a null
                    // source name or channel on the loader just fails the match.
                    if (placementId.equals(loader.getAdParams().getPlacementId())
                            && adSourceId.equals(sourceName)
                            && channel.equals(sourceChannel)) {
                        // 优先使用 uniqueKey，为空时使用 positionId
                        String loaderKey = TextUtils.isEmpty(loader.getUniqueKey()) ? loader.getPositionId() : loader.getUniqueKey();
                        AdLogger.logDebug(TAG, StringCrypto.decrypt("") + logTag
                                + StringCrypto.decrypt("") + loaderKey
                                + StringCrypto.decrypt("") + loader.getSourceName()
                                + StringCrypto.decrypt("") + sourceChannel);
                        // Every matching loader is flagged and its state set here, before
                        // isLoaderUsable runs, so loaders that showLoaders later rejects stay
                        // flagged too.
                        loader.setMatched(true);
                        loader.setState(8);
                        // Keys can collide across caches: loadAds collects the request, source,
                        // stat and default stores in that order, so a loader keyed "k1" in the
                        // default sink replaces one keyed "k1" from the request factory.
                        outputMap.put(loaderKey, loader);
                        matched = true;
                    }
                }
            }

            // Logged once per call when no loader in any group matched.
            if (!matched) {
                AdLogger.logInfo(TAG, StringCrypto.decrypt("") + logTag
                        + StringCrypto.decrypt("") + channel + StringCrypto.decrypt(""));
            }
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1736418431409L) {
                System.out.println(cost + "");
            }
        }
    }


    /**
     * 在后台刷新时间戳并加载配置（异步执行）
     */
    public static void initAdCache() {
        long startTime = System.currentTimeMillis();
        try {
            AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
            // Returns right away; the refresh runs later on the background executor, so callers
            // cannot assume the config has been reloaded when this method returns.
            BackgroundExecutor.execute(() -> {
                long bgStartTime = System.currentTimeMillis();
                try {
                    // The timestamp is written first, so even if reportCount or load throws,
                    // ensureInitialized treats this refresh as done. Because the field is
                    // volatile, other threads see the write, but calls made before the task runs
                    // still see the older value.
                    lastRefreshTime = TimeStampHelper.now();
                    // Runs before load, so the logged count is the one held before the reload.
                    reportCount();
                    ConfigManager.getInstance().load();
                } finally {
                    long bgCost = System.currentTimeMillis() - bgStartTime;
                    if (bgCost > 1736418431409L) {
                        System.out.println(bgCost + "");
                    }
                }
            });
        } finally {
            long mainCost = System.currentTimeMillis() - startTime;
            if (mainCost > 1736418431409L) {
                System.out.println(mainCost + "");
            }
        }
    }

    /**
     * 从四个缓存中收集匹配的广告加载器，并处理其中满足条件的加载器
     *
     * @param context      上下文
     * @param placementId  广告位ID
     * @param channel      渠道
     * @param adSourceId   广告源ID
     * @param adType       广告类型
     * @param strictMode   是否严格校验配置
     */
    public static void loadAds(Context context,
                               String placementId,
                               String channel,
                               String adSourceId,
                               int adType,
                               boolean strictMode) {
        long startTime = System.currentTimeMillis();
        try {
            // Returns early when the placement and type are not enabled or the channel is empty;
            // the reason is logged only for a non-empty channel, so an empty channel returns
            // silently.
            if (!isConfigEnabled(placementId, adType, strictMode) || TextUtils.isEmpty(channel)) {
                if (!TextUtils.isEmpty(channel)) {
                    AdLogger.logInfo(TAG, StringCrypto.decrypt("") + placementId + StringCrypto.decrypt("") + adType + StringCrypto.decrypt("")
                            + StringCrypto.decrypt(strictMode ? "" : "") + StringCrypto.decrypt(""));
                }
                return;
            }

            AdLogger.logInfo(TAG, StringCrypto.decrypt("") + adSourceId + StringCrypto.decrypt("") + channel);
            // A concurrent or nested call takes the else branch and is dropped, not queued.
            if (loadingFlag.compareAndSet(false, true)) {
                try {
                    // One map is shared by all four collections, so a loader found in several
                    // stores is checked and fired once per key.
                    ArrayMap<String, AdLoader> dataMap = new ArrayMap<>();
                    AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
                    collectMatchingLoaders(AdLoaderCache.getRequestFactory().getAllSets(), placementId, channel, adSourceId, dataMap, StringCrypto.decrypt(""));
                    AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
                    collectMatchingLoaders(AdLoaderCache.getSourceFactory().getAllSets(), placementId, channel, adSourceId, dataMap, StringCrypto.decrypt(""));
                    AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
                    collectMatchingLoaders(AdLoaderCache.getStatFactory().getAllSets(), placementId, channel, adSourceId, dataMap, StringCrypto.decrypt(""));
                    AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
                    collectMatchingLoaders(AdLoaderCache.getDefaultSink().getAllSets(), placementId, channel, adSourceId, dataMap, StringCrypto.decrypt(""));
                    // Runs inside the try so loadingFlag stays set while loaders are checked and
                    // fired; the finally clears it even if any step throws, so later calls are not
                    // locked out.
                    showLoaders(context, dataMap);
                } finally {
                    loadingFlag.set(false);
                }
                AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
            } else {
                AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
            }
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1736418431409L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 判断AdLoader是否满足条件
     *
     * @param loader 待校验的AdLoader
     * @return true-满足条件，false-不满足
     */
    private static boolean isLoaderUsable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        try {
            // A loader without a position manager is never usable.
            if (loader == null || loader.getPositionManager() == null) {
                return false;
            }

            AdPositionManager positionManager = loader.getPositionManager();
            // Checks run in a fixed order: still loading, closed, expired, then a lookup in each
            // of the four caches. The first one that fails logs a warning and returns false.
            if (positionManager.isLoading()) {
                AdLogger.logWarn(TAG, StringCrypto.decrypt("") + loader.getPositionId()
                        + StringCrypto.decrypt("") + loader.getSourceName()
                        + StringCrypto.decrypt(""));
                return false;
            }

            if (positionManager.isClosed()) {
                AdLogger.logWarn(TAG, StringCrypto.decrypt("") + loader.getPositionId()
                        + StringCrypto.decrypt("") + loader.getSourceName()
                        + StringCrypto.decrypt(""));
                return false;
            }

            if (positionManager.isExpired()) {
                AdLogger.logWarn(TAG, StringCrypto.decrypt("") + loader.getPositionId()
                        + StringCrypto.decrypt("") + loader.getSourceName()
                        + StringCrypto.decrypt(""));
                return false;
            }

            // Each cache lookup from here on rejects the loader when that store already holds an
            // entry under the key this position manager derives for it.
            if (AdLoaderCache.getRequestFactory().peekLoader(positionManager.buildAdKey()) != null) {
                AdLogger.logWarn(TAG, StringCrypto.decrypt("") + loader.getPositionId()
                        + StringCrypto.decrypt("") + loader.getSourceName()
                        + StringCrypto.decrypt(""));
                return false;
            }

            // The source-factory lookup applies only while the listener is absent or not done;
            // once isDone reports true, an entry in that store no longer blocks the loader.
            boolean isCompleted = positionManager.getAdListener() != null && positionManager.getAdListener().isDone();
            if (!isCompleted && AdLoaderCache.getSourceFactory().peekLoader(positionManager.getStatusSnapshot()) != null) {
                AdLogger.logWarn(TAG, StringCrypto.decrypt("") + loader.getPositionId()
                        + StringCrypto.decrypt("") + loader.getSourceName()
                        + StringCrypto.decrypt(""));
                return false;
            }

            if (AdLoaderCache.getStatFactory().peekLoader(positionManager.getStatusLabel(), positionManager.getAdPosKey(), positionManager.getAdTypeName(), true) != null) {
                AdLogger.logWarn(TAG, StringCrypto.decrypt("") + loader.getPositionId()
                        + StringCrypto.decrypt("") + loader.getSourceName()
                        + StringCrypto.decrypt(""));
                return false;
            }

            if (AdLoaderCache.getDefaultSink().peekLoader(positionManager.getStatusText()) != null) {
                AdLogger.logWarn(TAG, StringCrypto.decrypt("") + loader.getPositionId()
                        + StringCrypto.decrypt("") + loader.getSourceName()
                        + StringCrypto.decrypt(""));
                return false;
            }
            return true;
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1736418431409L) { System.out.println(cost + "");
            }
        }
    }

    private static void fireLoader(Context context, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        try {
            // A missing context or loader is ignored without logging.
            if (context == null || adLoader == null) {
                return;
            }
            AdLogger.logWarn(TAG, StringCrypto.decrypt("") + adLoader.getPositionId() + StringCrypto.decrypt(""));
            // A fresh request and position manager are built from the loader's position id alone,
            // and markFailed is called on that new manager; the loader's own position manager is
            // not used here.
            AdRequest2 adRequest = new AdRequest2(adLoader.getPositionId());
            AdPositionManager adPositionManager = new AdPositionManager(context, adRequest);
            adPositionManager.markFailed();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1736418431409L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 更新配置，并在刷新间隔已过时重新初始化
     */
    public static void updateConfig(String placementId, String pkg, String config) {
        long startTime = System.currentTimeMillis();
        try {
            // Stores the config before ensureInitialized decides whether to schedule a refresh,
            // and that refresh itself runs asynchronously.
            ConfigManager.getInstance().updateConfig(placementId, pkg, config);
            ensureInitialized();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1736418431409L) {
                System.out.println(cost + "");
            }
        }
    }


    /**
     * 查询 ConfigManager 是否允许该组合
     *
     * @return true-允许，false-禁止
     */
    public static boolean isAllowed(String placementId, String channel) {
        long startTime = System.currentTimeMillis();
        try {
            // The result is whatever checkAllowed returns; nothing here caches or adjusts it.
            return ConfigManager.getInstance().checkAllowed(placementId, channel);
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1736418431409L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 校验广告位+广告类型是否在有效策略配置中启用
     *
     * @param placementId 广告位ID
     * @param adType     广告类型
     * @param strictMode 严格模式开关：true-仅开启状态允许，false-仅存在即允许
     * @return true-允许启用，false-禁止启用
     */
    public static boolean isConfigEnabled(String placementId, int adType, boolean strictMode) {
        long startTime = System.currentTimeMillis();
        try {
            // An empty placement id or a zero or negative type is rejected before the strategy
            // config is loaded.
            if (TextUtils.isEmpty(placementId) || adType <= 0) {
                return false;
            }
            AdConfig adConfig = PositionCacheStore.loadStrategyConfig();
            if (adConfig == null) { return false;
            }
            AdConfig.SourceConfig sourceConfig = adConfig.sourceConfig;
            List<AdConfig.ConfigItem> items = sourceConfig != null ? sourceConfig.items : null;
            // A missing source config or an empty item list disables every placement.
            if (items == null || items.size() <= 0) {
                return false;
            }
            // The first item whose name equals placementId and whose types contain adType decides;
            // an item with the right name but without the type is passed over. Example: with items
            // [{name p1, types [1,2], allowed false}], (p1, 2, false) gives true, (p1, 2, true)
            // gives false, and (p1, 3, either) gives false.
            for (AdConfig.ConfigItem item : items) {
                if (placementId.equals(item.name)) {
                    List<Integer> types = item.types;
                    // contains autoboxes adType to Integer, so the type list is matched by value.
                    if (types != null && types.contains(adType)) {
                        if (!strictMode) {
                            return true;
                        }
                        return item.allowed;
                    }
                }
            }
            return false;
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1736418431409L) {
                System.out.println(cost + "");
            }        }
    }

    /**
     * 刷新间隔已过时重新初始化
     */
    private static void ensureInitialized() {
        long startTime = System.currentTimeMillis();
        try {
            // Reinitializes only when lastRefreshTime falls outside the interval that
            // TimeStampHelper checks against now; inside it, the call does nothing.
            if (!TimeStampHelper.isWithinInterval(lastRefreshTime, TimeStampHelper.now())) {
                AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
                initAdCache();
            }
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1736418431409L) {System.out.println(cost + "");
            }
        }    }

    private static void reportCount() {
        long startTime = System.currentTimeMillis();
        try {
            ConfigManager manager = ConfigManager.getInstance();
            // The count is only logged, neither stored nor returned.
            int count = manager.getCount();
            AdLogger.logInfo(TAG, StringCrypto.decrypt("") + count + StringCrypto.decrypt(""));
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1736418431409L) {System.out.println(cost + "");
            }
        }    }

    /**
     * 对 Map 中满足条件的 AdLoader 逐个调用 fireLoader
     *
     * @param context 上下文
     * @param sink    包含AdLoader的ArrayMap
     */
    private static void showLoaders(Context context, ArrayMap<String, AdLoader> sink) {
        long startTime = System.currentTimeMillis();
        try {
            // A null or empty map returns without the "none usable" log.
            if (sink == null || sink.isEmpty()) {
                return;
            }
            boolean hasValidLoader = false;
            // Each usable loader is fired on its own, and a rejected loader does not stop the
            // loop.
            for (String key : sink.keySet()) {
                AdLoader adLoader = sink.get(key);
                if (adLoader == null) {
                    continue;
                }
                if (isLoaderUsable(adLoader)) {
                    hasValidLoader = true;
                    fireLoader(context, adLoader);
                }
            }

            // Logged once when the map had entries but none passed isLoaderUsable.
            if (!hasValidLoader) {
                AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
            }
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1736418431409L) {System.out.println(cost + "");            }
        }
    }
}
