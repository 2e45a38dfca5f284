/*
 * Builds and refreshes ad auto-strategy tables for labelled chapters. Both load methods match
 * incoming chapters against the chapters cached in PositionCacheStore and hand the merged list to
 * the callback right away. Chapters without cached sections are then downloaded through the
 * StrategyDownloader, keyed by label with the chapter title as the URL. cacheStrategy parses each
 * downloaded protobuf file from the cache directory, converts it into a Chapter and updates the
 * store. setDownloader must be called before any load that queues downloads, because
 * downloadPending and cacheStrategy both call the downloader.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class AdStrategyManager {
    private final static String strategyDirName = StringCrypto.decrypt("");
    private final static String cacheDirName = null;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AdStrategyManager instance;
    /**
     * Set through setDownloader and used by downloadPending and cacheStrategy, so it must be set
     * before any download is queued.
     */
    private StrategyDownloader downloader;
    private final Context appContext;

    private AdStrategyManager(Context context) {
        this.appContext = context;
    }

    /**
     * The first call builds the manager with the SdkManager application context, and later calls
     * return that same object.
     */
    public static AdStrategyManager getInstance() {
        if (instance == null) {
            instance = new AdStrategyManager(SdkManager.getApplication());
        }
        return instance;
    }

    // 在 Catalog 中按 label 查找已缓存的策略数据
    private ArrayList<Catalog.PageSection> findStrategyRules(Catalog catalog, String label) {
        ArrayList<Catalog.PageSection> sections = null;
        if (catalog == null) {
            return sections;
        }
        if (catalog.getChapters() != null && catalog.getChapters().size() > 0) {
            for (Catalog.Chapter chapter : catalog.getChapters()) {
                if (label.equals(chapter.getLabel())) {
                    sections = chapter.getSections();
                    return sections;
                }
            }
        }
        if (catalog.getBookmarks() != null && catalog.getBookmarks().size() > 0) {
            for (Catalog.Chapter chapter : catalog.getBookmarks()) {
                if (label.equals(chapter.getLabel())) {
                    sections = chapter.getSections();
                    return sections;
                }
            }
        }
        return sections;
    }

    /**
     * Adds each pending item to list and starts one latch count per item. Items that already have
     * sections count down at once, and the others count down in the download callback on success
     * or failure. For example, with 3 pending items where one has sections, the latch starts at 3
     * and drops to 2 before any download ends. The method does not wait: a background task waits
     * and logs the result.
     */
    private void downloadPending(final List<Catalog.Chapter> list, final List<Catalog.Chapter> pendingList) {
        if (pendingList.size() == 0) {
            return;
        }
        final CountDownLatch latch = new CountDownLatch(pendingList.size());
        final long startTime = System.currentTimeMillis();
        for (Catalog.Chapter pendingItem : pendingList) {
            // The title carries the download URL, which cacheStrategy writes back as the title of
            // the converted chapter.
            final String url = pendingItem.getTitle();
            final String chapterLabel = pendingItem.getLabel();

            list.add(pendingItem);
            if (pendingItem.getSections() != null && pendingItem.getSections().size() > 0) {
                // 已有策略表，无需下载
                latch.countDown();
            } else {
                downloader.download(chapterLabel, url, new BidCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // 下载成功后缓存该策略
                        latch.countDown();

                        // The count drops before caching, so the waiting task may report
                        // completion while the table is still being stored.
                        cacheStrategy(chapterLabel, url);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        latch.countDown();
                    }
                });
            }
        }
        BackgroundExecutor3.execute(() -> {
            try {
                // Waits at most 30 seconds. On timeout it returns false, and the logged remaining
                // count shows how many downloads have not reported back.
                boolean completed = latch.await(30, TimeUnit.SECONDS);
                String statusMsg = completed ? StringCrypto.decrypt("") : StringCrypto.decrypt("");
                long cost = System.currentTimeMillis() - startTime;
                AdLogger.info(StringCrypto.decrypt(""), 
                        StringCrypto.decrypt("") + statusMsg +
                                StringCrypto.decrypt("") + latch.getCount() +
                                StringCrypto.decrypt("") + cost +
                                StringCrypto.decrypt(""));
            } catch (InterruptedException ignore) {
                // ignore
            }
        });
    }

    /**
     * Returns true only when the file exists and delete succeeds. A null or missing file gives
     * false, and a thrown exception is logged and also gives false.
     */
    public boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            boolean delete = false;
            try {
                delete = file.delete();
            } catch (Exception e) {
                AdLogger.error(null, StringCrypto.decrypt("") + file.getAbsoluteFile());
            }
            return delete;
        }
        return false;
    }

    public void persistTable(Catalog.Chapter tables) {
        PositionCacheStore.saveChapter(tables);
    }

    public void setDownloader(StrategyDownloader strategyDownloader) {
        this.downloader = strategyDownloader;
    }

    /**
     * 批量加载策略数据，需要在worker线程中执行
     *
     * @param strategyArray 策略数据数组
     */
    @WorkerThread
    public void loadFromJsonArray(JSONArray strategyArray, AdResult3<List<Catalog.Chapter>> callback) {
        // A null or empty array gives the callback null, while loadAll gives an empty list for the
        // same case.
        if (strategyArray == null || strategyArray.length() == 0) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // 需要下载策略的列表
        List<Catalog.Chapter> pendingList = new ArrayList<>();
        //用来记录更新的列表
        List<Catalog.Chapter> list = new ArrayList<>();

        //查询之前的列表
        Catalog catalog = PositionCacheStore.loadPage();

        for (int i = 0; i < strategyArray.length(); i++) {
            // Each element is serialized back to text and parsed by fastjson into a Chapter.
            String json = strategyArray.optJSONObject(i).toString();
            Catalog.Chapter item = JSON.parseObject(json, Catalog.Chapter.class);

            // 缓存之前的 策略表
            ArrayList<Catalog.PageSection> sections = findStrategyRules(catalog, item.getLabel());

            // 之前的策略存在时，直接返回之前的策略
            if (sections != null && sections.size() > 0) {
                // Cached non-empty sections are reused, so the item needs no download.
                item.setSections(sections);
                list.add(item);
            } else {
                // The two log branches tell apart "no cached chapter" from "cached chapter with no
                // sections". Both cases queue the item for download.
                if (sections == null) {
                    AdLogger.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getLabel() + StringCrypto.decrypt(""));
                } else {
                    AdLogger.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getLabel() + StringCrypto.decrypt(""));
                }
                pendingList.add(item);
                list.add(item);
            }
        }
        // Fires before any download starts. Queued items still have no sections in this list at
        // this point.
        callback.onResult(list);
        if (pendingList.size() > 0) {
            downloadPending(list, pendingList);
        }
    }

    /**
     * 从本地查找目标策略文件并解析，需要在worker线程中执行
     *
     * @param fileName 策略文件名称（label）
     * @return 策略表对象
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String fileName) throws Exception {
        // Returns null when the file is missing or unreadable, and parse errors propagate to the
        // caller.
        File cacheFile = getCacheFile(fileName);
        if (cacheFile.exists() && cacheFile.canRead()) {
            return parseStrategy(cacheFile);
        }
        return null;
    }

    public File getCacheFile(String fileName) {
        // The directory is strategyDirName under the external files dir or its fallback, and it is
        // created on demand. The file name is the chapter label.
        File rootDir = new File(FileUtils3.getExternalFilesDirOrFallback(appContext, cacheDirName), strategyDirName);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return new File(rootDir, fileName);
    }

    /**
     * 批量加载策略数据，需要在worker线程中执行
     *
     * @param items 策略数据列表
     */
    @WorkerThread
    public void loadAll(ArrayList<Catalog.Chapter> items, AdResult3<List<Catalog.Chapter>> callback) {
        // Works like loadFromJsonArray but takes Chapter objects directly, and gives an empty list
        // on empty input.
        if (items == null || items.size() == 0) {
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
            return;
        }
        // 需要下载策略的列表
        List<Catalog.Chapter> pendingList = new ArrayList<>();
        //用来记录更新的列表
        List<Catalog.Chapter> list = new ArrayList<>();

        //查询之前的列表
        Catalog catalog = PositionCacheStore.loadPage();

        for (int i = 0; i < items.size(); i++) {
            Catalog.Chapter item = items.get(i);

            // 缓存之前的 策略表
            ArrayList<Catalog.PageSection> sections = findStrategyRules(catalog, item.getLabel());

            // 之前的策略存在时，直接返回之前的策略
            if (sections != null && sections.size() > 0) {
                item.setSections(sections);
                list.add(item);
            } else {
                if (sections == null) {
                    AdLogger.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getLabel() + StringCrypto.decrypt(""));
                } else {
                    AdLogger.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getLabel() + StringCrypto.decrypt(""));
                }
                pendingList.add(item);
                list.add(item);
            }
        }
        callback.onResult(list);
        if (pendingList.size() > 0) {
            downloadPending(list, pendingList);
        }
    }

    /**
     * fileName is the label and catalog is the download URL. A parsed file with at least one table
     * is converted, given the URL as its title and stored. Otherwise the failure is logged and the
     * downloader is asked to fetch the file again.
     */
    public void cacheStrategy(String fileName, String catalog) {
        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        // 下载成功，读取策略文件并保存
        try {
            strategy = loadStrategy(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strategy != null && strategy.getAdAutoStrategyTablesList() != null && strategy.getAdAutoStrategyTablesList().size() > 0) {
            Catalog.Chapter chapter = StrategyConverter.convert(strategy);
            chapter.setTitle(catalog);
            PositionCacheStore.updateChapter(chapter);
        }else {
            AdLogger.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + fileName);
            downloader.requestDownload(fileName, catalog);
        }
    }

    /**
     * Returns the same path as getCacheFile, but only when that file exists and is readable,
     * otherwise null.
     */
    public File getExistingFile(String fileName) {
        File cacheFile = getCacheFile(fileName);
        if (cacheFile.exists() && cacheFile.canRead()) {
            return cacheFile;
        }
        return null;
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File file) throws Exception {
        // Reads the whole file stream as one protobuf message.
        return AdAutoStrategyProto.AdAutoStrategy.parseFrom(new FileInputStream(file));
    }
}
