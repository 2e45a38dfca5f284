/*
 * Declares a key-based registry of ad loaders, building on BaseRegistry, with operations to read a
 * key's priority, store, fetch, peek and list loaders, evict a key and check whether its loader is
 * ready.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderRegistry extends BaseRegistry {
   String REGISTRY_KEY = StringCrypto.decrypt("");

   int priorityOf(String key, boolean flag);

   AdLoader putLoader(String key, @Nullable AdLoader loader, boolean flag);

   void setLoader(String key, AdLoader loader);

   void storeLoader(String key, AdLoader loader);

   AdLoader getLoader(String key);

   AdLoader peekLoader(String key);

   AdLoader[] getLoaders(String key, @Nullable AdLoader loader, boolean flag);

   void evict(String key);

   boolean isLoaderReady(String key, boolean flag);
}
