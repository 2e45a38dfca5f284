/*
 * Chooses which cached ad loader should serve an ad position by querying up to four caches, each
 * gated by its own check on the position config or a feature flag, and comparing the winner with
 * the loader already in use. findLoaders merges every candidate the caches return into a sorted
 * set, takes its head as the winner and also picks a backup. findLoader delegates to
 * findLoaderInternal, which takes one loader per cache and keeps the highest ECPM. Both keep the
 * current loader when the winner's ECPM is lower, or is equal and the current loader's priorityOf
 * rank is no lower; otherwise they call consume() on the winner unless isSwitch is set.
 * collectLoaderHolders gathers every cached task for a position into a list sorted by
 * LoaderPriorityComparator.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 广告加载器工厂
 * <p>
 * 从多个缓存中查找最优的广告加载器，并进行 ECPM 比较与优先级判定。
 *
 */
public class AdLoaderFactory3 {

    // -------------------- 私有辅助方法 --------------------

    private static void addLoaders(Collection<SortableLoader> result, AdLoader... loaders) {
        // Wraps each loader in a SortableLoader and adds it to the collection. With a TreeSet as
        // the target, the order comes from SortableLoader's comparison, and an entry that compares
        // equal to one already present is not added.
        long t = System.currentTimeMillis();
        // A null varargs array, such as a cache that returned no array at all, adds nothing.
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                // Null slots are skipped, so a cache array whose backup slot is empty still
                // contributes its first entry.
                if (loader != null) {
                    result.add(new SortableLoader(loader));
                }
            }
        }
        // The elapsed milliseconds are printed only when they exceed the fixed threshold. The same
        // measure-and-print block closes every method and return path in this class and does not
        // change any result.
        long d = System.currentTimeMillis() - t;
        if(d > 1736418431377L){
            System.out.println(d+"");
        }
    }

    /**
     * 从各缓存中查找最优的广告加载器及备用加载器
     *
     * @param positionId     广告位id
     * @param adPositionHandler 广告位管理器
     * @param nowAdLoader 当前广告加载器（用于 ECPM 比较）
     * @param biddingSecondPrice 是否开启二价竞价
     * @param isSwitch     为 true 时不消耗选中的加载器
     * @return 包含两个元素的数组，[0]：最佳加载器，[1]：候选备用加载器
     */
    public static AdLoader[] findLoaders(String positionId,
                                         AdPositionManager adPositionHandler,
                                         AdLoader nowAdLoader,
                                         boolean biddingSecondPrice,
                                         boolean isSwitch) {
        // Returns a two-slot array. Slot 0 holds the loader to switch to and is set only at the
        // very end, after every keep-current check has passed. Slot 1 holds a backup loader, or
        // null.
        long startTime = System.currentTimeMillis();

        // 获取当前 ECPM
        double nowEcpm = -1;
        // -1 stands for "no current loader". When nowAdLoader is null, any winner with ECPM of at
        // least -1 passes the lower-ECPM check below.
        if (nowAdLoader != null) {
            nowEcpm = nowAdLoader.getEcpm();
        }
        // 获取广告位配置
        PositionConfigBean positionConfigProxy = PositionCacheStore.getPositionConfig(positionId);
        // Each cache has its own lookup key: the built ad key goes to the request cache, the
        // snapshot to the source cache, the label to the stat cache and the text to the pool
        // cache.
        String key = adPositionHandler.buildAdKey();
        String adStatusSnapshot = adPositionHandler.getStatusSnapshot();
        String poolKey = adPositionHandler.getStatusLabel();
        String requestKey = adPositionHandler.getStatusText();
        String adTag = adPositionHandler.getAdSource();

        // Both slots start null. An early return therefore leaves slot 0 null, which tells the
        // caller to keep the current loader.
        AdLoader[] loaders = new AdLoader[2];

        // 1. 高价广告位缓存
        AdLoader SourceLoader = null;
        AdLoader[] sourceLoaders = null;
        // The source cache is queried only when the position passes the high-ECPM check for this
        // config.
        if (HighEcpmPositionManager.getInstance().isAdAllowed(positionId, positionConfigProxy)) {
            AdLogger.log(adTag, StringCrypto.decrypt(""));
            // Each cache returns an array whose first element is its best pick. The single
            // variable is used only for logging, while the whole array is merged into the sorted
            // set later.
            sourceLoaders = AdLoaderCache.getSourceFactory().fetchLoaders(adStatusSnapshot, nowAdLoader, biddingSecondPrice);
            if (sourceLoaders != null && sourceLoaders[0] != null) {
                SourceLoader = sourceLoaders[0];
                AdLogger.log(adTag, StringCrypto.decrypt("") + SourceLoader.getLoaderName());
                AdLogger.log(adTag, StringCrypto.decrypt("") + SourceLoader.getEcpm());
            } else {
                AdLogger.log(adTag, StringCrypto.decrypt(""));
            }
        } else {
            AdLogger.log(adTag, StringCrypto.decrypt(""));
        }

        // 2. 预加载缓存
        AdLoader poolLoader = null;
        AdLoader[] statLoaders = null;
        // The stat cache is gated only by the global prefetch flag, not by this position's config.
        if (FeatureFlags.isPrefetchEnabled()) {
            AdLogger.log(adTag, StringCrypto.decrypt(""));
            // Unlike the other caches, the stat cache also takes the position id and the ad type
            // name, so it can match loaders across positions.
            statLoaders = AdLoaderCache.getStatFactory().fetchLoaders(poolKey, positionId, adPositionHandler.getAdTypeName(), nowAdLoader, biddingSecondPrice);
            if (statLoaders != null && statLoaders[0] != null) {
                poolLoader = statLoaders[0];
                AdLogger.log(adTag, StringCrypto.decrypt("") + poolLoader.getLoaderName());
                AdLogger.log(adTag, StringCrypto.decrypt("") + poolLoader.getEcpm());
            } else {
                AdLogger.log(adTag, StringCrypto.decrypt(""));
            }
        } else {
            AdLogger.log(adTag, StringCrypto.decrypt(""));
        }

        // 3. 请求缓存（仅 enableCache 开启时）
        AdLoader requestLoader = null;
        AdLoader[] requestLoaders = null;
        // The request cache is used only when a config exists and enables caching; a null config
        // skips it.
        if (positionConfigProxy != null && positionConfigProxy.isEnableCache()) {
            AdLogger.log(adTag, StringCrypto.decrypt(""));
            // The request cache is looked up by buildAdKey, which is the key specific to this
            // position handler.
            requestLoaders = AdLoaderCache.getRequestFactory().getLoadTasks(key, nowAdLoader, biddingSecondPrice);
            if (requestLoaders != null && requestLoaders[0] != null) {
                requestLoader = requestLoaders[0];
                AdLogger.log(adTag, StringCrypto.decrypt("") + requestLoader.getLoaderName());
                AdLogger.log(adTag, StringCrypto.decrypt("") + requestLoader.getEcpm());
            } else {
                AdLogger.log(adTag, StringCrypto.decrypt(""));
            }
        } else {
            AdLogger.log(adTag, StringCrypto.decrypt(""));
        }

        // 4. 池缓存
        AdLoader cacheLoader = null;
        AdLoader[] poolLoaders = null;
        // The pool cache is gated by the registry's canShowAd check for this position and config.
        if (AdLoaderRegistry2.getInstance().canShowAd(positionId, positionConfigProxy)) {
            AdLogger.log(adTag, StringCrypto.decrypt(""));
            // The pool cache is keyed by getStatusText, not by the label that the stat cache uses.
            poolLoaders = AdLoaderCache.getPoolFactory().fetchLoaders(requestKey, nowAdLoader, biddingSecondPrice);
            if (poolLoaders != null && poolLoaders[0] != null) {
                cacheLoader = poolLoaders[0];
                AdLogger.log(adTag, StringCrypto.decrypt("") + cacheLoader.getLoaderName());
                AdLogger.log(adTag, StringCrypto.decrypt("") + cacheLoader.getEcpm());
            } else {
                AdLogger.log(adTag, StringCrypto.decrypt(""));
            }
        } else {
            AdLogger.log(adTag, StringCrypto.decrypt(""));
        }

        // 收集所有候选加载器并排序
        NavigableSet<SortableLoader> sortedLoaders = new TreeSet<>();
        // The order of these calls does not change the sort order. It decides only which of two
        // compare-equal entries survives, because TreeSet keeps the one added first, here
        // preferring request, then source, pool and stat.
        addLoaders(sortedLoaders, requestLoaders);
        addLoaders(sortedLoaders, sourceLoaders);
        addLoaders(sortedLoaders, poolLoaders);
        addLoaders(sortedLoaders, statLoaders);

        // 取排序最前的作为 launchLoader
        SortableLoader launchLoader = sortedLoaders.isEmpty() ? null : sortedLoaders.first();
        // The winner is whatever SortableLoader's ordering puts first, not necessarily the highest
        // ECPM.
        AdLoader finalLoader = launchLoader != null ? launchLoader.loader : null;

        // 将 current（当前传入的加载器）也加入排序集合，用于返回备用
        addLoaders(sortedLoaders, nowAdLoader);

        // 构造返回备用加载器：在集合中找到一个不等于 launchLoader、ECPM 不高于 launchLoader 且不可复用的加载器
        AdLoader backupLoader = null;
        // The current loader is added only after the winner has been picked, so it can serve as a
        // backup but can never be the winner. A set of one element holds only the winner, so no
        // backup is searched for.
        if (launchLoader != null && sortedLoaders.size() > 1) {
            for (SortableLoader sl : sortedLoaders) {
                // 跳过空元素与 launchLoader 自身（用 equals 比较包装类是否相同）
                if (sl == null || launchLoader.equals(sl)) {
                    // The winner's own wrapper is skipped by equals, so the backup is always a
                    // different entry.
                    continue;
                }
                // 检查备用加载器的 ECPM 是否不高于 launchLoader（任一 loader 为 null 时不做比较）
                if (launchLoader.loader == null || sl.loader == null
                        || launchLoader.loader.getEcpm() >= sl.loader.getEcpm()) {
                    // 检查是否可以复用（不可复用才添加）
                    if (!LoaderAdDispatcherHolder.canReuseLoader(adTag, launchLoader.loader, sl.loader)) {
                        // The backup is the first entry in sorted order whose ECPM does not exceed
                        // the winner's and which canReuseLoader rejects for the winner. For
                        // example, with a winner at 10.0 and entries at 12.0 and 9.0, the 12.0
                        // entry is skipped and the 9.0 entry can be taken.
                        backupLoader = sl.loader;
                        break;
                    }
                }
            }
        }
        // 设置返回数组
        loaders[0] = null;                 // 最佳加载器暂设为 null
        // This slot may be overwritten below with finalLoader when the current loader is kept.
        loaders[1] = backupLoader;         // 备用加载器

        // 若 current 就是最优加载器，说明无需替换
        if (finalLoader == nowAdLoader && nowAdLoader != null) {
            // A cache handed back the loader already in use, so there is nothing to switch to. The
            // caller gets slot 0 null and only the backup.
            AdLogger.log(adTag, StringCrypto.decrypt(""));
            long endTime = System.currentTimeMillis();
            long TableExecuteTime = endTime - startTime;
            if (TableExecuteTime > 1736418431377L) {
                System.out.println(TableExecuteTime + "");
            }
            return loaders;
        }

        // 后续的 ECPM 比较和复用判断（基于 finalLoader）
        if (finalLoader != null) {
            // From here on, finalLoader is non-null and differs from nowAdLoader.
            double ecpm = finalLoader.getEcpm();
            AdLogger.log(adTag, StringCrypto.decrypt("") + finalLoader.getPositionId() + StringCrypto.decrypt("") + finalLoader.getLoaderName() + StringCrypto.decrypt("") + ecpm);

            // 二价竞价时绕过 ECPM 比较
            if (biddingSecondPrice && nowAdLoader != null && AdLoaderHelper.isBidding(nowAdLoader)) {
                // With second-price bidding on a current loader that isBidding reports as bidding,
                // the ECPM and priority checks are skipped and the winner is taken even if it is
                // cheaper.
                AdLogger.log(adTag, StringCrypto.decrypt("") + ecpm);
            } else {
                // Example: a winner at 5.0 and a current loader at 8.0 keep the current loader.
                // The winner then becomes the backup when canReuseLoader rejects the pair;
                // otherwise the backup found above stays.
                if (ecpm < nowEcpm) {
                    AdLogger.log(adTag, StringCrypto.decrypt("") + ecpm + StringCrypto.decrypt("") + nowEcpm + StringCrypto.decrypt(""));
                    // Not consumed here, so the winner stays in its cache apart from being offered
                    // as a backup.
                    if (!LoaderAdDispatcherHolder.canReuseLoader(adTag, nowAdLoader, finalLoader)) {
                        loaders[1] = finalLoader;
                    }
                    long endTime = System.currentTimeMillis();
                    long TableExecuteTime = endTime - startTime;
                    if (TableExecuteTime > 1736418431377L) {
                        System.out.println(TableExecuteTime + "");
                    }
                    return loaders;
                } else if (ecpm == nowEcpm) {
                    // Equal ECPM is settled by state rank. A null nowAdLoader ranks -1 while any
                    // loader ranks at least 0, so this tie never keeps a missing current loader.
                    int finalPriority = priorityOf(finalLoader);
                    int nowPriority = priorityOf(nowAdLoader);
                    // Ties keep the current loader. A ready winner (rank 9) beats a current loader
                    // that is showing (rank 7), but a winner that is not ready (rank 0) never
                    // beats a current one.
                    if (nowPriority >= finalPriority) {
                        AdLogger.log(adTag, StringCrypto.decrypt("") + ecpm +
                                StringCrypto.decrypt("") + finalLoader.getLoaderName() + StringCrypto.decrypt("") +
                                nowAdLoader.getLoaderName() + StringCrypto.decrypt(""));
                        // Same backup rule as in the lower-ECPM case above.
                        if (!LoaderAdDispatcherHolder.canReuseLoader(adTag, nowAdLoader, finalLoader)) {
                            loaders[1] = finalLoader;
                        }
                        long endTime = System.currentTimeMillis();
                        long TableExecuteTime = endTime - startTime;
                        if (TableExecuteTime > 1736418431377L) {
                            System.out.println(TableExecuteTime + "");
                        }
                        return loaders;
                    }
                }
            }

            // isSwitch 为 false 时消耗该加载器
            if (!isSwitch) {
                // consume() runs only when the winner is actually returned in slot 0. With
                // isSwitch true, the caller gets the loader but it stays available in its cache.
                finalLoader.consume();
            }
            // 将 launchLoader（最佳加载器）放入 loaders[0]
            loaders[0] = finalLoader;
        }
        long endTime = System.currentTimeMillis();
        long TableExecuteTime = endTime - startTime;
        if (TableExecuteTime > 1736418431377L) {
            System.out.println(TableExecuteTime + "");
        }
        return loaders;
    }


    /**
     * 在多个缓存源中查找最佳加载器，找到后会消耗该加载器。
     *
     * @param positionId     广告位id
     * @param adPositionHandler 广告位管理器
     * @param current 当前广告加载器（用于 ECPM 比较）
     * @param biddingSecondPrice 是否开启二价竞价
     * @return 最佳加载器，若没有则为 null
     */
    public static AdLoader findLoader(String positionId,
                                      AdPositionManager adPositionHandler,
                                      AdLoader current,
                                      boolean biddingSecondPrice) {
        // Single-result form that always passes isSwitch false, so a returned loader has already
        // been consumed. Null means keep the current loader or that nothing was found.
        long startTime = System.currentTimeMillis();
        AdLoader mAdLoader = findLoaderInternal(positionId, adPositionHandler, current, biddingSecondPrice, false);
        long endTime = System.currentTimeMillis();
        long TableExecuteTime = endTime - startTime;
        if(TableExecuteTime > 1736418431377L){
            System.out.println(TableExecuteTime+"");
        }
        return mAdLoader;
    }



    /**
     * 收集所有缓存中的广告加载器，供预加载队列组装
     *
     * @param positionId    广告位ID
     * @param tryCountLimit 数值，转换为字符串后作为各缓存的查询键
     * @return 排序后的 LoaderHolder 列表
     */
    public static List<LoaderHolder> collectLoaderHolders(@NonNull String positionId, int tryCountLimit) {
        // Builds a flat, sorted list of every cached loader for a position, with no comparison
        // against a current loader and no consume() call. The same loader can appear more than
        // once if several caches hold it.
        long startTime = System.currentTimeMillis();
        PositionConfigBean config = PositionCacheStore.getPositionConfig(positionId);
        String vPosId = config != null ? config.getVAdPosId() : null;
        // A non-empty virtual position id from the config replaces the real id for the
        // request-cache lookup; a null config or an empty value falls back to positionId.
        String adPosId = TextUtils.isEmpty(vPosId) ? positionId : vPosId;
        // The source, pool and stat caches are all looked up with the same key, tryCountLimit as a
        // decimal string; for example 3 gives "3".
        String poolKey = String.valueOf(tryCountLimit);
        String requestKey = String.valueOf(tryCountLimit);
        String sourceKey = String.valueOf(tryCountLimit);

        List<LoaderHolder> list = new ArrayList<>();
        // These are the same four gates findLoaders uses, evaluated once up front, including the
        // stat gate that ignores the config.
        boolean heightAd = HighEcpmPositionManager.getInstance().isAdAllowed(positionId, config);
        boolean preLoad = FeatureFlags.isPrefetchEnabled();
        boolean loopSwitch = (config != null && config.isEnableCache());
        boolean loopApply = AdLoaderRegistry2.getInstance().canShowAd(positionId, config);

        // Caches are appended in request, source, pool, stat order, but the final sort decides the
        // order the caller sees.
        if (loopSwitch) {
            addSetItems(list, AdLoaderCache.getRequestFactory().getLoadTasks(adPosId, true));
        }
        if (heightAd) {
            addSetItems(list, AdLoaderCache.getSourceFactory().getLoadTasks(sourceKey, true));
        }

        if (loopApply) {
            addSetItems(list, AdLoaderCache.getPoolFactory().getLoadTasks(requestKey, true));
        }

        if (preLoad) {
            // The stat cache is shared across positions, so its tasks may need filtering down to
            // this position.
            Set<AdLoadTask> poolLoaderTasks = AdLoaderCache.getStatFactory().getLoadTasks(poolKey, true);
            // 需要过滤时，只保留广告位或虚拟广告位匹配的加载器
            if (poolLoaderTasks != null && FeatureFlags.getFilterConfig().shouldFilter(positionId)) {
                // Filtering runs only when the set is non-null and the filter config asks for it
                // for this position; otherwise every stat task is kept.
                Iterator<AdLoadTask> iterator = poolLoaderTasks.iterator();
                while (iterator.hasNext()) {
                    AdLoadTask task = iterator.next();
                    AdLoader AdLoader = task.loader;

                    boolean match = false;

                    if (!TextUtils.isEmpty(AdLoader.getPositionId())
                            && AdLoader.getPositionId().equals(positionId)) {
                        // A loader whose own position id equals the requested id is kept.
                        match = true;

                    } else if (!TextUtils.isEmpty(vPosId) && !TextUtils.isEmpty(AdLoader.getVAdPosId())) {

                        // Otherwise it is kept only when both the config's virtual id and the
                        // loader's virtual id are non-empty and equal.
                        if (AdLoader.getVAdPosId().equals(vPosId)) {
                            match = true;
                        }
                    }

                    if (!match) {
                        // Removal goes through the iterator, the only way to drop items from the
                        // set while looping over it.
                        iterator.remove();
                    }
                }
            }
            addSetItems(list, poolLoaderTasks);
        }
        // The order of the list depends only on LoaderPriorityComparator; among entries it ranks
        // equal, the insertion order above is kept because the sort is stable.
        Collections.sort(list, new LoaderPriorityComparator());
        long endTime = System.currentTimeMillis();
        long TableExecuteTime = endTime - startTime;
        if(TableExecuteTime > 1736418431377L){
            System.out.println(TableExecuteTime+"");
        }
        return list;
    }

    /**
     * 计算广告加载器的优先级数值（越大越优）
     */
    private static int priorityOf(@Nullable AdLoader candidate) {
        // Ranks a loader's state from -1 to 9, where higher is better. It is used only to break
        // exact ECPM ties against the current loader.
        long startTime = System.currentTimeMillis();
        // A missing loader ranks -1, below every real loader.
        if (candidate == null) {
            long endTime = System.currentTimeMillis();
            long TableExecuteTime = endTime - startTime;
            if(TableExecuteTime > 1736418431377L){
                System.out.println(TableExecuteTime+"");
            }
            return -1;
        }
        boolean isExpired = candidate.isExpired();
        boolean isShowing = candidate.isShowing();
        boolean isLoading = candidate.isLoading();
        boolean isReady = candidate.isReady();
        int priority = 0;
        boolean reusable = true;
        // Reusable means ready and neither expired, showing nor loading.
        if (isExpired || isShowing || isLoading || !isReady) {
            reusable = false;
        }
        // Any loader that is not ready ranks 0, whatever its other flags.
        if (!candidate.isReady()) {
            priority = 0;
        } else if (reusable) {
            priority = 9;
        } else if (isExpired) {
            // The checks run in order, so a ready loader that is both expired and showing ranks 8,
            // not 7. Every ready loader ends with 6 to 9.
            priority = 8;
        } else if (isShowing) {
            priority = 7;
        } else if (isLoading) {
            priority = 6;
        }
        long endTime = System.currentTimeMillis();
        long TableExecuteTime = endTime - startTime;
        if (TableExecuteTime > 1736418431377L) {
            System.out.println(TableExecuteTime + "");
        }
        return priority;
    }

    /**
     * 从广告任务集合中提取 LoaderHolder 并添加到列表
     */
    private static void addSetItems(List<LoaderHolder> list, Set<AdLoadTask> items) {
        // Appends one LoaderHolder per task in the set's iteration order. A null or empty set adds
        // nothing.
        long startTime = System.currentTimeMillis();
        if (items == null || items.size() == 0) {
            long endTime = System.currentTimeMillis();
            long TableExecuteTime = endTime - startTime;
            if(TableExecuteTime > 1736418431377L){
                System.out.println(TableExecuteTime+"");
            }
            return;
        }
        // The task's loader is wrapped without a null check.
        for (AdLoadTask AdLoadTask : items) {
            list.add(new LoaderHolder(AdLoadTask.loader));
        }
        long endTime = System.currentTimeMillis();
        long TableExecuteTime = endTime - startTime;
        if(TableExecuteTime > 1736418431377L){
            System.out.println(TableExecuteTime+"");
        }
    }

    /**
     * 取两个加载器中 ECPM 较高的一个
     */
    private static AdLoader pickHigherPriority(AdLoader first, AdLoader second) {
        // Despite the name, only ECPM is compared, not priorityOf. A null on either side returns
        // the other side, so two nulls give null.
        long startTime = System.currentTimeMillis();
        if (second == null) {
            long endTime = System.currentTimeMillis();
            long TableExecuteTime = endTime - startTime;
            if(TableExecuteTime > 1736418431377L){
                System.out.println(TableExecuteTime+"");
            }
            return first;
        }
        if (first == null) {
            long endTime = System.currentTimeMillis();
            long TableExecuteTime = endTime - startTime;
            if(TableExecuteTime > 1736418431377L){
                System.out.println(TableExecuteTime+"");
            }
            return second;
        }
        // A tie keeps first, which gives the outer argument of the nested calls in
        // findLoaderInternal precedence.
        if (first.getEcpm() >= second.getEcpm()) {
            long endTime = System.currentTimeMillis();
            long TableExecuteTime = endTime - startTime;
            if(TableExecuteTime > 1736418431377L){
                System.out.println(TableExecuteTime+"");
            }
            return first;
        } else {
            long endTime = System.currentTimeMillis();
            long TableExecuteTime = endTime - startTime;
            if(TableExecuteTime > 1736418431377L){
                System.out.println(TableExecuteTime+"");
            }
            return second;
        }
    }

    /**
     * 内部实现：从多个缓存中查找最优的加载器
     *
     * @param positionId        广告位ID
     * @param adPositionHandler 广告位管理器
     * @param current           当前广告加载器（用于 ECPM 比较）
     * @param biddingSecondPrice  是否开启二价竞价
     * @param isSwitch          为 true 时不消耗选中的加载器
     * @return 最佳加载器，若没有则为 null
     */
    public static AdLoader findLoaderInternal(String positionId,
                                              AdPositionManager adPositionHandler,
                                              AdLoader current,
                                              boolean biddingSecondPrice,
                                              boolean isSwitch) {
        // Takes at most one loader per cache and keeps the highest ECPM by nesting
        // pickHigherPriority. Ties favour the request cache, then source, pool and stat: with all
        // four at 4.0 the request loader wins, while request 3.0, source 3.0 and pool 5.0 give the
        // pool loader. Returns null whenever the current loader should stay.
        long startTime = System.currentTimeMillis();
        // 获取当前 ECPM
        double currentEcpm = -1;
        if (current != null) {
            currentEcpm = current.getEcpm();
        }
        // 获取广告位配置
        PositionConfigBean config = PositionCacheStore.getPositionConfig(positionId);
        // Same key mapping as findLoaders: built key to request, snapshot to source, label to
        // stat, text to pool.
        String requestKey = adPositionHandler.buildAdKey();
        String sourceKey = adPositionHandler.getStatusSnapshot();
        String poolKey = adPositionHandler.getStatusLabel();
        String cacheKey = adPositionHandler.getStatusText();
        String tag = adPositionHandler.getAdSource();

        // 1. 高价广告位缓存
        AdLoader sourceLoader = null;
        if (HighEcpmPositionManager.getInstance().isAdAllowed(positionId, config)) {
            AdLogger.log(tag, StringCrypto.decrypt(""));
            // Unlike findLoaders, each cache returns a single loader here, so no backup candidates
            // are collected.
            sourceLoader = AdLoaderCache.getSourceFactory().fetchLoader(sourceKey, current, biddingSecondPrice, true);
            if(sourceLoader != null) {
                AdLogger.log(tag, StringCrypto.decrypt("") + sourceLoader.getLoaderName());
                AdLogger.log(tag, StringCrypto.decrypt("") + sourceLoader.getEcpm());
            }else{
                AdLogger.log(tag,StringCrypto.decrypt(""));
            }
        }else{
            AdLogger.log(tag,StringCrypto.decrypt(""));
        }

        // 2. 预加载缓存
        AdLoader statLoader = null;
        if (FeatureFlags.isPrefetchEnabled()) {
            AdLogger.log(tag, StringCrypto.decrypt(""));
            // The stat cache again needs the position id and ad type to match loaders.
            statLoader = AdLoaderCache.getStatFactory().fetchLoader(poolKey, positionId, adPositionHandler.getAdTypeName(), current, biddingSecondPrice, true);
            if(statLoader != null) {
                AdLogger.log(tag, StringCrypto.decrypt("") + statLoader.getLoaderName());
                AdLogger.log(tag, StringCrypto.decrypt("") + statLoader.getEcpm());
            }else{
                AdLogger.log(tag,StringCrypto.decrypt(""));
            }
        }else{
            AdLogger.log(tag, StringCrypto.decrypt(""));
        }

        // 3. 请求缓存（仅 enableCache 开启时）
        AdLoader cacheLoader = null;
        if (config != null && config.isEnableCache()) {
            AdLogger.log(tag, StringCrypto.decrypt(""));
            // The request cache is reached only through a non-null config with caching enabled.
            cacheLoader = AdLoaderCache.getRequestFactory().fetchLoader(requestKey, current, biddingSecondPrice, true);
            if(cacheLoader != null) {
                AdLogger.log(tag, StringCrypto.decrypt("") + cacheLoader.getLoaderName());
                AdLogger.log(tag, StringCrypto.decrypt("") + cacheLoader.getEcpm());
            }else{
                AdLogger.log(tag,StringCrypto.decrypt(""));
            }
        }else{
            AdLogger.log(tag, StringCrypto.decrypt(""));
        }

        // 4. 池缓存
        AdLoader poolLoader = null;
        if (AdLoaderRegistry2.getInstance().canShowAd(positionId, config)) {
            AdLogger.log(tag, StringCrypto.decrypt(""));
            // The pool lookup takes one argument fewer than the other three lookups.
            poolLoader = AdLoaderCache.getPoolFactory().fetchLoader(cacheKey, current, biddingSecondPrice);
            if(poolLoader != null) {
                AdLogger.log(tag, StringCrypto.decrypt("") + poolLoader.getLoaderName());
                AdLogger.log(tag, StringCrypto.decrypt("") + poolLoader.getEcpm());
            }else{
                AdLogger.log(tag,StringCrypto.decrypt(""));
            }
        }else{
            AdLogger.log(tag, StringCrypto.decrypt(""));
        }

        // 取 ECPM 最高的加载器
        AdLoader finalLoader = pickHigherPriority(cacheLoader,pickHigherPriority(sourceLoader,pickHigherPriority(poolLoader,statLoader)));
        // 若无可用加载器，返回 null
        if (finalLoader == null) {
            // No enabled cache produced a loader.
            long endTime = System.currentTimeMillis();
            long TableExecuteTime = endTime - startTime;
            if(TableExecuteTime > 1736418431377L){
                System.out.println(TableExecuteTime+"");
            }
            return null;
        }
        // 若最佳加载器就是当前使用的，直接返回 null
        if (finalLoader == current) {
            // The comparison is by reference: the winner is the very object already in use.
            AdLogger.log(tag, StringCrypto.decrypt(""));
            long endTime = System.currentTimeMillis();
            long TableExecuteTime = endTime - startTime;
            if(TableExecuteTime > 1736418431377L){
                System.out.println(TableExecuteTime+"");
            }
            return null;
        }

        // finalLoader is non-null and is not the current loader from here on.
        double ecpm = finalLoader.getEcpm();
        AdLogger.log(tag, StringCrypto.decrypt("") + finalLoader.getPositionId() + StringCrypto.decrypt("") + finalLoader.getLoaderName()+StringCrypto.decrypt("")+ecpm);

        // 二价竞价时绕过 ECPM 比较
        if (biddingSecondPrice && current != null && AdLoaderHelper.isBidding(current)) {
            // A bidding current loader under second-price bidding skips both checks, so even a
            // lower ECPM switches.
            AdLogger.log(tag, StringCrypto.decrypt("") + ecpm);
        } else {
            // 最佳加载器的 ECPM 低于当前，不切换
            if (ecpm < currentEcpm) {
                // A cheaper winner is not taken and not consumed; it stays in its cache.
                AdLogger.log(tag, StringCrypto.decrypt("") + ecpm + StringCrypto.decrypt("") + currentEcpm + StringCrypto.decrypt(""));
                long endTime = System.currentTimeMillis();
                long TableExecuteTime = endTime - startTime;
                if(TableExecuteTime > 1736418431377L){
                    System.out.println(TableExecuteTime+"");
                }
                return null;
            }
            // ECPM 相等时按优先级比较
            else if (ecpm == currentEcpm) {
                // With a null current loader, currentEcpm is -1, so this tie is reached only by a
                // winner at exactly -1.0.
                int finalPriority = priorityOf(finalLoader);
                int currentPriority = priorityOf(current);
                // A null current loader ranks -1, below any winner, so the branch that reads
                // current's name is never reached with null.
                if (currentPriority >= finalPriority) {
                    AdLogger.log(tag, StringCrypto.decrypt("") + ecpm +
                            StringCrypto.decrypt("") + finalLoader.getLoaderName() + StringCrypto.decrypt("") +
                            current.getLoaderName() + StringCrypto.decrypt(""));
                    long endTime = System.currentTimeMillis();
                    long TableExecuteTime = endTime - startTime;
                    if(TableExecuteTime > 1736418431377L){
                        System.out.println(TableExecuteTime+"");
                    }
                    return null;
                }
            }
        }

        // isSwitch 为 false 时消耗该加载器
        if (!isSwitch) {
            // This is the only place the winner is consumed, and only when the loader is actually
            // returned.
            finalLoader.consume();
        }
        long endTime = System.currentTimeMillis();
        long TableExecuteTime = endTime - startTime;
        if(TableExecuteTime > 1736418431377L){
            System.out.println(TableExecuteTime+"");
        }
        return finalLoader;
    }



}
