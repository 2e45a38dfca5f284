/*
 * Builds, orders and loads the ad entries of one ad position. loadAds hands the work to
 * BackgroundExecutor3, which runs createAdItems, sortAds, assignRanks and processAds in that
 * order. Sorting by descending eCPM must come before ranking, because ranks are taken from
 * adjacent prices. processAds asks AdLoaderFactory4 for one loader per entry and keeps only the
 * entries that got one. It registers those loaders with the shared AdWaterfall context, and the
 * read-only result is posted back to the caller's callback. The fields set by the constructor and
 * setters are read when the background task runs, not when loadAds is called.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 广告加载控制器
 */
public class AdLoadController implements AdLoadControllerApi {

    /**
     * 日志标识
     */
    public String logTag;
    /**
     * 日志前缀
     */
    public String logPrefix;
    /**
     * 广告位配置
     */
    public PositionConfigBean positionConfig;
    /**
     * 是否执行预加载
     */
    public boolean preload;
    public AdConfigBuilder adProvider;
    /**
     * 广告瀑布流上下文
     */
    public AdWaterfall adContext;

    /**
     * Captures the waterfall context and the position config, which setPositionConfig may replace
     * later. preload is passed on as params.biddingEnabled in buildRequest.
     */
    public AdLoadController(AdWaterfall adContext,
                            PositionConfigBean positionConfig,
                            AdConfigBuilder adProvider,
                            boolean preload) {
        this.preload = preload;
        this.positionConfig = positionConfig;
        this.adContext = adContext;
        this.adProvider = adProvider;
    }

