/*
 * Keeps high-eCPM ad pools filled per position type by resolving a config, flattening its success
 * and error pool lists into items, and starting an AdPositionManager load for each item whose
 * cached ad count is below minCacheCount. A full refresh (refreshPositions) queues every item in
 * pendingItems and drains it in batches, with each load completion starting the next queued item;
 * loadPositionAd, reloadPositionAd and requestPreload instead target a single position type.
 * loadedPoolIds marks position types with a load in flight, while retryCounts and loadingPositions
 * drive delayed retries whose delay grows linearly from minDuration to maxDuration. The refreshing
 * flag blocks preload requests during a full refresh, and registered listeners get a LoaderHolder
 * after each successful load.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.ErrorPositionConfigItem;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.SuccessPositionConfigItem;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A singleton reached through InstanceHolder. Its state is changed from load callbacks and
 * background executors, but only loadedPoolIds is guarded by a lock and loadingPositions is a
 * synchronized set; pendingItems, retryCounts and listeners are plain collections.
 */
public final class HighEcpmPositionManager {

    /**
     * The tag for most AdLogger calls here; some calls pass their own decrypted tag instead.
     */
    private static final String logTag = StringCrypto.decrypt("");

    /**
     * 单例
     */
    public static HighEcpmPositionManager getInstance() {
        // The instance is built when InstanceHolder is first initialized, and the JVM's class
        // initialization makes that happen once.
        return InstanceHolder.getInstance();
    }

    /**
     * The refresh queue. refreshPositions replaces it with a freshly flattened list, and the head
     * is always the next item loadAd takes; loadAd removes each item as its load starts.
     */
    private List<HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();
    /**
     * Set only when a remote fetch succeeds and compared in isConfigExpired. Because it starts at
     * 0 in each process, the first check after start always counts as expired, even when a recent
     * config is cached.
     */
    private long lastFetchTime;
    /**
     * Updated whenever a config is resolved (remote success, remote failure or valid local config)
     * and handed to setHighEcpmConfig along with requestStartTime.
     */
    private long lastRequestTime;
    // 配置请求发起时间
    private long requestStartTime;
    /**
     * Holds position-type strings, not pool ids, for loads that have started but not yet reported
     * back. It is added after a load is started and removed in both load callbacks.
     */
    private final Set<String> loadedPoolIds = new HashSet<>();
    /**
     * Consecutive retry count per position type. It is reset to 0 on a successful load or once the
     * cache is enough, so a run of failures makes each retry delay longer.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Position types with a delayed retry scheduled but not yet run, so that a second retry for
     * the same type is not scheduled.
     */
    private final Set<String> loadingPositions = Collections.synchronizedSet(new HashSet<>());
    private final ReadWriteLock poolLock = new ReentrantReadWriteLock();
    private final List<LoadListener<LoaderHolder>> listeners = new ArrayList<>();

    /**
     * Set at the start of refreshPositions and cleared when the refresh queue and in-flight pools
     * are both empty or the config request fails. While it is set, requestPreload ignores calls.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false); // 防止重复刷新

    /**
     * Fetches the config remotely every time (with the cached config as a fallback), then loads
     * the first item whose position type matches posId, but only if that type is below its minimum
     * cache count.
     */
    public void loadPositionAd(final String posId) {
        // 开始加载指定广告位
        final String finalPosId = posId;
        AdLogger.i(logTag, StringCrypto.decrypt("") + finalPosId);
        fetchPositionConfig(new BidCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onFail(String errMsg) {
                // 拉取折扣上限配置失败
                final String finalErrMsg = errMsg;
                AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalErrMsg);
            }

            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> data) {
                handleItems(data);
            }

