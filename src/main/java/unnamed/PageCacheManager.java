/*
 * Caches a Catalog in two layers: an in-process map of soft references under currentKey, and an
 * MMKV store holding each chapter as JSON under its label, an index of all labels joined by a
 * separator, and the last write time. cachePage updates memory at once and persists on
 * BackgroundExecutor3; getPage reads memory first and falls back to readPage, which rebuilds a
 * catalog from the index. writePage saves every entry, replaces the index and then drops entries
 * whose labels left it. saveItem and updateItem persist single entries asynchronously without
 * touching the index.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PageCacheManager {

    /**
     * Name of the MMKV instance that every read and write in this class opens.
     */
    public static final String storeName = StringCipher.decrypt("");

    /**
     * Removed at the start of every writePage; no method here writes it.
     */
    private static final String tempKey = StringCipher.decrypt("");

    /**
     * Key of the catalog in memoryCache; hasCache also reads this key from the MMKV store.
     */
    public static final String currentKey = StringCipher.decrypt("");

    /**
     * writePage stores the write time in epoch milliseconds here right after replacing the index.
     */
    public static final String updateTimeKey = StringCipher.decrypt("");

    /**
     * Holds the labels of all stored entries joined by the separator; readPage walks it to find
     * entries and writePage compares old and new values to find stale ones.
     */
    private static final String pageIndexKey = StringCipher.decrypt("");

    /**
     * Soft references let the garbage collector drop the catalog under memory pressure, after
     * which getPage reloads it from MMKV.
     */
    private static final Map<String, SoftReference<Object>> memoryCache = new ConcurrentHashMap<>();

    // 负责清理过期数据：删除旧索引中有、新索引中没有的条目
    private static void removeStaleKeys(MMKV kv, String currentIndex, String newIndex) throws Exception {
        long startTime = System.currentTimeMillis();
        // An empty or missing old index means nothing was stored before, so there is nothing to
        // remove.
        if (TextUtils.isEmpty(currentIndex)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431394L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        // Both indexes split on the same separator and compared with a nested loop; for old labels
        // a, b, c and new labels a, c only b is removed.
        String[] currentKeys = currentIndex.split(StringCipher.decrypt(""));
        String[] newKeys = newIndex.split(StringCipher.decrypt(""));
        for (String key : currentKeys) {
            boolean exists = false;
            for (String newKey : newKeys) {
                if (key.equals(newKey)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                // Deletes the entry's JSON and then the file AdStrategyManager finds for that
                // label; an exception here reaches writePage's catch after the new index is
                // already saved.
                kv.remove(key);
                AdStrategyManager manager = AdStrategyManager.getInstance();
                manager.deleteFile(manager.getExistingFile(key));
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431394L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static boolean hasCache() {
        long startTime = System.currentTimeMillis();
        String catalogStr = null;
        try {
            // Cache counts as present only when a non-empty string is stored under currentKey in
            // the store.
            catalogStr = MmkvProvider.getMmkv(storeName).decodeString(currentKey, null);
            boolean b = !TextUtils.isEmpty(catalogStr);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431394L) {
                System.out.println(endTime - startTime + "");
            }
            return b;
        } catch (Exception e) {
            ErrorInfo info = new ErrorInfo();
            // Still null when decodeString itself threw, since the assignment never completed.
            info.message = catalogStr;
            info.source = StringCipher.decrypt("");
            StatsReporter2.reportError(info);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431394L) {
                System.out.println(endTime - startTime + "");
            }
            return false;
        }
    }

    @WorkerThread
    private static void saveEntry(MMKV mmkv, Catalog.Chapter entry) {
        long startTime = System.currentTimeMillis();
        // Written under the entry's label, so a later entry with the same label overwrites the
        // earlier one.
        String json = JSON.toJSONString(entry);
        mmkv.encode(entry.getLabel(), json);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431394L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void saveItem(Catalog.Chapter entry) {
        long startTime = System.currentTimeMillis();
        // Returns before the write happens; only the JSON is saved, not the index, so readPage
        // finds this entry only if its label is already listed.
        BackgroundExecutor3.execute(() -> {
            long startTime1 = System.currentTimeMillis();
            MMKV mmkv = MmkvProvider.getMmkv(storeName);
            saveEntry(mmkv, entry);
            long endTime1 = System.currentTimeMillis();
            if (endTime1 - startTime1 > 1736418431394L) {
                System.out.println(endTime1 - startTime1 + "");
            }
        });
        // Runs on the caller thread and reads getSections().size(), so sections must be non-null.
        AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                + entry.getLabel() + StringCipher.decrypt("") + entry.getSections().size());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431394L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void cachePage(Catalog page) {
        long startTime = System.currentTimeMillis();
        // A catalog with bookmarks but no chapters is not cached at all.
        if (page == null || page.getChapters() == null || page.getChapters().isEmpty()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431394L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        // Memory is updated before the background write, so getPage sees the new catalog even
        // while the disk write is pending.
        memoryCache.put(currentKey, new SoftReference<>(page));
        BackgroundExecutor3.execute(() -> {
            long startTime1 = System.currentTimeMillis();
            writePage(page);
            long endTime1 = System.currentTimeMillis();
            if (endTime1 - startTime1 > 1736418431394L) {
                System.out.println(endTime1 - startTime1 + "");
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431394L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static Catalog getPage() {
        long startTime = System.currentTimeMillis();
        SoftReference<Object> reference = memoryCache.get(currentKey);
        // A reference cleared by the collector or holding a non-Catalog both fall through to the
        // disk read.
        Object obj = reference != null ? reference.get() : null;
        Catalog modelCatalog = null;
        if (obj instanceof Catalog) {
            modelCatalog = (Catalog) obj;
        }
        if (modelCatalog != null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431394L) {
                System.out.println(endTime - startTime + "");
            }
            return modelCatalog;
        }
        // A rebuilt catalog has bookmarks and chapters merged into its chapters list, because
        // writePage stores them in one index.
        modelCatalog = readPage();
        if (modelCatalog != null) {
            // Only a non-null result is cached, so a later call retries the disk.
            memoryCache.put(currentKey, new SoftReference<>(modelCatalog));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431394L) {
            System.out.println(endTime - startTime + "");
        }
        return modelCatalog;
    }

    @WorkerThread
    private static void writePage(Catalog page) {
        long startTime = System.currentTimeMillis();
        if (page == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1736418431394L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        MMKV mmkv = MmkvProvider.getMmkv(storeName);
        mmkv.remove(tempKey);
        StringBuilder currentKeys = new StringBuilder();
        List<Catalog.Chapter> entryList = new ArrayList<>();
        // Bookmarks come first, then chapters; the index keeps this order.
        if (page.getBookmarks() != null) {
            entryList.addAll(page.getBookmarks());
        }
        if (page.getChapters() != null) {
            entryList.addAll(page.getChapters());
        }

        try {
            for (int index = 0; index < entryList.size(); index++) {
                Catalog.Chapter entry = entryList.get(index);
                saveEntry(mmkv, entry);
                currentKeys.append(entry.getLabel());
                // A separator goes between labels but not after the last, so entries labelled x,
                // y, z give x, separator, y, separator, z.
                if (index != entryList.size() - 1) {
                    currentKeys.append(StringCipher.decrypt(""));
                }
            }

            String newKeys = currentKeys.toString();
            // Read before the overwrite below so removeStaleKeys can compare the old and new
            // indexes.
            String oldKeys = mmkv.decodeString(pageIndexKey);

            // New index is saved before stale removal; a label in both indexes keeps its freshly
            // saved data.
            mmkv.encode(pageIndexKey, newKeys);
            mmkv.encode(updateTimeKey, System.currentTimeMillis());
            removeStaleKeys(mmkv, oldKeys, newKeys);
            AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + newKeys);

        } catch (Exception e) {
            // Entries saved before a failure stay in the store, and the index may still list the
            // previous labels.
            e.printStackTrace();
            AdLogger.error(StringCipher.decrypt(""), StringCipher.decrypt("") + e);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431394L) {
            System.out.println(endTime - startTime + "");
        }
    }

    private static Catalog readPage() {
        long startTime = System.currentTimeMillis();
        String keyIndex;
        MMKV mmkv = MmkvProvider.getMmkv(storeName);
        Catalog page = null;
        String[] allKeys;
        long readTime = System.currentTimeMillis();
        try {
            keyIndex = mmkv.decodeString(pageIndexKey);
            // A missing or empty index yields null, which getPage treats as no cache.
            allKeys = TextUtils.isEmpty(keyIndex) ? null : keyIndex.split(StringCipher.decrypt(""));
            if (allKeys == null || allKeys.length == 0) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1736418431394L) {
                    System.out.println(endTime - startTime + "");
                }
                return null;
            }
            page = new Catalog();
            ArrayList<Catalog.Chapter> entryList = new ArrayList<>();
            page.setChapters(entryList);
            for (String key : allKeys) {
                String json = mmkv.decodeString(key);
                // Labels listed in the index whose JSON is missing are skipped rather than failing
                // the read.
                if (TextUtils.isEmpty(json)) {
                    continue;
                }
                Catalog.Chapter entry = JSON.parseObject(json, Catalog.Chapter.class);
                entryList.add(entry);
            }
        } catch (Exception e) {
            // On failure the partially filled catalog is still returned, or null if the failure
            // came before it was created.
            ErrorInfo info = new ErrorInfo();
            info.message = e.getMessage();
            info.source = StringCipher.decrypt("");
            StatsReporter2.reportError(info);
        } finally {
            // Logs the read duration measured from readTime whether or not the read failed.
            AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + (System.currentTimeMillis() - readTime));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431394L) {
            System.out.println(endTime - startTime + "");
        }
        return page;
    }

    public static void updateItem(Catalog.Chapter entry) {
        long startTime = System.currentTimeMillis();
        // May read from disk on the calling thread when memory holds no catalog.
        Catalog catalog = getPage();
        Set<Catalog.Chapter> entries = new HashSet<>();
        if (catalog != null) {
            if (catalog.getBookmarks() != null) {
                entries.addAll(catalog.getBookmarks());
            }
            if (catalog.getChapters() != null) {
                entries.addAll(catalog.getChapters());
            }
        }
        // With no catalog or no entries, nothing is changed or saved.
        if (entries.size() > 0) {
            for (Catalog.Chapter other : entries) {
                if (entry.getLabel().equals(other.getLabel())) {
                    // Mutates the cached object in place, so the catalog held in memoryCache sees
                    // the new sections as well.
                    other.setSections(entry.getSections());

                    // Saves the matching stored object, not the passed entry, on the background
                    // executor.
                    BackgroundExecutor3.execute(() -> {
                        long startTime1 = System.currentTimeMillis();
                        MMKV mmkv = MmkvProvider.getMmkv(storeName);
                        saveEntry(mmkv, other);
                        long endTime1 = System.currentTimeMillis();
                        if (endTime1 - startTime1 > 1736418431394L) {
                            System.out.println(endTime1 - startTime1 + "");
                        }
                    });

                    AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                            + other.getLabel() + StringCipher.decrypt("") + entry.getSections().size());
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418431394L) {
            System.out.println(endTime - startTime + "");
        }
    }
}
