/*
 * Reads cached ad load tasks from two loader pools and keeps at most one task per position id. The
 * result goes either to a listener as a whole map or to a callback for one position. The
 * constructor builds a fixed filter chain and a composite source. On each fetch, every pool walks
 * its sorted sets, runs the chain on each task, and takes the first accepted task of each set. The
 * composite then merges both pools by position id, preferring the higher price, and in refresh
 * mode drops tasks flagged active. Filters read their thresholds through
 * PositionCacheStore.loadStrategyConfig() on every accept call.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * 广告缓存管理器，通过过滤器链从缓存池中读取广告。
 */
public class AdCacheManager {

    private static final String TAG = StringCrypto.decrypt("");
    /**
     * ExpiryFilter uses this as the expiry in minutes when no source config is present; 10 minutes
     * scales to 10 * 60 * 1000 = 600000 ms.
     */
    public static final int DEFAULT_LIMIT = 10; // 默认过期时间（分钟）
    /**
     * Turns millisecond ages into whole seconds for logging and scales the configured minutes into
     * milliseconds in the expiry test.
     */
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int LOAD_TIMEOUT_MS = 60000;

    // 过滤器
    private final AdFilter request;

    // 数据源
    private final AdSource source;

    // 缓存更新回调
    private final CacheListener listener;

    /**
     * A null listener is allowed; refresh still fetches and prunes, but nobody receives the map.
     */
    public AdCacheManager(@Nullable CacheListener listener) {
        this.listener = listener;
        // 过滤器链
        AdFilter filter1 = new ExpiryFilter(null);
        AdFilter filter2 = new PriceFilter(filter1);
        AdFilter filter3 = new ValidityFilter(filter2);
        this.request = filter3;
        // 缓存数据源
        PoolAdSource poolAdSource = new PoolAdSource();
        SecondaryPoolAdSource secondaryPoolAdSource = new SecondaryPoolAdSource();
        // The secondary pool is fetched and merged first. mergeEntry replaces an entry only on a
        // strictly higher price or, outside refresh, a strictly later start time, so the secondary
        // pool's entry survives exact ties.
        this.source = new CompositeAdSource(secondaryPoolAdSource, poolAdSource);
    }

    /**
     * CompositeAdSource.fetch calls this after each merge, so every fetch ends with a log of the
     * final map.
     */
    public static void logCache(HashMap<Integer, AdLoadTask> map) {
        long current = System.currentTimeMillis();
        logEntries(map);
        long cost = System.currentTimeMillis() - current;
        if (cost > 1736418431170L) System.out.println(cost + "");
    }

    private static void logEntries(HashMap<Integer, AdLoadTask> map) {
        long current = System.currentTimeMillis();
        // 遍历打印所有价格
        if (map.size() > 0) {
            for (Integer key : map.keySet()) {
                AdLoadTask loadTask = map.get(key);
                AdLoader loader = loadTask != null ? loadTask.loader : null;

                if (loader != null) {
                    // Loading takes precedence over loaded; a loader that is neither gets the
                    // third status string.
                    String msg = loader.isLoading() ? StringCrypto.decrypt("") : loader.isLoaded() ? StringCrypto.decrypt("") : StringCrypto.decrypt("");
                    LogUtils.log(TAG, StringCrypto.decrypt("") + msg + StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + loader.getPrice());
                }
            }
        } else {
            // An empty map produces a single log line instead of per-entry lines.
            LogUtils.log(TAG, StringCrypto.decrypt(""));
        }
        long cost = System.currentTimeMillis() - current;
        if (cost > 1736418431170L) System.out.println(cost + "");
    }

    @WorkerThread
    public void refresh() {
        long current = System.currentTimeMillis();
        HashMap<Integer, AdLoadTask> map = this.source.fetch(this.request, true);
        if (this.listener != null) {
            HashMap<Integer, AdLoadTask> value = map != null ? map : new HashMap<>();
            this.listener.onCacheUpdated(value);
        }
        long cost = System.currentTimeMillis() - current;
        if (cost > 1736418431170L) System.out.println(cost + "");
    }

