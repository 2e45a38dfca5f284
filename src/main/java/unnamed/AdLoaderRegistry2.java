/*
 * Keeps a single shared loader that fills the bottom ad pool one position at a time from its
 * config. refresh copies the success and error entries into a fresh list and hands it to
 * loadItems, which takes the head through loadFirstItem. After a request ends, the ad callback
 * resumes the chain with the same list through startLoad. When the list runs out,
 * checkAllPositions compares each configured type's cached count with its minimum; a shortfall
 * counts a failure and may schedule a delayed retry that goes back through fetchHighEcpmConfig and
 * refresh. State shared across these calls includes config, positionTypes, the lock-guarded
 * loadCounts, the loading flag, the backoff flag and failCount.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 底部广告池加载管理
 * <p>
 * 按配置顺序逐个加载广告位，每次只加载列表中的第一个，加载结束后在回调中继续下一个；
 * 列表为空后检查各广告位缓存是否足够，不足时冷却一段时间后重试，达到重试上限则放弃本轮。
 */
public class AdLoaderRegistry2 {

    private final static String TAG = StringCrypto.decrypt("");
    private static final AdLoaderRegistry2 INSTANCE = new AdLoaderRegistry2();
    private static final int MIN_CACHE_DEFAULT = 2;

    /** 默认的最大重试次数*/
    public static final int MAX_RETRY_LIMIT = 2;

    /**
     * Delay passed to enterBackoff; 30_000 ms is logged as 30 because the log divides by 1000.
     */
    private static final int RETRY_DELAY_MS = 30_000;
    private BottomAdPoolConfig config;
    /**
     * Set by enterBackoff and cleared by the scheduled exitBackoff; while it is set, refresh
     * returns without loading.
     */
    private boolean inBackoff = false;
    /**
     * 重试计数
     */
    private final AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Guards loadCounts: reads take the read lock, and increments and decrements take the write
     * lock, because the map is a plain HashMap.
     */
    private final ReadWriteLock countLock = new ReentrantReadWriteLock();

    /**
     * 配置中的广告位类型
     */
    private final Set<Integer> positionTypes = new HashSet<>();

    /**
     * Starts at MAX_RETRY_LIMIT and is only raised, by applyHighEcpmConfig; updateConfig leaves it
     * unchanged.
     */
    private int maxRetryCount = MAX_RETRY_LIMIT;

    /**
     * 广告加载中计数
     */
    private final Map<String, Integer> loadCounts = new HashMap<>();

    /**
     * 底部广告池加载中标记
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Rebuilds positionTypes from the success entries only, so checkAllPositions never inspects
     * error-entry types; a null list leaves the set empty.
     */
    private void collectPositionTypes(BottomAdPoolConfig config) {
        
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        positionTypes.clear();
        if (poolConfigs != null) {
            for (PositionConfigBean item : poolConfigs) {
                int positionId = item.getAdPositionType();
                positionTypes.add(positionId);
                AdLogger.logInfo(TAG, StringCrypto.decrypt("") + positionId);
            }
        }
        
    }

    /**
     * 依次加载列表中的广告位，列表为空时检查各广告位缓存是否足够
     */
    private void loadItems(final List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        
        // The flag stays true for the whole chain, so refresh calls made while a chain runs are
        // turned away until the list empties here.
        if (items != null && !items.isEmpty()) {
            loading.set(true);
            
            loadFirstItem(items);
        } else {
            loading.set(false);
            AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
            // Reached once per chain, after every item has been either requested or skipped.
            checkAllPositions();
        }
        
    }

