/*
 * Runs one ad request as a waterfall over AdLoader instances, on top of AdWaterfall. create builds
 * the request, makes a single loader both head and tail, and normally registers the request as
 * that loader's listener. Load results come in through loadAd or onLoaderAttached and go to
 * handleLoadResult. That method sets the shared hasPendingAd flag and hands onAdLoaded or
 * onAdFailed to BackgroundExecutor3. isReady, getFirstLoader and showAd read the current loader,
 * and when it is already shown or still loading they call insertLoader on it and appendLoader on a
 * replacement, then check again. showAd expects an earlier successful load to have set
 * hasPendingAd; without it, it reports an error and shows nothing.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Declares no fields of its own. headLoader, tailLoader, hasPendingAd, sb, logPrefix, adRequest
 * and the callbacks are inherited and shared by every method below.
 */
public class AdLoadRequest extends AdWaterfall {
    public AdLoadRequest(SessionState conf) {
        super(conf);
        String defaultSuffix = StringCrypto.decrypt("");
        // adRequest is read right after super(conf), so the superclass constructor must already
        // have set it. The mode suffix differs from the default only when isEnabled() returns
        // true.
        String modeSuffix = this.adRequest.isEnabled()
                ? StringCrypto.decrypt("") : defaultSuffix;
        // logPrefix is built only once and goes in front of almost every log line below. Later
        // changes to ad type, summary or unit id do not show up in it.
        this.logPrefix = StringCrypto.decrypt("") + this.adTypeName
                + StringCrypto.decrypt("") + conf.getSummary()
                + StringCrypto.decrypt("") + this.unitId
                + StringCrypto.decrypt("") + modeSuffix + StringCrypto.decrypt("");
    }

