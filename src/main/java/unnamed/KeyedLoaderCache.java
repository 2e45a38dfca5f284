/*
 * Adapts AdLoaderCache to SourceFactory and NestedLoaderProvider by forwarding each interface
 * method to an inherited method of the base cache, keyed by one string. Loader lookups build an
 * AdLoaderBuilder query from key, active flag, loader and replace flag, then hand it to
 * selectLoader or selectLoaders.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** A loader cache keyed by one string, as AdCacheImpl, for the source and request caches of AdLoaderCache.Factories. */
public class KeyedLoaderCache extends AdLoaderCache implements SourceFactory, NestedLoaderProvider {
    public KeyedLoaderCache() {
    }

    public KeyedLoaderCache(String name) {
        super(name);
    }

    @Override public Set<AdLoadTask> getEntries2(String key) { return getEntries(key); }

    @Override public Collection<? extends SortedSet<AdLoadTask>> getAllSets() { return getAllEntrySets(); }

    @Override public void setLoader2(String key, AdLoader loader) { setLoader(key, loader); }

    @Override public Set<AdLoadTask> getEntriesIncluding(String key, boolean readyOnly) { return getEntrySet(key, readyOnly); }

    /**
     * Asks the source registry for its entries under this key and adds them under the same key.
     */
    @Override public void putEntries(String key, BaseRegistry source) { addEntries(key, source.entriesFor(key)); }

    @Override public AdLoader createLoader(String key, String adType, int state) { return findLoader(key, adType, state); }

    @Override public int priorityOf(String key, boolean includePending) { return countLoaders(key, includePending); }

    @Override
    public AdLoader putLoader(String key, @Nullable AdLoader loader, boolean replace) {
        return selectLoader(AdLoaderBuilder.Builder.forKey(key).active(true).loader(loader).replace(replace).build());
    }

    @Override
    public void setLoader(String key, AdLoader loader) {
        // The loader is prepared before it is added, so loaders added through this method are
        // already prepared.
        loader.prepare();
        addLoader(key, loader);
    }

    @Override public void storeLoader(String key, AdLoader loader) { removeLoader(key, loader); }

    /**
     * Runs the same active query as putLoader, with no loader to put and replace off.
     */
    @Override public AdLoader getLoader(String key) { return putLoader(key, null, false); }

    /**
     * Unlike getLoader, this query is marked inactive and carries no loader.
     */
    @Override public AdLoader peekLoader(String key) { return selectLoader(AdLoaderBuilder.Builder.forKey(key).active(false).build()); }

    @Override
    public AdLoader[] getLoaders(String key, @Nullable AdLoader current, boolean replace) {
        // Runs the same query as putLoader with disabled loaders included, and returns the matches
        // as an array.
        return selectLoaders(AdLoaderBuilder.Builder.forKey(key).active(true).loader(current).replace(replace)
                .includeDisabled(true).build());
    }

    @Override public void evict(String key) { clearEntries(key); }

    @Override public boolean isLoaderReady(String key, boolean oldFlow) { return isLoadableNow(key, oldFlow); }
}
