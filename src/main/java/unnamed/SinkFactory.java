package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** A keyed loader cache of AdLoaderCache.Factories, under the names its callers use. */
public interface SinkFactory extends AdLoaderRegistry {
    default AdLoader[] fetchLoaders(String key, @Nullable AdLoader current, boolean flag) { return getLoaders(key, current, flag); }

    default AdLoader[] getLoadTasks(String key, @Nullable AdLoader current, boolean flag) { return getLoaders(key, current, flag); }

    default AdLoader fetchLoader(String key, @Nullable AdLoader current, boolean flag) { return putLoader(key, current, flag); }

    default AdLoader fetchLoader(String key, @Nullable AdLoader current, boolean flag, boolean take) {
        return take ? putLoader(key, current, flag) : peekLoader(key);
    }

    default AdLoader takeFallbackLoader(String key) { return getLoader(key); }

    default AdLoader getLoader(String key, boolean flag) { return putLoader(key, null, flag); }

    default AdLoader getCachedLoader(String key) { return getLoader(key); }
    // AdLoadController2's names: the cached loader for the key (get, find), or as getLoader(key, flag).
    default AdLoader get(String key) { return getCachedLoader(key); }
    default AdLoader find(String key) { return getCachedLoader(key); }
    default AdLoader find(String key, boolean flag) { return getLoader(key, flag); }

    default void cacheLoader(String key, AdLoader loader) { setLoader(key, loader); }

    default void addLoader(String key, AdLoader loader) { setLoader(key, loader); }

    default void report(String key, BaseRegistry source) { putEntries(key, source); }
    /** The cached loader for the key (AdPositionManager.chooseLoader's server-side candidate). */
    default AdLoader addEntry(String key) { return peekLoader(key); }
}