    // 从缓存读取指定广告位的广告并回调结果，未命中时回调 null
    @WorkerThread
    public void loadAd(int positionId, AdLoadCallback callback) {
        // Fetches with refresh false, so active tasks are neither overwritten by rule nor pruned.
        // The composite always returns a newly built map, so map.get cannot hit a null map here.
        long current = System.currentTimeMillis();
        HashMap<Integer, AdLoadTask> map = this.source.fetch(this.request, false);
        AdLoadTask task = map.get(positionId);
        if (task == null) {
            LogUtils.log(TAG, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
            // On a miss the null result is not delivered directly; it is handed to
            // BackgroundExecutor3, the same as a hit.
            BackgroundExecutor3.execute(() -> {
                long current2 = System.currentTimeMillis();
                // 未命中缓存
                callback.onResult(null);
                long cost2 = System.currentTimeMillis() - current2;
                if (cost2 > 1736418431170L) System.out.println(cost2 + "");
            });
        } else {
            BackgroundExecutor3.execute(() -> {
                long current2 = System.currentTimeMillis();
                // Price and remaining time are read when the background job runs, not when the
                // cache was fetched, so they reflect the loader's state at delivery.
                AdResult result = new AdResult(task.loader.getPositionId(), task.loader.getPrice(), task.getRemainingTime());
                callback.onResult(result);
                long cost2 = System.currentTimeMillis() - current2;
                if (cost2 > 1736418431170L) System.out.println(cost2 + "");
            });
        }
        long cost = System.currentTimeMillis() - current;
        if (cost > 1736418431170L) System.out.println(cost + "");
    }

    /**
     * 广告过滤器
     */
    public interface AdFilter {

        /**
         * Returning true keeps the task as a candidate for its position.
         */
        boolean accept(AdLoadTask loadTime);
    }

    /**
     * 过滤器基类
     */
    public abstract static class BaseAdFilter implements AdFilter {

        @Nullable
        public AdFilter next;

        public BaseAdFilter(@Nullable AdFilter next) {
            this.next = next;
        }

        @Nullable
        public AdConfig.SourceConfig getConfig() {
            long current = System.currentTimeMillis();
            AdConfig.SourceConfig config = PositionCacheStore.loadStrategyConfig() != null ? PositionCacheStore.loadStrategyConfig().sourceConfig : null;
            long cost = System.currentTimeMillis() - current;
            if (cost > 1736418431168L) System.out.println(cost + "");
            return config;
        }
    }

    /**
     * 有效性过滤
     */
    public static final class ValidityFilter extends BaseAdFilter {
        public ValidityFilter(@Nullable AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoadTask cacheMeta) {
            long current = System.currentTimeMillis();
            // The inner chain runs first. The availability check and its log happen only for tasks
            // that already passed expiry and price.
            boolean matched = next == null || next.accept(cacheMeta);
            if (matched) {
                matched = !cacheMeta.loader.isAvailable(); // 有效的会被过滤掉
                LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheMeta.loader.getPositionId() + StringCrypto.decrypt("") + cacheMeta.loader.getSourceName() + StringCrypto.decrypt("") + cacheMeta.loader.isAvailable() + StringCrypto.decrypt("") + (matched ? StringCrypto.decrypt("") : StringCrypto.decrypt("")));
            }
            long cost = System.currentTimeMillis() - current;
            if (cost > 1736418431168L) System.out.println(cost + "");
            return matched;
        }
    }

