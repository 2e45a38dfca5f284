/*
 * The defaults only forward other names to the abstract methods, so an implementation supplies
 * exactly six methods: getEntries2, getAllSets, setLoader2, getEntriesIncluding, putEntries and
 * createLoader.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** What every loader cache answers (AdCacheImpl and the other caches of AdLoaderCache.Factories). */
public interface BaseRegistry {
    Set<AdLoadTask> getEntries2(String slotId);

    default Set<AdLoadTask> entriesFor(String slotId) { return getEntries2(slotId); }

    /**
     * Each inner set is a SortedSet, so the tasks within one set come back in that set's own
     * ordering.
     */
    Collection<? extends SortedSet<AdLoadTask>> getAllSets();
    // The same under AdLoadController2's and AdCacheManager's names.
    default Collection<? extends SortedSet<AdLoadTask>> getTaskSets() { return getAllSets(); }
    default Collection<? extends SortedSet<AdLoadTask>> getLoaderSets() { return getAllSets(); }

    void setLoader2(String key, AdLoader loader);

    Set<AdLoadTask> getEntriesIncluding(String key, boolean readyOnly);

    default Set<AdLoadTask> getLoadTasks(String key, boolean readyOnly) { return getEntriesIncluding(key, readyOnly); }

    void putEntries(String slotId, BaseRegistry source);

    AdLoader createLoader(String key, String adType, int state);
}
