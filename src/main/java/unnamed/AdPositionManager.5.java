/*
 * Runs the load lifecycle of one ad position. createWaterfall builds a waterfall from a position
 * config and an ad loader, tells the position controller about the config, and starts the
 * waterfall. Results return through the event handler built in initCallback, which logs them,
 * reports to the controller, and may cache a winning loader. The current waterfall (adListener),
 * the stopped flag, the requesting flag and the listener list are shared by the instance methods,
 * the anonymous handler and the static methods that take a manager argument. Those static methods
 * read, write or forward to private state. createWaterfall passes adListener2 as it stands, so a
 * waterfall gets a handler only if initCallback ran first.
 */
package unnamed;
import android.content.Context;
import android.os.Handler;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionManager {

    // ==================== 常量定义 ====================
    private static final int FLAG_LOADING = 0x004;
    private static final int FLAG_HIGH_PRIORITY = 0x800;
    private static final int FLAG_FAILED = 1024;
    private static final int FLAG_ACTIVE = 2;
    private static final int FLAG_BIDDING = 128;
    private static final int FLAG_CANCELLED = 32;
    private static final int FLAG_REQUEST_SENT = 1;
    private static final int FLAG_TIMEOUT = 8;
    private static final int FLAG_PRELOAD = 512;

    @Deprecated
    public static final String EMPTY_TEXT = StringCrypto.decrypt("");

    /**
     * Static and non-final, so a change applies to every manager instance at once. 5000 ms is five
     * seconds.
     */
    public static long TIMEOUT_MS = 5000L;

    // 配置注册表
    private static final AdConfigRegistry debugLogger = new AdConfigRegistry();

    private long highEcpmRequestTime;
    private AdWaterfall adListener;
    private boolean stopped;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdLoader backupLoader;
    private long highEcpmLoadTime;
    public String positionId;
    private String vAdPosId;
    private AdCacheInfo cacheInfo;
    private long startTime;
    private AdEventHandler adListener2;
    private boolean loadFinished;
    private String requestTag;
    /**
     * Copy-on-write, so a listener can be added while another thread iterates the list without a
     * ConcurrentModificationException. initCallback passes this same list into the event handler.
     */
    private List<AdCallback2> adListeners = new CopyOnWriteArrayList<>();
    /**
     * ConcurrentHashMap rejects null keys and null values with a NullPointerException.
     */
    private final Map<String, PendingRequest> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Starts as null. Until it is set, showAdIfReady takes its error-logging branch.
     */
    private AdLoader fallbackLoader = null;
    private Context context;
    /**
     * Final, and cancelPendingLoad clears everything queued on it.
     */
    private final Handler threadHandler;
    private final String pageId;
    private AdRequestTracker requestTracker;
    private String recordedEvent;
    /**
     * Atomic so cancelPendingLoad can switch it from true to false in one compare-and-set step.
     */
    private final AtomicBoolean requesting;
    private final AdPositionController positionController;
    /**
     * Volatile, so a write from the failure callback thread is visible to threads that read it
     * later.
     */
    public volatile boolean adLoadFailed;

    /**
     * 根据广告位配置和 Loader 创建瀑布流并启动
     */
    private void createWaterfall(PositionConfigBean bean, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        WaterfallParams params = new WaterfallParams();
        params.setPositionManager(this);
        params.setPageId(pageId);
        params.setEventHandler(adListener2);
        params.setContext(context);
        params.setRequestTracker(requestTracker);
        params.setStgId(bean.getStgId());
        params.setAdPositionType(bean.getAdPositionType());
        // Any nonzero bidding type becomes 1. For example, a type of 2 gives 1 and a type of 0
        // gives 0.
        params.setBiddingFlag(loader.getBiddingType() == 0 ? 0 : 1);
        params.setSourceType(loader.getSourceType());
        // Overwrites adListener. From here on, the accessors and showAdIfReady work with the new
        // waterfall.
        adListener = WaterfallFactory.create(params, loader);
        appendLog(StringCrypto.decrypt("")
                + loader.getAdInfo().getSourceName());
        appendLog(StringCrypto.decrypt("")
                + loader.getBiddingType());
        appendLog(StringCrypto.decrypt("")
                + loader.getAdId());
        appendLog(StringCrypto.decrypt(""));
        appendLog(StringCrypto.decrypt("")
                + loader.getRequestId());
        // The controller gets the config before start(), so it already has it if the waterfall
        // raises events while starting.
        positionController.onPositionConfig(bean);
        adListener.start();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431439L) {
            System.out.println(l + "");
        }
    }

    /**
     * 取消待执行的请求并标记为已停止
     */
    private void cancelPendingLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        // With a null token, Android's Handler removes every pending callback and message posted
        // to this handler, not just those of one kind.
        threadHandler.removeCallbacksAndMessages(null);
        // If the flag is already false, the compare-and-set fails and nothing changes. Calling
        // this twice is harmless.
        requesting.compareAndSet(true, false);
        stopped = true;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns its argument, so a caller can assign the tag and use the value in the same
     * expression.
     */
    public static String setRequestTag(AdPositionManager manager, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        manager.requestTag = s;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
        return s;
    }

    public static String getPageId(AdPositionManager manager) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = manager.pageId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
        return s;
    }

    private void runWithAdSdk(AdLoaderFactory4.LoadParams params, Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing is stored here. onWaterfallCreated receives the runnable together with whatever
        // waterfall the factory hands back.
        AdLoaderFactory4.load(params, waterfall -> onWaterfallCreated(runnable, waterfall));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    public static void notifyAdEvent(AdPositionManager manager, AdError2 error) {
        long currentTimeMillis = System.currentTimeMillis();
        // Gives outside code access to the private error handler. The anonymous handler's
        // onAdEvent calls it.
        manager.handleAdError(error);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    private void applyWaterfall(AdWaterfall waterfall, Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        // The waterfall is stored before the runnable runs, so the runnable already sees it as
        // adListener.
        adListener = waterfall;
        runnable.run();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    public static boolean setStopped(AdPositionManager manager, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the value it set, in the same way as setRequestTag.
        manager.stopped = z;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
        return z;
    }

    public static void dispatchMessage(AdPositionManager manager, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        // Forwards to the private handleMessage, which has no other entry point from outside.
        manager.handleMessage(s);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
    }

    public static void registerConfig(String s, String s1) {
        long currentTimeMillis = System.currentTimeMillis();
        // Writes into the static registry, so the change is not limited to any one manager.
        debugLogger.register(s, s1);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    private void showAdIfReady(PositionConfigBean data) {
        long currentTimeMillis = System.currentTimeMillis();
        // A waterfall must exist to attach to. Without one, the else branch logs both values
        // instead.
        AdLoader loader = fallbackLoader;
        AdWaterfall waterfall;
        // The assignment inside the condition copies adListener into a local, so the attach uses
        // the same waterfall that was null-checked.
        if (loader != null && (waterfall = adListener) != null) {
            loader.attachWaterfall(waterfall);

            // Replays a load result the loader already holds into the newly attached waterfall.
            // With no stored result, only an error is logged.
            if (fallbackLoader.getLoadResult() != null) {
                AdLoader loader1 = fallbackLoader;
                loader1.applyLoadResult(loader1.getLoadResult().getResultData());
            } else {
                AdLogger.logError(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
        } else {
            // String concatenation prints a null field as the text "null", so this message never
            // throws on the missing value.
            String msg = StringCrypto.decrypt("") + fallbackLoader + StringCrypto.decrypt("") + adListener;
            AdLogger.logError(StringCrypto.decrypt(""), msg);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    public static AdWaterfall getAdListener(AdPositionManager manager) {
        long currentTimeMillis = System.currentTimeMillis();
        // Static accessor for the private waterfall field. It returns null before any waterfall is
        // created.
        AdWaterfall waterfall = manager.adListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
        return waterfall;
    }

    public static AdLoader getBackupLoader(AdPositionManager manager) {
        long currentTimeMillis = System.currentTimeMillis();
        // Static accessor for the private backup loader, which nothing shown here assigns.
        AdLoader loader = manager.backupLoader;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
        return loader;
    }

    public static void unregisterConfig(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        // Removes the entry from the shared static registry.
        debugLogger.unregister(s);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    public static void dispatchLoadFinished(AdPositionManager manager) {
        long currentTimeMillis = System.currentTimeMillis();
        // Forwards to the private onLoadFinished.
        manager.onLoadFinished();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
    }

    /**
     * 返回 ECPM 较高的 Loader，相等时取第一个；任一为空时返回另一个
     */
    private AdLoader pickHigherEcpm(AdLoader loader, AdLoader loader1) {
        long currentTimeMillis = System.currentTimeMillis();
        // Worked cases: ECPMs 5 and 5 return the first loader (>=), 3 and 7 return the second,
        // (null, x) returns x, (x, null) returns x, and (null, null) returns null.
        if (loader1 != null) {
            if (loader != null) {
                if (loader.getEcpm() >= loader1.getEcpm()) {
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1736418431439L) {
                        System.out.println(l + "");
                    }
                    return loader;
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418431439L) {
                    System.out.println(l + "");
                }
                return loader1;
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418431439L) {
                System.out.println(l + "");
            }
            return loader1;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431439L) {
            System.out.println(l + "");
        }
        return loader;
    }

    private void reportAdError(AdError2 error) {
        long currentTimeMillis = System.currentTimeMillis();
        // Reports the error together with whatever getBestLoader returns at this moment.
        positionController.onAdError(this, getBestLoader(), error);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    public static void startRequest(AdPositionManager manager, String s, PositionConfigBean bean, Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        // Forwards to the private requestPosition and passes the config and the runnable on
        // unchanged.
        manager.requestPosition(s, bean, runnable);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
    }

    /**
     * 当前加载状态码，无匹配状态时返回 -1
     */
    public int getLoadState() {
        long currentTimeMillis = System.currentTimeMillis();
        // The checks run in a fixed order and the first match wins. A position that reports both
        // loaded and shown returns 2, not 7. The codes 0 and 1 never come from this method.
        if (isAdLoaded()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418431440L) {
                System.out.println(l + "");
            }
            return 2;
        }
        if (isAdFailed()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418431440L) {
                System.out.println(l + "");
            }
            return 3;
        }
        if (isAdTimeout()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418431440L) {
                System.out.println(l + "");
            }
            return 4;
        }
        if (isCanceled()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418431440L) {
                System.out.println(l + "");
            }
            return 5;
        }
        if (isClosed()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418431440L) {
                System.out.println(l + "");
            }
            return 6;
        }
        if (isAdShown()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418431440L) {
                System.out.println(l + "");
            }
            return 7;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
        return -1;
    }

    public void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long l,
            long l1) {
        long currentTimeMillis = System.currentTimeMillis();
        // State is reset first, so earlier flags and results are cleared before flag 64 is added
        // and the new config is stored.
        resetState();
        addLoadFlag(64);
        highEcpmItem = item;
        highEcpmRequestTime = l;
        highEcpmLoadTime = l1;
        // Runs last, so the high-ECPM load sees the item and both times assigned just above.
        startHighEcpmLoad();
        long l2 = System.currentTimeMillis() - currentTimeMillis;
        if (l2 > 1736418431439L) {
            System.out.println(l2 + "");
        }
    }

    public void setRecordedEvent(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        // Plain field store with no validation, so null is accepted.
        recordedEvent = s;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431438L) {
            System.out.println(l + "");
        }
    }

    public void initCallback(AdCallback2 callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Replaces any earlier handler. A waterfall built earlier by createWaterfall keeps the
        // handler it was given when it was built.
        adListener2 = new AdEventHandler(callback, adListeners) {

            private void notifyAdShown() {
                long currentTimeMillis = System.currentTimeMillis();
                // Reaches the manager's controller through a static accessor and passes the
                // current best loader, which may differ from the loader that actually showed.
                AdPositionController controller = AdPositionManager.getLoadStrategy(AdPositionManager.this);
                AdPositionManager manager = AdPositionManager.this;
                controller.onAdShown(manager, manager.getBestLoader());
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418431436L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                // Loading is set to true before the base handler runs, so listeners reached
                // through super already see it.
                AdPositionManager.setLoading(AdPositionManager.this, true);
                super.onAdClosed();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418431436L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(AdPositionManager.getStateKey(AdPositionManager.this),
                        AdPositionManager.this + StringCrypto.decrypt(""));

                // Position events are logged only when hasFlag1 holds. runFinish runs either way.
                if (AdPositionManager.this.hasFlag1()) {
                    AdEventLogger.logPositionEvent(AdPositionManager.getPageId(AdPositionManager.this), msg);
                }

                AdPositionManager.runFinish(AdPositionManager.this);

                // Only one specific message sets adLoadFailed. This happens before
                // super.onAdFailed, so listeners see the updated field.
                if (StringCrypto.decrypt("").equals(msg)) {
                    AdPositionManager.this.adLoadFailed = true;
                }

                super.onAdFailed(msg);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418431436L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                // The best loader is read once and reused below, so the logging, the ECPM check
                // and the caching all use the same loader.
                AdLoader bestLoader = AdPositionManager.this.getBestLoader();
                AdLoaderDispatcher.onRequestResult(AdPositionManager.this, bestLoader);
                AdLogger.logInfo(AdPositionManager.getStateKey(AdPositionManager.this),
                        new StringBuilder().append(AdPositionManager.this)
                        .append(StringCrypto.decrypt(""))
                        .append(bestLoader != null ? bestLoader.getAdType() : -1).toString());

                // A loader below the ECPM limit is turned into a failure through this handler's
                // own onAdFailed. The method then returns, so super.onAdLoaded and the caching
                // below are skipped.
                if (AdPositionManager.this.isEcpmBelowLimit(null, bestLoader)) {
                    onAdFailed(StringCrypto.decrypt(""));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1736418431436L) {
                        System.out.println(l + "");
                    }
                    return;
                }

                if (AdPositionManager.this.hasFlag1()) {
                    AdEventLogger.logAdLoader(AdPositionManager.getPageId(AdPositionManager.this),
                            AdPositionManager.this.getBestLoader());
                }

                // runFinish runs before the base handler notifies listeners, the same order that
                // onAdFailed uses.
                AdPositionManager.runFinish(AdPositionManager.this);

                super.onAdLoaded();

                // 满足条件时将 Loader 放入缓存供复用
                if (AdPositionManager.this.isLoading()) {
                    // A loader is cached only if it exists, did not itself come from a cache, has
                    // not expired, and has a nonzero bidding type. A loader already served from
                    // cache is therefore never re-added.
                    if (bestLoader != null && !bestLoader.isFromCache() &&
                            !bestLoader.isExpired() &&
                            bestLoader.getBiddingType() != 0) {

                        // High-ECPM mode stores the loader in the source cache. Otherwise it goes
                        // into the request cache, in both cases keyed by positionId.
                        if (AdPositionManager.this.isHighEcpmMode()) {
                            AdLoaderCache.getSourceFactory().cacheLoader(AdPositionManager.this.positionId, bestLoader);
                        } else {
                            AdLoaderCache.getRequestFactory().addLoader(AdPositionManager.this.positionId, bestLoader);
                        }
                    }
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418431436L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onAdShow() {
                long currentTimeMillis1 = System.currentTimeMillis();
                AdEventLogger.logDebugMessage(AdPositionManager.getPageId(AdPositionManager.this));
                // The controller's show handling runs on a background executor. The base onAdShow
                // therefore does not wait for it and may run first.
                BackgroundExecutor3.execute(() -> notifyAdShown());
                super.onAdShow();
                long l1 = System.currentTimeMillis() - currentTimeMillis1;
                if (l1 > 1736418431436L) {
                    System.out.println(l1 + "");
                }
            }

            @Override
            public void onAdEvent(AdError2 error) {
                long currentTimeMillis = System.currentTimeMillis();
                // The error is logged, then handled by the manager, then passed to the base
                // handler, in that order.
                AdEventLogger.logEventWithInfo(AdPositionManager.getPageId(AdPositionManager.this), error);
                AdPositionManager.notifyAdEvent(AdPositionManager.this, error);
                super.onAdEvent(error);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418431436L) {
                    System.out.println(l + "");
                }
            }

        };
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431438L) {
            System.out.println(l + "");
        }
    }
}