    /**
     * 过期过滤
     */
    public static final class ExpiryFilter extends BaseAdFilter {
        public ExpiryFilter(@Nullable AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoadTask cacheMeta) {
            long current = System.currentTimeMillis();
            boolean matched = next == null || next.accept(cacheMeta);
            if (matched) {
                // Both getConfig calls hit PositionCacheStore. A missing config means 10 minutes,
                // and a configured expireMinutes is used as given.
                int expireTime = getConfig() != null ? getConfig().expireMinutes : DEFAULT_LIMIT; // 过期时间（分钟），未配置时默认 10
                long exist = cacheMeta.getStartTime();
                // Age is measured on the SystemClock.elapsedRealtime clock, so getStartTime is
                // compared as a value on that clock; for example, a start of 1000 at a current
                // time of 61000 gives an age of 60000 ms, logged as 60 s.
                long age = SystemClock.elapsedRealtime() - exist; // 缓存年龄
                int positionId = cacheMeta.loader.getPositionId();
                String sourceName = cacheMeta.loader.getSourceName();
                // A task reporting isDue is rejected whatever its age or the configured expiry.
                if (cacheMeta.isDue()) {
                    matched = false;
                    LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + sourceName + StringCrypto.decrypt("") + age / MILLIS_PER_SECOND + StringCrypto.decrypt(""));
                } else {
                    // The 60L literal makes the product long. With 10 minutes the limit is 600000
                    // ms: an age of 599999 is kept, and 600000 is rejected because the test is >=.
                    boolean expire = age >= (expireTime * 60L * MILLIS_PER_SECOND);
                    matched = !expire;
                    LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + sourceName + StringCrypto.decrypt("") + age / MILLIS_PER_SECOND + StringCrypto.decrypt("") + expireTime + StringCrypto.decrypt("") + (expire ? StringCrypto.decrypt("") : StringCrypto.decrypt("")));
                }
            }
            long cost = System.currentTimeMillis() - current;
            if (cost > 1736418431169L) System.out.println(cost + "");
            return matched;
        }
    }

    /**
     * 价格过滤
     */
    public static final class PriceFilter extends BaseAdFilter {
        public PriceFilter(@Nullable AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoadTask cacheMeta) {
            long current = System.currentTimeMillis();
            boolean matched = next == null || next.accept(cacheMeta);
            if (matched) {
                AdLoader loader = cacheMeta.loader;

                int positionId = loader.getPositionId();
                double currentPrice = loader.getPrice();
                // A null config or a null rule list leaves notFound true below, which rejects the
                // task.
                List<AdConfig.AdRule> rules = getConfig() != null ? getConfig().rules : null; // 广告位配置

                boolean notFound = true;
                if (rules != null) {
                    // 基础价格过滤
                    for (AdConfig.AdRule rule : rules) {
                        if (positionId == rule.positionId) {
                            double minPrice = rule.minPrice;
                            boolean passed = currentPrice >= minPrice;
                            matched = passed;
                            LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + currentPrice + StringCrypto.decrypt("") + minPrice + StringCrypto.decrypt("") + (passed ? StringCrypto.decrypt("") : StringCrypto.decrypt("")));
                            notFound = false;
                            break;
                        }
                    }
                }

                if (notFound) {
                    matched = false; // 找不到对应设置，则不接受
                    LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + currentPrice + StringCrypto.decrypt(""));
                }
            }
            long cost = System.currentTimeMillis() - current;
            if (cost > 1736418431168L) System.out.println(cost + "");
            return matched;
        }
    }

    // 数据源接口
    public interface AdSource {
        /**
         * 读取缓存广告
         *
         * @param filter  过滤器
         * @param refresh 是否为刷新
         */
        HashMap<Integer, AdLoadTask> fetch(AdFilter filter, boolean refresh);
    }

    /**
     * 缓存池数据
     */
    public static final class PoolAdSource implements AdSource {

        /**
         * The private constructor means instances are created only inside AdCacheManager, here by
         * its constructor.
         */
        private PoolAdSource() {
        }

        @Override
        public HashMap<Integer, AdLoadTask> fetch(AdFilter filter, boolean refresh) {
            long current = System.currentTimeMillis();
            // Each sorted set is walked in its own ordering, so the task kept from a set is the
            // earliest one there that passes the whole filter chain.
            Collection<? extends SortedSet<AdLoadTask>> sets = AdLoaderCache.getStatFactory().getLoaderSets();

            // An empty collection is only logged; the loop below then yields an empty map, never
            // null.
            if (sets.size() == 0) {
                LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }

            HashMap<Integer, AdLoadTask> map = new HashMap<>();

            for (SortedSet<AdLoadTask> itemSet : sets) {
                for (AdLoadTask task : itemSet) {
                    boolean accept = filter.accept(task);
                    if (accept) {
                        AdLoader loader = task.loader;
                        int positionId = loader.getPositionId();
                        // In refresh mode, an accepted active task overwrites any task an earlier
                        // set already placed under the same position.
                        if (refresh && task.isActive()) {
                            LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + loader.getPrice() + StringCrypto.decrypt(""));
                            map.put(positionId, task);
                            break;
                        }
                        // Outside that case, the first set to supply a position keeps it, and
                        // later sets cannot replace it, even at a higher price.
                        if (map.get(positionId) == null) { // 确保一个广告位只读取一个
                            LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + loader.getPrice());
                            map.put(positionId, task);
                        }
                        // 每个集合只取第一个通过过滤的条目
                        break;
                    }
                }
            }

            // 遍历打印所有价格
            if (map.size() > 0) {
                for (Integer key : map.keySet()) {
                    AdLoadTask loadMate = map.get(key);
                    AdLoader loader = loadMate != null ? loadMate.loader : null;

                    if (loader != null) {
                        LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + loader.getPrice());
                    }
                }
            } else {
                LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
            long cost = System.currentTimeMillis() - current;
            if (cost > 1736418431169L) System.out.println(cost + "");
            return map;
        }

    }

    /**
     * 缓存池数据
     */
    public static final class SecondaryPoolAdSource implements AdSource {

        private SecondaryPoolAdSource() {
        }

        @Override
        public HashMap<Integer, AdLoadTask> fetch(AdFilter filter, boolean refresh) {
            long current = System.currentTimeMillis();
            // Same selection rules as PoolAdSource, but reading the sets from
            // AdLoaderCache.getSourceFactory().
            Collection<? extends SortedSet<AdLoadTask>> sets = AdLoaderCache.getSourceFactory().getLoaderSets();

            if (sets.size() == 0) {
                LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }

            HashMap<Integer, AdLoadTask> map = new HashMap<>();

            for (SortedSet<AdLoadTask> itemSet : sets) {
                for (AdLoadTask task : itemSet) {
                    boolean accept = filter.accept(task);
                    if (accept) {
                        AdLoader loader = task.loader;
                        int positionId = loader.getPositionId();
                        // As in PoolAdSource, an accepted active task in refresh mode overwrites
                        // an earlier set's entry for the position.
                        if (refresh && task.isActive()) {
                            LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + loader.getPrice() + StringCrypto.decrypt(""));
                            map.put(positionId, task);
                            break;
                        }
                        // Otherwise the first set supplying a position keeps it.
                        if (map.get(positionId) == null) { // 确保一个广告位只读取一个
                            LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getPositionId() + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + loader.getPrice());
                            map.put(positionId, task);
                        }
                        // 每个集合只取第一个通过过滤的条目
                        break;
                    }
                }
            }

            // 遍历打印所有价格
            if (map.size() > 0) {
                for (Integer key : map.keySet()) {
                    AdLoadTask loadMate = map.get(key);
                    AdLoader loader = loadMate != null ? loadMate.loader : null;

                    if (loader != null) {
                        LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + loader.getPrice());
                    }
                }
            } else {
                LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
            long cost = System.currentTimeMillis() - current;
            if (cost > 1736418431169L) System.out.println(cost + "");
            return map;
        }

    }

    /**
     * 组合数据
     */
    public static final class CompositeAdSource implements AdSource {

        /**
         * 合并条目：价格更高者替换已有条目；
         * 同价时，refresh 为 true 则同步 active 标记，否则保留开始时间较晚的条目。
         */
        private void mergeEntry(HashMap<Integer, AdLoadTask> merged, Integer positionId, AdLoadTask tempMate, boolean refresh) {
            long current = System.currentTimeMillis();

            // The first source to supply a position fills the slot unconditionally.
            if (!merged.containsKey(positionId)) {
                merged.put(positionId, tempMate);
            } else {
                AdLoadTask exist = merged.get(positionId);
                // A null existing entry or one without a loader counts as price 0, so any positive
                // incoming price replaces it.
                double existVal = (exist != null && exist.loader != null) ? exist.loader.getPrice() : 0D;
                // Double.compare orders prices; for example, an existing 3.0 against an incoming
                // 4.5 gives diff > 0 and a replacement, while 3.0 against 3.0 is a tie.
                int diff = Double.compare(tempMate.loader.getPrice(), existVal);
                if (diff > 0) {
                    merged.put(positionId, tempMate);
                } else if (diff == 0) {
                    // On a refresh tie the existing entry stays in the map, and only its active
                    // flag may change.
                    if (refresh) {
                        // 任一条目为 active，则已有条目也标记为 active
                        if (exist.isActive() || tempMate.isActive()) {
                            // setActive changes the task object itself, not just the map slot, so
                            // the flag persists after this fetch; pruneExpired then removes this
                            // entry from the merged map.
                            exist.setActive(true);
                        }
                    } else if (exist.getStartTime() < tempMate.getStartTime()) { // 同价时保留开始时间较晚的
                        // Only a strictly later start replaces the entry; equal start times keep
                        // the one merged first.
                        merged.put(positionId, tempMate);
                    }
                }
            }

            long cost = System.currentTimeMillis() - current;
            if (cost > 1736418431168L) System.out.println(cost + "");
        }

        /**
         * 移除被标记为 active 的条目并打印日志
         */
        private void pruneExpired(HashMap<Integer, AdLoadTask> merged) {
            long current = System.currentTimeMillis();
            // A null or empty map is left untouched.
            if (merged != null && merged.size() > 0) {
                // Keys are collected first and removed after the loop because removing from the
                // map while iterating its entrySet would throw ConcurrentModificationException.
                List<Integer> removals = new ArrayList<>();
                Set<Map.Entry<Integer, AdLoadTask>> entries = merged.entrySet();
                for (Map.Entry<Integer, AdLoadTask> entry : entries) {
                    AdLoadTask mate = entry.getValue();
                    if (mate.isActive()) {
                        removals.add(entry.getKey());
                    }
                }

                // 移除并打印
                if (removals.size() > 0) {
                    for (Integer key : removals) {
                        AdLoadTask loadMate = merged.remove(key);
                        if (loadMate != null) {
                            AdLoader loader = loadMate.loader;
                            // The status string is picked in the same loading, then loaded order
                            // as in logEntries.
                            String msg = loader.isLoading() ? StringCrypto.decrypt("") : loader.isLoaded() ? StringCrypto.decrypt("") : StringCrypto.decrypt("");
                            LogUtils.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + msg + StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getSourceName() + StringCrypto.decrypt("") + loader.getPrice() + StringCrypto.decrypt(""));
                        }
                    }
                }
            }
            long cost = System.currentTimeMillis() - current;
            if (cost > 1736418431168L) System.out.println(cost + "");
        }

        /**
         * A fixed-size list over the constructor's varargs array; its order is the merge order
         * that decides ties.
         */
        private final List<AdSource> sources;

        private CompositeAdSource(AdSource... sources) {
            this.sources = Arrays.asList(sources);
        }

        @Override
        public HashMap<Integer, AdLoadTask> fetch(AdFilter filter, boolean refresh) {
            long current = System.currentTimeMillis();
            HashMap<Integer, AdLoadTask> merged = new HashMap<>();

            // Every source gets the same filter and refresh flag, so the filter chain runs
            // separately on each pool's tasks.
            for (AdSource source : sources) {
                HashMap<Integer, AdLoadTask> map = source.fetch(filter, refresh);
                // A source returning null is skipped rather than failing the merge.
                if (map != null) {
                    for (Map.Entry<Integer, AdLoadTask> entry : map.entrySet()) {
                        mergeEntry(merged, entry.getKey(), entry.getValue(), refresh);
                    }
                }
            }
            // Pruning runs only in refresh mode and only after all sources are merged. That way,
            // tasks flagged active during cross-source ties are removed too.
            if (refresh) {
                pruneExpired(merged);
            }
            logCache(merged);
            long cost = System.currentTimeMillis() - current;
            if (cost > 1736418431168L) System.out.println(cost + "");
            // The returned map is always a new, non-null HashMap; an empty result means no task
            // passed the filters in any source.
            return merged;
        }
    }

}