    /**
     * Replaces the config that createAdItems turns into entries and that buildRequest passes to
     * every loader request.
     */
    @Override
    public void setPositionConfig(PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        this.positionConfig = positionConfig;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The prefix is prepended and the tag attached to every log line this controller writes.
     */
    @Override
    public void setLogInfo(String logTag, String logPrefix) {
        long startTime = System.currentTimeMillis();
        this.logPrefix = logPrefix;
        this.logTag = logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns at once. The load pipeline runs on a BackgroundExecutor3 thread, and cb is invoked
     * later through postResult with the list processAds produced.
     */
    @Override
    public void loadAds(@MainThread AdResult3<List<AdItem>> cb) {
        long startTime = System.currentTimeMillis();
        // 后台线程执行广告请求
        BackgroundExecutor3.execute(() -> {
            long loadStartTime = System.currentTimeMillis();
            AdLog.log(logTag, logPrefix + StringCrypto.decrypt(""));

            // Sort first, then rank. With prices 5, 5 and 3 in config order 3, 5, 5, sorting gives
            // 5, 5, 3 and ranking gives 1, 1, 2.
            List<AdItem> adItems = createAdItems();
            adItems = sortAds(adItems, new EcpmComparator());
            List<AdItem> finalAdItems = assignRanks(adItems);

            AdLog.log(logTag, logPrefix + StringCrypto.decrypt("") + finalAdItems.size());

            // Requests loaders for each ranked entry synchronously on this background thread.
            List<AdItem> results = processAds(finalAdItems);

            // 在主线程中返回广告结果
            BackgroundExecutor3.postResult(() -> {
                long resultStartTime = System.currentTimeMillis();
                cb.onResult(results);
                long resultElapsed = System.currentTimeMillis() - resultStartTime;
                if (resultElapsed > 1736418431376L) {
                    System.out.println(resultElapsed + "");
                }
            });
            long loadElapsed = System.currentTimeMillis() - loadStartTime;
            if (loadElapsed > 1736418431376L) {
                System.out.println(loadElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Wraps each position config item in a new AdItem, in config order. A null or empty config
     * list yields an empty list, and the later steps then load nothing.
     */
    @Override
    public List<AdItem> createAdItems() {
        long startTime = System.currentTimeMillis();
        List<AdItem> adList = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> positionConfigItems = positionConfig.getAdConfig();
        if (positionConfigItems != null && positionConfigItems.size() > 0) {
            for (PositionConfigBean.PositionConfigItem config : positionConfigItems) {
                AdItem adItem = new AdItem();
                adItem.config = config;
                adList.add(adItem);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
        return adList;
    }

    /**
     * Gives dense ranks from 1 to the already sorted entries: equal neighbouring prices share a
     * rank, and each new price increments it. For example, prices 8.0, 8.0, 6.5 and 3.0 get ranks
     * 1, 1, 2 and 3. pre starts at -999, so the first entry gets rank 1 unless its price is
     * exactly -999. Equal prices that are not adjacent would get different ranks, which is why
     * sorting must happen first.
     */
    @Override
    public List<AdItem> assignRanks(List<AdItem> adItems) {
        long startTime = System.currentTimeMillis();
                int rank = 0;
        double pre = -999;
        for (AdItem item : adItems) {
            double now = item.config.getEcpmPrice();
            // 相同eCPM，等级一样
            if (pre == now) {
                item.rank = rank;
                if (AdLog.isEnabled()) {
                    AdLog.log(logTag, logPrefix + StringCrypto.decrypt("") + item.config.getAdId() + StringCrypto.decrypt("") + now + StringCrypto.decrypt("") + rank);
                }
                continue;
            }
            // 表示不同价格，添加一个等级
            rank++;
            item.rank = rank;
            if (AdLog.isEnabled()) {
                AdLog.log(logTag, logPrefix + StringCrypto.decrypt("") + item.config.getAdId() + StringCrypto.decrypt("") + now + StringCrypto.decrypt("") + rank);
            }
            pre = now;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
        return adItems;
    }

    /**
     * Sorts the given list in place and returns the same list. Collections.sort is stable, so
     * entries with equal eCPM keep their config order.
     */
    @Override
    public List<AdItem> sortAds(List<AdItem> adItems, Comparator<AdItem> comparator) {
        long startTime = System.currentTimeMillis();
        Collections.sort(adItems, new EcpmComparator());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
        return adItems;
    }

    /**
     * The strategy is looked up from the context's priority. A ReportCollector is created only
     * when SdkManager logging is on, and otherwise null is passed to each request. Entries whose
     * request returned no loader are left out, so the result may be shorter than the input or
     * empty.
     */
    @Override
    public List<AdItem> processAds(List<AdItem> adItems) {
        long startTime = System.currentTimeMillis();

        AdLog.log(logTag, logPrefix + StringCrypto.decrypt(""));

        // 广告加载的回调
        List<AdItem> adResult = new ArrayList<>();

        AdConfig.StrategyItem strategy = FeatureFlags.getInstance().findStrategy(adContext.getPriority());
        ReportCollector reportCollector = SdkManager.isLogEnabled() ? new ReportCollector() : null;

        LoaderTracker loaderTracker = new LoaderTracker(adContext.getTracker());

        // Built once and shared by every request in this pass, so all entries use the same scene,
        // context, config and timeout.
        AdLoaderFactory4.LoadParams params = buildRequest();
        boolean containsFilter = false;
        for (AdItem adItem : adItems) {
            AdLoaderFactory4.LoadResult loadResult = requestItem(adItem.config, strategy, params, reportCollector);
            // Stays true once any single entry reports being filtered, even if other entries did
            // load.
            containsFilter |= loadResult.filtered;

            AdLoader adLoader = loadResult.loader;
            if (adLoader == null) {
                continue;
            }
            // Binding comes first so the loader already carries the entry's rank when it is
            // tracked and added to the waterfall.
            bindLoader(adItem, adLoader);
            adResult.add(adItem);
            loaderTracker.track(adLoader);
            adContext.addLoader(adLoader);
        }

        // Sends at most one event per processAds call, however many entries were filtered.
        if (containsFilter) {
            EventReporter.report(SdkManager.getApplication(), StringCrypto.decrypt(""));
        }

        if (AdLog.isEnabled() && adResult.size() > 0) {
            for (AdItem adItem : adResult) {
                // Every entry in adResult passed through bindLoader, so adItem.loader is non-null
                // here.
                AdLog.debug(logTag, logPrefix + StringCrypto.decrypt("") + adItem.config.getAdId() + StringCrypto.decrypt("") + adItem.loader.getDescription() + StringCrypto.decrypt("") + adItem.loader.rank + StringCrypto.decrypt(""));
            }
        }

        // Callers get a read-only view over adResult and cannot add or remove entries.
        List<AdItem> results = Collections.unmodifiableList(adResult);
        reportAds(results);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
        return results;
    }

    public void reportAds(List<AdItem> results) {
        long startTime = System.currentTimeMillis();
        AdLog.log(logTag, logPrefix + StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 关联广告条目与其加载器
     */
    public void bindLoader(AdItem adItem, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // 记录真正的rank等级
        adLoader.rank = adItem.rank;
        adItem.loader = adLoader;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 请求单个广告配置的加载结果
     */
    public AdLoaderFactory4.LoadResult requestItem(PositionConfigBean.PositionConfigItem adConfig,
                                                   AdConfig.StrategyItem strategy,
                                                   AdLoaderFactory4.LoadParams params,
                                                   @Nullable ErrorCallback nativeReportCollector) {
        long startTime = System.currentTimeMillis();
        AdLoaderFactory4.LoadResult loadResult = AdLoaderFactory4.tryLoadAd(params, adConfig, strategy, nativeReportCollector);
        // 广告加载失败时输出原因
        if (loadResult.loader == null) {
            if (!TextUtils.isEmpty(loadResult.message)) {
                AdLog.log(logTag, logPrefix + loadResult.message);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431376L) {
                System.out.println(elapsed + "");
            }
            return loadResult;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
        return loadResult;
    }

    /**
     * 构建加载所用的参数
     */
    public AdLoaderFactory4.LoadParams buildRequest() {
        long startTime = System.currentTimeMillis();
        AdLoaderFactory4.LoadParams params = new AdLoaderFactory4.LoadParams();
        params.adScene = adContext.scene;
        params.biddingEnabled = preload;
        params.context = adContext.context;
        params.config = positionConfig;
        params.request = adContext.adRequest;
        params.callback = adContext.adConfig.getPath();
        params.timeoutMillis = adContext.adConfig.getSequence();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431376L) {
            System.out.println(elapsed + "");
        }
        return params;
    }

    /**
     * Orders entries by eCPM from high to low. For example, comparing 3.5 with 2.0 returns -1, so
     * 3.5 sorts first. Double.compare treats NaN as larger than every price, so NaN entries sort
     * to the front.
     */
    public static final class EcpmComparator implements Comparator<AdItem> {
        @Override
        public int compare(AdItem l1, AdItem l2) {
            long startTime = System.currentTimeMillis();
            double lEcpm = l1.config.getEcpmPrice();
            double rEcpm = l2.config.getEcpmPrice();

            // 按 eCPM 从高到低排列；价格相同的条目视为相等
            if (Double.compare(lEcpm, rEcpm) == 0) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418431375L) {
                    System.out.println(elapsed + "");
                }
                return 0;
            } else if (Double.compare(lEcpm, rEcpm) > 0) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418431375L) {
                    System.out.println(elapsed + "");
                }
                return -1;
            } else {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418431375L) {
                    System.out.println(elapsed + "");
                }
                return +1;
            }
        }
    }
}
