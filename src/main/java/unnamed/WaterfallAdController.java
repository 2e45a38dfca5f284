/*
 * Chooses which queued ad loader to show for one ad position, falling back down the queue when a
 * loader cannot be used. `showAd` takes the current loader, or asks `AdLoaderFactory3` for one
 * when there is none. It prunes the queue with `pollValidLoader`, may swap in a better or related
 * loader, and then either shows a newly created copy or reports the result. `tryShowNextAd` and
 * `onPairSelected` move loaders between the inherited queue and tracking state (`loaderList`,
 * `sb`, `trackKey`, `hasPendingAd`) that `showAd` also relies on. Error codes 500, 509, 503 and
 * -500 are raised when no loader can be used.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

/**
 * Every method below records a start time and, on each exit path, prints the elapsed milliseconds
 * only when they exceed a fixed constant; this never changes a return value or the flow.
 */
public class WaterfallAdController extends AdLoaderManager2 {

    public WaterfallAdController(SessionState builder) {
        // `posId` and `unitId` are read only after `super(builder)` returns, so the prefix uses
        // whatever the superclass constructor assigned to them.
        super(builder);
        logPrefix = StringDecoder.decode("") + posId
                + StringDecoder.decode("") + builder.getSummary()
                + StringDecoder.decode("") + unitId
                + StringDecoder.decode("");
    }

    /**
     * 获取下一个可加载的广告实例
     */
    private AdLoader pollValidLoader() {
        long boxcasTs = System.currentTimeMillis();
        // A null or empty list returns null without iterating.
        if (loaderList != null && loaderList.size() != 0) {
            Iterator<AdLoader> iterator = loaderList.iterator();
            try {
                while (iterator.hasNext()) {
                    AdLoader loader = iterator.next();
                    // Using `iterator.remove` keeps the iteration valid while dropping entries.
                    // Removed loaders leave `loaderList` for good, but the first survivor is
                    // returned without being removed. Example: for [A expired, B usable, C], A is
                    // removed, B is returned and the list becomes [B, C].
                    if (loader.isExpired() || AdLoadTask.canLoad(loader)) {
                        iterator.remove();
                        continue;
                    }

                    long elapsed = System.currentTimeMillis() - boxcasTs;
                    if (elapsed > 1736418431358L) {
                        System.out.println(elapsed + "");
                    }

                    return loader;
                }
            } catch (Exception ignored) {
            }

            long elapsed = System.currentTimeMillis() - boxcasTs;
            if (elapsed > 1736418431358L) {
                System.out.println(elapsed + "");
            }

            return null;
        } else {
            long elapsed = System.currentTimeMillis() - boxcasTs;
            if (elapsed > 1736418431358L) {
                System.out.println(elapsed + "");
            }

            return null;
        }
    }

