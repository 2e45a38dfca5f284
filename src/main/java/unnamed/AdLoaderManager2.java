package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Subclasses supply only onPairSelected. Every other AdWaterfall step is implemented here, and
 * loader outcomes arrive through the AdWaterfall callbacks as well as through update for events
 * posted on an Observable.
 */
public abstract class AdLoaderManager2 extends AdWaterfall implements Observer {

    public static final int SLOT_PENDING = -1;

    /** 循环链最大遍历深度 */
    private static final int MAX_CHAIN_LENGTH = 25;

    /** 消息类型 —— 延迟标记预加载完成 */
    public static final int MSG_LOAD_AD = 1;

    /**
     * Null until setScheduler is called. requestLoad calls prepare and getTimeoutRunnable on it,
     * onLoaderUpdated calls cancel and onAllFailed, and startNextRound calls next, so any of these
     * would throw if they ran first.
     */
    private LoadScheduler scheduler;

    /**
     * When true, loader callbacks only record statistics and check whether loading has finished.
     * It also relaxes the waits in loadAndShow, selectAndShow, scheduleNextLoad and
     * resetAndShowNext, which otherwise hold off until the whole chain has settled.
     */
    public boolean autoLoadEnabled;

    /** 瀑布流链路委托 */
    public AdWaterfall delegate;

    /**
     * Set to true by onRequestReady once the fallback request has reported. While it is false,
     * loadAndShow needs a tier-one price and selectAndShow needs to beat the delegate; after it is
     * true, both compare against fallbackLoader instead.
     */
    public boolean preloadEnabled;

    /**
     * The bidding, cacheable loader whose preload selectAndShow started after it won.
     * onLoaderFinished recognises its result by identity, and onPreloadTimeout hands it back to
     * onLoaderReady if it has not answered within reloadDelayMs.
     */
    private AdLoader activeLoader;

    /**
     * The current loader of currentRequest, copied in onRequestReady. After that call,
     * noAdsAvailable is false exactly when this is non-null, which is what lets the preload-mode
     * branches read its price without a null check once they have tested noAdsAvailable.
     */
    public AdLoader fallbackLoader;

    /**
     * The request delivered by the request-ready event. It may be null, in which case
     * noAdsAvailable is set. scheduleNextLoad waits until it is filled or complete.
     */
    public AdManager2 currentRequest;

    /**
     * Raised whenever the chosen loader is both bidding and cacheable, meaning it still has to
     * preload before it can be shown. selectAndShow then starts that preload, and scheduleNextLoad
     * holds back. Only applyFallback clears it.
     */
    private boolean needsReload;

    /**
     * A loader that lost to the fallback on price but still cleared the bid limit, so it was
     * detached and left preloading. If it succeeds, onLoaderFinished dispatches it to the next
     * request; if it does not, the delayed resumeLoader call takes over.
     */
    private AdLoader pendingLoader;

    /**
     * True once a result has been published or a preload wait has begun; onLoaderReady clears it.
     * While it is set, loadAndShow and selectAndShow only pass work on to the next request,
     * onPriceReceived ignores prices, and onLoaderUpdated does not move the top loader.
     */
    public boolean isShowing;

    /**
     * Set when a preload wait runs out, by resumeLoader or onPreloadTimeout. From then on a late
     * success from activeLoader is only added to cachedLoaders, and selectAndShow no longer waits
     * for the chain to complete.
     */
    public boolean hasStarted;

    /**
     * True when the fallback request carried no loader, so there is nothing to fall back to;
     * useFallbackLoader then ends the level through finishWithFallback.
     */
    public boolean noAdsAvailable;

    /**
     * Set by onLoaderReady. selectAndShow then treats the chain as having no best loader, so
     * selection falls through to the fallback, and scheduleNextLoad no longer holds back for
     * needsReload.
     */
    private boolean skipLoad;

    /**
     * Set only at the end of startLoadingCycle. The compare-loader wiring there therefore happens
     * at most once per instance, and an early return leaves it unset so a later call can try
     * again.
     */
    private boolean finished = false;

    /**
     * Carries the delayed tasks: the scheduler timeout from requestLoad, resumeLoader and
     * onPreloadTimeout. Passing null to removeCallbacksAndMessages drops every one of them at
     * once, which the code does whenever a decision has been reached.
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    /**
     * Receives the delayed MSG_LOAD_AD posted by scheduleLoadMessage. When it arrives,
     * reloadDelayMs has passed since that loader began preloading.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            final long start = System.currentTimeMillis();
            if (msg.what == MSG_LOAD_AD) {
                AdLoader loader = (AdLoader) msg.obj;
                // Flipping the entry to TRUE lets allLoadersSettled count this preloading loader
                // as settled even though it has not reported. It also lets a later success be
                // treated as too late in onLoaderUpdated.
                AdLoaderManager2.getLoaderStates(AdLoaderManager2.this).put(loader, Boolean.TRUE);
                AdLogger.trace(AdLoaderManager2.this.logTag,
                        AdLoaderManager2.this.logPrefix + StringCrypto.decrypt("")
                        + loader.getSource().getName()
                        + StringCrypto.decrypt("") + loader.getAdPositionId()
                        + StringCrypto.decrypt(""),
                        AdLoaderManager2.this.logLevel);
            }
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431333L) { System.out.println(dts + ""); }
        }
    };

    /**
     * In parallel mode, an entry means a bidding cacheable loader was sent to preload: FALSE while
     * the delay is running, TRUE after MSG_LOAD_AD has fired. The entry is removed when the loader
     * reports again or succeeds after the delay.
     */
    private final Map<AdLoader, Boolean> loaderStates = new HashMap<>();

    /** 价格下限 */
    private double competeTier1Price = -1.0;

    public boolean paused = false;

    public AdLoaderManager2(SessionState s) {
        super(s);
    }

    /**
     * Walks the chain from the head and returns false at the first loader that is loading as a
     * cacheable bidder, has succeeded, or has not loaded yet. For example, loaders that are all
     * loaded and failed give true; an empty chain also gives true.
     */
    private boolean isQueueIdle() {
        final long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        while (cursor != null) {
            if (cursor.isBidding() && cursor.isCacheable() && cursor.isLoading()) {
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
                return false;
            }
            if (cursor.loaded) {
                if (!cursor.succeeded) {
                    cursor = cursor.getNext();
                    continue;
                }
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
                return false;
            }
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return false;
        }
        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
        return true;
    }