            private void handleItems(List<HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    // 折扣上限配置数据为空
                    AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalPosId + StringCrypto.decrypt(""));
                    return;
                }

                for (HighEcpmPositionConfigItem item : items) {
                    // posId is compared with the decimal string of the int type, so "3" matches
                    // type 3 but "03" does not.
                    if (finalPosId.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!hasEnoughCache(item)) {
                            loadItemAd(item);
                        } else {
                            // 广告位广告数据已满足最低缓存要求
                            AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalPosId + StringCrypto.decrypt(""));
                        }
                        // Only the first matching item is considered; later items with the same
                        // type are ignored.
                        return;
                    }
                }

                // 当前 adPositionType 未配置
                AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalPosId + StringCrypto.decrypt(""));
            }
        });
    }
    /**
     * A single-position load with no AdContainer. Unlike loadAd it does not touch pendingItems or
     * call processNextPending, so it never moves a refresh queue forward.
     */
    private void loadItemAd(HighEcpmPositionConfigItem item) {
        final HighEcpmPositionConfigItem finalItem = item;
        final String poolType = String.valueOf(finalItem.getAdPositionType());
        final String poolId = finalItem.getAdPoolId();
        final AdRequest2 request = new AdRequest2(poolId);

        // 加载指定广告位
        if (isPoolLoaded(poolType)) {
            // 当前positionType的广告池已加载
            AdLogger.i(logTag, StringCrypto.decrypt("") + poolType + StringCrypto.decrypt("") + poolId);
            return;
        }

        final AdPositionManager manager = new AdPositionManager(SdkManager.getApplication(), request, null);
        manager.initCallback(new AdEventCallback() {
            @Override
            public void onAdLoaded() {
                // 广告池加载成功
                AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + poolId);
                // Clears the in-flight marker before handleLoadResult, so the retry it may
                // schedule is not skipped by the isPoolLoaded check in loadItemAd.
                removeLoadedPool(poolType);
                notifyListeners(manager.getAdInfo2(), finalItem.getAdPositionType());
                handleLoadResult(true, poolType, finalItem);
            }

            @Override
            public void onAdFailed(String reason) {
                // 广告池加载失败
                AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + poolId);
                removeLoadedPool(poolType);
                handleLoadResult(false, poolType, finalItem);
            }
        });

        AdLogger.i(logTag, StringCrypto.decrypt("") + poolId);
        manager.setHighEcpmConfig(finalItem, requestStartTime, lastRequestTime);
        // Marks the type in flight; either callback clears it.
        addLoadedPool(poolType);
    }

    // 检查广告位缓存数量是否满足最低要求
    private boolean hasEnoughCache(HighEcpmPositionConfigItem item) {
        final HighEcpmPositionConfigItem finalItem = item;
        final String positionType = String.valueOf(finalItem.getAdPositionType());

        StrategyCountSource countSource = SourceFactory.getSourceFactory();
        int cacheCount = countSource.getCachedCount(positionType, true);
        boolean hasEnough = cacheCount >= finalItem.minCacheCount;

        AdLogger.d(logTag, StringCrypto.decrypt("") + positionType +
                StringCrypto.decrypt("") + cacheCount + StringCrypto.decrypt("") + finalItem.minCacheCount);

        return hasEnough;
    }

    // 批量处理待加载的广告位
    private void processPendingItems(int maxProcess) {
        if (pendingItems == null || pendingItems.isEmpty()) {
            AdLogger.i(logTag, StringCrypto.decrypt(""));
            refreshing.compareAndSet(true, false);
            AdPreloadManager.getInstance().clearCache();
            return;
        }

        // 清理已满足缓存的项目
        List<HighEcpmPositionConfigItem> toRemove = new ArrayList<>();
        for (HighEcpmPositionConfigItem item : pendingItems) {
            if (hasEnoughCache(item)) {
                toRemove.add(item);
            }
        }
        pendingItems.removeAll(toRemove);  // 批量删除

        if (pendingItems.isEmpty()) {
            // 所有折扣上限项均已满足，刷新结束
            AdLogger.i(logTag, StringCrypto.decrypt(""));
            AdPreloadManager.getInstance().clearCache();
            refreshing.compareAndSet(true, false);
            return;
        }

        // 处理一批项目
        int processCount = Math.min(maxProcess, pendingItems.size());
        for (int i = 0; i < processCount; i++) {
            // Needed because loadAd's already-in-flight branch calls processNextPending, which can
            // use up more than one queued item in a single pass.
            if (!pendingItems.isEmpty()) {
                loadAd(pendingItems.get(0));
            }
        }
    }
    /**
     * Starts the load for a refresh-queue item with a container and an ad tag, removes the item
     * from the queue and marks its type in flight. If the type is already in flight, it drops the
     * item and moves on to the next one, so the chain keeps going.
     */
    private void loadAd(HighEcpmPositionConfigItem item) {
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();

        if (isPoolLoaded(positionType)) {
            // 当前positionType的广告池已加载
            AdLogger.i(logTag, StringCrypto.decrypt("") + positionType + StringCrypto.decrypt("") + poolId);
            pendingItems.remove(item);
            processNextPending();
            return;
        }

        // 创建并初始化广告管理器
        AdRequest2 request = new AdRequest2(poolId);
        AdPositionManager manager = new AdPositionManager(SdkManager.getApplication(), request, new AdContainer());
        manager.initCallback(new AdEventCallback() {
            @Override
            public void onAdLoaded() {
                // 广告池加载成功
                AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionType + StringCrypto.decrypt("") + poolId);
                removeLoadedPool(positionType);
                // The queue moves on before listeners and retries are handled, whatever the
                // outcome of this load.
                processNextPending();
                notifyListeners(manager.getAdInfo2(),item.getAdPositionType());
                handleLoadResult(true, positionType, item);
            }

            @Override
            public void onAdFailed(String reason) {
                // 广告池加载失败
                AdLogger.w(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionType + StringCrypto.decrypt("") + poolId);
                removeLoadedPool(positionType);
                processNextPending();
                // Since && binds tighter than ||, a retry is scheduled only when the item has a
                // non-empty adConfig or non-empty bidConfigs; an item with neither is not retried
                // after a failure.
                if (item.getAdConfig() != null && !item.getAdConfig().isEmpty()
                        || item.getBidConfigs() != null && !item.getBidConfigs().isEmpty()) {
                    handleLoadResult(false, positionType, item);
                }
            }
        });

        // 开始加载广告池
        AdLogger.i(logTag, StringCrypto.decrypt("") + positionType + StringCrypto.decrypt("") + poolId);
        manager.setAdTag(StringCrypto.decrypt("") + poolId);
        manager.setHighEcpmConfig(item, requestStartTime, lastRequestTime);

        // The item must leave the queue here, or the next processNextPending would read the same
        // head again.
        pendingItems.remove(item);
        addLoadedPool(positionType);
    }

    /**
     * Uses the local config unless isConfigExpired says otherwise; in that case it fetches
     * remotely and falls back to the local config if the fetch fails. On every success path the
     * config is applied to AdLoaderRegistry2 before the callback gets the flattened items.
     */
    private void loadConfig(HighEcpmPositionConfigBean localConfig, BidCallback callback) {
        final HighEcpmPositionConfigBean finalConfig = localConfig;
        final BidCallback finalCallback = callback;

        // 折扣上限配置加载
        if (isConfigExpired(finalConfig)) {
            // 本地配置为空或者已过期,请求远程配置
            AdPositionConfigManager.getInstance(SdkManager.getApplication()).fetchHighEcpmConfig(new BidCallback<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean data) {
                    handleSuccess(data);
                }
                private void handleSuccess(HighEcpmPositionConfigBean data) {
                    // Only a remote success moves lastFetchTime. Using the fallback config does
                    // not, so every later call tries the remote fetch again until one succeeds.
                    lastFetchTime = System.currentTimeMillis();
                    lastRequestTime = System.currentTimeMillis();

                    AdLoaderRegistry2.getInstance().applyHighEcpmConfig(data);
                    finalCallback.onSuccess(flattenConfigs(data));
                    // The cache is written only after the callback has run.
                    PositionCacheStore.saveHighEcpmConfig(data);
                }

                @Override
                public void onFail(String errMsg) {
                    lastRequestTime = System.currentTimeMillis();
                    // 上报异常信息
                    TrackEvent e = new TrackEvent();
                    e.category = StringCrypto.decrypt("");
                    e.message = errMsg;
                    AdTracker.reportBean(e);

                    if (finalConfig != null) {
                        // 远程配置拉取失败,使用本地折扣上限配置
                        AdLoaderRegistry2.getInstance().applyHighEcpmConfig(finalConfig);
                        finalCallback.onSuccess(flattenConfigs(finalConfig));
                    } else {
                        finalCallback.onFail(errMsg);
                    }
                }
            });
        } else {
            lastRequestTime = System.currentTimeMillis();
            // 本地配置有效
            AdLoaderRegistry2.getInstance().applyHighEcpmConfig(finalConfig);
            finalCallback.onSuccess(flattenConfigs(finalConfig));
        }
    }

    /**
     * Reads the cached config on BackgroundExecutor, then hands off to BackgroundExecutor3 for
     * loadConfig, so a valid local config reaches the callback on that executor.
     */
    private void requestLocalConfig(BidCallback<List<HighEcpmPositionConfigItem>> callback) {
        requestStartTime = System.currentTimeMillis();
        final BidCallback finalCallback = callback;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HighEcpmPositionConfigBean localConfig = PositionCacheStore.loadHighEcpmConfig();
                BackgroundExecutor3.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 折扣上限配置加载
                        loadConfig(localConfig, finalCallback);
                    }
                });
            }
        });
    }


    // 刷新全部折扣上限广告位
    public void refreshPositions(int delayed) {
        AdLogger.i(logTag, StringCrypto.decrypt(""));
        refreshing.compareAndSet(false, true);
        // request config
        requestLocalConfig(new BidCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> data) {
                handleItems(data);
            }
            private void handleItems(List<HighEcpmPositionConfigItem> items) {
                // flattenConfigs returns a new list, so removing items from the queue does not
                // change the config object.
                pendingItems = items;
                processPendingItems(delayed); // 先处理一批
            }

            @Override
            public void onFail(String errMsg) {
                AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + errMsg);
                refreshing.compareAndSet(true, false);
            }
        });
    }

    /**
     * The refresh is finished only when the queue is empty and no pool is in flight. For example,
     * with two loads left in flight, the first completion clears its own marker but still sees the
     * other, so only the last completion clears refreshing and the preload cache.
     */
    private void processNextPending() {
        if (!pendingItems.isEmpty()) {
            loadAd(pendingItems.get(0));
        } else if(!hasLoadedPools()){
            AdLogger.d(logTag, StringCrypto.decrypt(""));
            refreshing.compareAndSet(true, false);
            AdPreloadManager.getInstance().clearCache();
        }
    }

    /**
     * Read lock for membership checks; addLoadedPool and removeLoadedPool take the write lock.
     */
    private boolean isPoolLoaded(String positionType) {
        poolLock.readLock().lock();
        try {
            return loadedPoolIds.contains(positionType);
        } finally {
            poolLock.readLock().unlock();
        }
    }

    private boolean hasLoadedPools() {
        poolLock.readLock().lock();
        try {
            return loadedPoolIds.size() > 0;
        } finally {
            poolLock.readLock().unlock();
        }
    }

    private void addLoadedPool(String positionType) {
        poolLock.writeLock().lock();
        try {
            loadedPoolIds.add(positionType);
        } finally {
            poolLock.writeLock().unlock();
        }
    }

    private void removeLoadedPool(String positionType) {
        poolLock.writeLock().lock();
        try {
            loadedPoolIds.remove(positionType);
        } finally {
            poolLock.writeLock().unlock();
        }
    }

    /**
     * Builds a new LoaderHolder for each listener from the manager's ad info and the position
     * type. Listeners must not add or remove listeners inside onEvent, because changing the
     * ArrayList while iterating over it throws ConcurrentModificationException.
     */
    private void notifyListeners(AdInfo2 adInfo, int position) {
        for (LoadListener<LoaderHolder> listener : listeners) {
            listener.onEvent(new LoaderHolder(adInfo, 2, position));
        }
    }

    /**
     * A success resets the retry count, then the cache is checked again. If the type is still
     * short and no retry is pending, delayedLoad is scheduled after computeDelayMillis(count + 1).
     * A success that still leaves the cache short therefore retries after minDuration, while
     * repeated failures move toward maxDuration.
     */
    private void handleLoadResult(boolean success, String positionType, HighEcpmPositionConfigItem item) {
        if (success) {
            resetRetryCount(positionType);
        }

        if (hasEnoughCache(item)) {
            AdLogger.d(logTag, StringCrypto.decrypt("") + item.getAdPositionType() + StringCrypto.decrypt(""));
            return;
        }

        if (loadingPositions.contains(positionType)) {
            AdLogger.w(logTag, StringCrypto.decrypt("") + positionType + StringCrypto.decrypt(""));
            return;
        }

        int retryCount = getRetryCount(positionType) + 1;
        int delay = computeDelayMillis(retryCount, item);

        AdLogger.i(logTag, StringCrypto.decrypt("") + positionType + StringCrypto.decrypt("") + delay + StringCrypto.decrypt("") + retryCount);

        BackgroundExecutor3.executeDelayed(() -> delayedLoad(item, positionType, retryCount), delay);
        // Marks the retry as pending until delayedLoad removes it.
        loadingPositions.add(positionType);
    }
    /**
     * Checks the cache again when the delay ends. If the type is still short, it stores retryCount
     * so the next failure counts up from it, then calls reloadPositionAd, which does nothing
     * unless AdPreloadManager is filling.
     */
    private void delayedLoad(HighEcpmPositionConfigItem item, String positionType, int retryCount) {
        AdLogger.d(logTag, StringCrypto.decrypt("") + item.getAdPositionType() + StringCrypto.decrypt(""));
        if (hasEnoughCache(item)) {
            AdLogger.d(logTag, StringCrypto.decrypt("") + item.getAdPositionType() + StringCrypto.decrypt(""));
            resetRetryCount(positionType);
            loadingPositions.remove(positionType);
            return;
        }

        setRetryCount(positionType, retryCount);
        loadingPositions.remove(positionType);
        reloadPositionAd(positionType);
    }
    /**
     * 计算延迟
     */
    public static int computeDelayMillis(int retryCount, HighEcpmPositionConfigItem item) {
        final HighEcpmPositionConfigItem finalItem = item;
        int stepCount = finalItem.stepCount;
        int maxDelay = finalItem.maxDuration;
        int minDelay = finalItem.minDuration;

        int step = Math.max(1, stepCount - 1);
        int diff = maxDelay - minDelay;
        int delayIncrement = diff / step;

        int delaySeconds = minDelay + (retryCount - 1) * delayIncrement;
        delaySeconds = Math.min(delaySeconds, maxDelay);

        AdLogger.d(logTag,
                StringCrypto.decrypt("") + finalItem.minDuration +
                        StringCrypto.decrypt("") + finalItem.maxDuration +
                        StringCrypto.decrypt("") + finalItem.stepCount +
                        StringCrypto.decrypt("") + delayIncrement +
                        StringCrypto.decrypt("") + delaySeconds +
                        StringCrypto.decrypt(""));

        return delaySeconds * 1000;
    }
    /**
     * Puts 0 in for a missing or null-valued key, so the auto-unboxing in getRetryCount never
     * meets null.
     */
    private void ensureRetryEntry(String positionType) {
        final String finalPositionType = positionType;
        if (!retryCounts.containsKey(finalPositionType)) {
            retryCounts.put(finalPositionType, 0);
        } else if (retryCounts.get(finalPositionType) == null) {
            retryCounts.put(finalPositionType, 0);
        }
    }
    private int getRetryCount(String positionType) {
        ensureRetryEntry(positionType);
        return retryCounts.get(positionType);
    }
    private void setRetryCount(String positionType, int count) {
        // delayedLoad stores the count here, so the next handleLoadResult adds one to it.
        retryCounts.put(positionType, count);
    }
    private void resetRetryCount(String positionType) {
        retryCounts.put(positionType, 0);
        AdLogger.d(logTag, StringCrypto.decrypt("") + positionType + StringCrypto.decrypt(""));
    }


    /**
     * There is no duplicate check: a listener added twice gets two events per load, and
     * removeListener removes one occurrence at a time.
     */
    public void addListener(LoadListener<LoaderHolder> listener) {
        listeners.add(listener);
    }

    public boolean removeListener(LoadListener<LoaderHolder> listener) {
        return listeners.remove(listener);
    }

    /**
     * Puts success items before error items, so a type that appears in both lists is matched to
     * its success entry by the first-match loops. config must be non-null; loadConfig's local
     * branch is reached only after isConfigExpired has ruled out null.
     */
    private List<HighEcpmPositionConfigItem> flattenConfigs(HighEcpmPositionConfigBean config) {
        final HighEcpmPositionConfigBean finalConfig = config;
        List<HighEcpmPositionConfigItem> result = new ArrayList<>();

        List<SuccessPositionConfigItem> successList = finalConfig.poolConfigs;
        if (successList != null && !successList.isEmpty()) {
            result.addAll(successList);
        }

        List<ErrorPositionConfigItem> errorList = finalConfig.errorPoolConfigs;
        if (errorList != null && !errorList.isEmpty()) {
            result.addAll(errorList);
        }
        return result;
    }
    /**
     * 判断折扣上限配置数据 是否已过期
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean config) {
        final HighEcpmPositionConfigBean finalConfig = config;
        // 距上次拉取超过 12 小时
        if (System.currentTimeMillis() - lastFetchTime > 12 * 60 * 60 * 1000L) {
            return true;
        }

        // 本地广告折扣上限配置数据不存在
        if (finalConfig == null) {
            // 当前广告折扣上限配置无效
            return true;
        }

        return false;
    }

    /**
     * Returns null while the config counts as expired, so before the first remote fetch
     * requestPreload treats every position as unconfigured and starts a load.
     */
    private HighEcpmPositionConfigItem findConfigItem(String positionType) {
        final String finalPositionType = positionType;
        final HighEcpmPositionConfigBean config = PositionCacheStore.loadHighEcpmConfig();
        if (!isConfigExpired(config)) {
            for (HighEcpmPositionConfigItem item : flattenConfigs(config)) {
                if (String.valueOf(item.getAdPositionType()).equals(finalPositionType)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static class InstanceHolder {
        private static final HighEcpmPositionManager instance = new HighEcpmPositionManager();

        public static HighEcpmPositionManager getInstance() {
            return instance;
        }
    }

    /**
     * positionId is matched as a position type string, both here and in loadPositionAd;
     * positionType is only logged. A load starts when no valid item is found or the item's cache
     * is short.
     */
    public void requestPreload(String positionId, String positionType) {
        if (refreshing.get()) {
            // 正在刷新,忽略预加载请求
            AdLogger.w(logTag, StringCrypto.decrypt(""));
            return;
        }

        if (loadingPositions.contains(positionId)) {
            // 广告位正在加载中
            AdLogger.w(logTag, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
            return;
        }

        HighEcpmPositionConfigItem item = findConfigItem(positionId);
        if (item == null || !hasEnoughCache(item)) {
            // 广告位满足预加载条件，开始新加载任务
            AdLogger.d(logTag, StringCrypto.decrypt("") +
                    positionType + StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
            getInstance().loadPositionAd(positionId);
        }
    }

    /**
     * Works as a blocklist. It returns false only when a strategy item with the same positionType
     * lists adId; a missing config, a null adPos, empty items or no matching type all allow the
     * ad. The first matching item decides.
     */
    public boolean isAdAllowed(String adId, PositionConfigBean adPos) {
        AdConfig config = PositionCacheStore.loadStrategyConfig();
        if (adPos == null || config == null || config.items == null || config.items.size() == 0) {
            AdLogger.w(logTag, StringCrypto.decrypt(""));
            return true;
        }

        // The dump string is built only when logging is enabled.
        if (SdkManager.isLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringCrypto.decrypt(""));
            for (AdConfig.ConfigItem item : config.items) {
                sb.append(StringCrypto.decrypt("")).append(item.positionType).append(StringCrypto.decrypt(""));
                if (item.ids != null) {
                    for (String id : item.ids) {
                        sb.append(id).append(StringCrypto.decrypt(""));
                    }
                }
                sb.append(StringCrypto.decrypt(""));
            }
            AdLogger.d(logTag, sb.toString());
        }

        int posType = adPos.getAdPositionType();
        for (AdConfig.ConfigItem item : config.items) {
            // 根据 adPositionType 查找配置
            if (posType == item.positionType) {
                // ids 为空时直接允许
                if (item.ids == null || item.ids.isEmpty()) {
                    AdLogger.d(logTag, StringCrypto.decrypt("") + posType + StringCrypto.decrypt(""));
                    return true;
                }
                boolean isAllow = !item.ids.contains(adId);
                AdLogger.d(logTag, StringCrypto.decrypt("") + adId + StringCrypto.decrypt("") + posType + StringCrypto.decrypt("") + isAllow);
                return isAllow;
            }
        }

        AdLogger.d(logTag, StringCrypto.decrypt("") + posType + StringCrypto.decrypt(""));
        return true;
    }

    /**
     * Matches items the same way as loadPositionAd, but resolves the config through
     * requestLocalConfig (cached unless expired) and does nothing unless AdPreloadManager is
     * filling. delayedLoad calls it for retries.
     */
    public void reloadPositionAd(final String posId) {
        if(!AdPreloadManager.getInstance().isFilling()){
            AdLogger.w(logTag, StringCrypto.decrypt("") + posId + StringCrypto.decrypt(""));
            return;
        }
        final String finalPosId = posId;
        AdLogger.i(logTag, StringCrypto.decrypt("") + finalPosId);
        requestLocalConfig(new BidCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onFail(String errMsg) {
                // 拉取折扣上限配置失败
                final String finalErrMsg = errMsg;
                AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalErrMsg);
            }

            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> data) {
                handleItems(data);
            }

            private void handleItems(List<HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    // 广告位广告数据为空
                    AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalPosId + StringCrypto.decrypt(""));
                    return;
                }

                for (HighEcpmPositionConfigItem item : items) {
                    if (finalPosId.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!hasEnoughCache(item)) {
                            loadItemAd(item);
                        } else {
                            // 广告位广告数据已满足最低缓存要求
                            AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getAdPositionType() + StringCrypto.decrypt(""));
                        }
                        return;
                    }
                }

                // 当前 adPositionType 未配置
                AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalPosId + StringCrypto.decrypt(""));
            }
        });
    }
    /**
     * 拉取折扣上限数据
     */
    public void fetchPositionConfig(BidCallback<List<HighEcpmPositionConfigItem>> callback) {
        final BidCallback finalCallback = callback;
        requestStartTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean localConfig = PositionCacheStore.loadHighEcpmConfig();
        AdPositionConfigManager.getInstance(SdkManager.getApplication()).fetchHighEcpmConfig(new BidCallback<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean data) {
                handleSuccess(data);
            }
            private void handleSuccess(HighEcpmPositionConfigBean data) {
                lastFetchTime = System.currentTimeMillis();
                lastRequestTime = System.currentTimeMillis();

                AdLoaderRegistry2.getInstance().applyHighEcpmConfig(data);
                finalCallback.onSuccess(flattenConfigs(data));
                PositionCacheStore.saveHighEcpmConfig(data);
            }

            @Override
            public void onFail(String errMsg) {
                lastRequestTime = System.currentTimeMillis();
                // 上报异常信息
                TrackEvent e = new TrackEvent();
                e.category = StringCrypto.decrypt("");
                e.message = errMsg;
                AdTracker.reportBean(e);

                if (localConfig != null) {
                    // 远程配置拉取失败,使用本地折扣上限配置
                    AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    AdLoaderRegistry2.getInstance().applyHighEcpmConfig(localConfig);
                    finalCallback.onSuccess(flattenConfigs(localConfig));
                } else {
                    AdLogger.i(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    finalCallback.onFail(errMsg);
                }
            }
        });
    }
}
