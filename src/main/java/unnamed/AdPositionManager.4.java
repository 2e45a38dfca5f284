/*
 * Manages one ad position. loadAdWithRetry builds load parameters from a position config and
 * starts the load, either on a background executor or inline, depending on an SDK flag. showAd
 * hands a loaded ad to the head of a waterfall chain after telling the position controller and the
 * stats reporter. loadCandidates merges loaders found by a factory with loaders created from the
 * position key and keeps the two with the highest eCPM. A static registry is shared by every
 * instance, and static accessors let other classes read or set private fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionManager {

    private static final int FLAG_BIT7 = 128;

    private static final int FLAG_BIT5 = 32;

    private Context context;

    /**
     * When true, the next loadAdWithRetry skips its debug warning and toast. That method clears it
     * whenever a waterfall exists, so the setting covers a single reload.
     */
    private boolean suppressToast;

    /**
     * Position controller that is told about each show (onShow) and each finished loader
     * (onFinish).
     */
    private final AdPositionController adCache2;

    private AdContainer adContainer;

    /**
     * Uptime base for the timeoutMillis value passed into each load. SystemClock.uptimeMillis does
     * not move with wall-clock changes.
     */
    private long loadStartUptime;

    /**
     * Once set, a finished loader reports an error to the presenter instead of finishing quietly.
     */
    private final AtomicBoolean destroyed;

    public String adTag;

    private String statisticsTag;

    /**
     * Head of a chain of waterfalls linked through getNext. recordEvent walks the whole chain,
     * while show and reset act on the head only.
     */
    private AdWaterfall adListener;

    private AdLoadListener adCallbackImpl;

    private String logTag;

    private final String requestId;

    private final String positionId;

    private String loaderTag;

    private final Map<String, AdInfo3> entryCache = new ConcurrentHashMap<>();

    private AdEventHandler adListener2;

    /**
     * Passed as the callback of every LoadParams built by loadAdWithRetry.
     */
    private AdRequest2 adCache;

    /**
     * Static, so every instance of this class reads and writes the same registry.
     */
    private static final AdConfigRegistry adCacheImpl = new AdConfigRegistry();

    private final Handler handler;

    /**
     * Returns the shared static registry, which is the same object for all instances.
     */
    public static AdConfigRegistry getAdCacheImpl() {
        long startTime = System.currentTimeMillis();
        AdConfigRegistry registry = adCacheImpl;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431441L) {
            System.out.println(elapsed + "");
        }
        return registry;
    }

    /**
     * Does nothing unless the config has an ad config or a bid strategy. An existing waterfall is
     * reset before the new load is started.
     */
    private void loadAdWithRetry(String adStrategy, PositionConfigBean positionConfig, Runnable loaderTask) {
        long startTime = System.currentTimeMillis();
        if (positionConfig.getAdConfig() != null || positionConfig.isBidStrategy()) {
            if (adListener != null) {
                if (SdkManager.isLogEnabled()) {
                    AdLoader firstLoader = getFirstLoader();
                    // Debug warning only: it fires when logging is on, the first loader has not
                    // finished loading, and no suppression was requested.
                    if (firstLoader != null && !firstLoader.isLoaded() && !suppressToast) {
                        AdLogger.warn(logTag, AdSDKInternal.decode(""));
                        AdLogger.warn(logTag, AdSDKInternal.decode(""));
                        ToastUtils.showShort(AdSDKInternal.decode(""));
                    }
                }
                // This runs whether or not logging is on, so a suppression request is used up by
                // any reload that has a waterfall.
                suppressToast = false;
                adListener.reset();
            }
            // For example, a start uptime of 10000 and a current uptime of 10350 give 350, which
            // is then sent as timeoutMillis.
            long elapsedSinceStart = SystemClock.uptimeMillis() - loadStartUptime;
            AdLoaderFactory4.LoadParams loadParams = new AdLoaderFactory4.LoadParams();
            loadParams.adScene = adStrategy;
            loadParams.requestId = requestId;
            // Bidding is flagged if any one of the five position checks holds.
            loadParams.biddingEnabled = isBiddingPosition() || isServerBidding() || isClientBidding() || isMixedBidding() || isPreBidding();
            loadParams.context = context;
            loadParams.request = this;
            loadParams.config = positionConfig;
            loadParams.callback = adCache;
            loadParams.timeoutMillis = elapsedSinceStart;
            // One runnable serves both branches, so runWithAdSdk gets the same params and
            // loaderTask either way.
            Runnable preFetchedHInfo = () -> runWithAdSdk(loadParams, loaderTask);
            // With async loading on, this method returns before the load begins. Otherwise the
            // load runs on the caller's thread before returning.
            if (SdkManager.getConfig().isAsyncLoadEnabled()) {
                BackgroundExecutor.execute(preFetchedHInfo);
            } else {
                preFetchedHInfo.run();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431438L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes into the shared static registry, so every instance sees the entry.
     */
    public static void cacheAdKey(String event, int adConfigId) {
        long startTime = System.currentTimeMillis();
        adCacheImpl.put(event, adConfigId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Posting means notifyPresenter runs later, outside the caller's stack.
     */
    private void dispatchCallback(AdError2 error) {
        long startTime = System.currentTimeMillis();
        BackgroundExecutor3.post(() -> {
            notifyPresenter(error);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431438L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Does nothing while a load is in progress or when there is no waterfall. The controller and
     * stats are told before the ad is actually shown.
     */
    private void showAd(Activity activity, int index) {
        long startTime = System.currentTimeMillis();
        if (!isLoading() && adListener != null) {
            adCache2.onShow(this, positionId, adListener.getShowInfo());
            StatsReporter2.reportShow(positionId, adListener.getShowInfo());
            adListener.show(activity, index);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * onFinish is always called first. The error with code 500 is sent only if the manager has
     * been marked destroyed.
     */
    private void handleLoaderFinished(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        adCache2.onFinish(this);
        if (destroyed.get()) {
            dispatchCallback(new AdError2(500, AdSDKInternal.decode("")));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431440L) {
            System.out.println(elapsed + "");
        }
    }

    public static Handler getHandler(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        Handler managerHandler = manager.handler;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431441L) {
            System.out.println(elapsed + "");
        }
        return managerHandler;
    }

    /**
     * Returns an array of two entries, best first, and either entry may be null. Two candidates
     * come from the factory, and two more (indexes 0 and 1) are created from the position key when
     * one exists.
     */
    private AdLoader[] loadCandidates() {
        long startTime = System.currentTimeMillis();
        AdLoader[] loaders = AdLoaderFactory3.findLoaders(positionId, this, null, true, false);
        if (loaders != null && loaders[0] != null) {
            AdLoader firstCandidate = loaders[0];
            AdLogger.info(AdSDKInternal.decode(""), AdSDKInternal.decode("") + firstCandidate.getSourceName() + AdSDKInternal.decode("") + firstCandidate.getCodeId() + AdSDKInternal.decode("") + firstCandidate.getSessionId() + AdSDKInternal.decode("") + firstCandidate.getPriority() + AdSDKInternal.decode("") + firstCandidate.getEcpm() + AdSDKInternal.decode("") + firstCandidate.isBidding() + AdSDKInternal.decode("") + firstCandidate.getWeight() + AdSDKInternal.decode("") + loaderTag);
        }
        if (loaders != null && loaders[1] != null) {
            AdLoader secondCandidate = loaders[1];
            AdLogger.info(AdSDKInternal.decode(""), AdSDKInternal.decode("") + secondCandidate.getSourceName() + AdSDKInternal.decode("") + secondCandidate.getCodeId() + AdSDKInternal.decode("") + secondCandidate.getSessionId() + AdSDKInternal.decode("") + secondCandidate.getPriority() + AdSDKInternal.decode("") + secondCandidate.getEcpm() + AdSDKInternal.decode("") + secondCandidate.isBidding() + AdSDKInternal.decode("") + secondCandidate.getWeight() + AdSDKInternal.decode("") + loaderTag);
        }
        AdLoader loader = null;
        AdLoader loader2 = null;
        // With no position key, only the factory candidates are kept.
        String positionKey = getPositionKey();
        if (positionKey != null) {
            loader = createLoader(positionKey, loaderTag, 0);
            if (loader != null) {
                AdLogger.info(AdSDKInternal.decode(""), AdSDKInternal.decode("") + loader.getSourceName() + AdSDKInternal.decode("") + loader.getCodeId() + AdSDKInternal.decode("") + loader.getSessionId() + AdSDKInternal.decode("") + loader.getPriority() + AdSDKInternal.decode("") + loader.getEcpm() + AdSDKInternal.decode("") + loader.isBidding() + AdSDKInternal.decode("") + loader.getWeight() + AdSDKInternal.decode("") + loaderTag);
            }
            loader2 = createLoader(positionKey, loaderTag, 1);
            if (loader2 != null) {
                AdLogger.info(AdSDKInternal.decode(""), AdSDKInternal.decode("") + loader2.getSourceName() + AdSDKInternal.decode("") + loader2.getCodeId() + AdSDKInternal.decode("") + loader2.getSessionId() + AdSDKInternal.decode("") + loader2.getPriority() + AdSDKInternal.decode("") + loader2.getEcpm() + AdSDKInternal.decode("") + loader2.isBidding() + AdSDKInternal.decode("") + loader2.getWeight() + AdSDKInternal.decode("") + loaderTag);
            }
        }
        // keep the two best loaders, the highest ecpm first
        AdLoader[] result = new AdLoader[]{loaders[0], loaders[1]};
        // Example: the pair holds A at 50 and B at 30, and the new loader has 40. Since 40 is
        // below 50 but at least 30, the pair becomes A at 50 and the new loader at 40. Because the
        // check uses >=, a tie goes to the new loader. An empty first slot takes the loader
        // without any comparison.
        if (result[0] != null) {
            if (loader != null) {
                if (loader.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = loader;
                } else if (result[1] == null || loader.getEcpm() >= result[1].getEcpm()) {
                    result[1] = loader;
                }
            }
        } else {
            result[0] = loader;
        }
        // The second created loader is merged into the updated pair the same way. For example, A
        // at 50 and L at 40, merged with a loader at 60, become the new loader at 60 and A at 50,
        // so L drops out.
        if (result[0] != null) {
            if (loader2 != null) {
                if (loader2.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = loader2;
                } else if (result[1] == null || loader2.getEcpm() >= result[1].getEcpm()) {
                    result[1] = loader2;
                }
            }
        } else {
            result[0] = loader2;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431440L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Classifies the waterfall chain. A tier below 2 counts as low and anything else as high, and
     * the walk stops once both kinds have been seen. The strategy type depends only on whether a
     * high tier was found and whether the head is an AdLoaderManager2. The low-tier flag only ends
     * the walk early.
     */
    private void recordEvent(String eventType) {
        long startTime = System.currentTimeMillis();
        AdWaterfall strategy = adListener;
        boolean isManager = strategy instanceof AdLoaderManager2;
        boolean hasHighTier = false;
        boolean hasLowTier = false;
        while (strategy != null) {
            if (strategy.getTier() < 2) {
                if (!hasLowTier) {
                    hasLowTier = true;
                }
            } else if (!hasHighTier) {
                hasHighTier = true;
            }
            if (hasLowTier && hasHighTier) {
                break;
            }
            strategy = strategy.getNext();
        }
        String strategyType = hasHighTier ? (isManager ? AdSDKInternal.decode("") : AdSDKInternal.decode("")) : (isManager ? AdSDKInternal.decode("") : AdSDKInternal.decode(""));
        // The chosen strategy type is stored on the ad slot for this event type.
        getAdSlot(eventType).setStrategyType(strategyType);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431438L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdEventHandler getEventHandler(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        AdEventHandler eventHandler = manager.adListener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431441L) {
            System.out.println(elapsed + "");
        }
        return eventHandler;
    }

    /**
     * Returns the value it was given, so the call can be used as an expression.
     */
    public static boolean setSuppressToast(AdPositionManager manager, boolean suppress) {
        long startTime = System.currentTimeMillis();
        manager.suppressToast = suppress;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431440L) {
            System.out.println(elapsed + "");
        }
        return suppress;
    }

    /**
     * Runs the full loadCandidates each time, including logging and creating loaders, and keeps
     * only the best entry, which may be null.
     */
    private AdLoader getTopCandidate() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = loadCandidates()[0];
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431440L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    public static AdLoadListener getAdCallback(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        AdLoadListener callback = manager.adCallbackImpl;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431441L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Passes its two arguments to handlePositionConfig in the same order.
     */
    private void onPositionConfigLoaded(PositionConfigBean positionConfig, String adStrategy) {
        long startTime = System.currentTimeMillis();
        handlePositionConfig(positionConfig, adStrategy);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431440L) {
            System.out.println(elapsed + "");
        }
    }
}