    /**
     * Turns a loader's loadSuccess flag into request state and a callback. loadAd and
     * onLoaderAttached both end here, and retryCurrent reaches it again through loadAd.
     */
    private void handleLoadResult(AdLoader adLoader) {
        long startMs = System.currentTimeMillis();
        // With no loaders the result is dropped: hasPendingAd keeps its old value and no callback
        // is posted.
        if (isEmpty()) {
            long usedMs = System.currentTimeMillis() - startMs;
            // This elapsed-time check, repeated at every exit in the file, prints only when the
            // difference exceeds the fixed constant. It never changes state or return values.
            if (usedMs > 1736418431359L) {
                System.out.println(usedMs + "");
            }
            return;
        }
        if (adLoader.loadSuccess) {
            // The flag is set before the notification task is handed to the executor, so it is
            // already true when that task is submitted.
            this.hasPendingAd = true;
            AdLoader nextLoader = getCurrentLoader();
            String settingsLog = "";
            // The second log line stays empty after the prefix when getCurrentLoader returns null.
            if (nextLoader != null) {
                settingsLog = StringCrypto.decrypt("") + nextLoader.getPlatformName()
                        + StringCrypto.decrypt("") + nextLoader.getPositionId()
                        + StringCrypto.decrypt("") + nextLoader.getPriorityValue()
                        + StringCrypto.decrypt("");
            }
            AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt("") + adLoader.getSourceName() + StringCrypto.decrypt("") + adLoader.getPositionId() + StringCrypto.decrypt("") + adLoader.getPositionId(), this.logLevel);
            AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt("") + settingsLog, this.logLevel);
            BackgroundExecutor3.execute(() -> notifyLoaded());
        } else {
            // Clearing the flag makes a later showAd stop at its first check with error -500
            // instead of showing.
            this.hasPendingAd = false;
            BackgroundExecutor3.execute(() -> notifyFailed());
        }
        long usedMs2 = System.currentTimeMillis() - startMs;
        if (usedMs2 > 1736418431359L) {
            System.out.println(usedMs2 + "");
        }
    }

    /**
     * Wires a fresh request to its first loader. Head and tail are set first, so they refer to
     * this loader even when the listener check below skips the rest.
     */
    private void attachLoader(AdLoader adLoader) {
        long startMs = System.currentTimeMillis();
        this.headLoader = adLoader;
        this.tailLoader = adLoader;
        // If the loader's listener is already an AdLoadRequest, the loader is neither loaded again
        // nor re-registered. A null listener or a listener of any other type takes this branch.
        if (adLoader.getListener() == null || !(adLoader.getListener() instanceof AdLoadRequest)) {
            this.sb.append(StringCrypto.decrypt(""));
            loadAndNotify(adLoader, false);
            // Head and tail are assigned again after loadAndNotify, so both refer to this loader
            // when the listener is registered.
            this.headLoader = adLoader;
            this.tailLoader = adLoader;
            adLoader.setListener(this);
        }
        long usedMs = System.currentTimeMillis() - startMs;
        if (usedMs > 1736418431359L) {
            System.out.println(usedMs + "");
        }
    }

    /**
     * Runs as the executor task posted by handleLoadResult on failure. A null adCallback makes the
     * failure silent.
     */
    private void notifyFailed() {
        long startMs = System.currentTimeMillis();
        AdCallback2 adCallback = this.adCallback;
        if (adCallback != null) {
            adCallback.onAdFailed(StringCrypto.decrypt(""));
        }
        long usedMs = System.currentTimeMillis() - startMs;
        if (usedMs > 1736418431359L) {
            System.out.println(usedMs + "");
        }
    }

    /**
     * Sends the head loader back through loadAd, so its current loadSuccess decides again between
     * the loaded and failed callbacks. A null head is ignored by loadAd's null check.
     */
    private void retryCurrent() {
        long startMs = System.currentTimeMillis();
        loadAd(this.headLoader);
        long usedMs = System.currentTimeMillis() - startMs;
        if (usedMs > 1736418431359L) {
            System.out.println(usedMs + "");
        }
    }

    /**
     * Returns a request whose head and tail are the given loader and which listens to it, unless
     * that loader already reported to an AdLoadRequest.
     */
    public static AdLoadRequest create(SessionState config, AdLoader adLoader) {
        long startMs = System.currentTimeMillis();
        AdLoadRequest waterfall = new AdLoadRequest(config);
        waterfall.attachLoader(adLoader);
        long usedMs = System.currentTimeMillis() - startMs;
        if (usedMs > 1736418431359L) {
            System.out.println(usedMs + "");
        }
        return waterfall;
    }

    /**
     * Logs and forwards the success to adCallback, if one is set; runs as the executor task posted
     * by handleLoadResult.
     */
    private void notifyLoaded() {
        long startMs = System.currentTimeMillis();
        AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
        AdCallback2 adCallback = this.adCallback;
        if (adCallback != null) {
            adCallback.onAdLoaded();
        }
        long usedMs = System.currentTimeMillis() - startMs;
        if (usedMs > 1736418431359L) {
            System.out.println(usedMs + "");
        }
    }

    @Override
    public void cancelLoad() {
        long startMs = System.currentTimeMillis();
        long usedMs = System.currentTimeMillis() - startMs;
        if (usedMs > 1736418431359L) {
            System.out.println(usedMs + "");
        }
    }

    /**
     * Same path as loadAd but without its null check, so adLoader must not be null here.
     */
    @Override
    public void onLoaderAttached(AdLoader adLoader) {
        long startMs = System.currentTimeMillis();
        AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt("") + adLoader.getSourceName() + StringCrypto.decrypt("") + adLoader.getPositionId() + StringCrypto.decrypt(""), this.logLevel);
        handleLoadResult(adLoader);
        long usedMs = System.currentTimeMillis() - startMs;
        if (usedMs > 1736418431359L) {
            System.out.println(usedMs + "");
        }
    }

    /**
     * Only the head loader is retried. The retry is posted to BackgroundExecutor3 with false
     * instead of running inline, and an empty request posts nothing.
     */
    @Override
    public void requestLoad() {
        long startMs = System.currentTimeMillis();
        if (isEmpty()) {
            long usedMs = System.currentTimeMillis() - startMs;
            if (usedMs > 1736418431359L) {
                System.out.println(usedMs + "");
            }
            return;
        }
        AdLogger.logWarn(this.logTag, this.logPrefix + StringCrypto.decrypt("") + this.headLoader.getPositionId());
        BackgroundExecutor3.postTask(() -> retryCurrent(), false);
        long usedMs2 = System.currentTimeMillis() - startMs;
        if (usedMs2 > 1736418431359L) {
            System.out.println(usedMs2 + "");
        }
    }

    /**
     * A null loader returns early with nothing logged and no callback.
     */
    @Override
    public void loadAd(AdLoader adLoader) {
        long startMs = System.currentTimeMillis();
        if (adLoader == null) {
            long usedMs = System.currentTimeMillis() - startMs;
            if (usedMs > 1736418431359L) {
                System.out.println(usedMs + "");
            }
            return;
        }
        AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt("") + adLoader.getSourceName() + StringCrypto.decrypt("") + adLoader.getPositionId() + StringCrypto.decrypt(""), this.logLevel);
        handleLoadResult(adLoader);
        long usedMs2 = System.currentTimeMillis() - startMs;
        if (usedMs2 > 1736418431359L) {
            System.out.println(usedMs2 + "");
        }
    }

    /**
     * Returns false when there is no current loader, or when a replacement is needed and none is
     * found. Returns true when the current loader needs no replacement. Otherwise the answer comes
     * from a recursive call after the replacement is wired in.
     */
    @Override
    public boolean isReady() {
        long startMs = System.currentTimeMillis();
        AdLoader current = getCurrentLoader();
        if (current != null) {
            // Replacement is needed only if the loader is bidding, cached or preloaded and is also
            // either shown or accepted by AdLoadTask.canLoad. Example: a cached, shown ad gives
            // true && true, so a replacement is searched for. A plain shown ad gives false and
            // isReady returns true.
            boolean retryEnabled = (current.isBiddingAd() || current.isCacheAd() || current.isPreloaded()) && (current.isShown() || AdLoadTask.canLoad(current));
            if (retryEnabled) {
                // The search takes over the current loader's preloaded flag.
                AdLoader next = findNextLoader(current.isPreloaded());
                if (next != null) {
                    AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt("") + next.getPositionId(), this.logLevel);
                    this.sb.append(StringCrypto.decrypt(""));
                    // insertLoader on the old loader comes before appendLoader on the new one. The
                    // recursive isReady then checks again against the updated chain.
                    insertLoader(current);
                    appendLoader(next);
                    boolean isReady = isReady();
                    long usedMs = System.currentTimeMillis() - startMs;
                    if (usedMs > 1736418431359L) {
                        System.out.println(usedMs + "");
                    }
                    return isReady;
                }
                long usedMs2 = System.currentTimeMillis() - startMs;
                if (usedMs2 > 1736418431359L) {
                    System.out.println(usedMs2 + "");
                }
                return false;
            }
            long usedMs3 = System.currentTimeMillis() - startMs;
            if (usedMs3 > 1736418431359L) {
                System.out.println(usedMs3 + "");
            }
            return true;
        }
        long usedMs4 = System.currentTimeMillis() - startMs;
        if (usedMs4 > 1736418431359L) {
            System.out.println(usedMs4 + "");
        }
        return false;
    }

    /**
     * Returns null whenever hasPendingAd is false. With a head loader present, its success loader
     * is returned whatever useFuture says. useFuture matters only when head is null, where it
     * allows a findNextLoader(false) search.
     */
    @Override
    public AdLoader getFirstLoader(boolean useFuture) {
        long startMs = System.currentTimeMillis();
        if (this.hasPendingAd) {
            AdLoader headLoader = this.headLoader;
            if (headLoader != null) {
                AdLoader firstLoader = headLoader.getSuccessLoader();
                long usedMs = System.currentTimeMillis() - startMs;
                if (usedMs > 1736418431359L) {
                    System.out.println(usedMs + "");
                }
                return firstLoader;
            } else if (!useFuture) {
                long usedMs2 = System.currentTimeMillis() - startMs;
                if (usedMs2 > 1736418431359L) {
                    System.out.println(usedMs2 + "");
                }
                return null;
            } else {
                AdLoader next = findNextLoader(false);
                // If the search finds nothing, the method falls through to the final return null.
                if (next != null) {
                    AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt("") + next.getPositionId(), this.logLevel);
                    appendLoader(next);
                    AdLoader current = getCurrentLoader();
                    long usedMs3 = System.currentTimeMillis() - startMs;
                    if (usedMs3 > 1736418431359L) {
                        System.out.println(usedMs3 + "");
                    }
                    return current;
                }
            }
        }
        long usedMs4 = System.currentTimeMillis() - startMs;
        if (usedMs4 > 1736418431359L) {
            System.out.println(usedMs4 + "");
        }
        return null;
    }

    /**
     * Shows the current loader, or first moves through replacement loaders, recursing into itself
     * until a loader can be shown or an error is reported.
     */
    @Override
    public void showAd(Activity activity, int orientation) {
        long startMs = System.currentTimeMillis();
        AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
        // Without a successful load pending, the error goes out through dispatchError with code
        // -500.
        if (!this.hasPendingAd) {
            AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
            dispatchError(new AdError2(-500, StringCrypto.decrypt("")));
            long usedMs = System.currentTimeMillis() - startMs;
            if (usedMs > 1736418431359L) {
                System.out.println(usedMs + "");
            }
            return;
        }
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader == null) {
            // With no current loader, a request still in progress gets 506 sent straight to
            // onAdError, but only if a callback exists. Otherwise control falls through to
            // dispatchError with 509.
            if (getRequest() != null && getRequest().isRequesting()) {
                AdCallback adListener = this.adCallback;
                if (adListener != null) {
                    adListener.onAdError(new AdError2(506, StringCrypto.decrypt("")));
                    long usedMs2 = System.currentTimeMillis() - startMs;
                    if (usedMs2 > 1736418431359L) {
                        System.out.println(usedMs2 + "");
                    }
                    return;
                }
            }
            AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
            dispatchError(new AdError2(509, StringCrypto.decrypt("")));
            long usedMs3 = System.currentTimeMillis() - startMs;
            if (usedMs3 > 1736418431359L) {
                System.out.println(usedMs3 + "");
            }
            return;
        }
        // The listener is set before any branch below, so this loader's events reach this request
        // whichever path follows.
        currentLoader.setListener(this);
        AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
        boolean isLoadedAd = currentLoader.isShown();
        boolean isLoading = AdLoadTask.canLoad(currentLoader);
        // Load-again is considered only for a loader that is neither shown nor loading. The last
        // argument is true exactly when getLoadMode() is 0.
        boolean isLoadAgain = !isLoadedAd && !isLoading && LoadAgainChecker.shouldLoadAgain(currentLoader.getSource().getPlatformName(), currentLoader.getAdStyle(), currentLoader.getLoadMode() == 0);
        // A successful tryShowAd is treated like an already shown loader, which sends it into the
        // replacement branch below.
        if (isLoadAgain && tryShowAd(currentLoader)) {
            isLoadedAd = true;
        }
        // This loader cannot be shown now: move on to another loader or report the error
        if (isLoadedAd || isLoading) {
            // pollLoader returning the current loader itself counts as no replacement. That ends
            // the recursion and leads to the error report.
            AdLoader nextLoader = null;
            AdError2 error = buildErrorResult(currentLoader, isLoadedAd, isLoading);
            AdLogger.log(this.logTag, this.logPrefix + error.getMessage() + StringCrypto.decrypt("") + currentLoader.getPositionId(), this.logLevel);
            insertLoader(currentLoader);
            AdLoader searched = pollLoader(currentLoader.isPreloaded(), true);
            if (searched != currentLoader) {
                nextLoader = searched;
            }
            if (nextLoader != null) {
                AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt("") + nextLoader.getPositionId(), this.logLevel);
                this.sb.append(StringCrypto.decrypt(""));
                loadAndNotify(currentLoader, false);
                appendLoader(nextLoader);
                // The recursive call runs every check again for the appended loader. It ends when
                // pollLoader gives null or the same loader, or when a loader reaches the show
                // path.
                showAd(activity, orientation);
            } else {
                AdLogger.log(this.logTag, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
                // The reported text is the error code, a separator, and the error message.
                String errorMsg = error.getCode() + StringCrypto.decrypt("") + error.getMessage();
                currentLoader.reportError(getRequest(), errorMsg);
                dispatchError(error);
            }
            long usedMs4 = System.currentTimeMillis() - startMs;
            if (usedMs4 > 1736418431359L) {
                System.out.println(usedMs4 + "");
            }
            return;
        }
        AdLogger.logDebug(this.logTag, this.logPrefix + StringCrypto.decrypt("") + currentLoader.getPositionId());
        // reference tells whether BiddingChecker treats this loader as bidding. It is passed to
        // findRelatedLoader or findAllLoaders to guide the search.
        boolean reference = BiddingChecker.isBiddingLoader(currentLoader);
        AdLoader selectedLoader;
        // Without cache, findRelatedLoader may find one replacement. With cache, findAllLoaders
        // returns an array whose first entry is the chosen loader and whose second is handed to
        // AdChainLinker.link, so it needs at least two entries.
        if (!this.useCache) {
            selectedLoader = findRelatedLoader(currentLoader, reference);
            if (selectedLoader != null) {
                this.sb.append(StringCrypto.decrypt(""));
                insertLoader(currentLoader);
                appendLoader(selectedLoader);
                // Event recording and reportEvent are skipped when the replaced loader is a
                // bidding ad.
                if (!currentLoader.isBiddingAd()) {
                    recordEvent(this.adTypeName, currentLoader);
                    getRequest().reportEvent(this.adTypeName);
                }
                AdLogger.logDebug(this.logTag, this.logPrefix + StringCrypto.decrypt("") + selectedLoader.getEcpm() + StringCrypto.decrypt("") + currentLoader.getEcpm() + StringCrypto.decrypt(""));
            } else {
                // With no replacement, a loader that needs a report is given up: a bidding ad is
                // released, statistics are reported with index 1, hasPendingAd is cleared and -500
                // goes to the callback. Otherwise the current loader itself is shown.
                if (BiddingChecker.needsReport(currentLoader)) {
                    StringCrypto.decrypt("");
                    AdLogger.logError(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                    if (currentLoader.isBiddingAd()) {
                        AdLogger.logDebug(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                        currentLoader.releaseAd();
                    }
                    StatsReporter2.reportIndexed(currentLoader.getStatistics(), 1);
                    this.hasPendingAd = false;
                    AdCallback adListener2 = this.adCallback;
                    if (adListener2 != null) {
                        adListener2.onAdError(new AdError2(-500, StringCrypto.decrypt("")));
                    }
                    long usedMs5 = System.currentTimeMillis() - startMs;
                    if (usedMs5 > 1736418431359L) {
                        System.out.println(usedMs5 + "");
                    }
                    return;
                }
                AdLogger.logDebug(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                selectedLoader = currentLoader;
            }
        } else {
            AdLoader[] loaderSelected = findAllLoaders(currentLoader, reference);
            selectedLoader = loaderSelected[0];
            AdLoader worse = loaderSelected[1];
            if (selectedLoader != null) {
                // Unlike the no-cache path, here a replaced bidding ad is released as soon as a
                // replacement is found, and its statistics are reported when BiddingChecker asks
                // for it.
                if (currentLoader.isBiddingAd()) {
                    currentLoader.releaseAd();
                }
                this.sb.append(StringCrypto.decrypt(""));
                insertLoader(currentLoader);
                appendLoader(selectedLoader);
                if (!currentLoader.isBiddingAd()) {
                    recordEvent(this.adTypeName, currentLoader);
                    getRequest().reportEvent(this.adTypeName);
                }
                if (BiddingChecker.needsReport(currentLoader)) {
                    StatsReporter2.reportIndexed(currentLoader.getStatistics(), 1);
                }
                AdLogger.logDebug(this.logTag, this.logPrefix + StringCrypto.decrypt("") + selectedLoader.getEcpm() + StringCrypto.decrypt("") + currentLoader.getEcpm() + StringCrypto.decrypt(""));
            } else {
                if (BiddingChecker.needsReport(currentLoader)) {
                    StringCrypto.decrypt("");
                    AdLogger.logError(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                    if (currentLoader.isBiddingAd()) {
                        AdLogger.logDebug(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                        currentLoader.releaseAd();
                    }
                    StatsReporter2.reportIndexed(currentLoader.getStatistics(), 1);
                    this.hasPendingAd = false;
                    AdCallback adListener3 = this.adCallback;
                    if (adListener3 != null) {
                        adListener3.onAdError(new AdError2(-500, StringCrypto.decrypt("")));
                    }
                    long usedMs6 = System.currentTimeMillis() - startMs;
                    if (usedMs6 > 1736418431359L) {
                        System.out.println(usedMs6 + "");
                    }
                    return;
                }
                AdLogger.logDebug(this.logTag, this.logPrefix + StringCrypto.decrypt(""));
                selectedLoader = currentLoader;
            }
            AdPositionManager request = this.adRequest;
            // Linking uses the same ecpm limit test as the show step below, so loaders are linked
            // only when the selected loader will also be rebuilt and shown.
            if (request != null && !request.isEcpmBelowLimit(null, selectedLoader)) {
                AdChainLinker.link(selectedLoader, currentLoader, worse);
            }
        }
        AdPositionManager request2 = this.adRequest;
        // Passing the limit check rebuilds the selected loader with this request's context,
        // timeout, ad type and callback, then shows the rebuilt instance with this request as its
        // listener. A null adRequest or an ecpm below the limit only calls reportLoaderResult.
        if (request2 != null && !request2.isEcpmBelowLimit(null, selectedLoader)) {
            AdLoader destroyer = selectedLoader.rebuild(this.context, getRequest(), this.timeoutValue, this.adTypeName, this.adCallback);
            destroyer.setListener(this);
            destroyer.show(activity, orientation);
        } else {
            reportLoaderResult(selectedLoader);
        }
        long usedMs7 = System.currentTimeMillis() - startMs;
        if (usedMs7 > 1736418431359L) {
            System.out.println(usedMs7 + "");
        }
    }

    @Override
    public void release() {
        long startMs = System.currentTimeMillis();
        long usedMs = System.currentTimeMillis() - startMs;
        if (usedMs > 1736418431359L) {
            System.out.println(usedMs + "");
        }
    }
}