    /**
     * Runs reloadDelayMs after pendingLoader began preloading. It marks the wait as over and
     * reruns selection through onLoaderReady; because that sets skipLoad, the fallback is what
     * gets chosen.
     */
    private void resumeLoader(final AdLoader loader) {
        final long start = System.currentTimeMillis();
        hasStarted = true;
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
        onLoaderReady(loader);
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * Runs on the main thread through TaskRunner.runOnMain from update, so the price is stored and
     * compared on the same thread as the other decisions.
     */
    private void handleEvent(AdEvent event) {
        final long start = System.currentTimeMillis();
        onPriceReceived(event.price);
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * Returns the instance's own map rather than a copy, so the handler's put writes straight into
     * the state that allLoadersSettled and onLoaderUpdated read.
     */
    public static Map getLoaderStates(AdLoaderManager2 manager) {
        final long start = System.currentTimeMillis();
        Map<AdLoader, Boolean> states = manager.loaderStates;
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
        return states;
    }

    // ═══════════════════════════════════════════════════════════════════
    // 广告选择
    // ═══════════════════════════════════════════════════════════════════

    /**
     * 从链中挑选可展示且价格最高的加载器。
     */
    private AdLoader findBestLoader() {
        // Candidates are filtered by canLoaderBeShown, so a bidding cacheable loader that is still
        // loading can win on its sortPrice before it has finished.
        final long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        if (cursor == null) {
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return null;
        }
        AdLoader best = null;
        while (cursor != null) {
            if (canLoaderBeShown(cursor)) {
                // The first candidate with a non-null sortPrice is taken, and a later one replaces
                // it only when strictly higher, so ties keep the earlier loader. For prices 3.0,
                // 5.0, 5.0 the second loader wins, and a loader with a null sortPrice is never
                // chosen.
                if ((best == null && cursor.sortPrice != null)
                        || (cursor.sortPrice != null && cursor.sortPrice > best.sortPrice)) {
                    best = cursor;
                }
            }
            cursor = cursor.getNext();
        }
        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
        return best;
    }

    /**
     * 链中的次优加载器（排除指定加载器）。
     */
    private AdLoader findSecondBestLoader(AdLoader excluding) {
        // Picks the backup for a winner, so the excluded loader is compared by identity. Unlike
        // findBestLoader, it does not consult canLoaderBeShown, so the loading state and
        // belowFloor are not checked here.
        final long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        if (cursor == null) {
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return null;
        }
        AdLoader secondBest = null;
        while (cursor != null) {
            if (cursor != excluding) {
                // A bidding cacheable loader qualifies whatever its load state is, and a loaded,
                // succeeded loader qualifies through the second test. Both use the same strict
                // "higher sortPrice" rule, so the earlier of two equal prices stays.
                if (cursor.isBidding() && cursor.isCacheable()) {
                    if ((secondBest == null && cursor.sortPrice != null)
                            || (cursor.sortPrice != null && cursor.sortPrice > secondBest.sortPrice)) {
                        secondBest = cursor;
                    }
                }
                if (cursor.loaded && cursor.succeeded) {
                    if ((secondBest == null && cursor.sortPrice != null)
                            || (cursor.sortPrice != null && cursor.sortPrice > secondBest.sortPrice)) {
                        secondBest = cursor;
                    }
                }
            }
            cursor = cursor.getNext();
        }
        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
        return secondBest;
    }

    // ═══════════════════════════════════════════════════════════════════
    // 装载器生命周期
    // ═══════════════════════════════════════════════════════════════════

    private void markCompleted(AdLoader loader) {
        final long start = System.currentTimeMillis();
        loader.setCompleted(true);
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431333L) { System.out.println(dts + ""); }
    }

    /**
     * Shared by the two timeout paths and by a failed activeLoader. It records the loader if one
     * is given, then reruns selection in the current mode.
     */
    private void onLoaderReady(AdLoader loader) {
        final long start = System.currentTimeMillis();
        if (loader != null) {
            sb.append(StringCrypto.decrypt(""));
            recordLoader(loader);
        }
        // Clearing these flags reopens selection. isShowing no longer short-circuits, hasPendingAd
        // makes getChainLoader return null, and skipLoad makes selectAndShow ignore the chain's
        // best and use the fallback.
        isShowing = false;
        hasPendingAd = false;
        skipLoad = true;
        if (parallelMode) {
            postLoadAndShow();
        } else {
            postSelectAndShow();
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    /**
     * 记录当前加载器信息并通知监听方广告已加载。
     */
    private void publishLoadedAd() {
        // Used when activeLoader succeeds within its preload wait. The five log lines go to the
        // request before onAdLoaded, so the request's log is complete when listeners are told.
        final long start = System.currentTimeMillis();
        if (adRequest != null) {
            AdLoader activeLoader = getCurrentLoader();
            if (activeLoader != null) {
                adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getSource().getName());
                adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getAdType());
                adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getAdStyle());
                adRequest.appendLog(StringCrypto.decrypt("") + adRequest.getStatusText());
                adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getAdPositionId());
            }
        }
        if (adCallback != null) {
            AdLoader activeLoader = getCurrentLoader();
            String sdkLabel = activeLoader != null ? activeLoader.getAdPositionId() : "";
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("")
                    + sdkLabel + StringCrypto.decrypt(""), logLevel);
            adCallback.onAdLoaded();
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * The parallel-mode form of scheduleNextLoad. The next request is loaded only when this level
     * is free to move on and either there is no delegate, or preloading is on with no request yet,
     * or the current request is complete or filled.
     */
    private void resetAndShowNext() {
        final long start = System.currentTimeMillis();
        AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
        // For example, with autoLoadEnabled false and one loader still loading, hasRequest is
        // false and nothing is loaded, whatever needsShow is.
        boolean hasRequest = autoLoadEnabled || allLoadersSettled();
        boolean needsShow = delegate == null
                || (preloadEnabled && currentRequest == null)
                || (currentRequest != null
                && (currentRequest.isLoadComplete() || currentRequest.filled));
        AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt("")
                + hasRequest + StringCrypto.decrypt("") + needsShow);
        if (hasRequest && needsShow) {
            getRequest().loadAd(loadTag);
            AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * Runs once the winner is in the chain. Every other bidding loader that is cacheable, or that
     * has loaded successfully, is told to compare against the winner; then the pending state is
     * cleared and the winner is appended.
     */
    private void startLoadingCycle() {
        final long start = System.currentTimeMillis();
        if (finished) {
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }
        AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
        // Both early returns leave finished false. getChainLoader is null unless hasPendingAd is
        // set, so a call made before a winner exists does nothing and can be repeated.
        if (headLoader == null) {
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }
        AdLoader active = getChainLoader();
        if (active == null) {
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }
        AdLoader cursor = headLoader;
        while (cursor != null) {
            if (cursor != active && cursor.isBidding()) {
                if (cursor.isCacheable()) {
                    cursor.setCompareLoader(active);
                } else if (cursor.loaded && cursor.succeeded) {
                    cursor.setCompareLoader(active);
                }
            }
            cursor = cursor.getNext();
        }
        setChainPending(false);
        appendLoader(active);
        AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
        finished = true;
        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    /**
     * The parallel-mode decision, run from postLoadAndShow. It chooses between the chain's top
     * loader and the fallback, or a tier-one price, and then shows the result through
     * showBestLoader.
     */
    private void loadAndShow() {
        final long start = System.currentTimeMillis();
        // Once a result is showing, the only job left is to start the next request's load.
        if (isShowing) {
            AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
            if (getRequest() != null) {
                getRequest().loadAd(showNextAdTag);
            }
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        }
        // Without auto-load, nothing is decided until the scheduler reports that the whole chain
        // is complete.
        if (!autoLoadEnabled && !isLoadComplete()) {
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        }
        AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
        // candidate may still be loading, because findBestLoader accepts preloading bidders.
        // secondCandidate must already be loaded and succeeded, which is why it is the one that
        // gets appended in most of the branches below.
        AdLoader candidate = findBestLoader();
        AdLoader secondCandidate = selectTopLoader();
        if (secondCandidate == null) {
            AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
        } else {
            AdLogger.info(logTag, logPrefix + StringCrypto.decrypt("")
                    + secondCandidate.getAdPositionId() + StringCrypto.decrypt("") + secondCandidate.getEcpm());
        }

        boolean habovelimit;
        boolean fastSwitch;
        // Before the fallback request has reported, the only way to show is a tier-one price that
        // the top loaded loader meets. competeTier1Price starts at -1.0, so until a price event
        // arrives this path always returns and waits.
        if (!preloadEnabled) {
            AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
            double v;
            // For example, with a tier-one price of 2.0, a top loader at 2.5 is shown, while one
            // at 1.8 makes the method return and wait.
            if (competeTier1Price >= 0.0 && secondCandidate != null
                    && (v = secondCandidate.getEcpm()) >= competeTier1Price) {
                AdLogger.info(logTag, logPrefix + StringCrypto.decrypt("")
                        + v + StringCrypto.decrypt("") + competeTier1Price + StringCrypto.decrypt(""));
                habovelimit = true;
            } else {
                habovelimit = false;
            }
            if (!habovelimit) {
                AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                return;
            }
            fastSwitch = false;
        } else {
            // Preload mode switches to the fallback early when its bid beats even the best
            // still-loading candidate. For example, a fallback bid of 4.0 against a candidate eCPM
            // of 3.0 sets fastSwitch. Because !noAdsAvailable is checked, fallbackLoader is
            // non-null here.
            boolean hasValidCandidate = candidate != null;
            fastSwitch = hasValidCandidate && !noAdsAvailable
                    && fallbackLoader.getBidPrice() > candidate.getEcpm();
            if (fastSwitch) {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("")
                        + fallbackLoader.getBidPrice() + StringCrypto.decrypt("")
                        + candidate.getEcpm() + StringCrypto.decrypt(""), logLevel);
            } else if (!hasValidCandidate) {
                AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
            }
            habovelimit = false;
        }
        // The fallback is detached from its own waterfall before it is appended here, so it does
        // not stay linked into two chains.
        if (fastSwitch) {
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("")
                    + fallbackLoader.getBidPrice() + StringCrypto.decrypt("")
                    + candidate.getEcpm() + StringCrypto.decrypt(""), logLevel);
            hasPendingAd = true;
            AdWaterfall fbChain = fallbackLoader.getWaterfall();
            if (fbChain != null) {
                sb.append(StringCrypto.decrypt(""));
                fbChain.detachLoader(fallbackLoader, false);
            }
            appendLoader(fallbackLoader);
        } else if (habovelimit) {
            // A bidding cacheable winner still has to preload, and needsReload triggers that
            // handling after the branches.
            if (secondCandidate.isBidding() && secondCandidate.isCacheable()) {
                needsReload = true;
            }
            appendLoader(secondCandidate);
        } else {
            // This branch is reached only in preload mode without a fast switch. It waits for the
            // chain to settle unless auto-load is on.
            if (!allLoadersSettled() && !autoLoadEnabled) {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                return;
            }
            if (secondCandidate != null) {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                if (preloadEnabled && noAdsAvailable) {
                    AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                    if (secondCandidate.isBidding() && secondCandidate.isCacheable()) {
                        needsReload = true;
                    }
                    appendLoader(secondCandidate);
                } else {
                    AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("")
                            + secondCandidate.getEcpm() + StringCrypto.decrypt("")
                            + fallbackLoader.getEcpm(), logLevel);
                    // A tie goes to the chain's own loader. With a top of 3.0 and a fallback of
                    // 3.0, secondCandidate is appended; with 2.9, the fallback is detached from
                    // its waterfall and appended instead.
                    if (secondCandidate.getEcpm() >= fallbackLoader.getEcpm()) {
                        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                        if (secondCandidate.isBidding() && secondCandidate.isCacheable()) {
                            needsReload = true;
                        }
                        appendLoader(secondCandidate);
                    } else {
                        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                        hasPendingAd = true;
                        AdLoader fallback = fallbackLoader;
                        if (fallback != null) {
                            AdWaterfall fbCh = fallback.getWaterfall();
                            if (fbCh != null) {
                                sb.append(StringCrypto.decrypt(""));
                                fbCh.detachLoader(fallbackLoader, false);
                            }
                        }
                        appendLoader(fallbackLoader);
                    }
                }
            } else if (useFallbackLoader()) {
                // useFallbackLoader returns true only after finishWithFallback has already
                // published the outcome. When it returns false, the fallback has been appended and
                // execution continues to showBestLoader.
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                return;
            }
        }
        // hasPendingAd follows whether a loaded winner exists, which decides whether
        // getChainLoader returns anything. A preloadable chain loader is remembered as
        // activeLoader so that onLoaderFinished can recognise its result.
        if (needsReload) {
            hasPendingAd = selectTopLoader() != null;
            AdLoader chainLoader = getChainLoader();
            if (chainLoader instanceof AbstractAdLoader && chainLoader.isBidding() && chainLoader.isCacheable()) {
                activeLoader = chainLoader;
            }
        }
        showBestLoader();
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * The serial-mode decision, run from postSelectAndShow. It weighs the chain's best loader
     * against the delegate waterfall or the fallback, sets a backup for the winner, and either
     * starts a preload wait or publishes the winner at once.
     */
    private void selectAndShow() {
        final long start = System.currentTimeMillis();
        // While a result is showing, the fallback, unless it is itself the current loader, is
        // handed back to its own waterfall and that waterfall's load callback is asked to load the
        // next ad.
        if (isShowing) {
            if (fallbackLoader != null) {
                AdLoader current = getCurrentLoader();
                if (current != null && current == fallbackLoader) {
                    final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                    return;
                }
                if (fallbackLoader.getWaterfall() != null) {
                    fallbackLoader.getWaterfall().dispatchLoader(showNextAdTag, fallbackLoader);
                    if (fallbackLoader.getLoadCallback() != null) {
                        fallbackLoader.getLoadCallback().loadAd(showNextAdTag);
                    }
                }
            }
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        }
        // hasStarted lets selection go ahead after a preload timeout, even if the chain is not
        // complete.
        if (!autoLoadEnabled && !hasStarted && !isLoadComplete()) {
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        }
        AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
        AdLoader best;
        // skipLoad, set by onLoaderReady, forces best to null, so the branches below pick the
        // fallback or give up.
        if (skipLoad) {
            best = null;
        } else {
            best = findBestLoader();
        }
        if (best == null) {
            AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
        } else {
            AdLogger.info(logTag, logPrefix + StringCrypto.decrypt("")
                    + best.getAdPositionId() + StringCrypto.decrypt("") + best.getEcpm());
        }
        AdLoader compareLoader;
        boolean beatsDelegate;
        // Before the fallback request exists, the chain's best must beat the delegate's result. If
        // it does not, the method returns and waits. compareLoader ends up holding the delegate
        // loader that was beaten, and that loader later becomes the winner's backup.
        if (!preloadEnabled) {
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            if (best != null) {
                AdWaterfall waterfall = delegate;
                if (waterfall != null) {
                    WaterfallResult result = waterfall.getResult();
                    AdLoader delegateBest = result.bestLoader;
                    compareLoader = result.secondLoader;
                    double bestPrice = best.getBidPrice();
                    if (delegateBest != null) {
                        double delegatePrice = delegateBest.getBidPrice();
                        AdLogger.info(logTag, logPrefix + StringCrypto.decrypt("")
                                + delegateBest.getAdPositionId() + StringCrypto.decrypt("") + delegatePrice);
                        // For example, if best bids 5 and the delegate's best bids 6 but has not
                        // succeeded, best is compared with the delegate's second loader. Against a
                        // second at 4 it wins, with compareLoader set to that second; against a
                        // second at 7 it waits.
                        if (!(bestPrice >= delegatePrice)) {
                            if (!delegateBest.succeeded) {
                                if (compareLoader == null) {
                                    AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
                                    delegateBest = null;
                                    beatsDelegate = true;
                                } else {
                                    double secondPrice = compareLoader.getBidPrice();
                                    AdLogger.info(logTag, logPrefix + StringCrypto.decrypt("")
                                            + compareLoader.getAdPositionId() + StringCrypto.decrypt("") + secondPrice);
                                    if (bestPrice >= secondPrice) {
                                        AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
                                        delegateBest = compareLoader;
                                        beatsDelegate = true;
                                    } else {
                                        delegateBest = null;
                                        beatsDelegate = false;
                                    }
                                }
                            } else {
                                delegateBest = null;
                                beatsDelegate = false;
                            }
                        } else {
                            AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
                            beatsDelegate = true;
                        }
                        // In every outcome of the delegateBest branch, compareLoader is
                        // overwritten with the beaten loader, or with null when best lost.
                        compareLoader = delegateBest;
                    } else if (compareLoader != null) {
                        double secondPrice = compareLoader.getBidPrice();
                        AdLogger.info(logTag, logPrefix + StringCrypto.decrypt("")
                                + compareLoader.getAdPositionId() + StringCrypto.decrypt("") + secondPrice);
                        if (bestPrice >= secondPrice) {
                            AdLogger.info(logTag, logPrefix + StringCrypto.decrypt(""));
                            beatsDelegate = true;
                        } else {
                            compareLoader = null;
                            beatsDelegate = false;
                        }
                    } else {
                        compareLoader = null;
                        beatsDelegate = false;
                    }
                } else {
                    compareLoader = null;
                    beatsDelegate = false;
                }
            } else {
                compareLoader = null;
                beatsDelegate = false;
            }
            if (!beatsDelegate) {
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                return;
            }
        } else {
            beatsDelegate = false;
            compareLoader = null;
        }
        if (best != null) {
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            // noFloor starts true only when the request has no bid limit, and the else branch
            // below also sets it when best meets the limit. When best falls below the limit and
            // useFallbackLoader returns false, noFloor stays false, the whole compare block is
            // skipped, and execution continues at startLoadingCycle with the fallback appended.
            boolean noFloor = !(adRequest.getBidLimitEcpm() != null);
            boolean hasFloor = (adRequest.getBidLimitEcpm() != null);
            Double floor = adRequest.getBidLimitEcpm();
            if (hasFloor) {
                // For example, with a bid limit of 2.0, a best eCPM of 1.5 is rejected.
                // applyFallback then points the chain from best onward at best, clears
                // needsReload, and moves the fallback in.
                if (floor != null && best.getEcpm() < floor) {
                    AdLogger.warn(logTag, logPrefix + StringCrypto.decrypt("")
                            + best.codeId + StringCrypto.decrypt("")
                            + adRequest.getBidLimitEcpm() + StringCrypto.decrypt(""));
                    applyFallback(best, best, false);
                    if (useFallbackLoader()) {
                        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                        return;
                    }
                } else {
                    AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("")
                            + adRequest.getBidLimitEcpm(), logLevel);
                    noFloor = true;
                }
            }
            if (noFloor) {
                // In preload mode beatsDelegate is false, so this branch compares against the
                // fallback whenever one exists. Without preload mode, reaching here requires
                // beatsDelegate, so this branch is skipped.
                if (!beatsDelegate && (!preloadEnabled || !noAdsAvailable)) {
                    AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("")
                            + best.getEcpm() + StringCrypto.decrypt("")
                            + fallbackLoader.getEcpm(), logLevel);
                    if (best.getEcpm() >= fallbackLoader.getEcpm()) {
                        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                        AdLoader next = findSecondBestLoader(best);
                        AdLoader fallback = fallbackLoader;
                        // The backup is the chain's runner-up only when it beats the fallback
                        // strictly. For example, with best at 5, runner-up at 3 and fallback at 4,
                        // the fallback becomes the backup.
                        best.setBackupLoader(next == null || !(next.getEcpm()
                                > fallbackLoader.getEcpm()) ? fallback : next);
                        if (best.isBidding() && best.isCacheable()) {
                            needsReload = true;
                        }
                        appendLoader(best);
                    } else {
                        // The fallback wins on price. If best still clears the bid limit, it is
                        // taken out of this chain instead of being dropped.
                        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                        hasPendingAd = true;
                        if ((adRequest.getBidLimitEcpm() != null)
                                && adRequest.getBidLimitEcpm() != null
                                && best.getBidPrice() >= adRequest.getBidLimitEcpm()) {
                            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("")
                                    + adRequest.getBidLimitEcpm(), logLevel);
                            sb.append(StringCrypto.decrypt(""));
                            detachLoader(best, false);
                            best.setBackupLoader(null);
                            // If best has not loaded yet, it is preloaded as pendingLoader, and
                            // resumeLoader runs after reloadDelayMs if it does not succeed first.
                            // If it is not cacheable and has already succeeded, it goes to the
                            // next request straight away.
                            if (best.isCacheable()) {
                                if (!best.succeeded) {
                                    isShowing = true;
                                    pendingLoader = best;
                                    AdLoader delayed = best;
                                    mainHandler2.postDelayed(() -> resumeLoader(delayed), reloadDelayMs);
                                    ((AbstractAdLoader) best).preload();
                                }
                            } else if (best.succeeded) {
                                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                                dispatchLoader(showNextAdTag, best);
                                onLoaderUsed(best);
                            }
                        }
                        // Whatever happened to best, the fallback is detached from its own
                        // waterfall and appended, so it becomes the chain's loader.
                        AdLoader fallback = fallbackLoader;
                        if (fallback != null) {
                            AdWaterfall fbChain = fallback.getWaterfall();
                            if (fbChain != null) {
                                sb.append(StringCrypto.decrypt(""));
                                fbChain.detachLoader(fallbackLoader, false);
                            }
                        }
                        appendLoader(fallbackLoader);
                    }
                } else {
                    if (beatsDelegate) {
                        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                    }
                    if (preloadEnabled && noAdsAvailable) {
                        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                    }
                    AdLoader next = findSecondBestLoader(best);
                    // The ternary applies to the whole || chain. The delegate loader stays as
                    // backup only if it is loaded, succeeded, and either no runner-up exists or it
                    // is priced strictly above the runner-up. For example, a delegate loader at 4
                    // against a runner-up at 3 keeps the delegate loader; against a runner-up at 5
                    // the runner-up is used.
                    best.setBackupLoader(compareLoader == null || !compareLoader.loaded
                            || !compareLoader.succeeded || next != null
                            && !(compareLoader.getEcpm() > next.getEcpm())
                            ? next : compareLoader);
                    if (best.isBidding() && best.isCacheable()) {
                        needsReload = true;
                    }
                    appendLoader(best);
                }
            }
        } else if (useFallbackLoader()) {
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        }
        // Wires the compare loaders around whichever loader was appended above, at most once per
        // instance.
        startLoadingCycle();
        if (needsReload) {
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            AdLoader chainLoader = getChainLoader();
            if (chainLoader == null) {
                if (!hasPendingAd) {
                    AdLogger.warn(logTag, logPrefix + StringCrypto.decrypt(""));
                }
            } else {
                // A null chain loader with no pending ad means nothing was appended, which is
                // logged as a warning. Otherwise the chain loader is marked used before any
                // preload starts.
                chainLoader.markUsed();
            }
            // A winner that has not loaded yet is preloaded, and publishing is left to
            // onLoaderFinished. If it does not answer within reloadDelayMs, onPreloadTimeout
            // reselects with the fallback.
            if (chainLoader instanceof AbstractAdLoader && chainLoader.isBidding() && chainLoader.isCacheable()
                    && !chainLoader.succeeded) {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                activeLoader = chainLoader;
                isShowing = true;
                mainHandler2.postDelayed(() -> onPreloadTimeout(), reloadDelayMs);
                ((AbstractAdLoader) activeLoader).preload();
                activeLoader.adRequest.setPreloadTime(SystemClock.uptimeMillis());
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                return;
            }
        }
        // An immediate show. Only bidding or server-bidding winners are paired with the fallback
        // through onPairSelected.
        AdLoader current = getCurrentLoader();
        if (current != null) {
            if (current.isBidding() || current.isServerBidding()) {
                onPairSelected(current, fallbackLoader);
            }
            current.markUsed();
        }
        // scheduleNextLoad runs before isShowing is set, so any needsReload check in it sees the
        // state from before this show.
        scheduleNextLoad();
        String summary = current != null
                ? StringCrypto.decrypt("") + current.getLoaderName()
                + StringCrypto.decrypt("") + current.getAdPositionId()
                + StringCrypto.decrypt("") + current.getEcpm()
                + StringCrypto.decrypt("") : "";
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + summary, logLevel);
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
        setCurrentLoader(current);
        AdLoader shown = getCurrentLoader();
        String shownSummary = shown != null
                ? StringCrypto.decrypt("") + shown.getLoaderName()
                + StringCrypto.decrypt("") + shown.getAdPositionId()
                + StringCrypto.decrypt("") + shown.getEcpm()
                + StringCrypto.decrypt("") : "";
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + shownSummary, logLevel);
        // dispatchLoaded is posted to the main thread, so onAdLoaded may fire after the next
        // request's load has been started below.
        TaskRunner.runOnMain(() -> dispatchLoaded());
        isShowing = true;
        AdPositionManager request = adRequest;
        if (request != null) {
            request.loadAd(showNextAdTag);
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * Returns true when the outcome has been finished here because there is no fallback, and
     * callers then stop. Otherwise it moves the fallback into this chain, marks an ad pending, and
     * returns false so that the caller goes on to show it.
     */
    private boolean useFallbackLoader() {
        final long start = System.currentTimeMillis();
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
        if (noAdsAvailable) {
            finishWithFallback();
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431333L) { System.out.println(dts + ""); }
            return true;
        }
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + loadedTag, logLevel);
        hasPendingAd = true;
        AdLoader fallback = fallbackLoader;
        if (fallback != null) {
            AdWaterfall fbChain = fallback.getWaterfall();
            if (fbChain != null) {
                sb.append(StringCrypto.decrypt(""));
                fbChain.detachLoader(fallbackLoader, false);
            }
        }
        appendLoader(fallbackLoader);
        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431333L) { System.out.println(dts + ""); }
        return false;
    }

    /**
     * The price is stored before any check, so that loadAndShow can still use it after this call
     * has ignored it.
     */
    private void onPriceReceived(double tier1Price) {
        final long start = System.currentTimeMillis();
        competeTier1Price = tier1Price;
        if (isShowing) {
            AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt("") + tier1Price + StringCrypto.decrypt(""));
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        } else if (autoLoadEnabled) {
            AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt("") + tier1Price + StringCrypto.decrypt(""));
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        } else if (!allLoadersSettled()) {
            AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt("") + tier1Price + StringCrypto.decrypt(""));
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        } else {
            // Once the chain has settled, the top loaded loader is shown if it meets a
            // non-negative price. For example, a price of 2.0 shows a top at 2.5, while a negative
            // price shows nothing.
            AdLoader cachedLoader = selectTopLoader();
            if (cachedLoader != null) {
                if (cachedLoader.getEcpm() >= tier1Price && tier1Price >= 0.0) {
                    AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt("") + tier1Price + StringCrypto.decrypt("") + cachedLoader.getEcpm() + StringCrypto.decrypt(""));
                    appendLoader(cachedLoader);
                    showBestLoader();
                } else {
                    AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt("") + tier1Price + StringCrypto.decrypt("") + cachedLoader.getEcpm() + StringCrypto.decrypt(""));
                }
            } else {
                AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt("") + tier1Price + StringCrypto.decrypt(""));
            }
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
        }
    }

    /**
     * Runs in parallel mode after a failure. A loader that asks for a price comparison is pointed
     * at the current chain loader when that loader's eCPM is at least its own; otherwise it is
     * pointed at itself.
     */
    private void updateCompareTarget(AdLoader target) {
        final long start = System.currentTimeMillis();
        if (target.needsPriceCompare()) {
            AdLoader best = getChainLoader();
            if (best != null && best.getEcpm() >= target.getEcpm()) {
                target.setCompareLoader(best);
            } else {
                target.setCompareLoader(target);
            }
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    // ═══════════════════════════════════════════════════════════════════
    // 请求链方法
    // ═══════════════════════════════════════════════════════════════════

    /**
     * 将广告请求日志合并到本地日志缓冲区。
     */
    private void appendRequestLog(AdManager2 request) {
        // Merges the request's log buffer into sb between two markers. A null request or a null
        // buffer adds nothing.
        final long start = System.currentTimeMillis();
        StringBuffer log = null;
        if (request != null) { log = request.getLogBuffer(); }
        if (log != null) {
            sb.append(StringCrypto.decrypt(""));
            sb.append(log);
            sb.append(StringCrypto.decrypt(""));
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * Posted by selectAndShow while activeLoader preloads. Setting hasStarted before reselecting
     * makes a success that comes in later go to cachedLoaders instead of replacing the ad shown
     * now.
     */
    private void onPreloadTimeout() {
        final long start = System.currentTimeMillis();
        hasStarted = true;
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
        onLoaderReady(activeLoader);
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * 使用当前选中的加载器进行展示。
     */
    private void showBestLoader() {
        // Publishes whatever loader is current. It is used after loadAndShow or onPriceReceived
        // has appended a winner.
        final long start = System.currentTimeMillis();
        AdLoader activeLoader = getCurrentLoader();
        if (activeLoader != null) {
            if (activeLoader.isBidding() || activeLoader.isServerBidding()) {
                onPairSelected(activeLoader, fallbackLoader);
            }
            activeLoader.markUsed();
        }
        String empty = "";
        String activeLoaderHeader = "";
        if (activeLoader != null) {
            activeLoaderHeader = StringCrypto.decrypt("") + activeLoader.getLoaderName()
                    + StringCrypto.decrypt("") + activeLoader.getAdPositionId()
                    + StringCrypto.decrypt("") + activeLoader.getEcpm()
                    + StringCrypto.decrypt("");
        }
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + activeLoaderHeader, logLevel);
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
        // Here scheduleNextLoad runs before setCurrentLoader, and the posted report goes through
        // dispatchLoadedWithReport, which also calls reportLoaded.
        scheduleNextLoad();
        setCurrentLoader(activeLoader);
        activeLoader = getCurrentLoader();
        activeLoaderHeader = "";
        if (activeLoader != null) {
            activeLoaderHeader = StringCrypto.decrypt("") + activeLoader.getLoaderName()
                    + StringCrypto.decrypt("") + activeLoader.getAdPositionId()
                    + StringCrypto.decrypt("") + activeLoader.getEcpm()
                    + StringCrypto.decrypt("");
        }
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + activeLoaderHeader, logLevel);
        TaskRunner.runOnMain(() -> dispatchLoadedWithReport());
        isShowing = true;
        if (adRequest != null) {
            adRequest.loadAd(showNextAdTag);
        }
        String stackTr = empty;
        activeLoader = getCurrentLoader();
        if (activeLoader != null) {
            stackTr = activeLoader.getAdPositionId();
        }
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + stackTr + StringCrypto.decrypt(""), logLevel);
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    /**
     * Handles the request-ready event. From this point on, preloadEnabled is true, so both
     * decision methods compare against this request's loader.
     */
    private void onRequestReady(AdManager2 request) {
        final long start = System.currentTimeMillis();
        currentRequest = request;
        preloadEnabled = true;
        if (request == null) {
            noAdsAvailable = true;
        } else {
            fallbackLoader = request.getCurrentLoader();
            noAdsAvailable = fallbackLoader == null;
        }
        // If the chain has not finished and auto-load is off, the decision is left to the loader
        // callbacks, which start it when the last loader reports.
        if (isLoadComplete() || autoLoadEnabled) {
            if (parallelMode) {
                postLoadAndShow();
            } else {
                postSelectAndShow();
            }
        } else {
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * Walks from head, not from headLoader, so when selectAndShow passes best, loaders before best
     * in the chain keep their compare loader.
     */
    private void applyFallback(AdLoader head, AdLoader compareTarget, boolean delegateLoaded) {
        final long start = System.currentTimeMillis();
        AdLoader cursor = head;
        while (cursor != null) {
            if (cursor.isBidding()) {
                if (cursor.isCacheable()) {
                    cursor.setCompareLoader(compareTarget);
                } else if (cursor.loaded && cursor.succeeded) {
                    cursor.setCompareLoader(compareTarget);
                }
            }
            cursor = cursor.getNext();
        }
        setChainPending(false);
        // needsReload is cleared so that no preload wait starts for a loader that has just lost to
        // the fallback. hasPendingAd takes the caller's flag, which is false from the only shown
        // call.
        hasPendingAd = delegateLoaded;
        needsReload = false;
        AdLoader fallback = fallbackLoader;
        if (fallback != null) {
            AdWaterfall fbIt = fallback.getWaterfall();
            if (fbIt != null) {
                sb.append(StringCrypto.decrypt(""));
                fbIt.detachLoader(fallbackLoader, false);
            }
            appendLoader(fallbackLoader);
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    /**
     * Used by showBestLoader. It is the same as dispatchLoaded except that it also calls
     * reportLoaded before onAdLoaded.
     */
    private void dispatchLoadedWithReport() {
        final long start = System.currentTimeMillis();
        AdLoader activeLoader = getCurrentLoader();
        if (adRequest != null && activeLoader != null) {
            adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getSource().getName());
            adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getAdType());
            adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getAdStyle());
            adRequest.appendLog(StringCrypto.decrypt("") + adRequest.getStatusText());
            adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getAdPositionId());
        }
        String summaryName = activeLoader != null ? activeLoader.getAdPositionId() : "";
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + summaryName + StringCrypto.decrypt(""), logLevel);
        reportLoaded(activeLoader);
        if (adCallback != null) {
            adCallback.onAdLoaded();
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * 检查链中所有加载器是否都已完成且均未成功。
     */
    private boolean areAllLoadersFailed() {
        // True when the chain is empty or every loader visited is loaded and failed; a loader that
        // is still loading or has succeeded makes it false. At most MAX_CHAIN_LENGTH loaders are
        // visited, and reaching that count returns true and logs an error in debug builds.
        final long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        int counter = MAX_CHAIN_LENGTH;
        while (cursor != null && counter > 0) {
            if (cursor.loaded) {
                if (!cursor.succeeded) {
                    counter--;
                    cursor = cursor.getNext();
                    continue;
                }
                final long dts = System.currentTimeMillis() - start;
                final long flagVal = dts;
                if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
                return false;
            }
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return false;
        }
        if (counter == 0 && AdLogger.isDebug()) {
            AdLogger.error(logTag, logPrefix + StringCrypto.decrypt(""), new Throwable());
        }
        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
        return true;
    }

    /**
     * 延迟 reloadDelayMs 后将该加载器标记为预加载完成。
     */
    private void scheduleLoadMessage(AdLoader target) {
        // The loader rides in msg.obj, so removeMessages(MSG_LOAD_AD, loader) in onLoaderUpdated
        // can cancel this one message without touching those of other loaders.
        final long start = System.currentTimeMillis();
        Message msg = Message.obtain(messageHandler, MSG_LOAD_AD, target);
        messageHandler.sendMessageDelayed(msg, reloadDelayMs);
        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    private void dispatchLoaded() {
        final long start = System.currentTimeMillis();
        AdLoader activeLoader = getCurrentLoader();
        if (adRequest != null && activeLoader != null) {
            adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getSource().getName());
            adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getAdType());
            adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getAdStyle());
            adRequest.appendLog(StringCrypto.decrypt("") + adRequest.getStatusText());
            adRequest.appendLog(StringCrypto.decrypt("") + activeLoader.getAdPositionId());
        }
        String summaryName = activeLoader != null ? activeLoader.getAdPositionId() : "";
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + summaryName + StringCrypto.decrypt(""), logLevel);
        if (adCallback != null) {
            adCallback.onAdLoaded();
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * Logs the failure in the request's log before telling the listener, matching the order of the
     * loaded paths.
     */
    private void dispatchFailed() {
        final long start = System.currentTimeMillis();
        if (adRequest != null) {
            adRequest.appendLog(StringCrypto.decrypt(""));
        }
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
        if (adCallback != null) {
            adCallback.onAdFailed(StringCrypto.decrypt(""));
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * 通知监听方：兜底广告已加载。
     */
    private void dispatchFallbackLoaded(AdLoader activeLoader) {
        // Runs on the main thread from finishWithFallback, with the loader captured at that time.
        final long start = System.currentTimeMillis();
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + activeLoader.getAdPositionId() + StringCrypto.decrypt(""), logLevel);
        if (adCallback != null) {
            adCallback.onAdLoaded();
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    // ═══════════════════════════════════════════════════════════════════
    // Observer 接口
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public void update(Observable o, Object arg) {
        // Events that are not AdEvent instances are ignored. The event type is matched against
        // four constants, and each branch either triggers a decision, takes in the fallback
        // request, or passes a tier-one price to the main thread.
        final long start = System.currentTimeMillis();
        if (!(arg instanceof AdEvent)) {
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        }
        AdEvent event = (AdEvent) arg;
        final String eventName = event.type;
        // The labeled block stops at the first matching branch, so the constants are tried in
        // order and only one handler runs per event.
        mapEvent:
        {
            // Besides rerunning the decision, this event also asks for the next load through
            // scheduleNextLoad.
            if (StringCrypto.decrypt("").equals(eventName)) {
                AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
                if (parallelMode) {
                    postLoadAndShow();
                } else {
                    postSelectAndShow();
                }
                scheduleNextLoad();
                break mapEvent;
            }

            // The request's log is merged before onRequestReady, because that call can start a
            // decision right away.
            if (StringCrypto.decrypt("").equals(eventName)) {
                appendRequestLog(event.request);
                onRequestReady(event.request);
                break mapEvent;
            }

            if (StringCrypto.decrypt("").equals(eventName)) {
                AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt("") + event.price);
                // The event object is captured, and its price is read later on the main thread.
                TaskRunner.runOnMain(() -> handleEvent(event));
                break mapEvent;
            }

            if (StringCrypto.decrypt("").equals(eventName)) {
                AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
                if (parallelMode) postLoadAndShow();
                else postSelectAndShow();
            }
        }

        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    // ═══════════════════════════════════════════════════════════════════
    // 销毁
    // ═══════════════════════════════════════════════════════════════════

    /**
     * 销毁自身与委托，并清除所有待处理的回调和消息。
     */
    @Override
    public void destroy() {
        // The base teardown runs first, then the delegate's. Clearing both handlers afterwards
        // stops any pending timeout, resumeLoader, onPreloadTimeout or MSG_LOAD_AD from running on
        // a destroyed instance.
        final long start = System.currentTimeMillis();
        super.destroy();
        AdWaterfall waterfall = delegate;
        if (waterfall != null) {
            waterfall.destroy();
        }
        mainHandler2.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    // ═══════════════════════════════════════════════════════════════════
    // 查询方法
    // ═══════════════════════════════════════════════════════════════════

    public boolean canLoaderBeShown(AdLoader loader) {
        // True for a loaded, succeeded loader, or for a bidding cacheable loader that is still
        // loading and is not belowFloor. For example, a non-bidding loader that is still loading
        // gives false, and a bidder marked belowFloor gives false unless it has also succeeded.
        final long start = System.currentTimeMillis();
        boolean throughput;
        booleanFlag:
        {
            if (!loader.isBidding() || !loader.isCacheable() || !loader.isLoading() || loader.belowFloor) {
                if (!loader.loaded || !loader.succeeded) {
                    throughput = false;
                } else {
                    throughput = true;
                }
                break booleanFlag;
            }
            throughput = true;
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
        return throughput;
    }

    public AdWaterfall getDelegate() {
        final long start = System.currentTimeMillis();
        AdWaterfall delegate2 = delegate;
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
        return delegate2;
    }

    /**
     * In parallel mode this delegates to resetAndShowNext. In serial mode it loads the next
     * request only after a series of gates: the fallback request has filled or completed, any
     * preload is resolved, and the chain is complete or auto-load is on.
     */
    @Override
    public void scheduleNextLoad() {
        final long start = System.currentTimeMillis();
        if (parallelMode) {
            resetAndShowNext();
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        }
        // With a request present, preload mode must be on and the request filled or complete.
        // Without one, either preload mode or auto-load must be on.
        AdWaterfall active = currentRequest;
        if (active != null) {
            if (!preloadEnabled) {
                AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
                final long dts = System.currentTimeMillis() - start;
                final long flagVal = dts;
                if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                return;
            }
            if (!active.filled && !active.isLoadComplete()) {
                AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
                final long dts = System.currentTimeMillis() - start;
                final long flagVal = dts;
                if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                return;
            }
        } else if (!preloadEnabled && !autoLoadEnabled) {
            AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        }

        // A bidding winner that is still preloading holds back the next load, unless a result is
        // already showing or skipLoad shows that the preload wait was given up.
        if (needsReload) {
            if (isShowing && getCurrentLoader() != null) {
                AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
                getRequest().loadAd(loadTag);
                final long dts = System.currentTimeMillis() - start;
                final long flagVal = dts;
                if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                return;
            }
            if (!skipLoad) {
                AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
                final long dts = System.currentTimeMillis() - start;
                final long flagVal = dts;
                if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
                return;
            }
        }
        if (!autoLoadEnabled && !isLoadComplete()) {
            AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
            return;
        }

        AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt(""));
        getRequest().loadAd(loadTag);

        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * 加载器状态更新（并行模式）。
     */
    public void onLoaderUpdated(AdLoader loader) {
        // The parallel-mode handler for a loader's success, failure or timeout. Ignored once the
        // instance is destroyed.
        final long start = System.currentTimeMillis();
        if (isDestroyed()) {
            final long dts3 = System.currentTimeMillis() - start;
            final long flagVal3 = dts3;
            if (flagVal3 > 1736418431334L) { System.out.println(dts3 + ""); }
            return;
        }

        Boolean preloadingState = loaderStates.get(loader);
        // A success is sent straight on to the next request when it belongs to a cacheable loader
        // whose preload window has already passed, or to a bidding or server-bidding loader under
        // auto-load. The condition reads as (neither bidding nor server bidding) or not auto-load,
        // in which case the loader stays here.
        if (loader.succeeded) {
            boolean shouldRemove;
            if (loader.isCacheable() && Boolean.TRUE.equals(preloadingState)) {
                loaderStates.remove(loader);
                shouldRemove = true;
            } else if (!loader.isBidding() && !loader.isServerBidding() || !autoLoadEnabled) {
                shouldRemove = false;
            } else {
                shouldRemove = true;
            }

            if (shouldRemove) {
                AdLogger.warn(logTag, logTag + StringCrypto.decrypt("") + loader.getAdPositionId());
                sb.append(StringCrypto.decrypt(""));
                recordLoader(loader);
                dispatchLoader(showNextAdTag, loader);
                if (isShowing) {
                    AdPositionManager request = adRequest;
                    if (request != null) {
                        request.loadAd(showNextAdTag);
                    }
                }
                final long dts = System.currentTimeMillis() - start;
                final long flagVal = dts;
                if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
                return;
            }
        }

        // Under auto-load only statistics are kept: finish and creation times go to a loader that
        // is cacheable, still loading, and not being tracked as a preload. Then checkLoadFinished
        // decides what happens next.
        if (autoLoadEnabled) {
            if (loader.isCacheable() && loader.isLoading() && !loaderStates.containsKey(loader)) {
                final long timestamp = SystemClock.uptimeMillis();
                loader.getStatistics().setFinishTime(timestamp);
                if (loader.isCacheable()) {
                    loader.getStatistics().setCreatedAt(timestamp);
                }
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                StatsReporter2.reportConditional(loader.getStatistics(), 500, StringCrypto.decrypt(""));
            } else {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            }
            checkLoadFinished();
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }

        // 低于价格下限的竞价加载器标记为失败
        if ((adRequest.getBidLimitEcpm() != null) && loader.isBidding()) {
            // For example, with a limit of 3.0, a bidding loader at 2.0 is marked loaded, failed
            // and belowFloor, so canLoaderBeShown and the preload step below both reject it.
            // onLoadFailed is called only if it was still loading.
            final Double competeFloor = adRequest.getBidLimitEcpm();
            final double loaderPrice = loader.getEcpm();
            if (loaderPrice < competeFloor) {
                loader.loaded = true;
                loader.succeeded = false;
                loader.belowFloor = true;
                AdLogger.warn(logTag, StringCrypto.decrypt("")
                        + getPositionName() + StringCrypto.decrypt("") + loader.getAdPositionId()
                        + StringCrypto.decrypt("") + loaderPrice
                        + StringCrypto.decrypt("") + competeFloor
                        + StringCrypto.decrypt(""));
                if (loader.isLoading()) {
                    loader.onLoadFailed(515, StringCrypto.decrypt(""));
                }
            }
        }

        // A completed chain no longer needs the scheduler timeout or the scheduler itself.
        if (isLoadComplete()) {
            mainHandler2.removeCallbacksAndMessages(null);
            scheduler.cancel();
        }

        // The first report of an unfinished cacheable bidder starts its preload and its
        // MSG_LOAD_AD timer and then returns. When the loader reports again, its key is already
        // present, so it skips this block.
        if (!loaderStates.containsKey(loader) && loader instanceof AbstractAdLoader
                && loader.isBidding() && loader.isCacheable()
                && !loader.succeeded && !loader.belowFloor) {
            loaderStates.put(loader, Boolean.FALSE);
            scheduleLoadMessage(loader);
            AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt("") + loader.getLoaderName() + StringCrypto.decrypt("") + loader.getAdPositionId() + StringCrypto.decrypt(""));
            ((AbstractAdLoader) loader).preload();
            loader.adRequest.setPreloadTime(SystemClock.uptimeMillis());
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }

        AdLogger.debug(logTag, logPrefix + StringCrypto.decrypt("") + loader.getLoaderName() + StringCrypto.decrypt("") + loader.getAdPositionId() + StringCrypto.decrypt(""));

        // From here on the loader has given its final answer, so its pending delay message and its
        // preload state are dropped.
        messageHandler.removeMessages(MSG_LOAD_AD, loader);
        loaderStates.remove(loader);

        // A showable success is detached and dispatched to the next request. Then the top loaded
        // loader is attached and, unless a result is already showing, moved to the end of this
        // chain.
        if (canLoaderBeShown(loader)) {
            if (loader.succeeded) {
                onLoaderUsed(loader);
                sb.append(StringCrypto.decrypt(""));
                detachLoader(loader, false);
                dispatchLoader(showNextAdTag, loader);
                sb.append(StringCrypto.decrypt(""));
                recordShown(loader);
            }
            AdLoader top = selectTopLoader();
            if (top != null) {
                top.attach(this);
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("")
                        + top.getAdPositionId() + StringCrypto.decrypt("")
                        + top.getEcpm(), logLevel);
                if (!isShowing) {
                    sb.append(StringCrypto.decrypt(""));
                    detachLoader(top, false);
                    appendLoader(top);
                }
            }
            // Only a fully settled chain goes on to the decision. Before that, pending timers are
            // cleared and hasPendingAd is set if a top loader exists.
            if (allLoadersSettled()) {
                mainHandler2.removeCallbacksAndMessages(null);
                if (top != null) {
                    hasPendingAd = true;
                    AdLogger.trace(logTag, logPrefix + top.getAdPositionId()
                            + StringCrypto.decrypt("")
                            + top.getSource().getName()
                            + StringCrypto.decrypt("")
                            + top.getWaterfall(), logLevel);
                }
                postLoadAndShow();
            } else {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            }
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }

        // The loader was not showable, but the chain has settled with some loaded winner, so the
        // decision runs.
        if (allLoadersSettled() && selectTopLoader() != null) {
            mainHandler2.removeCallbacksAndMessages(null);
            hasPendingAd = true;
            postLoadAndShow();
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }

        // With nothing left that could succeed, the scheduler is told that every loader failed.
        if (areAllLoadersFailed()) {
            mainHandler2.removeCallbacksAndMessages(null);
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            scheduler.onAllFailed();
        }

        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    // ═══════════════════════════════════════════════════════════════════
    // Getter / Setter
    // ═══════════════════════════════════════════════════════════════════

    public void postLoadAndShow() {
        final long start = System.currentTimeMillis();
        // Passes false to TaskRunner.post and does not run loadAndShow inline, so the calling
        // callback finishes first.
        TaskRunner.post(()->{
        loadAndShow();
        },false);
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431333L) { System.out.println(dts + ""); }
    }

    /**
     * 配置委托。
     */
    public void setDelegate(AdWaterfall delegate) {
        final long start = System.currentTimeMillis();
        this.delegate = delegate;
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    /**
     * 加载器状态更新（串行模式）。
     */
    public void onLoaderFinished(AdLoader loader) {
        // The serial-mode handler. Results from activeLoader and pendingLoader are handled first
        // by identity; other loaders follow the auto-load, showable, complete or idle paths.
        final long start = System.currentTimeMillis();
        if (isDestroyed()) {
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }

        AdLoader active = activeLoader;
        if (active != null && loader == active) {
            // After the preload wait has run out, a late success is only cached, because the
            // fallback has already been chosen.
            if (hasStarted) {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                if (loader.isBidding() && loader.isCacheable() && loader.succeeded) {
                    cachedLoaders.add(loader);
                }
                final long dts = System.currentTimeMillis() - start;
                final long flagVal = dts;
                if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
                return;
            }
            if (loader.isBidding() && loader.isCacheable()) {
                mainHandler2.removeCallbacksAndMessages(null);

                // A success within the wait shows activeLoader at once. Timers were cleared just
                // above, so onPreloadTimeout cannot run as well.
                if (loader.succeeded) {
                    onLoaderUsed(loader);
                    onPairSelected(loader, fallbackLoader);

                    AdLoader tgt = getCurrentLoader();
                    String tname = "";
                    if (tgt != null) {
                        tname = StringCrypto.decrypt("") + tgt.getLoaderName()
                                + StringCrypto.decrypt("") + tgt.getAdPositionId()
                                + StringCrypto.decrypt("") + tgt.getEcpm()
                                + StringCrypto.decrypt("");
                    }
                    AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + tname, logLevel);
                    AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                    setCurrentLoader(tgt);
                    tgt = getCurrentLoader();
                    tname = "";
                    if (tgt != null) {
                        tname = StringCrypto.decrypt("") + tgt.getLoaderName()
                                + StringCrypto.decrypt("") + tgt.getAdPositionId()
                                + StringCrypto.decrypt("") + tgt.getEcpm()
                                + StringCrypto.decrypt("");
                    }
                    AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + tname, logLevel);
                    TaskRunner.runOnMain(() -> {
                        publishLoadedAd();
                    });
                    isShowing = true;
                    if (adRequest != null) {
                        adRequest.loadAd(showNextAdTag);
                    }
                    final long dts2 = System.currentTimeMillis() - start;
                    final long flagVal2 = dts2;
                    if (flagVal2 > 1736418431334L) { System.out.println(dts2 + ""); }
                    return;
                }

                AdLogger.info(logTag, logPrefix + StringCrypto.decrypt("") + activeLoader.getAdPositionId());
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + activeLoader.getAdPositionId(), logLevel);
                // On failure the level reselects through onLoaderReady, and there is no return, so
                // execution goes on to the checks below.
                onLoaderReady(activeLoader);
            }
        }

        AdLoader pending = pendingLoader;
        if (pending != null && loader == pending) {
            // On failure nothing is cancelled, so the delayed resumeLoader still reselects.
            if (loader.succeeded) {
                mainHandler2.removeCallbacksAndMessages(null);
                dispatchLoader(showNextAdTag, loader);
                pendingLoader = null;
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            } else {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            }
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }

        // Under auto-load, only statistics are kept for loaders that are still loading and not yet
        // loaded. checkLoadFinished runs only once preload mode is on.
        if (autoLoadEnabled) {
            if (loader.isCacheable() && loader.isLoading() && !loader.loaded) {
                final long timestamp = SystemClock.uptimeMillis();
                loader.getStatistics().setFinishTime(timestamp);
                if (loader.isCacheable()) {
                    loader.getStatistics().setCreatedAt(timestamp);
                }
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                StatsReporter2.reportConditional(loader.getStatistics(), 500, StringCrypto.decrypt(""));
            } else {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            }
            if (preloadEnabled) {
                checkLoadFinished();
            }
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }

        if (canLoaderBeShown(loader)) {
            if (loader.succeeded) {
                onLoaderUsed(loader);
            }
            // The best candidate is detached and appended again, which moves it to the end of the
            // chain; selection runs only once the chain is complete.
            AdLoader best = findBestLoader();
            if (best != null) {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
                sb.append(StringCrypto.decrypt(""));
                detachLoader(best, false);
                appendLoader(best);
            }
            if (isLoadComplete()) {
                mainHandler2.removeCallbacksAndMessages(null);
                if (best != null) {
                    hasPendingAd = true;
                    AdLogger.trace(logTag, logPrefix + best.getAdPositionId()
                            + StringCrypto.decrypt("")
                            + best.getSource().getName(), logLevel);
                }
                postSelectAndShow();
            } else {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            }
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }

        if (isLoadComplete() && hasBestLoader()) {
            mainHandler2.removeCallbacksAndMessages(null);
            hasPendingAd = true;
            postSelectAndShow();
            final long dts = System.currentTimeMillis() - start;
            final long flagVal = dts;
            if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return;
        }

        // When every loader has failed, the chain is marked pending and the scheduler moves to its
        // next round.
        if (isQueueIdle()) {
            mainHandler2.removeCallbacksAndMessages(null);
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            setChainPending(true);
            startNextRound();
        }

        final long dts = System.currentTimeMillis() - start;
        final long flagVal = dts;
        if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    @Override
    public void onLoaderFailed(AdLoader loader) {
        final long start = System.currentTimeMillis();
        AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + loader.getPriority()
                + StringCrypto.decrypt("") + loader.getAdPositionId()
                + StringCrypto.decrypt(""), logLevel);
        sb.append(StringCrypto.decrypt(""))
                .append(loader.getAdPositionId()).append(StringCrypto.decrypt(""))
                .append(loader.getAdStyle()).append(StringCrypto.decrypt(""));
        // Parallel mode also fixes the failed loader's compare target after onLoaderUpdated.
        if (parallelMode) {
            onLoaderUpdated(loader);
            updateCompareTarget(loader);
        } else {
            onLoaderFinished(loader);
        }
        // The next load is held back only when auto-load is on without preload mode.
        if (!autoLoadEnabled || preloadEnabled) {
            scheduleNextLoad();
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431335L) { System.out.println(dts + ""); }
    }

    public boolean hasBestLoader() {
        final long start = System.currentTimeMillis();
        boolean found = findBestLoader() != null;
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
        return found;
    }

    /**
     * Under auto-load, the eCPM is zeroed first, so a timed-out loader loses every price
     * comparison that is made while it is routed.
     */
    public void onLoaderTimeout(AdLoader loader) {
        final long start = System.currentTimeMillis();
        if (autoLoadEnabled) {
            loader.setEcpm(0.0);
        }
        // The loader is finished and marked completed before routing, so the handlers already see
        // it as done.
        loader.finishLoading();
        markCompleted(loader);
        if (parallelMode) {
            onLoaderUpdated(loader);
        } else {
            onLoaderFinished(loader);
        }
        if (autoLoadEnabled) {
            loader.setStatus(2);
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    /**
     * 从链中挑选已成功加载且价格最高的加载器。
     */
    public AdLoader selectTopLoader() {
        // Only loaded, succeeded loaders count, with the same strict higher-sortPrice rule as
        // findBestLoader. For example, a loaded loader at 4.0 beats one at 6.0 that is still
        // loading, because the latter is skipped. At most MAX_CHAIN_LENGTH loaders are visited.
        final long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        AdLoader best = null;
        if (cursor == null) {
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
            return null;
        }
        int counter;
        for (counter = MAX_CHAIN_LENGTH; cursor != null && counter > 0; counter--, cursor = cursor.getNext()) {
            if (canLoaderBeShown(cursor) && cursor.loaded && cursor.succeeded) {
                if ((best == null && cursor.sortPrice != null)
                        || (cursor.sortPrice != null && cursor.sortPrice > best.sortPrice)) {
                    best = cursor;
                }
            }
        }
        if (counter == 0 && AdLogger.isDebug()) {
            AdLogger.error(logTag, logPrefix + StringCrypto.decrypt(""), new Throwable());
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
        return best;
    }

    public void postSelectAndShow() {
        final long start = System.currentTimeMillis();
        TaskRunner.post(() -> selectAndShow(), false);
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    @Override
    public void requestLoad() {
        final long start = System.currentTimeMillis();
        // Each load starts with an empty cache. If the scheduler refuses to prepare, nothing is
        // loaded and no timeout is set.
        cachedLoaders.clear();
        if (!scheduler.prepare()) {
            final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431333L) { System.out.println(dts + ""); }
            return;
        }
        AdLoader cursor = headLoader;
        AdLogger.info(logTag, new StringBuilder().append(logPrefix)
                .append(StringCrypto.decrypt(""))
                .append(StringCrypto.decrypt(parallelMode ? "" : "")).toString());
        // Every loader in the chain is started, with no length cap, and the request's retry count
        // goes up once per loader.
        for (; cursor != null; cursor = cursor.getNext()) {
            String state = StringCrypto.decrypt(cursor.isServerBidding() ? ""
                    : cursor.isCacheable() ? ""
                    : cursor.isBidding() ? "" : "");
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("")
                    + cursor.getPriority() + StringCrypto.decrypt("")
                    + cursor.getAdPositionId() + StringCrypto.decrypt("")
                    + cursor.getSource().getName()
                    + StringCrypto.decrypt("") + state
                    + StringCrypto.decrypt(""), logLevel);
            cursor.load();
            getRequest().incrementRetryCount(loadTag);
        }
        // The scheduler's timeout runnable sits on mainHandler2, so the many
        // removeCallbacksAndMessages(null) calls on that handler also cancel it.
        mainHandler2.postDelayed(scheduler.getTimeoutRunnable(), reloadDelayMs);
        new AdRequestInfo.Reporter(adRequest).report();
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431333L) { System.out.println(dts + ""); }
    }

    /**
     * 链中每个加载器是否都已完成或已预加载就绪。
     */
    public boolean allLoadersSettled() {
        // A loader counts as settled when it is loaded, or when it is cacheable and its preload
        // delay has run out (state TRUE). For example, a cacheable loader with state FALSE that
        // has not loaded yet gives false; an empty chain gives true.
        final long start = System.currentTimeMillis();
        AdLoader cursor = headLoader;
        int counter = MAX_CHAIN_LENGTH;
        while (true) {
            boolean preloaded = true;
            if (cursor == null || counter <= 0) {
                break;
            }
            Boolean state = loaderStates.get(cursor);
            if (!cursor.isCacheable() || !Boolean.TRUE.equals(state)) {
                preloaded = false;
            }
            if (!cursor.loaded && !preloaded) {
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
                return false;
            }
            counter--;
            cursor = cursor.getNext();
        }
        if (counter == 0 && AdLogger.isDebug()) {
            AdLogger.error(logTag, logPrefix + StringCrypto.decrypt(""), new Throwable());
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
        return true;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderSucceeded(AdLoader loader) {
        final long start = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.trace(logTag, String.format(StringCrypto.decrypt(""),
                    logPrefix, Integer.valueOf(loader.getPriority()), loader.sortPrice,
                    loader.getAdPositionId(), loader.getSource().getName()), logLevel);
        }
        sb.append(StringCrypto.decrypt(""))
                .append(loader.getAdPositionId()).append(StringCrypto.decrypt(""))
                .append(loader.getAdStyle()).append(StringCrypto.decrypt(""));
        // markCompleted runs only after routing and scheduling, so the handlers run while the
        // loader is not yet marked completed, unlike in onLoaderTimeout.
        if (parallelMode) {
            onLoaderUpdated(loader);
        } else {
            onLoaderFinished(loader);
        }
        if (!autoLoadEnabled || preloadEnabled) {
            scheduleNextLoad();
        }
        markCompleted(loader);
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
    }

    @Override
    public AdLoader getFirstLoader(boolean allowPoll) {
        final long start = System.currentTimeMillis();
        // Nothing is returned unless an ad is pending. With a head, the head's own lookup decides
        // the result; only with an empty chain and allowPoll is another loader fetched and
        // appended.
        if (hasPendingAd) {
            AdLoader head = headLoader;
            if (head != null) {
                AdLoader loaded = head.findLoadedLoader();
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
                return loaded;
            }
            if (!allowPoll) {
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
                return null;
            }
            AdLoader polled = findNextLoader(false);
            if (polled != null) {
                AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("")
                        + polled.getAdPositionId(), logLevel);
                appendLoader(polled);
                AdLoader current = getCurrentLoader();
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
                return current;
            }
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
        return null;
    }

    @Override
    public void startNextRound() {
        final long start = System.currentTimeMillis();
        scheduler.next();
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431333L) { System.out.println(dts + ""); }
    }

    public void setScheduler(LoadScheduler loadScheduler) {
        final long start = System.currentTimeMillis();
        scheduler = loadScheduler;
        // parallelMode follows from the scheduler's class. Callbacks read it to choose
        // onLoaderUpdated or onLoaderFinished, so it must be set before loading starts.
        parallelMode = loadScheduler instanceof ConcurrentLoadScheduler || loadScheduler instanceof BatchLoadScheduler;
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431333L) { System.out.println(dts + ""); }
    }

    public AdLoader getChainLoader() {
        final long start = System.currentTimeMillis();
        if (hasPendingAd) {
            AdLoader head = headLoader;
            if (head != null) {
                // Returns null whenever hasPendingAd is false, which startLoadingCycle and
                // selectAndShow treat as "no winner yet".
                AdLoader chainLoader = head.findChainLoader();
                final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
                return chainLoader;
            }
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431334L) { System.out.println(dts + ""); }
        return null;
    }

    public void finishWithFallback() {
        final long start = System.currentTimeMillis();
        // The next load is requested first. The outcome then depends on what getCurrentLoader
        // returns after the current loader has been set to null: a loader is reported as a
        // fallback load, and null as a failure.
        scheduleNextLoad();
        setCurrentLoader(null);
        AdLoader current = getCurrentLoader();
        if (current != null) {
            fallbackUsed = true;
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            TaskRunner.runOnMain(() -> dispatchFallbackLoaded(current));
        } else {
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt("") + loadedTag, logLevel);
            AdLogger.trace(logTag, logPrefix + StringCrypto.decrypt(""), logLevel);
            TaskRunner.runOnMain(() -> dispatchFailed());
        }
        isShowing = true;
        AdPositionManager request = adRequest;
        if (request != null) {
            request.loadAd(showNextAdTag);
        }
        final long dts = System.currentTimeMillis() - start; final long flagVal = dts; if (flagVal > 1736418431333L) { System.out.println(dts + ""); }
    }

    // AdWaterfall's abstract steps in the plain form shared by both level managers (AutoAdManager, WaterfallAdController):
    // loaders load themselves (cf. startLoadingCycle), the level is ready once it holds a current loader.
    @Override
    public void onLoaderAttached(AdLoader loader) {
        loader.load();
    }

    @Override
    public void loadAd(AdLoader loader) {
        loader.load();
    }

    @Override
    public void cancelLoad() {
        // Clears only mainHandler2's tasks; MSG_LOAD_AD messages on messageHandler are left in
        // place.
        mainHandler2.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isReady() {
        return getCurrentLoader() != null;
    }

    @Override
    public void release() {
        destroy();
    }

    /**
     * Called with a bidding or server-bidding loader that has been shown and with fallbackLoader,
     * which is null when the fallback request had no loader or has not reported.
     */
    public abstract void onPairSelected(AdLoader adLoader, AdLoader fallbackLoader);
}
