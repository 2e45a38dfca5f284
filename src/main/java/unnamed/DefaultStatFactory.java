/*
 * Adapts AdLoaderCache to the AdLoaderManager interface, with each interface method forwarding to
 * a cache method. The selecting lookups all start from one query built from key, position type and
 * slot type. They differ only in the active, loader, replace and includeDisabled flags set before
 * build, so a new lookup should reuse query and choose these flags.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The preload loader cache: loaders kept under a key and matched by position and ad type. */
public class DefaultStatFactory extends AdLoaderCache implements AdLoaderManager {
    /**
     * Shared start of every selection query; posKey and adType may be null and are handed on as
     * given.
     */
    private AdLoaderBuilder.Builder query(String key, @Nullable String posKey, @Nullable String adType) {
        return AdLoaderBuilder.Builder.forKey(key).positionType(posKey).slotType(adType);
    }

    @Override public Set<AdLoadTask> getEntries2(String key) { return getEntries(key); }

    @Override public Collection<? extends SortedSet<AdLoadTask>> getAllSets() { return getAllEntrySets(); }

    @Override public void setLoader2(String key, AdLoader loader) { putLoader(key, loader); }

    @Override public Set<AdLoadTask> getEntriesIncluding(String key, boolean readyOnly) { return getEntrySet(key, readyOnly); }

    @Override public void putEntries(String key, BaseRegistry source) { addEntries(key, source.entriesFor(key)); }

    @Override public AdLoader createLoader(String key, String adType, int state) { return findLoader(key, adType, state); }

    @Override
    public void putLoader(String key, AdLoader loader) {
        // prepare runs before the loader enters the cache, so every loader added through this
        // method is already prepared.
        loader.prepare();
        addLoader(key, loader);
    }

    @Override
    public AdLoader[] getLoaders(String key, @Nullable String posKey, @Nullable String adType, @Nullable AdLoader current, boolean replace) {
        // Sets active true and includes disabled loaders, and returns every match as an array
        // rather than one loader.
        return selectLoaders(query(key, posKey, adType).active(true).loader(current).replace(replace).includeDisabled(true).build());
    }

    @Override
    public AdLoader obtainLoader(String key, @Nullable String posKey, @Nullable String adType, @Nullable AdLoader current, boolean replace, boolean take) {
        // Here take decides the active flag, so with take false this queries like peekLoader plus
        // the current loader and replace settings.
        return selectLoader(query(key, posKey, adType).active(take).loader(current).replace(replace).build());
    }

    @Override public boolean hasLoader(String key, String posKey) { return hasLoaderMatching(key, posKey, null); }

    @Override public void removeLoader(String key) { clearEntries(key); }

    /**
     * Forwards to removeLoader(key, loader); no loader is added in its place.
     */
    @Override public void replaceLoader(String key, AdLoader loader) { removeLoader(key, loader); }

    @Override
    public AdLoader takeLoader(String key, @Nullable String posKey, @Nullable String adType, boolean exempt) {
        return selectLoader(query(key, posKey, adType).active(true).includeDisabled(exempt).build());
    }

    /**
     * True when the non-active query of peekLoader finds any loader.
     */
    @Override public boolean isLoaded(String key, @Nullable String posKey, @Nullable String adType) { return peekLoader(key, posKey, adType) != null; }

    @Override
    public AdLoader peekLoader(String key, @Nullable String posKey, @Nullable String adType) {
        return selectLoader(query(key, posKey, adType).active(false).build());
    }
}
