/*
 * Serves as a keyed cache of AdLoader instances and their AdLoadTask sets by forwarding each call
 * to inherited AdLoaderCache operations. Most methods first build a full key by prepending the
 * StringCrypto.decrypt result to the caller's key, so lookups and stores that go through this
 * class use the same key form. Selection calls go through AdLoaderBuilder, whose flags (active,
 * replace, includeDisabled, loader) tell getLoader, peekLoader, putLoader and getLoaders apart.
 * Every method times itself and prints the elapsed time only past a fixed threshold, and no method
 * changes its result because of that check.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdCacheImpl extends AdLoaderCache implements AdLoaderRegistry, SinkFactory {
    /**
     * Only the no-argument constructor extends the inherited logTag with a decrypted suffix; the
     * storeDir constructor leaves logTag as the superclass set it.
     */
    public AdCacheImpl() {
        logTag += StringCrypto.decrypt("");
    }

    public AdCacheImpl(String storeDir) {
        super(storeDir);
    }

    @Override
    public boolean isFlagOn() {
        long startTime = System.currentTimeMillis();

        // Always false: result is never reassigned before it is returned.
        boolean result = false;

        // The print runs only when the duration exceeds the fixed threshold; the same guard closes
        // every method in this class and never touches the returned value.
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public Set<AdLoadTask> getEntries2(String slotId) {
        long startTime = System.currentTimeMillis();

        // The slot id is prefixed the same way as in the other keyed methods before the inherited
        // getEntries lookup.
        String adapterId = StringCrypto.decrypt("") + slotId;
        Set<AdLoadTask> result = this.getEntries(adapterId);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public Collection<? extends SortedSet<AdLoadTask>> getAllSets() {
        long startTime = System.currentTimeMillis();

        // No key prefixing applies here; the raw Collection from getAllEntrySets is returned as
        // is, covering every stored set.
        Collection result = this.getAllEntrySets();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public void setLoader2(String key, final AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        // Pure delegation, so the loader is prepared and stored under the prefixed key exactly as
        // in setLoader.
        setLoader(key, adLoader);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public AdLoader getLoader(String key) {
        long startTime = System.currentTimeMillis();

        // Routed through putLoader with no loader and replace off, giving a selection with active
        // on; the prefix is added inside putLoader, so the key is passed here unprefixed.
        AdLoader result = putLoader(key, null, false);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431389L) {
            System.out.println(duration + "");
        }
	return result;
    }

    @Override
    public AdLoader peekLoader(String key) {
        long startTime = System.currentTimeMillis();

        // Differs from the getLoader path in building the selection with active false and without
        // setting a loader or the replace flag.
        AdLoader result = selectLoader(AdLoaderBuilder.Builder
                .forKey(StringCrypto.decrypt("") + key)
                .active(false)
                .build());

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public Set<AdLoadTask> getEntriesIncluding(String key, boolean stopAtFirst) {
        long startTime = System.currentTimeMillis();

        // The stopAtFirst flag is handed unchanged to getEntrySet, together with the prefixed key.
        Set<AdLoadTask> result = getEntrySet(StringCrypto.decrypt("") + key, stopAtFirst);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public AdLoader[] getLoaders(String key, @Nullable AdLoader lastLoader, boolean offlineMode) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringCrypto.decrypt("") + key;
        // This selection sets the most builder options in the class: position and slot types null,
        // includeDisabled on, lastLoader passed along, and offlineMode mapped onto the replace
        // flag.
        AdLoader[] result = selectLoaders(AdLoaderBuilder.Builder
                .forKey(fullKey)
                .active(true)
                .positionType(null)
                .slotType(null)
                .loader(lastLoader)
                .replace(offlineMode)
                .includeDisabled(true)
                .build());

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431389L) {
            System.out.println(duration + "");
        }
	return result;
    }

    @Override
    public void evict(String key) {
        long startTime = System.currentTimeMillis();

        // Clears whatever set is stored under the prefixed key.
        clearEntries(StringCrypto.decrypt("") + key);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public boolean isLoaderReady(String adTypeId, boolean isAppOpen) {
        long startTime = System.currentTimeMillis();

        // isAppOpen is forwarded unchanged to isLoadableNow with the prefixed id.
        boolean result = isLoadableNow(StringCrypto.decrypt("") + adTypeId, isAppOpen);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public int priorityOf(String key, boolean includePending) {
        long startTime = System.currentTimeMillis();

        // The result is the countLoaders value for the prefixed key, with includePending passed
        // through.
        int result = countLoaders(StringCrypto.decrypt("") + key, includePending);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public void putEntries(String adapterId, BaseRegistry source) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringCrypto.decrypt("") + adapterId;
        // The source is queried with the bare adapterId, while the entries are stored under the
        // prefixed key, so the two registries use different key forms.
        addEntries(fullKey, source.entriesFor(adapterId));

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public String describeEntries(String adapterId) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringCrypto.decrypt("") + adapterId;
        StringBuilder sb = new StringBuilder(StringCrypto.decrypt(""));
        // A missing set leaves only the builder's initial text in the result; otherwise a header,
        // the key and each task's loader key plus separator follow, in the skip-list set's sorted
        // order.
        ConcurrentSkipListSet<AdLoadTask> entries = loaderSets.get(fullKey);

        if (entries != null) {
            sb.append(StringCrypto.decrypt(""));
            sb.append(fullKey);
            sb.append(StringCrypto.decrypt(""));

            for (AdLoadTask task : entries) {
                sb.append(task.loader.getKey());
                sb.append(StringCrypto.decrypt(""));
            }
        }

        String result = sb.toString();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public AdLoader putLoader(String key, @Nullable final AdLoader adLoader, boolean replace) {
        long startTime = System.currentTimeMillis();

        // The caller's loader and replace flag go into an active selection, and selectLoader's
        // choice is returned.
        AdLoader result = selectLoader(AdLoaderBuilder.Builder
                .forKey(StringCrypto.decrypt("") + key)
                .active(true)
                .loader(adLoader)
                .replace(replace)
                .build());

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431389L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public AdLoader createLoader(String key, String adType, int value) {
        long startTime = System.currentTimeMillis();

        // adType and value are forwarded unchanged to findLoader along with the prefixed key.
        AdLoader result = findLoader(StringCrypto.decrypt("") + key, adType, value);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
	return result;
    }

    @Override
    public void setLoader(String key, final AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        // prepare runs before the loader is stored, so a null adLoader throws a
        // NullPointerException here and nothing is added.
        adLoader.prepare();
        String fullKey = StringCrypto.decrypt("") + key;
        addLoader(fullKey, adLoader);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void updateWindow(int windowSize) {
        long startTime = System.currentTimeMillis();

        // Logs under logTag, then asks the AdLoaderRegistry2 singleton to fetch its high-eCPM
        // config.
        AdLogger.log(logTag, StringCrypto.decrypt(""));
        AdLoaderRegistry2.getInstance().fetchHighEcpmConfig();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void storeLoader(String key, final AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        String fullKey = StringCrypto.decrypt("") + key;
        // The loader and the prefixed key are passed to the inherited removeLoader.
        removeLoader(fullKey, adLoader);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1736418431390L) {
            System.out.println(duration + "");
        }
    }
}
