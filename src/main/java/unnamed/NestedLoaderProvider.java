package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** The request loader cache (AdLoaderCache.getRequestFactory()). */
public interface NestedLoaderProvider extends SinkFactory {
    default AdLoader[] loadLoaders(String key, @Nullable AdLoader current, boolean flag) { return getLoaders(key, current, flag); }
    /** The cached loader for the key (AdPositionManager.chooseLoader's default candidate). */
    default AdLoader createRequest(String key, boolean enableLog) { return peekLoader(key); }
    /** Whether a loader is cached for the key (AdPreloadManager skips the preload then). */
    default boolean hasCachedAd(String key) { return peekLoader(key) != null; }
}
