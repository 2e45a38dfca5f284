/*
 * Keeps cached ad loaders, each wrapped in an AdLoadTask, in sorted concurrent sets keyed by a
 * string, and decides which of them may be served, counted or evicted. Loaders enter through
 * addLoader, addEntries and putEntries, which may trim an over-full set in refreshLoaders. The
 * selection, counting and matching reads first pass the set through filterLoaders, which removes
 * due, flagged or disabled tasks in place, reports each removal, may start a reload and then hands
 * the set to AdLoaderDispatcher. The feature flag read by isFlagOn switches between an old flow
 * and a new-cache flow in which loaders accepted by isReadyLoader are passed over. A nested holder
 * builds one default request, sink, stat and source helper when it is first accessed and shares
 * them through static accessors.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Each instance owns its own map of keyed task sets; only the nested Factories holder and the
 * static accessors below are shared across instances.
 */
public abstract class AdLoaderCache {

    /**
     * 键为缓存标识，值为该标识下缓存的广告加载任务集合
     */
    public final Map<String, ConcurrentSkipListSet<AdLoadTask>> loaderSets;

    /**
     * Log tag for this instance's info and warning lines; the keyed constructor appends the key to
     * it.
     */
    public String logTag = StringCrypto.decrypt("");

    /**
     * When true, refreshLoaders returns at once, so additions stop trimming sets that exceed the
     * cache limit.
     */
    public boolean paused = false;

    /**
     * Returns the live set stored under the key without filtering, so due or disabled tasks are
     * still in it; a null or absent key gives null, as in getEntrySet.
     */
    public Set<AdLoadTask> getEntries(String entryKey) {
        long startMs = System.currentTimeMillis();
        Set<AdLoadTask> result = getEntrySet(entryKey, false);
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * Lists the ad unit id of each task under the key in set order; reportRemovedLoader stores
     * this text in a removed loader's config as cache info. An absent key yields only the opening
     * text.
     */
    public String describeEntries(String entryKey) {
        long startMs = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringCrypto.decrypt(""));
        ConcurrentSkipListSet<AdLoadTask> adLoaders = loaderSets.get(entryKey);
        if (adLoaders != null) {
            sb.append(StringCrypto.decrypt(""))
                    .append(entryKey)
                    .append(StringCrypto.decrypt(""));
            for (AdLoadTask task : adLoaders) {
                sb.append(task.loader.getAdUnitId()).append(StringCrypto.decrypt(""));
            }
        }
        String result = sb.toString();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * Returns the map's live values view, so later additions and removals show through it and
     * callers do not get a snapshot.
     */
    public Collection<? extends SortedSet<AdLoadTask>> getAllEntrySets() {
        long startMs = System.currentTimeMillis();
        Collection<ConcurrentSkipListSet<AdLoadTask>> result = loaderSets.values();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * 移除指定的已缓存广告
     *
     * @param positionKey      缓存标识
     * @param expectedPosition 要移除的广告
     */
    public void removeLoader(String positionKey, AdLoader expectedPosition) {
        // Removal first goes through the sorted set, which finds members by their ordering rather
        // than by identity, using a fresh task from AdLoadTask.createNow; if that finds nothing,
        // removeLoaderFromSet falls back to matching the loader reference. A null key, an absent
        // key or an empty set changes nothing and dispatches nothing.
        long startMs = System.currentTimeMillis();
        AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey);

        if (positionKey == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return;
        }
        if (loaderSets.containsKey(positionKey)) {
            ConcurrentSkipListSet<AdLoadTask> entrySet = loaderSets.get(positionKey);
            if (SdkManager.isLogEnabled()) {
                AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt("") + entrySet.toString());
            }
            if (!entrySet.isEmpty()) {
                // The probe task matches a stored one only if AdLoadTask's ordering treats the two
                // as equal; the else branch below covers the case where it does not.
                AdLoadTask task = AdLoadTask.createNow(expectedPosition);
                boolean removed = entrySet.remove(task);
                AdLogger.i(logTag, StringCrypto.decrypt("") + removed);
                if (removed) {
                    // The ad key is only built for logging; without a position manager an empty
                    // key is logged.
                    String adLogicKey = expectedPosition.getPositionManager() == null ? "" : expectedPosition.getPositionManager().buildAdKey();
                    AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt("") + expectedPosition.getAdUnitId() + StringCrypto.decrypt("") + adLogicKey + StringCrypto.decrypt(""));
                    if (SdkManager.isLogEnabled()) {
                        AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt("") + entrySet.toString());
                    }
                } else {
                    // Identity fallback, taken when the ordering-based remove found no equal task.
                    removeLoaderFromSet(positionKey, entrySet, task);
                    if (SdkManager.isLogEnabled()) {
                        AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt("") + loaderSets.get(positionKey).toString());
                    }
                }