    @Override
    public void onPairSelected(AdLoader winner, AdLoader loser) {
        long boxcasTs = System.currentTimeMillis();
        if (loser != null) {
            if (loser.getWaterfall() != null) {
                sb.append(StringDecoder.decode(""));
                loser.getWaterfall().insertLoader(loser);
            }

            if (!loser.isAutoLoad()) {
                this.setTrackedLoader(this.trackKey, loser);
            }
        }

        // This runs after any loser tracking above, so when neither loader is auto-load, the
        // winner's `setTrackedLoader` call comes last for the same `trackKey`.
        if (!winner.isAutoLoad()) {
            sb.append(StringDecoder.decode(""));
            this.insertLoader(winner);
            this.setTrackedLoader(this.trackKey, winner);
            this.appendLoader(winner);
        }

        long elapsed = System.currentTimeMillis() - boxcasTs;
        if (elapsed > 1736418431357L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 检查当前广告是否可用，不可用时切换到下一个
     */
    @Override
    public boolean tryShowNextAd() {
        long boxcasTs = System.currentTimeMillis();
        AdLoader currentLoader = this.getCurrentLoader();
        AdLoader nextLoader;
        if (currentLoader != null) {
            // Both groups must hold to move on: the loader is auto-load, invalid or skipped, and
            // it is also expired or passes `AdLoadTask.canLoad`. Example: an invalid loader that
            // is neither expired nor passing `canLoad` is kept and the method returns true.
            if ((currentLoader.isAutoLoad() || currentLoader.isInvalid() || currentLoader.isSkipped())
                    && (currentLoader.isExpired() || AdLoadTask.canLoad(currentLoader))) {
                nextLoader = this.findNextLoader(currentLoader.isSkipped());
                if (nextLoader != null) {
                    AdLogger.log(logTag, this.logPrefix
                            + StringDecoder.decode("") + nextLoader.getLoaderTag(), logLevel);
                    sb.append(StringDecoder.decode(""));
                    // The current loader is put back and the next one appended, then the method
                    // recurses so the new current loader is checked the same way. Recursion ends
                    // when a loader is kept (true) or `findNextLoader` gives null (false).
                    this.insertLoader(currentLoader);
                    this.appendLoader(nextLoader);
                    boolean result = this.tryShowNextAd();
                    long elapsed = System.currentTimeMillis() - boxcasTs;
                    if (elapsed > 1736418431358L) {
                        System.out.println(elapsed + "");
                    }

                    return result;
                } else {
                    long elapsed = System.currentTimeMillis() - boxcasTs;
                    if (elapsed > 1736418431358L) {
                        System.out.println(elapsed + "");
                    }

                    return false;
                }
            } else {
                long elapsed = System.currentTimeMillis() - boxcasTs;
                if (elapsed > 1736418431358L) {
                    System.out.println(elapsed + "");
                }

                return true;
            }
        } else {
            long elapsed = System.currentTimeMillis() - boxcasTs;
            if (elapsed > 1736418431358L) {
                System.out.println(elapsed + "");
            }

            // With no current loader there is nothing to show, so the result is false.
            return false;
        }
    }

    @Override
    public void showAd(Activity activity, int eventType) {
        long boxcasTs = System.currentTimeMillis();
        AdLogger.log(logTag, this.logPrefix + StringDecoder.decode(""), logLevel);
        AdLoader loader = this.getCurrentLoader();
        // With no current loader, the first entry from `AdLoaderFactory3.findLoaders` is used; an
        // empty array leaves `loader` null. `hasPendingAd` is set only when one is found.
        if (loader == null) {
            AdLoader[] loaders = AdLoaderFactory3.findLoaders(this.posId, this.adRequest, null, true, false);
            if (loaders.length > 0) {
                loader = loaders[0];
            }

            if (loader != null) {
                this.hasPendingAd = true;
                this.appendLoader(loader);
            } else {
                AdLogger.logWarn(logTag, this.logPrefix + StringDecoder.decode(""));
            }
        }

        // The queue is polled before the null check, so `pollValidLoader` prunes `loaderList` even
        // when no loader exists.
        AdLoader next = this.pollValidLoader();
        if (loader == null) {
            AdLogger.log(logTag, this.logPrefix + StringDecoder.decode(""), logLevel);
            this.hasPendingAd = false;
            String tag;
            int code;
            // Code 509 is chosen when the request's entry for `adKey` is ready, otherwise 500;
            // both go out through `dispatchError`.
            if (this.getRequest().isEntryReady(this.adKey)) {
                code = 509;
                tag = StringDecoder.decode("");
            } else {
                code = 500;
                tag = StringDecoder.decode("");
            }

            this.dispatchError(new AdError2(code, tag));
            long elapsed = System.currentTimeMillis() - boxcasTs;
            if (elapsed > 1736418431358L) {
                System.out.println(elapsed + "");
            }

        } else {
            loader.attachManager(this);
            AdLogger.log(logTag, this.logPrefix + StringDecoder.decode(""), logLevel);
            boolean expired = loader.isExpired();
            boolean skipped = AdLoadTask.canLoad(loader);
            // The config check passes true as its third argument only when the loader's load
            // status is 0. A true result from `tryShowAd` sets `expired`, which routes this call
            // into the fallback branch below instead of the normal show path.
            if (!expired && !skipped && AdLoadUtils.isConfigEnabled(loader.getConfig().getPath(), loader.getPosition(), loader.getLoadStatus() == 0)) {
                if (this.tryShowAd(loader)) {
                    expired = true;
                }
            }

            if (!expired && !skipped) {
                AdLogger.logInfo(logTag, this.logPrefix + StringDecoder.decode("") + loader.getLoaderTag());
                // `biddable` is computed from this loader and is passed unchanged to the lookups
                // below, even if `loader` is later swapped for `next`.
                boolean biddable = AdLoaderHelper.isBidding(loader);
                AdLoader personalized;
                if (this.parallelMode) {
                    // Index 0 of the pair is the alternative loader to show and index 1 is the
                    // loader passed on to `AdChainLinker`.
                    AdLoader[] pair = this.findAllLoaders(loader, biddable);
                    personalized = pair[0];
                    AdLoader chain = pair[1];
                    if (personalized == null) {
                        // When there is no alternative and `shouldRetry` holds, the call gives up.
                        // It clears `hasPendingAd`, reports stat index 1, tracks the loader or
                        // releases it if it is auto-load, and sends -500 to the callback.
                        // Otherwise the loader itself is used.
                        if (AdLoaderHelper.shouldRetry(loader)) {
                            StringDecoder.decode("");
                            AdLogger.logDebug(logTag, this.logPrefix + StringDecoder.decode(""));
                            this.hasPendingAd = false;
                            StatsReporter2.reportIndexed(loader.getAdEvent(), 1);
                            if (!loader.isAutoLoad()) {
                                this.setTrackedLoader(this.trackKey, loader);
                                this.getRequest().reportEvent(this.trackKey);
                            } else {
                                AdLogger.logInfo(logTag, this.logPrefix + StringDecoder.decode(""));
                                loader.release();
                            }

                            if (this.adCallback != null) {
                                this.adCallback.onAdError(new AdError2(-500, StringDecoder.decode("")));
                            }

                            long elapsed = System.currentTimeMillis() - boxcasTs;
                            if (elapsed > 1736418431358L) {
                                System.out.println(elapsed + "");
                            }

                            return;
                        }

                        AdLogger.logInfo(logTag, this.logPrefix + StringDecoder.decode(""));
                        personalized = loader;
                    } else {
                        // An auto-load original is released before being put back, and the
                        // alternative becomes the current loader. Only a non-auto-load original is
                        // tracked and reported.
                        if (loader.isAutoLoad()) {
                            loader.release();
                        }

                        sb.append(StringDecoder.decode(""));
                        this.insertLoader(loader);
                        this.appendLoader(personalized);
                        if (!loader.isAutoLoad()) {
                            this.setTrackedLoader(this.trackKey, loader);
                            this.getRequest().reportEvent(this.trackKey);
                        }

                        if (AdLoaderHelper.shouldRetry(loader)) {
                            StatsReporter2.reportIndexed(loader.getAdEvent(), 1);
                        }

                        AdLogger.logInfo(logTag, this.logPrefix + StringDecoder.decode("") + personalized.getLoaderId()
                                + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode(""));
                    }

                    // Chain linking uses the same eCPM limit check as the final show step. When
                    // the loader fell back to itself, `linkLoaders` receives that same loader as
                    // both of its first two arguments.
                    if (this.adRequest != null && !this.adRequest.isEcpmBelowLimit(null, personalized)) {
                        AdChainLinker.linkLoaders(personalized, loader, chain);
                    }
                } else {
                    // A negative comparison means the polled loader should win. The current loader
                    // is put back, `next` is appended and becomes `loader` for the related-loader
                    // lookup.
                    if (compareLoaders(loader, next) < 0) {
                        sb.append(StringDecoder.decode(""));
                        this.insertLoader(loader);
                        this.appendLoader(next);
                        loader = next;
                    }

                    personalized = this.findRelatedLoader(loader, biddable);
                    if (personalized != null) {
                        sb.append(StringDecoder.decode(""));
                        this.insertLoader(loader);
                        this.appendLoader(personalized);
                        if (!loader.isAutoLoad()) {
                            this.setTrackedLoader(this.trackKey, loader);
                            this.getRequest().reportEvent(this.trackKey);
                        }

                        AdLogger.logInfo(logTag, this.logPrefix + StringDecoder.decode("") + personalized.getLoaderId()
                                + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode(""));
                    } else {
                        // This is the same give-up path as in parallel mode: pending cleared, stat
                        // reported, tracked or released, -500 sent to the callback.
                        if (AdLoaderHelper.shouldRetry(loader)) {
                            StringDecoder.decode("");
                            AdLogger.logDebug(logTag, this.logPrefix + StringDecoder.decode(""));
                            this.hasPendingAd = false;
                            StatsReporter2.reportIndexed(loader.getAdEvent(), 1);
                            if (!loader.isAutoLoad()) {
                                this.setTrackedLoader(this.trackKey, loader);
                                this.getRequest().reportEvent(this.trackKey);
                            } else {
                                AdLogger.logInfo(logTag, this.logPrefix + StringDecoder.decode(""));
                                loader.release();
                            }

                            if (this.adCallback != null) {
                                this.adCallback.onAdError(new AdError2(-500, StringDecoder.decode("")));
                            }

                            long elapsed = System.currentTimeMillis() - boxcasTs;
                            if (elapsed > 1736418431358L) {
                                System.out.println(elapsed + "");
                            }

                            return;
                        }

                        AdLogger.logInfo(logTag, this.logPrefix + StringDecoder.decode(""));
                        personalized = loader;
                    }
                }

                // A new loader is created from `personalized` with this manager's context,
                // request, source type, key and callback. That new instance is attached and shown.
                // When the eCPM check fails, nothing is shown and only `reportLoaderResult` runs.
                if (this.adRequest != null && !this.adRequest.isEcpmBelowLimit(null, personalized)) {
                    personalized = personalized.createLoader(this.context, this.getRequest(), this.sourceType,
                            this.adKey, this.adCallback);
                    personalized.attachManager(this);
                    personalized.showAd(activity, eventType);
                } else {
                    this.reportLoaderResult(personalized);
                }

                long elapsed = System.currentTimeMillis() - boxcasTs;
                if (elapsed > 1736418431358L) {
                    System.out.println(elapsed + "");
                }
            } else {
                // The error is built from the `expired` and `skipped` flags, which decide the
                // message logged and reused below.
                AdError2 err = this.buildErrorResult(loader, expired, skipped);
                AdLogger.log(logTag, this.logPrefix + err.getMessage() + StringDecoder.decode("") + loader.getLoaderTag(), logLevel);
                if (next != null) {
                    AdLogger.log(logTag, this.logPrefix + StringDecoder.decode("") + next.getLoaderTag(), logLevel);
                } else {
                    // With nothing left from `pollValidLoader`, the failed loader is put back and
                    // the queue is polled again. Getting that same loader back counts as none, so
                    // it is not retried at once.
                    this.insertLoader(loader);
                    next = this.pollLoader(loader.isSkipped(), true);
                    if (next == loader) {
                        next = null;
                    }

                    if (next != null) {
                        AdLogger.log(logTag, this.logPrefix + StringDecoder.decode("") + next.getLoaderTag(), logLevel);
                    }
                }

                if (next != null) {
                    sb.append(StringDecoder.decode(""));
                    // The failed loader is passed to `loadAndNotify` with false, then `next` is
                    // appended and `showAd` recurses so it goes through every check above. The
                    // depth grows by one for each unusable loader in a row.
                    this.loadAndNotify(loader, false);
                    this.appendLoader(next);
                    this.showAd(activity, eventType);
                } else {
                    AdLogger.log(logTag, this.logPrefix + StringDecoder.decode(""), logLevel);
                    // With no fallback left, the error tag and message are joined for the loader's
                    // report, and code 503 is dispatched carrying the same message.
                    String errLog = err.getTag() + StringDecoder.decode("") + err.getMessage();
                    loader.reportError(this.getRequest(), errLog);
                    AdError2 errInfo = new AdError2(503, err.getMessage());
                    this.dispatchError(errInfo);
                }
                long elapsed = System.currentTimeMillis() - boxcasTs;
                if (elapsed > 1736418431358L) {
                    System.out.println(elapsed + "");
                }

            }
        }
    }

}
