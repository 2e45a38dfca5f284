/*
 * Declares a registry of ad loaders that can be stored, replaced and removed by a cache key, and
 * looked up by a package string plus optional category/action or package-name/uri strings.
 * Implementations supply the abstract members. Each default method is a single forwarding call to
 * one of them, so changing an abstract method changes every alias built on it.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderManager extends BaseRegistry {

    String CACHE_KEY = StringCrypto.decrypt("");

    void putLoader(String cacheKey, AdLoader source);

    AdLoader[] getLoaders(String pkg, @Nullable String category, @Nullable String action, @Nullable AdLoader include, boolean includeData);

    AdLoader obtainLoader(String pkg, @Nullable String category, @Nullable String action, @Nullable AdLoader include, boolean includeData, boolean includePkg);

    boolean hasLoader(String pkg, String uri);

    void removeLoader(String cacheKey);

    void replaceLoader(String cacheKey, AdLoader result);

    AdLoader takeLoader(String pkg, @Nullable String packageName, @Nullable String uri, boolean exempt);

    boolean isLoaded(String pkg, @Nullable String packageName, @Nullable String uri);

    AdLoader peekLoader(String pkg, @Nullable String packageName, @Nullable String uri);

    // Names its callers use (AdLoaderFactory3, AdWaterfall).
    default AdLoader[] fetchLoaders(String pkg, @Nullable String category, @Nullable String action, @Nullable AdLoader include, boolean includeData) { return getLoaders(pkg, category, action, include, includeData); }

    /**
     * Alias of obtainLoader that keeps all six arguments in the same order, with includePkg last.
     */
    default AdLoader fetchLoader(String pkg, @Nullable String category, @Nullable String action, @Nullable AdLoader include, boolean includeData, boolean includePkg) { return obtainLoader(pkg, category, action, include, includeData, includePkg); }

    /**
     * The exempt flag is ignored here: the call resolves to the three-argument peekLoader, so true
     * and false give the same result.
     */
    default AdLoader peekLoader(String pkg, @Nullable String packageName, @Nullable String uri, boolean exempt) { return peekLoader(pkg, packageName, uri); }

    /**
     * Passes exempt as false to the abstract four-argument takeLoader; callers that need the other
     * value must call that overload directly.
     */
    default AdLoader takeLoader(String pkg, @Nullable String packageName, @Nullable String uri) { return takeLoader(pkg, packageName, uri, false); }

    /**
     * Drops exempt as well and returns whatever peekLoader gives for the same three strings.
     */
    default AdLoader findStatLoader(String pkg, @Nullable String packageName, @Nullable String uri, boolean exempt) { return peekLoader(pkg, packageName, uri); }

    /**
     * Chains through findStatLoader, so by default this is also a peekLoader lookup and exempt has
     * no effect.
     */
    default AdLoader findStat(String pkg, @Nullable String packageName, @Nullable String uri, boolean exempt) { return findStatLoader(pkg, packageName, uri, exempt); } // AdLoadController2
    /**
     * Gives the same answer as hasLoader for the pair (pkg, uri).
     */
    default boolean isKeyPaired(String pkg, String uri) { return hasLoader(pkg, uri); }
    /** The cached loader for the key (AdPositionManager.chooseLoader's candidate). */
    default AdLoader createStats(String key, @Nullable String posKey, @Nullable String adType, boolean enableLog) { return peekLoader(key, posKey, adType); }
}
