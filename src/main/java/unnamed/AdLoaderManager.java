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

}