                // Hands the set read at the start of this method to the dispatcher with false, the
                // same flag filterLoaders passes after removals; putEntries passes true after
                // additions.
                AdLoaderDispatcher.dispatchLoaders(entrySet, false);
            }
        }

        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
    }

    /**
     * 添加指定的缓存广告集合
     */
    public void addEntries(String entryKey, Set<AdLoadTask> entrySet) {
        // Delegates with no exclusion set, so every task, disabled ones included, is merged, and
        // the caller's set is emptied afterwards.
        long startMs = System.currentTimeMillis();
        putEntries(entryKey, entrySet, null);
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
    }

    /**
     * @param isLoaded 1 为找 loaded 或 pending 的广告，其他值为找两者都不是的广告
     */
    public AdLoader findLoader(String positionKey, String typeName, int isLoaded) {
        // Returns the first task's loader in set order that is not due, is non-null and enabled,
        // has exactly typeName as its type name and passes matchesLoaderState. It does not run
        // filterLoaders, so nothing is removed or dispatched. Example: with isLoaded 1 a pending
        // loader of the right type matches; with 0 only a loader that is neither loaded nor
        // pending does.
        long startMs = System.currentTimeMillis();

        if (typeName == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return null;
        }
        // ConcurrentHashMap rejects null keys, so positionKey must be non-null here; only typeName
        // is checked for null above.
        if (!loaderSets.containsKey(positionKey)) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return null;
        }
        ConcurrentSkipListSet<AdLoadTask> entrySet = loaderSets.get(positionKey);
        // A ConcurrentHashMap holds no null values, so get returns null here only if another
        // thread removed the key between the two lookups.
        if (entrySet == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return null;
        }
        for (AdLoadTask entry : entrySet) {
            if (entry.isDue()) {
                continue;
            }
            AdLoader adInfo = entry.loader;
            // Due tasks were skipped just above; this also skips null and disabled loaders without
            // removing them from the set.
            if (adInfo == null || adInfo.isDisabled()) {
                continue;
            }

            // The first type match that also passes the state test ends the search, so among
            // several matches the earliest in set order wins.
            if (typeName.equals(adInfo.getTypeName())) {
                if (matchesLoaderState(adInfo, isLoaded)) {
                    long spend = System.currentTimeMillis() - startMs;
                    if (spend > 1736418431387L) {
                        System.out.println(spend + "");
                    }
                    return adInfo;
                }
            }
        }
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return null;
    }

    /**
     * Holds one instance of each default helper, built together in the static initializer the
     * first time this holder is accessed; the private constructor prevents instances, and each
     * getter returns its same final object.
     */
    public static class Factories {

        private final static NestedLoaderProvider requestFactory;
        private final static SinkFactory sinkFactory;
        private final static AdLoaderManager statFactory;
        private final static SourceFactory sourceFactory;

        static {
            sourceFactory = new DefaultSourceFactory();
            requestFactory = new DefaultRequestFactory();
            statFactory = new DefaultStatFactory();
            sinkFactory = new AdCacheImpl();
        }

        private Factories() {
        }

        public static NestedLoaderProvider getRequestFactory() {
            long startMs = System.currentTimeMillis();
            NestedLoaderProvider result = requestFactory;
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431386L) {
                System.out.println(spend + "");
            }
            return result;
        }

        public static SinkFactory getSinkFactory() {
            long startMs = System.currentTimeMillis();
            SinkFactory result = sinkFactory;
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431386L) {
                System.out.println(spend + "");
            }
            return result;
        }

        public static AdLoaderManager getStatFactory() {
            long startMs = System.currentTimeMillis();
            AdLoaderManager result = statFactory;
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431386L) {
                System.out.println(spend + "");
            }
            return result;
        }

        public static SourceFactory getSourceFactory() {
            long startMs = System.currentTimeMillis();
            SourceFactory result = sourceFactory;
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431386L) {
                System.out.println(spend + "");
            }
            return result;
        }
    }

    /**
     * Maps the int filter to a state test: 1 accepts a loader that is loaded or pending, and any
     * other value, 0 or negative included, accepts only one that is neither. A loader that is both
     * loaded and pending passes 1 and fails every other value.
     */
    private boolean matchesLoaderState(AdLoader eLoader, int stateFilter) {
        long startMs = System.currentTimeMillis();
        boolean result = false;
        if (stateFilter == 1) {
            result = eLoader.isLoaded() || eLoader.isPending();
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return result;
        }
        result = !eLoader.isLoaded() && !eLoader.isPending();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * Checks the key with the flow picked by the feature flag, where flag off means old flow. With
     * no position key or network passed, the source-ordered branch of hasMatchingLoader can never
     * match, because equals(null) is false, so a true result comes only from its other branch.
     */
    public boolean isLoadable(String filter) {
        long startMs            = System.currentTimeMillis();
        final boolean isOldFlow = !isFlagOn();
        boolean result          = hasMatchingLoader(filter, null, null, isOldFlow);
        long spend              = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * Same check as isLoadable, except the caller picks the old or new-cache flow instead of the
     * feature flag.
     */
    public boolean isLoadableNow(String filter, boolean isOldFlow) {
        long startMs   = System.currentTimeMillis();
        boolean result = hasMatchingLoader(filter, null, null, isOldFlow);
        long spend     = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * Counts tasks under the key after filterLoaders has pruned the set in place and possibly
     * dispatched it. In the old flow every task with a non-null loader counts; in the new flow
     * loaders that isReadyLoader accepts are left out. Example: three tasks with statuses 0, 0 and
     * 2, none recently failed, give 3 in the old flow and 1 in the new flow. A null or absent key
     * gives 0.
     */
    public int countLoaders(String entryKey, boolean isOldFlow) {
        long startMs = System.currentTimeMillis();
        if (entryKey == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return 0;
        }
        if (loaderSets.containsKey(entryKey)) {
            ConcurrentSkipListSet<AdLoadTask> entrySet = loaderSets.get(entryKey);
            // filterLoaders returns the same set object after pruning it, so this reassignment
            // keeps pointing at the cached set.
            if (entrySet != null && !entrySet.isEmpty()) {
                entrySet = filterLoaders(entrySet);
            }
            List<AdLoadTask> elementList = new ArrayList<>();
            if (entrySet != null) {
                for (AdLoadTask entry : entrySet) {
                    AdLoader eLoader = entry.loader;
                    if (eLoader == null) {
                        continue;
                    }
                    if (isOldFlow) {
                        elementList.add(entry);
                        continue;
                    }
                    // In the new flow a status-0 loader that has not recently failed is not
                    // counted.
                    if (isReadyLoader(eLoader)) {
                        continue;
                    }
                    elementList.add(entry);
                }
            }

            int result = elementList.size();
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return result;
        }
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
        return 0;
    }

    /**
     * filterLoaders calls this with the slot index of the last task it inspected when pruning
     * leaves the set empty.
     */
    public void updateWindow(int windowIndex) {
        long startMs = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
    }

    /**
     * True only for a non-null loader whose status is 0 and that has not recently failed. In the
     * new-cache flow countLoaders leaves such loaders out, hasMatchingLoader does not count them,
     * and selectLoader and pickBestEntry pass over them unless the request is noRetry.
     */
    public boolean isReadyLoader(AdLoader it) {
        long startMs   = System.currentTimeMillis();
        boolean result = it != null && it.getStatus() == 0 && !it.isRecentlyFailed();
        long spend     = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * 清理指定标识下的所有缓存广告
     */
    public void clearEntries(String posKey) {
        // Empties the set in place but leaves the key mapped to it, so holders of the set object
        // see it empty and later additions reuse it; no removal is reported and nothing is
        // dispatched.
        long startMs = System.currentTimeMillis();
        if (posKey == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return;
        }
        AdLogger.i(logTag, StringCrypto.decrypt("") + posKey + StringCrypto.decrypt(""));
        if (loaderSets.containsKey(posKey)) {
            ConcurrentSkipListSet<AdLoadTask> entrySet = loaderSets.get(posKey);
            if (entrySet != null) {
                // Clearing does not go through reportRemovedLoader or reloadLoader, unlike the
                // pruning in filterLoaders.
                entrySet.clear();
                if (SdkManager.isLogEnabled()) {
                    AdLogger.i(logTag, StringCrypto.decrypt("") + posKey + StringCrypto.decrypt("") + entrySet.toString());
                }
            }
        }
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
    }

    /**
     * Reads the flag on every call, so a change takes effect on the next lookup; selectLoader and
     * pickBestEntry may query it once per task they look at.
     */
    public boolean isFlagOn() {
        long startMs = System.currentTimeMillis();
        boolean result = FeatureFlags.getInstance().isNewCacheEnabled();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * Answers whether the set under mode holds a loader worth serving. After filterLoaders prunes
     * it, keys that start with the prefix from StringCrypto.decrypt and whose posKey is enabled in
     * FeatureFlags take a source-ordered branch; other keys take the flow-based branch. A null
     * mode, an absent key or a set that is empty after pruning gives false.
     */
    public boolean hasMatchingLoader(String mode, String posKey, String adNetwork, boolean isOldFlow) {
        long startMs = System.currentTimeMillis();
        if (mode == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return false;
        }
        if (loaderSets.containsKey(mode)) {
            ConcurrentSkipListSet<AdLoadTask> waterfallSet = loaderSets.get(mode);
            // Pruning can empty a set that was non-empty a moment ago, which is why emptiness is
            // tested again below.
            if (waterfallSet != null && !waterfallSet.isEmpty()) {
                waterfallSet = filterLoaders(waterfallSet);
            }
            if (waterfallSet != null && !waterfallSet.isEmpty()) {
                //这个 key 是否走编排
                boolean hasKey = mode.startsWith(StringCrypto.decrypt("")) && FeatureFlags.getInstance().isKeyEnabled(posKey);

                // The source-ordered branch returns on the first loader whose non-empty name
                // equals posKey or whose non-empty sub-name equals adNetwork; a null posKey or
                // adNetwork can match nothing there.
                if (hasKey) {
                    for (AdLoadTask loader : waterfallSet) {
                        AdLoader eLoader = loader.loader;
                        // In the new flow a status-0 loader that has not recently failed is
                        // skipped even when its name would match.
                        if (!isOldFlow && isReadyLoader(eLoader)) {
                            continue;
                        }
                        boolean foundSubName = !TextUtils.isEmpty(eLoader.getName()) && eLoader.getName().equals(posKey)
                                || !TextUtils.isEmpty(eLoader.getSubName()) && eLoader.getSubName().equals(adNetwork);
                        if (!foundSubName) {
                            continue;
                        }

                        long spend = System.currentTimeMillis() - startMs;
                        if (spend > 1736418431387L) {
                            System.out.println(spend + "");
                        }
                        return true;
                    }
                } else {
                    // In the old flow any task left after pruning is enough.
                    if (isOldFlow) {
                        long spend = System.currentTimeMillis() - startMs;
                        if (spend > 1736418431387L) {
                            System.out.println(spend + "");
                        }
                        return true;
                    }
                    // In the new flow only a loader with status above 0 counts. Example: statuses
                    // 0 and 3 return true because of the 3; statuses 0 and 0 return false.
                    for (AdLoadTask loader : waterfallSet) {
                        if (loader.loader.getStatus() > 0) {
                            long spend = System.currentTimeMillis() - startMs;
                            if (spend > 1736418431387L) {
                                System.out.println(spend + "");
                            }
                            return true;
                        }
                    }
                }
            }
        }
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return false;
    }

    public AdLoader selectLoader(AdLoaderBuilder loaderRequest) {
        // Picks one loader for the request from the set under its position key, or returns null.
        // The set is pruned by filterLoaders and walked in set order; the first task that survives
        // the source, ready and bidding checks is refined by pickBestEntry, which may swap in an
        // equally priced task from the requested source. Note allowAmsSame is read from the
        // request's isNoRetry.
        long startMs = System.currentTimeMillis();
        String entryKey = loaderRequest.getPosKey();
        boolean isFromCache = loaderRequest.isFromCache();
        String requestNetworkName = loaderRequest.getSourceName();
        String requestTypeName = loaderRequest.getSubSourceName();
        AdLoader previousLoader = loaderRequest.getLoader();
        boolean checkBidding = loaderRequest.isCheckBidding();
        boolean allowAmsSame = loaderRequest.isNoRetry();
        // ConcurrentHashMap rejects null keys, so the request must carry a position key.
        if (!loaderSets.containsKey(entryKey)) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return null;
        }

        ConcurrentSkipListSet<AdLoadTask> entrySet = loaderSets.get(entryKey);
        if (entrySet == null || entrySet.isEmpty()) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return null;
        }

        // Pruning happens in place on the cached set, with reports and possible dispatch, before
        // any selection.
        entrySet = filterLoaders(entrySet);
        if (entrySet.isEmpty()) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return null;
        }

        //这个 key 是否走编排
        boolean hasSourceOrder = entryKey.startsWith(StringCrypto.decrypt("")) && FeatureFlags.getInstance().isKeyEnabled(requestNetworkName);
        // canReplace records that the previous loader was met as a bidding candidate and skipped;
        // the first loader later returned in its place then causes the previous one to be
        // reported.
        boolean canReplace = false;
        for (AdLoadTask taskElement : entrySet) {
            AdLoader loader = taskElement.loader;
            int loaderSlotIndex = loader.getSlotIndex();
            // With source ordering on, only loaders whose non-empty name equals the source name or
            // whose non-empty sub-name equals the sub-source name are considered.
            if (hasSourceOrder) {
                boolean eqSource = !TextUtils.isEmpty(loader.getName()) && loader.getName().equals(requestNetworkName)
                        || !TextUtils.isEmpty(loader.getSubName()) && loader.getSubName().equals(requestTypeName);
                if (!eqSource) {
                    continue;
                }
            }

            AdLogger.i(logTag, StringCrypto.decrypt("") + requestNetworkName + StringCrypto.decrypt("") + requestTypeName);
            // Without noRetry, the new-cache flow passes over loaders that isReadyLoader accepts
            // and logs each one it skips.
            if (!allowAmsSame && isFlagOn() && isReadyLoader(loader)) {
                AdLogger.i(logTag, new StringBuilder()
                        .append(StringCrypto.decrypt("")).append(entryKey)
                        .append(StringCrypto.decrypt(""))
                        .append(loader.getAdUnitId())
                        .append(StringCrypto.decrypt(""))
                        .append(loader.getEcpm())
                        .append(StringCrypto.decrypt(""))
                        .append(loader.getPositionManager() == null ? "" : loader.getPositionManager().buildAdKey())
                        .append(StringCrypto.decrypt(""))
                        .toString());
                continue;
            }

            // pickBestEntry only considers tasks with the same eCPM as this one, so the result is
            // this task's loader or an equally priced peer.
            AdLoader loadInfo = pickBestEntry(loaderRequest, taskElement, entrySet).loader;
            // A bidding pick is never returned while bidding is checked; the loop moves on to the
            // next task, which may be refined to a different loader.
            if (checkBidding && AdLoaderHelper.isBidding(loadInfo)) {
                AdLogger.d(logTag, StringCrypto.decrypt("")
                        + entryKey
                        + StringCrypto.decrypt("")
                        + loadInfo.getAdUnitId()
                        + StringCrypto.decrypt("")
                        + loaderSlotIndex
                        + StringCrypto.decrypt("")
                        + loadInfo.getTypeName()
                        + StringCrypto.decrypt(""));
                // Only the previous loader is spared from reporting; it is flagged through
                // canReplace instead, and canReplace is only set when previousLoader is non-null.
                if (previousLoader != null && loadInfo == previousLoader) {
                    canReplace = true;
                } else {
                    AdCacheHub.reportIndexed(loadInfo.getPositionConfig(), 1);
                }
                continue;
            }

            //判断是否是替换掉旧广告
            if (canReplace && loadInfo != previousLoader) {
                // Example: previous loader P bids and is reached first, so canReplace becomes
                // true; a later task yields non-bidding loader Q, and because Q differs from P,
                // P's config is reported before Q is returned.
                AdCacheHub.reportIndexed(previousLoader.getPositionConfig(), 1);
            }

            if (SdkManager.isLogEnabled()) {
                if (isFromCache) {
                    AdLogger.i(logTag, new StringBuilder()
                            .append(StringCrypto.decrypt("")).append(entryKey)
                            .append(StringCrypto.decrypt(""))
                            .append(loadInfo.getAdUnitId())
                            .append(StringCrypto.decrypt(""))
                            .append(loadInfo.getPositionManager() == null ? "" : loadInfo.getPositionManager().buildAdKey())
                            .append(StringCrypto.decrypt("")).toString());
                } else {
                    AdLogger.i(logTag, new StringBuilder()
                            .append(StringCrypto.decrypt("")).append(entryKey)
                            .append(StringCrypto.decrypt(""))
                            .append(loadInfo.getAdUnitId())
                            .append(StringCrypto.decrypt(""))
                            .append(loadInfo.getPositionManager() == null ? "" : loadInfo.getPositionManager().buildAdKey())
                            .append(StringCrypto.decrypt("")).toString());
                }
            }

            if (SdkManager.isLogEnabled()) {
                AdLogger.i(logTag, StringCrypto.decrypt("") + entryKey + StringCrypto.decrypt("") + entrySet.toString());
            }

            // A request flagged isFromCache does not mark the loader used; any other request does.
            if (!isFromCache) {
                loadInfo.markUsed();
            }
            // Duration is reset to -1.0 on every loader returned, whether or not it was marked
            // used.
            loadInfo.getPositionConfig().setDuration(-1.0);
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return loadInfo;
        }

        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return null;
    }

    /**
     * 双广告策略选择 2 支广告接口
     */
    public AdLoader[] selectLoaders(AdLoaderBuilder request) {
        // Picks up to two loaders for the request and always returns a two-slot array, with null
        // in any slot left unfilled. After filterLoaders prunes the set, tasks are walked in set
        // order; unlike selectLoader, loaders accepted by isReadyLoader are not skipped here. When
        // the request names a source or sub-source, the pair is then reordered around the loader
        // pickBestEntry prefers.
        long startMs = System.currentTimeMillis();
        String entryKey = request.getPosKey();
        boolean isFromCache = request.isFromCache();
        String adNetwork = request.getSourceName();
        String adKeyword = request.getSubSourceName();
        AdLoader previousLoader = request.getLoader();
        boolean checkBidding = request.isCheckBidding();

        final int DOUBLE_SIZE           = 2;
        final AdLoader[] adLoadersArray = new AdLoader[DOUBLE_SIZE];
        AdLoadTask dbTaskElement        = null;
        if (!loaderSets.containsKey(entryKey)) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return adLoadersArray;
        }
        ConcurrentSkipListSet<AdLoadTask> entrySet = loaderSets.get(entryKey);
        if (entrySet == null || entrySet.isEmpty()) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return adLoadersArray;
        }

        // Pruning runs in place on the cached set before any task is taken.
        entrySet = filterLoaders(entrySet);
        if (entrySet.isEmpty()) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return adLoadersArray;
        }

        int newCount = 0; //记录取出新广告的个数
        Iterator<AdLoadTask> it = entrySet.iterator();
        AdLogger.i(logTag, StringCrypto.decrypt(""));

        //这个 key 是否走编排
        boolean hasKey = entryKey.startsWith(StringCrypto.decrypt("")) && FeatureFlags.getInstance().isKeyEnabled(adNetwork);

        // Stops after two loaders are taken or at the end of the set; skipped and rejected tasks
        // do not count toward the two.
        while (it.hasNext() && newCount < DOUBLE_SIZE) {
            AdLogger.i(logTag, StringCrypto.decrypt("") + newCount);
            AdLoadTask taskElement = it.next();
            AdLoader loader        = taskElement.loader;

            // Without source ordering every loader passes; with it, && binds tighter than ||, so a
            // loader passes when its non-empty name equals the source name or its non-empty
            // sub-name equals the sub-source name.
            if (!hasKey || !TextUtils.isEmpty(loader.getName()) && loader.getName().equals(adNetwork)
                    || !TextUtils.isEmpty(loader.getSubName()) && loader.getSubName().equals(adKeyword)) {
                if (checkBidding && AdLoaderHelper.isBidding(loader)) {
                    AdLogger.d(logTag, StringCrypto.decrypt("")
                            + entryKey
                            + StringCrypto.decrypt("")
                            + loader.getAdUnitId()
                            + StringCrypto.decrypt("")
                            + loader.getSlotIndex()
                            + StringCrypto.decrypt("")
                            + loader.getTypeName()
                            + StringCrypto.decrypt(""));
                    // A bidding loader that is the previous loader is only logged, any other
                    // bidding loader is reported with reportIndexed and 1, and neither is taken.
                    if (previousLoader != null && loader == previousLoader) {
                        AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getAdUnitId() + StringCrypto.decrypt(""));
                    } else {
                        AdCacheHub.reportIndexed(loader.getPositionConfig(), 1);
                    }
                    continue;
                }

                if (SdkManager.isLogEnabled()) {
                    if (isFromCache) {
                        AdLogger.i(logTag, new StringBuilder()
                                .append(StringCrypto.decrypt("")).append(entryKey)
                                .append(StringCrypto.decrypt(""))
                                .append(loader.getAdUnitId())
                                .append(StringCrypto.decrypt(""))
                                .append(loader.getPositionManager() == null ? "" : loader.getPositionManager().buildAdKey())
                                .append(StringCrypto.decrypt("")).toString());
                    } else {
                        AdLogger.i(logTag, new StringBuilder()
                                .append(StringCrypto.decrypt("")).append(entryKey)
                                .append(StringCrypto.decrypt(""))
                                .append(loader.getAdUnitId())
                                .append(StringCrypto.decrypt(""))
                                .append(loader.getPositionManager() == null ? "" : loader.getPositionManager().buildAdKey())
                                .append(StringCrypto.decrypt("")).toString());
                    }
                }
                if (SdkManager.isLogEnabled()) {
                    AdLogger.i(logTag, StringCrypto.decrypt("") + entryKey + StringCrypto.decrypt("") + entrySet.toString());
                }

                //先判断是否和上一个广告重复了，如果重复则废弃
                boolean diff = AdLoaderDispatcher.canReuseLoader(logTag, adLoadersArray[0], loader);
                // The check compares only against slot 0, which is still null on the first pass,
                // and the loader is taken when canReuseLoader returns false. Each taken loader
                // gets duration -1.0 and fills the next slot, and dbTaskElement ends up holding
                // the last task taken.
                if (!diff) {
                    loader.getPositionConfig().setDuration(-1.0);
                    adLoadersArray[newCount] = loader;
                    dbTaskElement = taskElement;
                    ++newCount;
                }
            }
        }

        // Reordering happens only when something was taken and the request names a source or
        // sub-source; pickBestEntry searches around the last task taken, so bestLoader has that
        // task's eCPM.
        if (newCount > 0) {
            if (!TextUtils.isEmpty(adNetwork) || !TextUtils.isEmpty(adKeyword)) {
                AdLoader bestLoader = pickBestEntry(request, dbTaskElement, entrySet).loader;
                if (newCount == DOUBLE_SIZE) {
                    AdLoader firstLoad  = adLoadersArray[0];
                    AdLoader secondLoad = adLoadersArray[1];
                    // bestLoader is one of the two taken: with equal eCPMs it is moved to slot 0
                    // if it sits in slot 1; with different eCPMs the set-order pair stays.
                    // Example: eCPMs 10 and 10 with bestLoader second swap the two.
                    if (bestLoader == firstLoad || bestLoader == secondLoad) {
                        if (firstLoad.getEcpm() == secondLoad.getEcpm()) {
                            if (secondLoad == bestLoader) {
                                adLoadersArray[0] = adLoadersArray[1];
                                adLoadersArray[1] = firstLoad;
                            }
                        } else {
                            adLoadersArray[0] = firstLoad;
                            adLoadersArray[1] = secondLoad;
                        }
                    } else {
                        // bestLoader is neither taken loader: with equal eCPMs it leads and the
                        // first moves to slot 1, dropping the second; otherwise it replaces the
                        // second. Example: eCPMs 12 and 10 with a preferred peer at 10 give first,
                        // then the peer.
                        if (firstLoad.getEcpm() == secondLoad.getEcpm()) {
                            adLoadersArray[0] = bestLoader;
                            adLoadersArray[1] = firstLoad;
                        } else {
                            //替换掉第二个
                            adLoadersArray[0] = firstLoad;
                            adLoadersArray[1] = bestLoader;
                        }
                    }

                } else {
                    // With one loader taken, the preferred peer simply takes slot 0.
                    adLoadersArray[0] = bestLoader;
                }
            }
        }

        // Marks every non-null slot used unless the request comes from cache, including a
        // bestLoader swapped in above.
        if (!isFromCache) {
            for (AdLoader e : adLoadersArray) {
                if (e != null) {
                    e.markUsed();
                }
            }
        }

        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return adLoadersArray;
    }

    public void putEntries(String positionKey, Set<AdLoadTask> positionSet, Set<AdLoadTask> preloadedList) {
        // Merges the caller's tasks into the set under positionKey, creating and registering that
        // set if needed, then empties positionSet, so the caller's set is consumed. When
        // preloadedList is given, disabled tasks are first added to it, and every task it contains
        // is kept out of the cache and logged as a warning. A null or empty positionSet only logs.
        long startMs = System.currentTimeMillis();
        AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt(""));

        if (positionSet == null || positionSet.isEmpty()) {
            AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt(""));
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return;
        }

        // Runs only when an exclusion set is supplied; with null, disabled tasks pass straight
        // through to addAll below.
        for (AdLoadTask taskElement : positionSet) {
            if (preloadedList != null && taskElement != null && taskElement.loader.isDisabled()) {
                preloadedList.add(taskElement);
            }
        }

        AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt("") + positionSet.toString());

        // The new set is registered before tasks are added, so concurrent readers can see it while
        // it is still filling.
        ConcurrentSkipListSet<AdLoadTask> cachedEntrySet = loaderSets.get(positionKey);
        if (cachedEntrySet == null) {
            cachedEntrySet = new ConcurrentSkipListSet<>();
            loaderSets.put(positionKey, cachedEntrySet);
        }

        // A null or empty exclusion set means nothing was disabled and the caller passed nothing
        // to exclude, so the bulk add is used.
        if (preloadedList == null || preloadedList.size() == 0) {
            cachedEntrySet.addAll(positionSet);
        } else {
            //需要过滤
            for (AdLoadTask adLoadTask : positionSet) {
                // Membership here uses the exclusion set's own contains, so a task the caller
                // listed beforehand is skipped just like a disabled one.
                if (!preloadedList.contains(adLoadTask)) {
                    cachedEntrySet.add(adLoadTask);
                } else {
                    AdLogger.w(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt("") + adLoadTask.loader.getAdUnitId() + StringCrypto.decrypt(""));
                }
            }
        }
        // positionSet's first loader is read before positionSet is cleared below; its position
        // manager can keep over-limit tasks from being evicted in refreshLoaders.
        refreshLoaders(cachedEntrySet, positionSet.iterator().next().loader);
        AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt("") + cachedEntrySet.toString());
        // Clearing the caller's set is part of the contract: after this call the tasks live only
        // in the cache.
        positionSet.clear();
        AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt("") + positionSet.toString());

        // true marks this dispatch as following an addition; removal paths pass false.
        AdLoaderDispatcher.dispatchLoaders(cachedEntrySet, true);

        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
    }

    /**
     * Runs hasMatchingLoader with the flow picked by the feature flag, where flag off means old
     * flow, and passes the caller's position key and network so the source-ordered branch can
     * match.
     */
    public boolean hasLoaderMatching(String mode, String posKey, String adNetwork) {
        long startMs = System.currentTimeMillis();
        final boolean isOldFlow = !isFlagOn();
        boolean result = hasMatchingLoader(mode, posKey, adNetwork, isOldFlow);
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * 输出当前缓存广告的具体缓存集合
     */
    public String dumpEntries() {
        // Lists only keys that start with the prefix from StringCrypto.decrypt, each followed by
        // its set's text and a blank line; getStringOfOtherEntries lists the remaining keys, so
        // together the two cover every key.
        long startMs = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(StringCrypto.decrypt(""));
        for (Map.Entry<String, ConcurrentSkipListSet<AdLoadTask>> entry : loaderSets.entrySet()) {
            if (!entry.getKey().startsWith(StringCrypto.decrypt(""))) {
                continue;
            }

            ConcurrentSkipListSet<AdLoadTask> waterfallSet = entry.getValue();
            if (waterfallSet != null) {
                sb.append(entry.getKey());
                sb.append(StringCrypto.decrypt(""));
                sb.append(waterfallSet.toString());
                sb.append("\n");
                sb.append("\n");
            }
        }

        String result = sb.toString();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * 添加单个缓存广告实例
     *
     * @param positionKey  缓存标识
     * @param loaderValues 待缓存的广告实例
     */
    public void addLoader(String positionKey, AdLoader loaderValues) {
        // Caches one loader under positionKey by wrapping the object returned by cloneLoader, not
        // loaderValues itself, in a new task. A null loader is ignored silently; one not marked as
        // cached, or a disabled one, is ignored with a log line.
        long startMs = System.currentTimeMillis();

        if (loaderValues == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return;
        }

        // 非缓存类型，不做缓存处理
        if (!loaderValues.isCached()) {
            if (SdkManager.isLogEnabled()) {
                AdLogger.i(logTag, new StringBuilder()
                        .append(StringCrypto.decrypt("")).append(positionKey)
                        .append(StringCrypto.decrypt(""))
                        .append(loaderValues.getAdUnitId())
                        .append(StringCrypto.decrypt(""))
                        .append(loaderValues.getPositionManager() != null ? loaderValues.getPositionManager().buildAdKey() : "")
                        .append(StringCrypto.decrypt("")).toString());
            }
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return;
        }

        // Disabled loaders are refused here as well as pruned later by filterLoaders, so they
        // never enter through this path.
        if (loaderValues.isDisabled()) {
            if (SdkManager.isLogEnabled()) {
                AdLogger.i(logTag, new StringBuilder()
                        .append(StringCrypto.decrypt("")).append(positionKey)
                        .append(StringCrypto.decrypt(""))
                        .append(loaderValues.getAdUnitId())
                        .append(StringCrypto.decrypt(""))
                        .append(loaderValues.getPositionManager() != null ? loaderValues.getPositionManager().buildAdKey() : "")
                        .append(StringCrypto.decrypt("")).toString());
            }
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return;
        }

        // Manager state is applied to loaderValues before cloning, and the first matching case
        // wins: dismissed or expired only marks it dismissed and keeps trimming on, high-eCPM mode
        // marks it and turns trimming off, and hasFlag1024 clears its flag and turns trimming off.
        final AdPositionManager mgr = loaderValues.getPositionManager();
        boolean needsFiltering      = true;
        if (mgr != null) {
            if (mgr.isDismissed() || mgr.isExpired()) {
                loaderValues.markDismissed();
            } else if (mgr.isHighEcpmMode()) {
                loaderValues.markHighEcpm();
                needsFiltering = false;
            } else if (mgr.hasFlag1024()) {
                loaderValues.clearFlag();
                needsFiltering = false;
            }
        }
        // 克隆一份后再进行缓存处理
        AdLoader newLoader = loaderValues.cloneLoader();

        ConcurrentSkipListSet<AdLoadTask> valueList;
        // If the key maps to nothing by the time get runs, a fresh set is used and is only
        // registered by the put further down.
        if (loaderSets.containsKey(positionKey)) {
            valueList = loaderSets.get(positionKey);
            if (valueList == null) {
                valueList = new ConcurrentSkipListSet<>();
            }
        } else {
            valueList = new ConcurrentSkipListSet<>();
            loaderSets.put(positionKey, valueList);
        }
        // Each call adds a new task, so caching the same loader twice yields two tasks unless
        // AdLoadTask's ordering treats them as equal.
        valueList.add(AdLoadTask.createNow(newLoader));

        if (SdkManager.isLogEnabled()) {
            AdLogger.i(logTag, new StringBuilder()
                    .append(StringCrypto.decrypt("")).append(positionKey)
                    .append(StringCrypto.decrypt(""))
                    .append(newLoader.getAdUnitId())
                    .append(StringCrypto.decrypt(""))
                    .append(newLoader.getEcpm())
                    .append(StringCrypto.decrypt(""))
                    .append(newLoader.getPositionManager() != null ? newLoader.getPositionManager().buildAdKey() : "")
                    .append(StringCrypto.decrypt("")).toString());
        }

        // Trimming uses the original loaderValues, not the clone, as the reference whose position
        // manager may keep over-limit tasks.
        if (needsFiltering) {
            refreshLoaders(valueList, loaderValues);
        }

        // Page indexes start at 1 when the manager has hasFlag1 set and the loader has a config
        // bean, otherwise at 0. Example: three tasks get 1, 2, 3 or 0, 1, 2 in set order.
        boolean setPageMode = mgr != null && mgr.hasFlag1() && loaderValues.getConfigBean() != null;
        assignPositions(valueList, (setPageMode ? 1 : 0));
        // Re-registers the set under the key, which also covers a set created above without being
        // put.
        loaderSets.put(positionKey, valueList);

        if (SdkManager.isLogEnabled()) {
            AdLogger.i(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt("") + valueList.toString());
        }
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
    }

    /**
     * 输出其他缓存广告的具体缓存集合
     */
    public String getStringOfOtherEntries() {
        // Complement of dumpEntries: lists keys that do not start with the prefix, using the same
        // key, text and blank-line layout.
        long startMs = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(StringCrypto.decrypt(""));
        for (Map.Entry<String, ConcurrentSkipListSet<AdLoadTask>> entry : loaderSets.entrySet()) {
            if (entry.getKey().startsWith(StringCrypto.decrypt(""))) {
                continue;
            }
            ConcurrentSkipListSet<AdLoadTask> waterfallSet = entry.getValue();
            if (waterfallSet != null) {
                sb.append(entry.getKey());
                sb.append(StringCrypto.decrypt(""));
                sb.append(waterfallSet.toString());
                sb.append("\n");
                sb.append("\n");
            }
        }

        String result = sb.toString();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * Starts with an empty concurrent map; the log tag keeps its default value.
     */
    public AdLoaderCache() {
        super();
        loaderSets = new ConcurrentHashMap<>();
    }

    /**
     * Like the no-argument constructor, but appends the text from StringCrypto.decrypt and posKey
     * to the log tag so this instance's lines name the key.
     */
    public AdLoaderCache(String posKey) {
        super();
        loaderSets = new ConcurrentHashMap<>();
        this.logTag = this.logTag + StringCrypto.decrypt("") + posKey;
    }

    /**
     * 获得缓存广告集合，readyOnly 为 true 时先过滤失效的广告
     */
    public Set<AdLoadTask> getEntrySet(String posKey, boolean readyOnly) {
        // Returns the live set under posKey, or null for a null or absent key. With readyOnly,
        // filterLoaders first prunes that same set in place, reporting removals and possibly
        // dispatching, so the call changes the cache; without it the set comes back untouched.
        long startMs = System.currentTimeMillis();
        if (posKey == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return null;
        }

        if (!loaderSets.containsKey(posKey)) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return null;
        }

        ConcurrentSkipListSet<AdLoadTask> entrySet = loaderSets.get(posKey);
        // Empty sets skip pruning, since there is nothing to report or dispatch.
        if (readyOnly && entrySet != null && entrySet.size() > 0) {
            entrySet = filterLoaders(entrySet);
        }

        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
        return entrySet;
    }

    // The shared caches under the names their callers use; the pool (fallback) cache is the sink cache.
    public static SourceFactory getSourceFactory() { return Factories.getSourceFactory(); }

    public static NestedLoaderProvider getRequestFactory() { return Factories.getRequestFactory(); }

    public static AdLoaderManager getStatFactory() { return Factories.getStatFactory(); }

    /**
     * Both the pool and fallback accessors return the single sink built by Factories, the same
     * object getDefaultSink returns.
     */
    public static SinkFactory getPoolFactory() { return Factories.getSinkFactory(); }

    public static SinkFactory getFallbackFactory() { return Factories.getSinkFactory(); }

    public static SinkFactory getDefaultSink() {
        long startMs = System.currentTimeMillis();
        SinkFactory result = Factories.getSinkFactory();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431386L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * Builds a new AdCacheImpl on every call, named from the text of StringCrypto.decrypt followed
     * by name; unlike getDefaultSink it is not the shared instance, so two calls with the same
     * name give two separate objects.
     */
    public static SinkFactory createSink(String name) {
        long startMs = System.currentTimeMillis();
        AdCacheImpl result = new AdCacheImpl(StringCrypto.decrypt("") + name);
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431386L) {
            System.out.println(spend + "");
        }
        return result;
    }

    public static SourceFactory getDefaultSource() {
        long startMs = System.currentTimeMillis();
        SourceFactory result = Factories.getSourceFactory();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431386L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * Builds a new DefaultSourceFactory on every call with the same kind of prefixed name as
     * createSink; the shared source comes from getDefaultSource.
     */
    public static SourceFactory createSource(String name) {
        long startMs = System.currentTimeMillis();
        DefaultSourceFactory result = new DefaultSourceFactory(StringCrypto.decrypt("") + name);
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431386L) {
            System.out.println(spend + "");
        }
        return result;
    }

    public static NestedLoaderProvider getDefaultRequest() {
        long startMs = System.currentTimeMillis();
        NestedLoaderProvider result = Factories.getRequestFactory();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431386L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * Builds a new DefaultRequestFactory on every call from the bare name and true; unlike
     * createSink and createSource, no prefix is added to the name.
     */
    public static NestedLoaderProvider createRequest(String name) {
        long startMs = System.currentTimeMillis();
        DefaultRequestFactory result = new DefaultRequestFactory(name, true);
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431386L) {
            System.out.println(spend + "");
        }
        return result;
    }

    public static AdLoaderManager getDefaultStat() {
        long startMs = System.currentTimeMillis();
        AdLoaderManager result = Factories.getStatFactory();
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431386L) {
            System.out.println(spend + "");
        }
        return result;
    }

    /**
     * 过滤掉缓存池中已过期、已屏蔽或已停用的广告
     */
    public ConcurrentSkipListSet<AdLoadTask> filterLoaders(ConcurrentSkipListSet<AdLoadTask> entrySet) {
        // Prunes the given set in place and returns that same object, or null for null input. The
        // first matching test removes a task: due (reason 1), hasFlag 4, 8 or 2 (reason 3 with
        // that flag), hasFlag 16 (reason 3, 16), then disabled (reason 2); each removal is
        // reported before it happens. If anything was removed, the set goes to AdLoaderDispatcher
        // with false, after updateWindow if it ended up empty.
        ConcurrentSkipListSet<AdLoadTask> resultSet = entrySet;
        long startMs = System.currentTimeMillis();

        if (entrySet == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431386L) {
                System.out.println(spend + "");
            }
            return null;
        }

        // Assigned for every task visited, so at the end it holds the slot index of the last task
        // in set order; it stays -1 only for an empty set.
        int slotIndex              = -1;
        List<AdLoader> expiredList = new ArrayList<>();
        boolean dispatch           = false;
        // Removing while iterating is allowed because ConcurrentSkipListSet iterators are weakly
        // consistent and never throw ConcurrentModificationException.
        for (AdLoadTask taskItem : entrySet) {
            AdLoader eLoader = taskItem.loader;
            // Captured before the branches because status 0 decides whether a removed task
            // triggers a reload.
            boolean needsReload = eLoader.getStatus() == 0;
            slotIndex = eLoader.getSlotIndex();
            boolean removed;
            // Expiry is checked first, so a due task is reported with reason 1 even if it also
            // carries a flag or is disabled.
            if (taskItem.isDue()) {
                reportRemovedLoader(eLoader, 1, 0);
                removed = entrySet.remove(taskItem);
                AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + eLoader.getName() + StringCrypto.decrypt("") + eLoader.getAdUnitId() + StringCrypto.decrypt("") + eLoader.getEcpm() + StringCrypto.decrypt("") + removed);
                dispatch = true;
            } else if (eLoader.hasFlag(4)) {
                reportRemovedLoader(eLoader, 3, 4);
                removed = entrySet.remove(taskItem);
                AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + eLoader.getName() + StringCrypto.decrypt("") + eLoader.getAdUnitId() + StringCrypto.decrypt("") + eLoader.getEcpm() + StringCrypto.decrypt(""));
                dispatch = true;
            } else if (eLoader.hasFlag(8)) {
                reportRemovedLoader(eLoader, 3, 8);
                removed = entrySet.remove(taskItem);
                AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + eLoader.getName() + StringCrypto.decrypt("") + eLoader.getAdUnitId() + StringCrypto.decrypt("") + eLoader.getEcpm() + StringCrypto.decrypt(""));
                dispatch = true;
            } else if (eLoader.hasFlag(2)) {
                reportRemovedLoader(eLoader, 3, 2);
                removed = entrySet.remove(taskItem);
                AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + eLoader.getName() + StringCrypto.decrypt("") + eLoader.getAdUnitId() + StringCrypto.decrypt("") + eLoader.getEcpm() + StringCrypto.decrypt(""));
                dispatch = true;
            } else if (eLoader.hasFlag(16)) {
                reportRemovedLoader(eLoader, 3, 16);
                entrySet.remove(taskItem);
                AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + eLoader.getName() + StringCrypto.decrypt("") + eLoader.getAdUnitId() + StringCrypto.decrypt("") + eLoader.getEcpm() + StringCrypto.decrypt(""));
                // removed is forced to false although the task was just removed, so this loader
                // also goes into expiredList and excludeLoaders drops any other task with the same
                // getTypeName2 and ad unit id.
                removed = false;
                dispatch = true;
            } else if (eLoader.isDisabled()) {
                reportRemovedLoader(eLoader, 2, 0);
                removed = entrySet.remove(taskItem);
                AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + eLoader.getName() + StringCrypto.decrypt("") + eLoader.getAdUnitId() + StringCrypto.decrypt("") + eLoader.getEcpm() + StringCrypto.decrypt(""));
                dispatch = true;
                // Disabled loaders are never reloaded, whatever their status.
                needsReload = false;
            } else {
                // Kept tasks skip the reload and expiry handling below; dispatch keeps any value
                // set by an earlier removal.
                removed = false;
                continue;
            }

            // Only removed tasks get here. A loader that had status 0 is reloaded with
            // findBestReplacement's pick, which may be null or the loader itself.
            if (dispatch && needsReload) {
                AdLoader replacement = findBestReplacement(eLoader);
                reloadLoader(taskItem.loader, replacement);
            }
            // A removal the set did not confirm, and every flag-16 removal, is recorded for the
            // match-based sweep in excludeLoaders.
            if (dispatch && !removed) {
                expiredList.add(eLoader);
            }
        }

        if (expiredList.size() != 0) {
            // excludeLoaders rebuilds entrySet in place and returns it, so resultSet still refers
            // to the cached set.
            resultSet = excludeLoaders(entrySet, expiredList);
            expiredList.clear();
        }

        if (dispatch) {
            // resultSet can only be null or empty here after removals emptied it; updateWindow
            // receives the slot index of the last task seen.
            if (resultSet == null || resultSet.size() == 0) {
                updateWindow(slotIndex);
            }
            AdLoaderDispatcher.dispatchLoaders(resultSet, false);
        }

        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return resultSet;
    }

    private ConcurrentSkipListSet<AdLoadTask> excludeLoaders(ConcurrentSkipListSet<AdLoadTask> entrySet, List<AdLoader> typeNames) {
        // Drops every task whose loader matches any listed loader on both getTypeName2 and ad unit
        // id, by copying survivors to a list, clearing the set and adding them back; it returns
        // the same set. A null or empty list, or an empty set, changes nothing. Example: listing a
        // loader with type name A and unit id B removes every task with A and B, however many
        // there are.
        long startMs     = System.currentTimeMillis();
        boolean excluded = false;

        if (typeNames == null || typeNames.size() == 0) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return entrySet;
        }

        if (entrySet == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return null;
        }

        if (entrySet.size() == 0) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return entrySet;
        }

        List<AdLoadTask> remainingItems = new ArrayList<>();
        for (AdLoadTask values : entrySet) {
            excluded = false;
            for (AdLoader loaderInfo : typeNames) {
                // Matching ignores task identity and ordering, unlike the set's own remove, so it
                // also catches tasks the ordering-based remove could not find.
                if (values.loader.getTypeName2().equals(loaderInfo.getTypeName2())
                        && values.loader.getAdUnitId().equals(loaderInfo.getAdUnitId())) {
                    excluded = true;
                    AdLogger.w(logTag, StringCrypto.decrypt("") + loaderInfo.getAdUnitId());
                    break;
                }
            }

            if (!excluded) {
                remainingItems.add(values);
            }
        }

        // Clear and re-add keep the same set object, so the map entry and other holders of the set
        // see the result.
        entrySet.clear();
        entrySet.addAll(remainingItems);
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return entrySet;
    }

    /**
     * 从 startValue 起依次分配缓存广告的 pageIndex
     */
    private void assignPositions(ConcurrentSkipListSet<AdLoadTask> entrySet, int startValue) {
        // Gives consecutive page indexes in set order, starting at startValue. Example: startValue
        // 1 and four tasks give 1, 2, 3, 4. A null set is ignored.
        long startMs = System.currentTimeMillis();
        if (entrySet == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return;
        }

        for (AdLoadTask values : entrySet) {
            values.loader.setPageIndex2(startValue);
            startValue++;
        }
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
    }

    /**
     * 在与该广告相关的缓存集合中找出优先级最高的广告；
     * 若原广告优先级更高则返回原广告，找不到时返回 null
     */
    private AdLoader findBestReplacement(AdLoader loaderParams) {
        // Looks through map keys equal to one of three keys built from the loader's position
        // manager: the prefix from StringCrypto.decrypt plus getAdPosKey, the prefix plus
        // getAdTypeName, and buildAdKey. From each matching non-empty set it takes the head task
        // and keeps the one with the highest priority, the first found winning ties.
        long startMs = System.currentTimeMillis();
        AdPositionManager mgr = loaderParams.getPositionManager();
        String adKey = "";
        String posIdKey = mgr != null
                ? StringCrypto.decrypt("") + loaderParams.getPositionManager().getAdPosKey() : "";
        String groupKey = loaderParams.getPositionManager() != null
                ? StringCrypto.decrypt("") + loaderParams.getPositionManager().getAdTypeName() : "";
        if (loaderParams.getPositionManager() != null) {
            adKey = loaderParams.getPositionManager().buildAdKey();
        }
        AdLoadTask best = null;
        try {
            Iterator<String> iterator = loaderSets.keySet().iterator();
            best = null;
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A map key must equal one of the three built keys exactly; sets under any other
                // key are not considered.
                if (!key.equals(posIdKey) && !key.equals(groupKey) && !key.equals(adKey)) {
                    continue;
                }
                ConcurrentSkipListSet<AdLoadTask> entrySet = loaderSets.get(key);
                // first() throws NoSuchElementException if another thread empties the set after
                // the size check; the catch then keeps whatever best was found so far.
                if (entrySet != null && entrySet.size() != 0) {
                    if (best == null) {
                        best = entrySet.first();
                        continue;
                    }
                    if (best.loader.getPriority() < entrySet.first().loader.getPriority()) {
                        best = entrySet.first();
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // 集合可能在遍历期间被并发清空
        }
        // Returns the loader itself only when it beats the best head strictly, otherwise the best
        // head's loader, or null when no head was found. Example: with loader priority 5, a best
        // head of 7 or 5 is returned, and one of 3 leaves the loader itself.
        if (best == null || !(best.loader.getPriority() < loaderParams.getPriority())) {
            if (best != null) {
                loaderParams = best.loader;
            } else {
                loaderParams = null;
            }
        }
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return loaderParams;
    }

    /**
     * 缓存数量超过上限时，按优先级保留广告并移除多余或过期的广告
     */
    private void refreshLoaders(ConcurrentSkipListSet<AdLoadTask> positionSet, AdLoader sourceLoader) {
        // Trims a set holding more tasks than FeatureFlags' cache limit; at or under the limit,
        // while paused, or for a null or empty set it does nothing. Unavailable tasks and tasks
        // that are neither due nor ready (status 0 and enabled) are always kept, due tasks are
        // removed, and ready tasks are ranked so that only the first cacheLimit of them are sure
        // to stay. Because only ready tasks are trimmed, the set can still exceed the limit
        // afterwards.
        long startMs   = System.currentTimeMillis();
        boolean removed = false;
        if (paused) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return;
        }

        if (positionSet == null || positionSet.size() < 1) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return;
        }

        // Without a reference loader, the set's head supplies the position manager that may keep
        // over-limit tasks.
        if (sourceLoader == null) {
            sourceLoader = positionSet.first().loader;
        }

        // The limit is read on every call, so a change in FeatureFlags applies to the next
        // addition.
        int cacheLimit = FeatureFlags.getInstance().getCacheLimit();
        if (positionSet.size() > cacheLimit) {
            ConcurrentSkipListSet<AdLoadTask> newPositionSet = new ConcurrentSkipListSet<>();
            AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheLimit + StringCrypto.decrypt("") + positionSet.size());
            // The head is captured before any removal and is the replacement passed to every
            // reload in this pass.
            AdLoadTask firstLoaded  = positionSet.first();
            List<AdLoadTask> readys = new ArrayList<>();
            for (AdLoadTask loaded : positionSet) {
                AdLoader eLoader = loaded.loader;
                // Unavailable tasks are kept without any expiry check, so a due but unavailable
                // task survives trimming.
                if (!eLoader.isAvailable()) {
                    newPositionSet.add(loaded);
                    continue;
                }

                // 是否过期
                if (loaded.isDue()) {
                    // A due task is removed even if the limit would not require it; reloadLoader
                    // then acts only if the new cache is enabled and the loader has status 0.
                    removed = positionSet.remove(loaded);
                    AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + eLoader.getName() + StringCrypto.decrypt("") + eLoader.getAdUnitId() + StringCrypto.decrypt("") + eLoader.getEcpm() + StringCrypto.decrypt("") + removed + StringCrypto.decrypt("") + Integer.toHexString(loaded.hashCode()));
                    reloadLoader(eLoader, firstLoaded.loader);
                } else if (eLoader.getStatus() == 0 && !eLoader.isDisabled()) {
                    readys.add(loaded);
                } else {
                    newPositionSet.add(loaded);
                }
            }

            // 按价格顺序排
            Collections.sort(readys, (lhs, rhs) -> {
                // Orders by priority from high to low, then by start time from newest to oldest.
                // Example: priorities 9, 7 and 7, with the 7s started at 100 and 200, give 9, then
                // the 7 started at 200, then the one at 100.
                long startT = System.currentTimeMillis();
                AdLoader eLoader1 = lhs.loader;
                AdLoader eLoader2 = rhs.loader;
                double ecpmA = eLoader1.getPriority();
                double ecpmB = eLoader2.getPriority();
                if (ecpmA > ecpmB) {
                    long spend = System.currentTimeMillis() - startT;
                    if (spend > 1736418431388L) {
                        System.out.println(spend + "");
                    }
                    return -1;
                } else if (lhs.loader.getPriority() < rhs.loader.getPriority()) {
                    long spend = System.currentTimeMillis() - startT;
                    if (spend > 1736418431388L) {
                        System.out.println(spend + "");
                    }
                    return 1;
                } else {
                    long spend = System.currentTimeMillis() - startT;
                    if (spend > 1736418431388L) {
                        System.out.println(spend + "");
                    }
                    return Long.compare(rhs.getStartTime(), lhs.getStartTime());
                }
            });

            AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + readys.size());
            // Example: limit 3 and ready priorities 9, 8, 7, 6, 5: the first three stay; 6 and 5
            // are removed and reloaded unless the reference manager or their own chain manager
            // holds them or their reference count is above 0, in which case they stay.
            if (readys.size() > cacheLimit) {
                int count = 0;
                for (AdLoadTask task : readys) {
                    boolean isCurrentLoaded = false;
                    // count is pre-incremented, so threshold is the 1-based rank, and ranks up to
                    // cacheLimit are kept without any check.
                    int threshold           = ++count;
                    if (threshold > cacheLimit) {
                        AdPositionManager motion = sourceLoader.getPositionManager();

                        // The reference manager comes from sourceLoader, which may belong to
                        // another set than the task being checked.
                        if (motion != null && motion.containsLoader(task.loader)) {
                            isCurrentLoaded = true;
                        }

                        if (task.loader.getChainManager() != null && task.loader.getChainManager().containsLoader(task.loader)) {
                            isCurrentLoaded = true;
                        }

                        // 未被引用的多余广告直接去除
                        if (!isCurrentLoaded && task.loader.getRefCount() <= 0) {
                            // An over-limit task is evicted only when nothing references it; the
                            // head captured above is its replacement.
                            removed = positionSet.remove(task);
                            AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + task.loader.getName() + StringCrypto.decrypt("") + task.loader.getAdUnitId() + StringCrypto.decrypt("") + task.loader.getEcpm() + StringCrypto.decrypt("") + removed + StringCrypto.decrypt("") + Integer.toHexString(task.hashCode()));
                            reloadLoader(task.loader, firstLoaded.loader);
                        } else {
                            newPositionSet.add(task);
                            AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + task.loader.getName() + StringCrypto.decrypt("") + task.loader.getAdUnitId() + StringCrypto.decrypt("") + task.loader.getEcpm() + StringCrypto.decrypt("") + Integer.toHexString(task.hashCode()));
                        }
                    } else {
                        newPositionSet.add(task);
                    }
                }
            }else{
                newPositionSet.addAll(readys);
            }

            // newPositionSet lacks every task removed above, so the set is rebuilt from it only
            // when the counts differ, and an empty newPositionSet never wipes the set.
            if (newPositionSet.size() > 0 && newPositionSet.size() != positionSet.size()) {
                positionSet.clear();
                positionSet.addAll(newPositionSet);
            }

            //输出下当前的内容
            if( SdkManager.isLogEnabled() ) {
                for (AdLoadTask task : positionSet) {
                    AdLoader taskLoader = task.loader;
                    AdLogger.d(
                            StringCrypto.decrypt(""),
                            new StringBuilder()
                                    .append(StringCrypto.decrypt(""))
                                    .append(taskLoader.getName())
                                    .append(StringCrypto.decrypt(""))
                                    .append(taskLoader.getAdUnitId())
                                    .append(StringCrypto.decrypt(""))
                                    .append(Integer.toHexString(task.hashCode()))
                                    .append(StringCrypto.decrypt(""))
                                    .append(taskLoader.getStatus() == 0)
                                    .append(StringCrypto.decrypt(""))
                                    .append((SystemClock.elapsedRealtime() - task.getStartTime()) / 1000L)
                                    .append(StringCrypto.decrypt(""))
                                    .append(taskLoader.getPriority())
                                    .toString()
                    );
                }
            }
        }

        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
        return;
    }

    /**
     * 新缓存逻辑开启且广告已加载时，用 replacement 重新补充该广告
     */
    private void reloadLoader(AdLoader oldLoader, AdLoader replacement) {
        // Refills a slot only when the new cache is enabled, the old loader has status 0 and it
        // has a position manager, by calling AdReloadHelper.reload with the replacement, which may
        // be null. In every other case it only logs. Each log line reads oldLoader's ad source, so
        // callers must pass a non-null oldLoader.
        long startMs = System.currentTimeMillis();
        if (!FeatureFlags.getInstance().isNewCacheEnabled()) {
            AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + oldLoader.getAdSource().getSourceId() + StringCrypto.decrypt("") + oldLoader.getName() + " " + oldLoader.getAdUnitId() + " " + oldLoader.getEcpm() + StringCrypto.decrypt(""));
            AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + oldLoader.getName() + " " + oldLoader.getAdUnitId() + StringCrypto.decrypt(""));
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return;
        }
        AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // Loaders with any status other than 0 are left alone, which filterLoaders relies on by
        // passing only status-0 loaders.
        if (oldLoader != null && oldLoader.getStatus() == 0) {
            AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + oldLoader.getAdSource().getSourceId() + StringCrypto.decrypt("") + oldLoader.getName() + " " + oldLoader.getAdUnitId() + " " + oldLoader.getEcpm() + StringCrypto.decrypt(""));
            if (oldLoader.getPositionManager() != null) {
                AdReloadHelper.reload(oldLoader, replacement);
            } else {
                AdLogger.w(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
            AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + oldLoader.getAdSource().getSourceId() + StringCrypto.decrypt("") + oldLoader.getName() + " " + oldLoader.getAdUnitId() + " " + oldLoader.getEcpm() + StringCrypto.decrypt(""));
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return;
        }
        AdLogger.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + oldLoader.getAdSource().getSourceId() + StringCrypto.decrypt("") + oldLoader.getName() + " " + oldLoader.getAdUnitId() + " " + oldLoader.getEcpm() + StringCrypto.decrypt(""));
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
    }

    /**
     * 上报被移出缓存的广告
     *
     * @param reason 1 过期，2 已停用，3 带有标记位 flag
     */
    private void reportRemovedLoader(AdLoader loader, int reason, int flag) {
        // Sends one removal report through AdCacheHub.reportRemoval with the loader's config, its
        // manager's ad key, the reason, its ad unit id and a detail string. When that key is
        // non-empty, the config first receives describeEntries for it, a listing of the set stored
        // under that key. Null loaders are ignored.
        long startMs = System.currentTimeMillis();
        if (loader == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431386L) {
                System.out.println(spend + "");
            }
            return;
        }
        AdPositionConfig config = loader.getPositionConfig();
        AdPositionManager mgr = loader.getPositionManager();
        String detail = null;
        String cacheKey;
        if (mgr != null) {
            cacheKey = loader.getPositionManager().buildAdKey();
        } else {
            cacheKey = null;
        }
        if (!TextUtils.isEmpty(cacheKey)) {
            config.setCacheInfo(describeEntries(cacheKey));
        }
        // Only reason 3 carries a detail: flags 4 and 8 share one text, flags 2 and 16 each have
        // their own, and any other flag leaves it null.
        if (reason == 3) {
            if (flag != 4 && flag != 8) {
                if (flag == 2) {
                    detail = StringCrypto.decrypt("");
                } else if (flag == 16) {
                    detail = StringCrypto.decrypt("");
                }
            } else {
                detail = StringCrypto.decrypt("");
            }
        }
        AdCacheHub.reportRemoval(config, cacheKey, reason, loader.getAdUnitId(), detail);
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431386L) {
            System.out.println(spend + "");
        }
    }

    /**
     * Writes one info line with the request's key, source and sub-source, followed by each
     * candidate's name, sub-name, ad unit id, source id, priority and start time, in the order
     * pickBestEntry sorted them.
     */
    private void logSortedTasks(List<AdLoadTask> tasks, String entryKey, String sourceName, String subSourceName) {
        long startMs = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(StringCrypto.decrypt(""));
        sb.append(entryKey);
        sb.append(StringCrypto.decrypt(""));
        sb.append(StringCrypto.decrypt(""));
        sb.append(sourceName);
        sb.append(StringCrypto.decrypt(""));
        sb.append(subSourceName);
        sb.append(StringCrypto.decrypt(""));
        sb.append(StringCrypto.decrypt(""));
        new SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA);
        for (AdLoadTask task : tasks) {
            sb.append(StringCrypto.decrypt(""));
            sb.append(StringCrypto.decrypt(""));
            sb.append(task.loader.getName());
            sb.append(StringCrypto.decrypt(""));
            sb.append(task.loader.getSubName());
            sb.append(StringCrypto.decrypt(""));
            sb.append(task.loader.getAdUnitId());
            sb.append(StringCrypto.decrypt(""));
            sb.append(task.loader.getAdSource().getSourceId());
            sb.append(StringCrypto.decrypt(""));
            sb.append(task.loader.getPriority());
            sb.append(StringCrypto.decrypt(""));
            sb.append(task.getStartTime());
            sb.append(StringCrypto.decrypt(""));
            sb.append(StringCrypto.decrypt(""));
        }
        sb.append(StringCrypto.decrypt(""));
        AdLogger.i(logTag, sb.toString());
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
    }

    /**
     * 在与 current 同 ecpm 的广告中，优先选择匹配请求来源的广告
     */
    private AdLoadTask pickBestEntry(AdLoaderBuilder request, AdLoadTask current, ConcurrentSkipListSet<AdLoadTask> entrySet) {
        // Returns current unchanged when the request names neither a source nor a sub-source.
        // Otherwise it collects current plus every eligible task with exactly the same eCPM and
        // sorts them: source-name matches first, then sub-name matches, and within each group the
        // earliest start time first. Eligible means a non-null loader that is not due, not
        // disabled, not current, not passed over by the ready check in the new flow unless
        // noRetry, and not bidding when bidding is checked.
        AdLoadTask best = current;
        long startMs = System.currentTimeMillis();
        String entryKey = request.getPosKey();
        String sourceName = request.getSourceName();
        String subSourceName = request.getSubSourceName();
        boolean noRetry = request.isNoRetry();
        boolean checkBidding = request.isCheckBidding();
        if (!TextUtils.isEmpty(sourceName) || !TextUtils.isEmpty(subSourceName)) {
            List<AdLoadTask> candidates = new ArrayList<>();
            double ecpm = current.loader.getEcpm();
            Iterator<AdLoadTask> iterator = entrySet.iterator();
            // The walk starts at the head of the set rather than at current, and ineligible tasks
            // are skipped without ending it.
            while (iterator.hasNext()) {
                AdLoadTask task = iterator.next();
                AdLoader loader = task.loader;
                if (loader == null || task.isDue() || loader.isDisabled() || task == current) {
                    continue;
                }
                // Same ready check as in selectLoader, so the peers considered here follow the
                // same rules as the task they may replace.
                if (!noRetry && isFlagOn() && isReadyLoader(loader)) {
                    AdLogger.i(logTag, new StringBuilder()
                            .append(StringCrypto.decrypt(""))
                            .append(entryKey)
                            .append(StringCrypto.decrypt(""))
                            .append(loader.getAdUnitId())
                            .append(StringCrypto.decrypt(""))
                            .append(loader.getPositionManager() == null ? "" : loader.getPositionManager().buildAdKey())
                            .append(StringCrypto.decrypt(""))
                            .toString());
                    continue;
                }
                if (checkBidding && AdLoaderHelper.isBidding(loader)) {
                    continue;
                }
                if (ecpm == loader.getEcpm()) {
                    // current is added once, just before its first peer, so when no peer exists
                    // the list stays empty and current is returned.
                    if (candidates.size() == 0) {
                        candidates.add(current);
                    }
                    candidates.add(task);
                    continue;
                }
                // 集合有序，遇到不同 ecpm 即停止
                break;
            }
            if (candidates.size() > 0) {
                // Example: request source A; current from B started at 50, peers from A started at
                // 80 and 30. The order is A at 30, A at 80, B at 50, so the A task started at 30
                // wins.
                Collections.sort(candidates, (lhs, rhs) -> {
                    long startT = System.currentTimeMillis();
                    boolean lhsSource = lhs.loader.getName().equals(sourceName);
                    boolean rhsSource = rhs.loader.getName().equals(sourceName);
                    boolean lhsSub = lhs.loader.getSubName() != null && lhs.loader.getSubName().equals(subSourceName);
                    boolean rhsSub = rhs.loader.getSubName() != null && rhs.loader.getSubName().equals(subSourceName);
                    int order;
                    if (lhsSource && rhsSource) {
                        order = Long.compare(lhs.getStartTime(), rhs.getStartTime());
                    } else if (lhsSource) {
                        order = -1;
                    } else if (rhsSource) {
                        order = 1;
                    } else if (lhsSub && rhsSub) {
                        order = Long.compare(lhs.getStartTime(), rhs.getStartTime());
                    } else if (lhsSub) {
                        order = -1;
                    } else if (rhsSub) {
                        order = 1;
                    } else {
                        order = Long.compare(lhs.getStartTime(), rhs.getStartTime());
                    }
                    long spend = System.currentTimeMillis() - startT;
                    if (spend > 1736418431388L) {
                        System.out.println(spend + "");
                    }
                    return order;
                });
                logSortedTasks(candidates, entryKey, sourceName, subSourceName);
                // The head of the sorted list is returned, which may be current itself when no
                // peer ranks ahead of it.
                best = candidates.get(0);
                AdLogger.i(logTag, StringCrypto.decrypt("") + entryKey
                        + StringCrypto.decrypt("")
                        + best.loader.getName()
                        + StringCrypto.decrypt("")
                        + best.loader.getAdUnitId());
            } else {
                AdLogger.i(logTag, StringCrypto.decrypt("") + entryKey
                        + StringCrypto.decrypt("")
                        + current.loader.getAdUnitId());
            }
        }
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return best;
    }

    /**
     * 按 loader 引用从集合中移除对应任务，并以剩余任务重建缓存集合
     */
    private void removeLoaderFromSet(String positionKey, ConcurrentSkipListSet<AdLoadTask> entrySet, AdLoadTask target) {
        // Fallback for removeLoader: copies the set to a list, drops the first task whose loader
        // is the same object as target's, and stores a new set built from the rest under
        // positionKey. The map then holds a different set object, while the one passed in is left
        // unchanged. If no task matches, the key still receives a fresh copy of the same tasks.
        long startMs = System.currentTimeMillis();
        if (target == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return;
        }
        AdLogger.w(logTag, StringCrypto.decrypt("") + target.loader.getAdUnitId());
        List<AdLoadTask> remaining = new ArrayList<>(entrySet);
        AdLoadTask found = null;
        for (AdLoadTask task : remaining) {
            // Reference equality is used, so a task wrapping an equal but distinct loader object
            // is not removed.
            if (task.loader == target.loader) {
                found = task;
                break;
            }
        }
        if (found != null) {
            remaining.remove(found);
        }
        // The new set uses natural ordering, as every set in the map does.
        loaderSets.put(positionKey, new ConcurrentSkipListSet<>(remaining));
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
    }

    /**
     * Returns whichever loader has the higher priority, first on ties, and the other one when
     * either is null, so null when both are. Example: priorities 4 and 4 return first; 3 and 6
     * return second.
     */
    private AdLoader pickHigherPriority(AdLoader first, AdLoader second) {
        long startMs = System.currentTimeMillis();
        if (first == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return second;
        }
        if (second == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431388L) {
                System.out.println(spend + "");
            }
            return first;
        }
        if (!(first.getPriority() >= second.getPriority())) {
            first = second;
        }
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431388L) {
            System.out.println(spend + "");
        }
        return first;
    }

    /**
     * True when, after filterLoaders prunes the set under the key, at least one loader has status
     * above 0, the same test hasMatchingLoader applies in the new flow for keys outside source
     * ordering. A null or absent key gives false.
     */
    private boolean hasLoadedLoader(String entryKey) {
        long startMs = System.currentTimeMillis();
        if (entryKey == null) {
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return false;
        }
        if (loaderSets.containsKey(entryKey)) {
            ConcurrentSkipListSet<AdLoadTask> entrySet = loaderSets.get(entryKey);
            if (entrySet != null && !entrySet.isEmpty()) {
                entrySet = filterLoaders(entrySet);
            }
            List<AdLoadTask> matched = new ArrayList<>();
            if (entrySet != null) {
                for (AdLoadTask task : entrySet) {
                    AdLoader loader = task.loader;
                    // A null loader or status 0 or below is not counted.
                    if (loader != null && loader.getStatus() > 0) {
                        matched.add(task);
                    }
                }
            }
            boolean result = !matched.isEmpty();
            long spend = System.currentTimeMillis() - startMs;
            if (spend > 1736418431387L) {
                System.out.println(spend + "");
            }
            return result;
        }
        long spend = System.currentTimeMillis() - startMs;
        if (spend > 1736418431387L) {
            System.out.println(spend + "");
        }
        return false;
    }
}
