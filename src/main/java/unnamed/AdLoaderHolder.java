/*
 * Declares operations for a holder of AdLoader instances: adding them from AdItem lists, mapping
 * them to keys, removing them by key, toggling enabled and loaded state, setting priority,
 * refreshing or reloading, and tearing the holder down.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public interface AdLoaderHolder {
    void destroy();

    boolean shouldReplace(AdLoader a, AdLoader b);

    boolean isEmpty();

    void clearAll();

    void setLoaderEnabled(AdLoader loader, boolean enabled);

    void reload();

    void removeLoaders(String key);

    void addLoaders(List<AdItem> items);

    boolean hasLoader(AdLoader loader);

    void refresh();

    void markLoaded(AdLoader loader, boolean loaded);

    void putLoader(String key, String slotId, String loaderKey);

    String getLoaderKey(AdLoader loader);

    void setLoaderPriority(AdLoader loader, int priority);
}
