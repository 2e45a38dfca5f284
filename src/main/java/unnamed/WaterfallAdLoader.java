/*
 * Runs a waterfall over the ad loaders held by an AdManager2 to pick and show one ad. runAdChain
 * takes the manager's first queued loader, or asks AdLoaderFactory3 for one, and checks it with
 * AdLoadTask.canLoad and isExpired. If that check fails, it swaps in a replacement and calls
 * showAd again, which comes back into runAdChain. Otherwise it finds related or fallback loaders
 * in serial or parallel mode, then rebuilds and shows the chosen loader. The loader queue, the
 * busy flag, the tracking key and the callback all live on the shared manager, and each step reads
 * and changes them in place.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class WaterfallAdLoader extends AdManager2 {
    // Picks the loader ranked highest by priority, then level, then weight.
    private static AdLoader selectBestLoader(List<AdLoader> configs) {
        long currentTime = System.currentTimeMillis();
        AdLoader bestLoader = null;
        for (AdLoader loaderConfig : configs) {
            // Later entries win only by a strictly higher key, so full ties keep the earlier
            // entry. For example, A(priority 2, level 1, weight 5) then B(2, 1, 7) gives B, while
            // B(2, 1, 5) keeps A. An empty list returns null.
            if (bestLoader == null || (bestLoader.getPriority() == loaderConfig.getPriority() ? bestLoader.getLevel() == loaderConfig.getLevel() ? bestLoader.getWeight() < loaderConfig.getWeight() : bestLoader.getLevel() < loaderConfig.getLevel() : bestLoader.getPriority() < loaderConfig.getPriority())) {
                bestLoader = loaderConfig;
            }
        }
        long duration = System.currentTimeMillis() - currentTime;
        if (duration > 1736418431362L) {
            System.out.println("" + duration);
        }
        return bestLoader;
    }

    /**
     * Static so the same chain can run on any AdManager2. Every branch ends in one of four ways: a
     * show attempt, a re-entry through showAd, a handoff to the parent, or an onError callback.
     */
    public static void runAdChain(AdManager2 manager, Activity activity, int force) {
        long startMs = System.currentTimeMillis();
        AdLogger.logInfo(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
        // The loader at the front of the manager's own queue, compared below against the best
        // entry of loaderList.
        AdLoader theBestCurLoader = manager.getFirstLoader(true);
        // Computed before loaderList is touched, so this is the best candidate as it stood on
        // entry.
        AdLoader theBestNewLoader = selectBestLoader(manager.loaderList);
        if (manager.loaderList.size() > 0) {
            manager.getRequest().reportEvent(manager.trackKey);
        }
        // With nothing queued, only the first match from the factory is used, and isBusy is set
        // just when that match exists.
        if (theBestCurLoader == null) {
            AdLoader[] found = AdLoaderFactory3.findLoaders(manager.posId, manager.adRequest, null, true, false);
            theBestCurLoader = found.length > 0 ? found[0] : null;
            if (theBestCurLoader != null) {
                manager.isBusy = true;
                manager.appendLoader(theBestCurLoader);
            } else {
                AdLogger.logInfo(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
            }
        }
        if (theBestCurLoader != null) {
            theBestCurLoader.attachManager(manager);
            AdLogger.logInfo(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
            boolean isExpired = theBestCurLoader.isExpired();
            boolean canLoad = AdLoadTask.canLoad(theBestCurLoader);
            // This can only be true when the loader is neither expired nor flagged by canLoad, so
            // the config lookup runs only for a loader that passed both checks.
            boolean canLoadByConfig = !isExpired && !canLoad && AdLoadUtils.isConfigEnabled(theBestCurLoader.getAdInfo().getPath(), theBestCurLoader.getPosition(), theBestCurLoader.getLevel() == 0);
            // A successful tryShowAd sets isExpired, which sends this loader down the replacement
            // branch below instead of showing it again.
            if (canLoadByConfig && manager.tryShowAd(theBestCurLoader)) {
                isExpired = true;
            }
            // A true canLoad is handled here as a failure, the same as expiry.
            if (isExpired || canLoad) {
                AdError2 error = manager.buildErrorResult(theBestCurLoader, isExpired, canLoad);
                AdLogger.logInfo(manager.logTag, manager.logPrefix + error.getCode() + StringDecoder.decode("") + theBestCurLoader.getSourceName());
                AdLoader curLoader;
                // The best loaderList entry comes first and is taken out of the list so it cannot
                // be chosen twice. Failing that, the current loader is put back and the queue is
                // polled.
                if (theBestNewLoader != null) {
                    manager.loaderList.remove(theBestNewLoader);
                    AdLogger.logWithLevel(manager.logTag, manager.logPrefix + StringDecoder.decode("") + theBestNewLoader.getSourceName(), manager.logLevel);
                    curLoader = theBestNewLoader;
                } else {
                    manager.insertLoader(theBestCurLoader);
                    AdLoader newLoader = manager.pollLoader(theBestCurLoader.isCached(), true);
                    // If the poll returns the loader just put back, there is no real replacement.
                    curLoader = newLoader == theBestCurLoader ? null : newLoader;
                    if (curLoader != null) {
                        AdLogger.logWithLevel(manager.logTag, manager.logPrefix + StringDecoder.decode("") + curLoader.getSourceName(), manager.logLevel);
                    }
                }
                if (curLoader != null) {
                    AdLogger.logInfo(manager.logTag, manager.logPrefix + StringDecoder.decode("") + curLoader.getSourceName());
                    manager.sb.append(StringDecoder.decode(""));
                    // The failed loader is loaded with a false flag, the replacement is queued,
                    // and showAd starts the chain again with the new front loader.
                    manager.loadAndNotify(theBestCurLoader, false);
                    manager.appendLoader(curLoader);
                    manager.showAd(activity, force);
                } else {
                    AdLogger.logInfo(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
                    String msg = error.getMessage() + StringDecoder.decode("") + error.getCode();
                    // With no replacement, the failure is reported on the loader as the error
                    // message joined with its code, and only then to the callback.
                    theBestCurLoader.notifyShowFailed(manager.getRequest(), msg);
                    if (manager.adCallback != null) {
                        manager.adCallback.onError(error);
                    }
                }
                long endMs = System.currentTimeMillis() - startMs;
                if (endMs > 1736418431362L) {
                    System.out.println(endMs + "");
                }
                return;
            }
            AdLogger.logDebug(manager.logTag, manager.logPrefix + StringDecoder.decode("") + theBestCurLoader.getSourceName());
            // The bidding flag is passed on to the related-loader lookups in both modes.
            boolean curIsBidding = AdLoaderHelper.isBidding(theBestCurLoader);
            // Serial mode looks for a single related loader. When one is found, the current loader
            // goes back into the queue and the related loader becomes the one shown.
            if (!manager.parallelMode) {
                AdLoader nextLoader = manager.findRelatedLoader(theBestCurLoader, curIsBidding);
                if (nextLoader != null) {
                    manager.sb.append(StringDecoder.decode(""));
                    manager.insertLoader(theBestCurLoader);
                    manager.appendLoader(nextLoader);
                    // Only a loader that has not loaded is recorded under trackKey and reported.
                    if (!theBestCurLoader.isLoaded()) {
                        manager.setTrackedLoader(manager.trackKey, theBestCurLoader);
                        manager.getRequest().reportEvent(manager.trackKey);
                    }
                    AdLogger.logDebug(manager.logTag, manager.logPrefix + StringDecoder.decode("") + nextLoader.getPriority() + StringDecoder.decode("") + theBestCurLoader.getPriority() + StringDecoder.decode(""));
                    theBestCurLoader = nextLoader;
                } else {
                    // With no related loader and a failed bid, the chain stops. A loader that has
                    // not loaded is kept in the queue, a loaded one is destroyed, isBusy is
                    // cleared and -500 is reported.
                    if (AdLoaderHelper.isBiddingFailed(theBestCurLoader)) {
                        StringDecoder.decode("");
                        AdLogger.logWarn(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
                        StatsReporter2.reportIndexed(theBestCurLoader.getStatsKey(), 1);
                        if (!theBestCurLoader.isLoaded()) {
                            manager.sb.append(StringDecoder.decode(""));
                            manager.insertLoader(theBestCurLoader);
                            manager.setTrackedLoader(manager.trackKey, theBestCurLoader);
                            manager.getRequest().reportEvent(manager.trackKey);
                        } else {
                            AdLogger.logDebug(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
                            theBestCurLoader.destroy();
                        }
                        manager.isBusy = false;
                        if (manager.adCallback != null) {
                            manager.adCallback.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long endMs2 = System.currentTimeMillis() - startMs;
                        if (endMs2 > 1736418431362L) {
                            System.out.println(endMs2 + "");
                        }
                        return;
                    }
                    // With no related loader and no failed bid, the current loader is shown as is.
                    AdLogger.logDebug(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
                }
            } else {
                // Parallel mode gets a pair: index 0 is the loader to show and index 1 is a
                // fallback, and either may be null.
                AdLoader[] relatedLoaders = manager.findAllLoaders(theBestCurLoader, curIsBidding);
                AdLoader loader = relatedLoaders[0];
                AdLoader theBestFallbackLoader = relatedLoaders[1];
                if (loader != null) {
                    // A loaded current loader is destroyed before it is put back into the queue.
                    if (theBestCurLoader.isLoaded()) {
                        theBestCurLoader.destroy();
                    }
                    manager.sb.append(StringDecoder.decode(""));
                    manager.insertLoader(theBestCurLoader);
                    manager.appendLoader(loader);
                    if (!theBestCurLoader.isLoaded()) {
                        manager.setTrackedLoader(manager.trackKey, theBestCurLoader);
                        manager.getRequest().reportEvent(manager.trackKey);
                    }
                    // Unlike serial mode, a failed bid here is only counted when a replacement
                    // exists, and the chain goes on.
                    if (AdLoaderHelper.isBiddingFailed(theBestCurLoader)) {
                        StatsReporter2.reportIndexed(theBestCurLoader.getStatsKey(), 1);
                    }
                    AdLogger.logDebug(manager.logTag, manager.logPrefix + StringDecoder.decode("") + loader.getPriority() + StringDecoder.decode("") + theBestCurLoader.getPriority() + StringDecoder.decode(""));
                } else {
                    // The same early exit as in serial mode: either keep or destroy the loader,
                    // clear isBusy, send error -500, and return.
                    if (AdLoaderHelper.isBiddingFailed(theBestCurLoader)) {
                        StringDecoder.decode("");
                        AdLogger.logWarn(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
                        StatsReporter2.reportIndexed(theBestCurLoader.getStatsKey(), 1);
                        if (!theBestCurLoader.isLoaded()) {
                            manager.sb.append(StringDecoder.decode(""));
                            manager.insertLoader(theBestCurLoader);
                            manager.setTrackedLoader(manager.trackKey, theBestCurLoader);
                            manager.getRequest().reportEvent(manager.trackKey);
                        } else {
                            AdLogger.logDebug(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
                            theBestCurLoader.destroy();
                        }
                        manager.isBusy = false;
                        if (manager.adCallback != null) {
                            manager.adCallback.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long endMs3 = System.currentTimeMillis() - startMs;
                        if (endMs3 > 1736418431362L) {
                            System.out.println(endMs3 + "");
                        }
                        return;
                    }
                    AdLogger.logDebug(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
                    // With no replacement, the current loader links to itself as primary.
                    loader = theBestCurLoader;
                }
                // Links the chosen, current and fallback loaders only when a request exists and
                // the eCPM check passes.
                if (manager.getRequest() != null && !manager.getRequest().isEcpmBelowLimit(null, loader)) {
                    AdChainLinker.link(loader, theBestCurLoader, theBestFallbackLoader);
                }
                theBestCurLoader = loader;
            }
            // The final show needs a request and a loader that passes the eCPM check. The rebuilt
            // copy gets the manager's context, timeout, source type and callback. Otherwise the
            // result is only reported.
            if (manager.getRequest() != null && !manager.getRequest().isEcpmBelowLimit(null, theBestCurLoader)) {
                AdLoader showLoader = theBestCurLoader.rebuild(manager.context, manager.getRequest(), manager.timeoutValue, manager.sourceType, manager.adCallback);
                showLoader.attachManager(manager);
                showLoader.show(activity, force);
            } else {
                manager.reportLoaderResult(theBestCurLoader);
            }
        } else if (manager.parent != null) {
            AdLogger.logInfo(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
            manager.parent.showAd(activity, force);
        } else {
            AdLogger.logInfo(manager.logTag, manager.logPrefix + StringDecoder.decode(""));
            manager.isBusy = false;
            int code;
            String message;
            // With no parent, the error code is 509 when the request has an entry ready for adKey,
            // and 500 otherwise.
            if (manager.getRequest().isEntryReady(manager.adKey)) {
                code = 509;
                message = StringDecoder.decode("");
            } else {
                code = 500;
                message = StringDecoder.decode("");
            }
            if (manager.adCallback != null) {
                manager.adCallback.onError(new AdError2(code, message));
            }
        }
        long duration = System.currentTimeMillis() - startMs;
        if (duration > 1736418431362L) {
            System.out.println(duration + "");
        }
    }

    /**
     * posId and unitId are read after super(config), so the prefix uses whatever values the base
     * constructor set.
     */
    public WaterfallAdLoader(SessionState config) {
        super(config);
        this.logPrefix = StringDecoder.decode("") + this.posId
                + StringDecoder.decode("") + config.getSummary()
                + StringDecoder.decode("") + this.unitId
                + StringDecoder.decode("");
    }

    /**
     * Returns true when the front loader is usable as it stands. Otherwise it queues a next loader
     * and checks again, falling back to the parent when the queue is empty.
     */
    @Override
    public boolean tryShowNextAd() {
        long startMs = System.currentTimeMillis();
        AdLoader loader = getFirstLoader(true);
        if (loader != null) {
            // Because && binds tighter than ||, this reads as (not loaded, not loading and not
            // cached) or (not expired and not flagged by canLoad). Either case counts as usable.
            if (!loader.isLoaded() && !loader.isLoading() && !loader.isCached()
                    || !loader.isExpired() && !AdLoadTask.canLoad(loader)) {
                long endMs = System.currentTimeMillis() - startMs;
                if (endMs > 1736418431362L) {
                    System.out.println(endMs + "");
                }
                return true;
            }
            // The next loader is chosen to match the cached state of the current one.
            AdLoader nextLoader = findNextLoader(loader.isCached());
            if (nextLoader != null) {
                AdLogger.logWithLevel(this.logTag, this.logPrefix + StringDecoder.decode("") + nextLoader.getSourceName(), this.logLevel);
                this.sb.append(StringDecoder.decode(""));
                insertLoader(loader);
                appendLoader(nextLoader);
                // After the swap, the recursion checks whatever getFirstLoader now returns. It
                // stops at a usable loader or when findNextLoader returns null.
                boolean result = tryShowNextAd();
                long duration2 = System.currentTimeMillis() - startMs;
                if (duration2 > 1736418431362L) {
                    System.out.println(duration2 + "");
                }
                return result;
            }
            long duration3 = System.currentTimeMillis() - startMs;
            if (duration3 > 1736418431362L) {
                System.out.println(duration3 + "");
            }
            // An unusable front loader with no next loader returns false without asking the
            // parent.
            return false;
        }
        if (this.parent != null) {
            boolean result = this.parent.tryShowNextAd();
            long duration4 = System.currentTimeMillis() - startMs;
            if (duration4 > 1736418431362L) {
                System.out.println(duration4 + "");
            }
            return result;
        }
        long duration = System.currentTimeMillis() - startMs;
        if (duration > 1736418431362L) {
            System.out.println(duration + "");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int adStyle) {
        long startMs = System.currentTimeMillis();
        // The adStyle argument is passed to runAdChain as its force value.
        runAdChain(this, activity, adStyle);
        long duration = System.currentTimeMillis() - startMs;
        if (duration > 1736418431362L) {
            System.out.println(duration + "");
        }
    }
}