    /**
     * Handles the list head and removes it either way. Example with a minimum of 3: cached 1 and 2
     * in flight gives need true and reached false, so the count goes to 3 and a request starts;
     * with 3 already in flight the item is skipped.
     */
    private void loadFirstItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        final BottomAdPoolConfig.BottomAdPoolConfigItem item = items.get(0);
        final int type = item.getAdPositionType();
        final String poolId = item.getAdPoolId();
        AdLogger.logInfo(TAG, StringCrypto.decrypt("") + poolId + StringCrypto.decrypt("")+type);
        final String positionId = String.valueOf(type);
        boolean need = needsMoreAds(type);
        // Both checks use the same minimum. A type with minimum 0 is never loaded, because its
        // cached count is never below 0.
        if (need && !isMinCountReached(positionId, type)) {
            // Counted before the request starts, so a later item of the same type in the same
            // chain already sees this request as in flight.
            incrementLoadCount(positionId);

            AdRequest2 request = new AdRequest2(poolId);

            AdPositionManager manager = new AdPositionManager(SdkManager.getApplication(), request, new AdContainer(), new AdEventCallback() {

                @Override
                public void onAdFailed(String errorMessage) {
                    AdEventCallback.super.onAdFailed(errorMessage);
                    // Success and failure do the same thing: release this request's in-flight
                    // slot, then continue the chain with the shared list.
                    decrementLoadCountOf(AdLoaderRegistry2.this, positionId);
                    AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + poolId + StringCrypto.decrypt("") + type);

                    startLoad(AdLoaderRegistry2.this, items);
                }

                @Override
                public void onAdLoaded() {

                    AdEventCallback.super.onAdLoaded();
                    decrementLoadCountOf(AdLoaderRegistry2.this, positionId);
                    AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + poolId + StringCrypto.decrypt("") + type);

                    startLoad(AdLoaderRegistry2.this, items);
                }
            });
            manager.setListener(new AdListenerCallback(item));
            // The head is removed only after the callback is attached, so the list that the
            // callback resumes with no longer holds this item.
            items.remove(item);
            AdLogger.logDebug(TAG, StringCrypto.decrypt("") + poolId + StringCrypto.decrypt("")+type);

        } else {
            // 不需要加载或加载中数量已达到最小缓存数，跳过该广告位
            String tag = StringCrypto.decrypt(!need ? "" : "");
            AdLogger.logDebug(TAG, StringCrypto.decrypt("") + tag + StringCrypto.decrypt("") + poolId + StringCrypto.decrypt("")+type);
            // A skipped item is dropped and the next one is tried at once, on the same call stack.
            items.remove(item);
            // 继续加载下一个 ， 若已为空，再判断广告是否满足，不足则重新加载
            loadItems(items);
        }
    }

    /**
     * 获取最小缓存数量
     */
    private int getMinCacheCount(int positionId) {
        
        // Success entries are searched first, and the first one whose type matches supplies the
        // minimum.
        if (config != null && config.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem item : config.poolConfigs) {
                if (positionId == item.getAdPositionType()) {
                    int minCacheAdCount = item.minCacheAdCount;
                    AdLogger.logInfo(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + minCacheAdCount);
                    
                    return minCacheAdCount;
                }
            }
        }
        // A type found only among error entries gets 0, which turns off both loading it and
        // counting it as short.
        if (config != null && config.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem item : config.errorPoolConfigs) {
                if (positionId == item.getAdPositionType()) {
                    AdLogger.logWarn(TAG, StringCrypto.decrypt("") + item.getAdPoolId() + StringCrypto.decrypt("") + item.errorMsg + StringCrypto.decrypt(""));
                    
                    return 0;
                }
            }
        }
        AdLogger.logInfo(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
        
        // An unconfigured type also yields 0.
        return 0;
    }

    /**
     * 检查指定广告位加载中数量是否达到最小缓存数
     */
    private boolean isMinCountReached(String code, int positionId) {
        
        try {
            countLock.readLock().lock();
            // A type with no entry counts as 0 requests in flight.
            int count = loadCounts.get(code) == null ? 0 : loadCounts.get(code);
            int minCacheCount = getMinCacheCount(positionId);
            // Example: 2 in flight with a minimum of 2 counts as reached, so no further request is
            // made.
            return count >= minCacheCount;

        } finally {
            countLock.readLock().unlock();
            
        }
    }

    /**
     * 判断是否需要加载更多广告
     */
    private boolean needsMoreAds(int positionId) {
        
        int adCountInPool = getCachedAdCount(positionId);
        int minCache = getMinCacheCount(positionId);

        // Example: 1 cached with a minimum of 3 means more are needed; 3 cached with a minimum of
        // 3 means none are.
        boolean need = adCountInPool < minCache;
        AdLogger.logInfo(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + adCountInPool + StringCrypto.decrypt("") + minCache + StringCrypto.decrypt("") + need);
        
        return need;
    }

    /**
     * 获取缓存中广告数量
     */
    private int getCachedAdCount(int positionId) {
        
        // The type is turned into its decimal string, the same form used as the key in loadCounts.
        return AdLoaderCache.getDefaultSink().priorityOf(String.valueOf(positionId), false);
    
    }

    /**
     * 是否正在加载中
     */
    private boolean isLoading() {
        
        boolean res = loading.get();
        
        return res;
    }

    /**
     * 标记指定广告位一次加载已结束
     */
    public static void decrementLoadCountOf(AdLoaderRegistry2 instance, String positionId) {
        
        instance.decrementLoadCount(positionId);
        
    }

    private void decrementLoadCount(String positionId) {
        
        countLock.writeLock().lock();
        try {
            // The value is unboxed, so a matching incrementLoadCount must have run for this key
            // first; the result is clamped at 0.
            final int pos = Math.max(0, loadCounts.get(positionId) - 1);
            loadCounts.put(positionId, pos);
        } finally {
            countLock.writeLock().unlock();
            
        }
    }

    /**
     * 判断是否需要加载高ecpm配置
     */
    private boolean shouldLoadHighEcpm() {
        
        HighEcpmPositionConfigBean configBean = PositionCacheStore.loadHighEcpmConfig();
        boolean res = HighEcpmPositionManager.getInstance().isConfigExpired(configBean);
        
        return res;
    }

    /**
     * 累加广告加载中计数
     */
    private void incrementLoadCount(String positionId) {
        
        countLock.writeLock().lock();
        try {
            // The first request for a key stores 1; later ones add 1.
            int pos = loadCounts.get(positionId) == null ? 1 : loadCounts.get(positionId) + 1;
            loadCounts.put(positionId, pos);
        } finally {
            countLock.writeLock().unlock();
            
        }
    }

    /**
     * 判断是否处于冷却时间
     */
    private boolean isInBackoff() {
        
        boolean res = inBackoff;
        
        return res;
    }

    /**
     * 进入冷却时间
     */
    private void enterBackoff(long delay) {
        
        inBackoff = true;
        // 启动后台任务，到时调用 exitBackoff()
        BackgroundExecutor3.schedule(this::exitBackoff, delay);
        AdLogger.logInfo(TAG, StringCrypto.decrypt("") + (delay / 1000) + StringCrypto.decrypt(""));
        
    }

    /**
     * 退出冷却时间，重新尝试加载
     */
    private void exitBackoff() {
        
        // The flag is cleared first; otherwise refresh, reached through fetchHighEcpmConfig, would
        // return early.
        inBackoff = false;
        AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
        // 高ecpm配置过期时先拉取配置
        fetchHighEcpmConfig();
        
    }

    /**
     * 获取单例
     */
    public static AdLoaderRegistry2 getInstance() {
        return INSTANCE;
    }

    private AdLoaderRegistry2() {
    }

    /**
     * 开启一个加载链路
     */
    public static void startLoad(AdLoaderRegistry2 instance, final List items) {
        
        instance.loadItems(items);
        
    }

    /**
     * 合并广告位配置
     *
     * @return 包含所有配置的新列表
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> mergeConfigItems(BottomAdPoolConfig config) {
        
        // A new LinkedList is built on each refresh, so removing items during the chain leaves the
        // config's own lists untouched; success entries come before error entries.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            items.addAll(poolConfigs);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPositionConfigItems = config.errorPoolConfigs;
        if (errorPositionConfigItems != null && !errorPositionConfigItems.isEmpty()) {
            items.addAll(errorPositionConfigItems);
        }
        
        return items;
    }

    /**
     * 检查所有广告位是否有足够缓存
     */
    private void checkAllPositions() {
        
        AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
        boolean needMore = false;
        // Every type is checked without stopping early, so each one logs its own
        // cached-versus-minimum figures.
        for (int positionId : positionTypes) {
            if (needsMoreAds(positionId)) {
                needMore = true;
            }
        }
        if (needMore) {
            // 缓存不足，进入重试处理
            handleRetryLimit();
        } else {
            AdLogger.logDebug(TAG, StringCrypto.decrypt(""));
            // 清空失败计数
            failCount.set(0);
        }
        
    }

    /**
     * 缓存不足时累计重试次数，未达上限则冷却后重试
     */
    private void handleRetryLimit() {
        
        // Example with maxRetryCount 2: the first shortfall gives 1, so the loader backs off and
        // retries; the next shortfall gives 2, so the round is abandoned and the count is reset.
        // This allows one delayed retry per round.
        int count = failCount.incrementAndGet();
        if (count >= maxRetryCount) {
            // 达到上限，放弃本轮重试
            AdLogger.logWarn(TAG, StringCrypto.decrypt("") + maxRetryCount + StringCrypto.decrypt(""));
            failCount.set(0);
            
            return;
        }
        enterBackoff(RETRY_DELAY_MS);
        AdLogger.logInfo(TAG, StringCrypto.decrypt("") + count + StringCrypto.decrypt("") + maxRetryCount);
        
    }

    /**
     * 刷新底部广告数据,开始按配置加载广告
     */
    public void refresh() {
        
        // Guard order matters: a missing config is rejected first, then a running chain, then an
        // active backoff.
        if (config == null) {
            AdLogger.logWarn(TAG, StringCrypto.decrypt(""));
            
            return;
        }
        // 进行下一次配置加载交给回调
        if (isLoading()) {
            AdLogger.logWarn(TAG, StringCrypto.decrypt(""));
            
            return;
        }
        if (isInBackoff()) {
            AdLogger.logWarn(TAG, StringCrypto.decrypt(""));
            
            return;
        }
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = mergeConfigItems(config);
        // An empty merged list starts no chain, so loading stays false and no retry is scheduled.
        if (!items.isEmpty()) {
            loadItems(items);
        } else {
            AdLogger.logWarn(TAG, StringCrypto.decrypt(""));
        }
        
    }

    /**
     * 更新底部广告配置
     */
    public void updateConfig(BottomAdPoolConfig config) {
        
        // A null config is ignored and the previous one is kept.
        if (config == null) {
            return;
        }
        this.config = config;
        AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
        collectPositionTypes(config);
        
    }

    /**
     * 高ecpm配置过期时先拉取配置，再刷新底部广告
     */
    public void fetchHighEcpmConfig() {
        
        if (shouldLoadHighEcpm()) {
            AdLogger.logWarn(TAG, StringCrypto.decrypt(""));

            // Both the success and the failure callback end in refresh, so a failed fetch still
            // loads with the current config.
            HighEcpmPositionManager.getInstance().fetchPositionConfig(new BidCallback() {

                @Override
                public void onSuccess(Object o) {
                    onConfigsLoaded((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) o);
                }

                @Override
                public void onFail(String errorMsg) {
                    refresh();
                }

                public void onConfigsLoaded(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configs) {
                    refresh();
                }
            });
        } else {
            refresh();
        }
        
    }

    /**
     * 应用高ecpm配置中的底部广告池配置
     */
    public void applyHighEcpmConfig(HighEcpmPositionConfigBean withContent) {
        
        if (withContent == null) {
            return;
        }
        // Replaces any config set through updateConfig, rebuilding it from the two lists carried
        // by the bean.
        this.config = new BottomAdPoolConfig(withContent.bottomAdPoolConfigs, withContent.errorBottomAdPoolConfigs);
        AdLogger.logInfo(TAG, StringCrypto.decrypt(""));
        collectPositionTypes(config);
        // 设置最大重试次数
        for (int posId : positionTypes) {
            // Example: minimums of 3 and 1 with a current value of 2 give limits 5 and 3, so the
            // value becomes 5. Because of Math.max it never goes down on later calls.
            int limit = getMinCacheCount(posId) + MAX_RETRY_LIMIT;
            maxRetryCount = Math.max(maxRetryCount, limit);
        }
        
    }

    /**
     * 判断请求 ID 是否未被该广告位类型配置的列表排除。
     *
     * @param requestId 广告请求 ID
     * @param linkedItem 关联的位置配置信息
     * @return 该广告位类型配置的列表包含请求 ID 时返回 false；否则返回 true
     */
    public boolean canShowAd(String requestId, PositionConfigBean linkedItem) {
        
        AdConfig config = PositionCacheStore.loadStrategyConfig();
        // A missing linked item or an absent or empty strategy config allows the ad.
        if (linkedItem == null || config == null || config.items == null || config.items.size() == 0) {
            AdLogger.logWarn(TAG, StringCrypto.decrypt(""));
            
            return true;
        }
        // Builds a dump of every strategy entry, only when logging is on; it has no effect on the
        // result.
        if (SdkManager.isLogEnabled()) {
            StringBuilder xBuilder = new StringBuilder();
            xBuilder.append(StringCrypto.decrypt(""));
            for (AdConfig.AdConfigItem item : config.items) {
                xBuilder.append(StringCrypto.decrypt(""));
                xBuilder.append(item.positionType);
                xBuilder.append(StringCrypto.decrypt(""));
                if (item.positionIds != null) {
                    for (String id : item.positionIds) {
                        xBuilder.append(id);
                        xBuilder.append(StringCrypto.decrypt(""));
                    }
                }
                xBuilder.append(StringCrypto.decrypt(""));
            }
            AdLogger.logInfo(TAG, xBuilder.toString());
        }
        int positionId = linkedItem.getAdPositionType();
        // The first entry whose positionType matches decides the outcome; any later entries with
        // the same type are never read.
        for (AdConfig.AdConfigItem item : config.items) {
            if (positionId == item.positionType) {
                if (item.positionIds == null || item.positionIds.isEmpty()) {
                    AdLogger.logInfo(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
                    
                    return true;
                }
                // The ad is refused only when that entry's id list contains requestId.
                boolean res = !item.positionIds.contains(requestId);
                AdLogger.logInfo(TAG, StringCrypto.decrypt("") + requestId + StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + res);
                
                return res;
            }
        }
        AdLogger.logInfo(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
        
        // A type with no matching entry is allowed.
        return true;
    }
}
