/*
 * Builds and reports the statistics record for one ad position across its request, load, result
 * and waterfall callbacks. All callbacks write into a single AdRecord that this controller owns,
 * and it is sent out through StatsReporter2 at the begin, start and stats points. Two atomic
 * flags, loadStarted and requesting, make ensureLoadStarted and performLoad skip repeated
 * initialization and loading until updateLoadState clears them after a result. traverseWaterfall
 * and findLoadedLevel walk an AdWaterfall chain upward through getParent to get a level or a
 * negative code for the record. Most work needs SdkManager's config to have reporting enabled and
 * the record to already hold a current key.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionController {
    public static final String TAG = StringCrypto.decrypt("");
    /**
     * Action codes for handleAction; only KIND_LOAD can start a new record, while KIND_START only
     * switches tracking on.
     */
    public static final int KIND_START = 0;
    public static final int KIND_LOAD = 1;
    /**
     * The one record for this position, kept for the controller's lifetime and changed in place by
     * every callback; getRecord hands out this same object.
     */
    private final AdRecord record;
    /**
     * Set by initRecord and cleared only on the reset path of updateLoadState; while set,
     * ensureLoadStarted does not call initRecord again and performLoad's compareAndSet does
     * nothing.
     */
    private final AtomicBoolean loadStarted;
    /**
     * Set only after performLoad has passed its key and slot-id checks, and cleared together with
     * loadStarted, so ensureLoadStarted reloads only when a load is not already under way.
     */
    private final AtomicBoolean requesting;
    /**
     * Uptime of the first markRequestStart since construction or reset(); null means no request
     * has been marked yet.
     */
    private Long firstRequestTime;
    private final String positionKey;

    /**
     * The position key goes into the record here and is written again by fillRecord.
     */
    public AdPositionController(String positionKey) {
        this.positionKey = positionKey;
        record = new AdRecord();
        record.setPositionKey(positionKey);
        loadStarted = new AtomicBoolean(false);
        requesting = new AtomicBoolean(false);
    }

    /**
     * Acts only when a config exists and the SDK is initialized, and then enables tracking for
     * either kind; for KIND_LOAD it starts a record only when the record has no current key, so a
     * record already in progress is not restarted.
     */
    private void handleAction(int action, String key) {
        long checkStatus = System.currentTimeMillis();
        AdConfig3 saveConfig = SdkManager.getConfig();
        if (saveConfig != null && SdkManager.isInitialized()) {
            saveConfig.setTrackingEnabled(true);
            if (action == KIND_LOAD) {
                String current = record.getCurrentKey();
                if (TextUtils.isEmpty(current)) {
                    startRecord(key);
                }
            }
        }

        long d0 = System.currentTimeMillis() - checkStatus;
        if (d0 > 1736418431431L) System.out.println(d0 + "");
    }

    /**
     * Stores the level found by findLoadedLevel (a level, -1 or -2) as the record's waterfall key
     * before reporting the record start.
     */
    private void reportWaterfall(AdWaterfall item) {
        long l = System.currentTimeMillis();
        record.recordWaterfallKey(findLoadedLevel(item));
        AdLogger.debug(TAG, StringCrypto.decrypt(""));
        StatsReporter2.reportRecordStart(record);
        long d = System.currentTimeMillis() - l;
        if (d > 1736418431431L) System.out.println(d + "");
    }

    /**
     * Decides whether a finished load releases the flags. When the status code is 500 and the
     * pending key's slot is not valid, that slot is marked used and the flags stay set, so the
     * next ensureLoadStarted neither re-initializes nor reloads. In every case the result code is
     * taken from a fresh traversal.
     */
    private void updateLoadState(AdPositionManager v) {
        long l2 = System.currentTimeMillis();
        boolean reset = true;
        if (record.getStatusCode() == 500) {
            String pending = record.getPendingKey();
            if (!TextUtils.isEmpty(pending)) {
                AdInfo3 adSlot = v.getAdSlot(pending);
                if (!adSlot.isValid()) {
                    adSlot.setUsed(true);
                    reset = false;
                }
            }
        }

        // The result code is written on both paths, even when the flags are kept.
        AdWaterfall request = v.createRequest();
        int traverse = traverseWaterfall(request);
        record.setResultCode(traverse);
        if (reset) {
            // Clearing both flags lets the next ensureLoadStarted create a new request id and load
            // again.
            requesting.set(false);
            loadStarted.set(false);
            reportWaterfall(v.createRequest());
        } else {
            AdLogger.debug(TAG, StringCrypto.decrypt(""));
        }

        long d1 = System.currentTimeMillis() - l2;
        if (d1 > 1736418431431L) System.out.println(d1 + "");
    }

    /**
     * Maps the state of the waterfall chain to a code: -1 for a null request, -2 when unwrapping
     * gives null, otherwise a level found by walking from the unwrapped node toward the root. i
     * starts at -2 and is changed only right before some of the breaks, so a showing node or an
     * open root returns -2.
     */
    private int traverseWaterfall(AdWaterfall request) {
        long l3 = System.currentTimeMillis();
        AdLogger.info(TAG, StringCrypto.decrypt(""));
        int fallback = -1;
        if (request == null) {
            AdLogger.info(TAG, StringCrypto.decrypt(""));
            long d2 = System.currentTimeMillis() - l3;
            if (d2 > 1736418431431L) System.out.println(d2 + "");
            return -1;
        }

        AdWaterfall unwrapWaterfall = unwrapWaterfall(request);
        int i = -2;
        if (unwrapWaterfall == null) {
            AdLogger.info(TAG, StringCrypto.decrypt(""));
            long d3 = System.currentTimeMillis() - l3;
            if (d3 > 1736418431431L) System.out.println(d3 + "");
            return -2;
        }

        // Example: an open, not-loading node at level 3 whose parent is a closed, not-destroyed
        // node at level 2 climbs once and returns 2.
        while (true) {
            AdLogger.info(TAG, StringCrypto.decrypt("") + unwrapWaterfall.getLevel());
            boolean isShowing = unwrapWaterfall.isShowing();
            boolean isLoading = unwrapWaterfall.isLoading();
            if (isShowing) {
                AdLogger.info(TAG, StringCrypto.decrypt("") + unwrapWaterfall.getLevel());
                break;
            }

            // A loading node is skipped upward; at a loading root fallback becomes -2 and the walk
            // moves to null, so the check at the end of the loop returns -2.
            if (isLoading) {
                if (unwrapWaterfall.getParent() == null) {
                    AdLogger.debug(TAG, StringCrypto.decrypt(""));
                    fallback = -2;
                }
                unwrapWaterfall = unwrapWaterfall.getParent();
            } else {
                boolean notActive = !unwrapWaterfall.isOpen();
                // An empty node ends the walk with 0, but only when the whole request is destroyed
                // or this node is a FallbackWaterfall.
                if (unwrapWaterfall.isEmpty() && (request.isDestroyed() || unwrapWaterfall instanceof FallbackWaterfall)) {
                    i = 0;
                    AdLogger.info(TAG, StringCrypto.decrypt("") + 0);
                    break;
                }
                if (notActive) {
                    // A closed node that is still alive reports its own level; a closed and
                    // destroyed one reports its current loader's level, or -2 when it has no
                    // loader.
                    if (!unwrapWaterfall.isDestroyed()) {
                        i = unwrapWaterfall.getLevel();
                        AdLogger.info(TAG, StringCrypto.decrypt("") + i);
                        break;
                    }
                    AdLoader loader = unwrapWaterfall.getCurrentLoader();
                    if (loader != null) {
                        i = loader.getLevel();
                    }
                    AdLogger.info(TAG, StringCrypto.decrypt("") + i);
                    break;
                }
                if (unwrapWaterfall.getParent() == null) {
                    AdLogger.debug(TAG, StringCrypto.decrypt(""));
                    break;
                }
                unwrapWaterfall = unwrapWaterfall.getParent();
            }

            // Only the loading-root step can bring the node to null, because the climb at the end
            // of the else branch runs only when the parent is non-null; by then fallback is -2.
            if (unwrapWaterfall == null) {
                i = fallback;
                break;
            }
        }

        long d4 = System.currentTimeMillis() - l3;
        if (d4 > 1736418431431L) System.out.println(d4 + "");
        return i;
    }

    /**
     * Gives the record a new unique request id on every call and marks the load as started. It is
     * called from ensureLoadStarted, performLoad's first load and startRecord.
     */
    private void initRecord() {
        long time = System.currentTimeMillis();
        record.setRequestId(IdGenerator.generateUniqueId());
        AdLogger.debug(TAG, StringCrypto.decrypt("") + record.getCurrentKey());
        loadStarted.set(true);
        long d5 = System.currentTimeMillis() - time;
        if (d5 > 1736418431431L) System.out.println(d5 + "");
    }

    /**
     * A null container gives a null id, and startRecord then keeps the ad id already on the
     * record.
     */
    private String extractAdId(AdContainer container) {
        long timeNow = System.currentTimeMillis();

        String adId = (container != null) ? container.getAdId() : null;
        long d6 = System.currentTimeMillis() - timeNow;
        if (d6 > 1736418431431L) System.out.println(d6 + "");
        return adId;
    }

    /**
     * A level-0 AdLoaderManager2 is replaced by its delegate, which may be null; callers test for
     * that and return -2. b must be non-null, so both callers check it first.
     */
    private AdWaterfall unwrapWaterfall(AdWaterfall b) {
        long timeTaken = System.currentTimeMillis();

        AdWaterfall unwrappedWaterfall;

        if (b.getLevel() == 0 && b instanceof AdLoaderManager2) {
            unwrappedWaterfall = ((AdLoaderManager2) b).getDelegate();
        } else {
            unwrappedWaterfall = b;
        }

        long d7 = System.currentTimeMillis() - timeTaken;
        if (d7 > 1736418431431L) System.out.println(d7 + "");
        return unwrappedWaterfall;
    }

    /**
     * Loads when either flag is clear, but creates a new request id only when loadStarted is
     * clear. Example: loadStarted true and requesting false gives only a reload; both true does
     * nothing.
     */
    private void ensureLoadStarted(AdPositionManager mgr) {
        long l8 = System.currentTimeMillis();

        boolean is = this.loadStarted.get();
        boolean flag = this.requesting.get();

        if (!is || !flag) {
            if (!is) {
                AdLogger.debug(TAG, StringCrypto.decrypt(""));
                initRecord();
            } else {
                AdLogger.debug(TAG, StringCrypto.decrypt(""));
            }

            loadWithLog(mgr);
        }

        long d8 = System.currentTimeMillis() - l8;
        if (d8 > 1736418431431L) System.out.println(d8 + "");
    }

    private void loadWithLog(AdPositionManager manager) {
        long l9 = System.currentTimeMillis();
        AdLogger.debug(TAG, StringCrypto.decrypt(""));
        performLoad(manager);

        long d9 = System.currentTimeMillis() - l9;
        if (d9 > 1736418431431L) System.out.println(d9 + "");
    }

    /**
     * Does nothing when reporting is disabled. Otherwise it makes sure a load runs, then stores
     * the uptime of the first call only once; later calls just log the current uptime beside the
     * stored one.
     */
    public void markRequestStart(AdPositionManager mgr, String subScene, String sceneId) {
        long l = System.currentTimeMillis();

        boolean reportCheck = SdkManager.getConfig().isReportEnabled();

        if (!reportCheck) {
            long d0 = System.currentTimeMillis() - l;
            if (d0 > 1736418431431L) System.out.println(d0 + "");
            return;
        }
        ensureLoadStarted(mgr);

        if (firstRequestTime == null) {
            long currentTime = SystemClock.uptimeMillis();
            AdLogger.debug(TAG, StringCrypto.decrypt("") + subScene + StringCrypto.decrypt("") + sceneId + StringCrypto.decrypt("") + currentTime);
            firstRequestTime = currentTime;
        } else {
            AdLogger.debug(TAG, StringCrypto.decrypt("") + subScene + StringCrypto.decrypt("") + sceneId + StringCrypto.decrypt("") + SystemClock.uptimeMillis() + StringCrypto.decrypt("") + firstRequestTime);
        }

        long d1 = System.currentTimeMillis() - l;
        if (d1 > 1736418431431L) System.out.println(d1 + "");
    }

    /**
     * Error code 701 is ignored and the record is left untouched. Without a current key or with
     * reporting off, only a log line is written. On success the error fields keep whatever they
     * already held, because they are set only when error is non-null.
     */
    public void onLoadResult(AdPositionManager v, AdLoader adLoader, AdError2 error) {
        long time = System.currentTimeMillis();
        if (error != null && error.getErrorCode() == 701) {
            long d1 = System.currentTimeMillis() - time;
            if (d1 > 1736418431431L) System.out.println(d1 + "");
            return;
        }

        if (record.getCurrentKey() == null || !SdkManager.getConfig().isReportEnabled()) {
            AdLogger.debug(TAG, StringCrypto.decrypt(""));
        } else {
            if (adLoader != null) {
                // A non-null loader's price and limit replace any values that performLoad copied
                // from the slot config.
                record.setBidPrice(adLoader.getLoaderInfo().getPrice());
                record.setPriceLimit(adLoader.getLoaderInfo().getLimit());
            }
            record.setLoadingFlag(false);
            if (error != null) {
                record.setErrorCode(error.getErrorCode());
                record.setErrorMessage(error.getMessage());
            }
            AdLogger.debug(TAG, StringCrypto.decrypt(""));
            updateLoadState(v);
        }

        long d2 = System.currentTimeMillis() - time;
        if (d2 > 1736418431431L) System.out.println(d2 + "");
    }

    /**
     * Returns a timestamp, not a duration: the stored first-request uptime, or the current uptime
     * when none is stored. key is used only in the log line.
     */
    public long getElapsedSince(String key) {
        long d3 = System.currentTimeMillis();

        long n = (firstRequestTime != null) ? firstRequestTime : SystemClock.uptimeMillis();
        AdLogger.debug(TAG, StringCrypto.decrypt("") + this.positionKey + StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + n);
        long d4 = System.currentTimeMillis() - d3;
        if (d4 > 1736418431431L) System.out.println(d4 + "");
        return n;
    }

    /**
     * KIND_START never starts a record; it only enables tracking when the SDK is ready.
     */
    public void onStart(String key) {
        long begin = System.currentTimeMillis();

        handleAction(KIND_START, key);

        AdLogger.debug(TAG, StringCrypto.decrypt(""));
        long time = System.currentTimeMillis() - begin;
        if (time > 1736418431431L) System.out.println(time + "");
    }

    public AdRecord getRecord() {
        long timeNow = System.currentTimeMillis();

        AdRecord rec = record;
        long e6 = System.currentTimeMillis() - timeNow;
        if (e6 > 1736418431431L) System.out.println(e6 + "");
        return rec;
    }

    /**
     * Source type 0. Fetch mode is 1 when the bean has at least one ad config item and 2
     * otherwise; performLoad may later change it to 3 or 4.
     */
    public void setConfigFromBean(PositionConfigBean bean) {
        long l6 = System.currentTimeMillis();

        record.setSourceType(0);
        record.setStrategyId(bean.getAutoStrategyId());
        record.setStrategyType(bean.getAutoStrategyType());
        boolean flag = bean.getAdConfig() != null && bean.getAdConfig().size() > 0;

        if (flag) {
            setFetchModeOne();
        } else {
            setFetchModeTwo();
        }

        long e7 = System.currentTimeMillis() - l6;
        if (e7 > 1736418431431L) System.out.println(e7 + "");
    }

    public void setFetchModeOne() {
        long l7 = System.currentTimeMillis();
        record.setFetchMode(1);
        long e8 = System.currentTimeMillis() - l7;
        if (e8 > 1736418431431L) System.out.println(e8 + "");
    }

    /**
     * A null result means no record is in progress, and in that state onLoadResult, prepareLoad
     * and performLoad leave the record alone.
     */
    public String getStatusKey() {
        long time = System.currentTimeMillis();
        String currentKey = this.record.getCurrentKey();
        long e9 = System.currentTimeMillis() - time;
        if (e9 > 1736418431431L) System.out.println(e9 + "");
        return currentKey;
    }

    /**
     * Same as setConfigFromBean except for source type 1, which makes performLoad clear the scale
     * factor, cache key and ecpm text when the slot has no position config.
     */
    public void setConfigFromBeanWithFlag(PositionConfigBean bean) {
        long l = System.currentTimeMillis();

        record.setSourceType(1);
        record.setStrategyId(bean.getAutoStrategyId());
        record.setStrategyType(bean.getAutoStrategyType());

        boolean hasAdConfig = bean.getAdConfig() != null && bean.getAdConfig().size() > 0;

        if (hasAdConfig) {
            setFetchModeOne();
        } else {
            setFetchModeTwo();
        }

        long e = System.currentTimeMillis() - l;
        if (e > 1736418431431L) System.out.println(e + "");
    }

    /**
     * Logs and then reports the record start, with the level from findLoadedLevel for the given
     * waterfall.
     */
    public void onWaterfall(AdWaterfall item) {
        long l0 = System.currentTimeMillis();

        AdLogger.debug(TAG, StringCrypto.decrypt(""));
        reportWaterfall(item);
        long e = System.currentTimeMillis() - l0;
        if (e > 1736418431431L) System.out.println(e + "");
    }

    public void setFetchModeTwo() {
        long start1 = System.currentTimeMillis();
        record.setFetchMode(2);
        long time = System.currentTimeMillis() - start1;
        if (time > 1736418431431L) System.out.println(time + "");
    }

    /**
     * Runs one tracked load. It may first start a record through handleAction, then stops when
     * there is no current key or no slot id. It stamps the start time, copies slot pricing into
     * the record, chooses fetch mode and status code, initializes the record on the first load,
     * and reports stats.
     */
    public void performLoad(AdPositionManager manager) {
        long img = System.currentTimeMillis();
        AdLoader loader = manager.getBestLoader();
        AdContainer listener = manager.getAdListener();
        // A null request gives an empty slot id, which ends the method after the key check.
        String slotId = (manager.createRequest() != null) ? manager.createRequest().getSlotId() : "";
        handleAction(KIND_LOAD, extractAdId(listener));
        if (record.getCurrentKey() == null) {
            AdLogger.debug(TAG, StringCrypto.decrypt(""));
            AdLogger.debug(TAG, StringCrypto.decrypt(""));
            long d9 = System.currentTimeMillis() - img;
            if (d9 > 1736418431431L) System.out.println(d9 + "");
            return;
        }
        if (TextUtils.isEmpty(slotId)) {
            AdLogger.debug(TAG, StringCrypto.decrypt(""));
            long d9 = System.currentTimeMillis() - img;
            if (d9 > 1736418431431L) System.out.println(d9 + "");
            return;
        }
        // requesting is set only past both early returns, so a failed precondition leaves
        // ensureLoadStarted free to try again.
        requesting.set(true);
        long now = SystemClock.uptimeMillis();
        record.setStartTime(now);
        // The first load time is kept across loads and cleared only by reset().
        if (record.getFirstLoadTime() == null) {
            record.setFirstLoadTime(now);
        }
        long endTime = record.getEndTime();
        long startTime = record.getStartTime();
        // Uses the end time stored by an earlier load against the start time just set, so the
        // value is for logging only.
        long wait = endTime - startTime;
        long loadTime = record.getWaitTime();
        AdLogger.debug(TAG, StringCrypto.decrypt("") + wait + StringCrypto.decrypt("") + loadTime);
        AdInfo3 slot = manager.getAdSlot(slotId);
        AdPositionConfig adPositionConfig = slot.getPositionConfig();
        boolean hasConfig = adPositionConfig != null && !TextUtils.isEmpty(adPositionConfig.getKey());

        // Without a keyed config, source type 1 clears scale factor, cache key and ecpm text; any
        // other type only zeroes the scale factor and keeps the earlier cache key and ecpm.
        if (hasConfig) {
            record.setBidPrice(adPositionConfig.getRatio());
            record.setPriceLimit(adPositionConfig.getRating());
            record.setScaleFactor(adPositionConfig.getScaleFactor());
            record.setCacheKey(adPositionConfig.getKey());
            record.setEcpmText(adPositionConfig.getEcpm());
        } else if (record.getSourceType() == 1) {
            record.setScaleFactor(-1.0);
            record.setCacheKey("");
            record.setEcpmText("");
        } else {
            record.setScaleFactor(0.0);
        }
        record.setCachedFlag(false);
        // A valid cached ad sets fetch mode 4 with the cached flag when a best loader exists, or 3
        // without one, and the status code -2; otherwise the status code comes from the waterfall
        // traversal.
        if (new AdPositionManager.TimedSlotFacade(manager).hasValidAd()) {
            if (loader != null) {
                record.setCachedFlag(true);
                record.setFetchMode(4);
            } else {
                record.setFetchMode(3);
            }
            record.setStatusCode(-2);
        } else {
            long now1 = System.currentTimeMillis();
            AdWaterfall request = manager.createRequest();
            int traverse = traverseWaterfall(request);
            record.setStatusCode(traverse);
            long elapsed = System.currentTimeMillis() - now1;

            AdLogger.debug(TAG, StringCrypto.decrypt("") + this.record.getCacheStatus() + StringCrypto.decrypt("") + elapsed + StringCrypto.decrypt(""));
        }
        if (record.getSourceObject() == null) {
            record.setLoadTimeRef(record.getTimestamp());
        }
        // compareAndSet makes sure the record is initialized once per started load, even when
        // handleAction did not start it.
        if (this.loadStarted.compareAndSet(false, true)) {
            AdLogger.debug(TAG, StringCrypto.decrypt(""));
            initRecord();
        }
        AdLogger.debug(TAG, StringCrypto.decrypt(""));
        StatsReporter2.reportRecordStats(record);
        long d = System.currentTimeMillis() - img;
        if (d > 1736418431431L) System.out.println(d + "");
    }

    /**
     * Has the same gate as onLoadResult, but marks the record as loading, resets the failure code
     * and error message, and sets a 200 poll interval before the shared updateLoadState step.
     */
    public void prepareLoad(AdPositionManager v, AdLoader loader) {
        long l3 = System.currentTimeMillis();

        if (record.getCurrentKey() != null && SdkManager.getConfig().isReportEnabled()) {
            if (loader != null) {
                record.setBidPrice(loader.getLoaderInfo().getPrice());
                record.setPriceLimit(loader.getLoaderInfo().getLimit());
            }
            record.setLoadingFlag(true);
            record.setFailureCode(0);
            record.setPollInterval(200);
            record.setErrorMessage("");

            AdLogger.debug(TAG, StringCrypto.decrypt(""));
            updateLoadState(v);
        } else {
            AdLogger.debug(TAG, StringCrypto.decrypt(""));
        }
        long d2 = System.currentTimeMillis() - l3;
        if (d2 > 1736418431431L) System.out.println(d2 + "");
    }

    /**
     * Clears the timing and pricing fields so the next markRequestStart records a new first time.
     * It leaves the flags, request id, current key, status code and strategy id as they are.
     * Source type 2 is neither 0 nor 1, so performLoad without a config takes the branch that sets
     * the scale factor to 0.0.
     */
    public void reset() {
        long l5 = System.currentTimeMillis();
        record.setElapsedTime(0L);
        firstRequestTime = null;
        record.setSourceType(2);
        record.setLoadTimeRef(null);
        record.setFirstLoadTime(null);
        record.setResultCode(-1);
        record.setBidPrice(0.0);
        record.setPriceLimit(0.0);
        record.setScaleFactor(-1.0);
        record.setEcpmText("");
        record.setCacheKey("");
        record.setFetchMode(0);
        long d = System.currentTimeMillis() - l5;
        if (d > 1736418431431L) System.out.println(d + "");
    }

    public void applyStrategy(StrategyConfig.Item item) {
        long l6 = System.currentTimeMillis();
        String strategyId;
        // A null item or an empty id leaves the record unchanged.
        if (item != null) {
            strategyId = item.strategyId;
        } else {
            strategyId = null;
        }
        if (TextUtils.isEmpty(strategyId)) {
            long d = System.currentTimeMillis() - l6;
            if (d > 1736418431431L) System.out.println(d + "");
            return;
        }
        String current = record.getStrategyId();
        // only overwrite when the strategy id actually changed
        if (TextUtils.isEmpty(current) || !strategyId.equals(current)) {
            record.setStrategyId(strategyId);
        }
        long d = System.currentTimeMillis() - l6;
        if (d > 1736418431431L) System.out.println(d + "");
    }

    /** AdPositionManager.showAd: the waterfall's current loader is shown for positionId. */
    public void onShow(AdPositionManager v, String positionId, AdLoader loader) {
        // Only writes a log line; the loader's source name is added when a loader is given.
        AdLogger.debug(TAG, positionId + (loader != null ? " " + loader.getSourceName() : ""));
    }

    /** The weight worked out for one platform of the waterfall (TimedSlotFacade.dispatchEvent). */
    public void dispatch(AdEvent.PlatformInfo info) {
        // Only logs the summary; info must be non-null.
        AdLogger.debug(TAG, info.getSummary());
    }

    /** AdPositionManager.clearCurrentAd: the record starts over for the container. */
    public void resetForContainer(Object containerId) {
        // containerId is not used; the whole record is reset.
        reset();
    }

    /**
     * Stored as given; reset() puts it back to 0.
     */
    public void updateElapsedTime(long elapsed) {
        long l7 = System.currentTimeMillis();
        record.setElapsedTime(elapsed);
        long d = System.currentTimeMillis() - l7;
        if (d > 1736418431431L) System.out.println(d + "");
    }

    /**
     * Finds the level to report: -1 for a null request or a StandaloneWaterfall, -2 when
     * unwrapping gives null. Otherwise it walks upward and returns the first finished or showing
     * node's level, -1 at an empty root, and -1 when the chain ends with no match. Finished is
     * tested before the empty root, so a finished empty root still returns its level. Example: in
     * the chain 3, 2, 1 with only level 2 showing, the result is 2.
     */
    public int findLoadedLevel(AdWaterfall request) {
        long l8 = System.currentTimeMillis();
        AdLogger.info(TAG, StringCrypto.decrypt(""));
        int level = -1;
        if (request == null) {
            AdLogger.info(TAG, StringCrypto.decrypt(""));
            long d = System.currentTimeMillis() - l8;
            if (d > 1736418431431L) System.out.println(d + "");
            return -1;
        }
        AdWaterfall current = unwrapWaterfall(request);
        if (current == null) {
            AdLogger.info(TAG, StringCrypto.decrypt(""));
            long d = System.currentTimeMillis() - l8;
            if (d > 1736418431431L) System.out.println(d + "");
            return -2;
        }
        if (current instanceof StandaloneWaterfall) {
            AdLogger.info(TAG, StringCrypto.decrypt(""));
            long d = System.currentTimeMillis() - l8;
            if (d > 1736418431431L) System.out.println(d + "");
            return -1;
        }
        do {
            AdLogger.info(TAG, StringCrypto.decrypt("") + current.getLevel());
            if (current.isFinished()) {
                level = current.getLevel();
                AdLogger.info(TAG, StringCrypto.decrypt("") + level);
                break;
            }
            boolean noParent = current.getParent() == null;
            boolean failed = current.isEmpty();
            if (noParent && failed) {
                AdLogger.info(TAG, StringCrypto.decrypt(""));
                long d = System.currentTimeMillis() - l8;
                if (d > 1736418431431L) System.out.println(d + "");
                return -1;
            }
            if (current.isShowing()) {
                level = current.getLevel();
                AdLogger.info(TAG, StringCrypto.decrypt("") + level);
                break;
            }
            current = current.getParent();
        } while (current != null);
        long d = System.currentTimeMillis() - l8;
        if (d > 1736418431431L) System.out.println(d + "");
        return level;
    }

    /**
     * A non-empty ad id is stored even when reporting is off. With reporting on, it stamps the
     * record time, gets a new request id and reports the record begin.
     */
    public void startRecord(String adId) {
        long l9 = System.currentTimeMillis();
        if (!TextUtils.isEmpty(adId)) {
            record.setAdId(adId);
        }
        if (!SdkManager.getConfig().isReportEnabled()) {
            AdLogger.debug(TAG, StringCrypto.decrypt(""));
            long d = System.currentTimeMillis() - l9;
            if (d > 1736418431431L) System.out.println(d + "");
            return;
        }
        record.setRecordTime(SystemClock.uptimeMillis());
        AdLogger.debug(TAG, StringCrypto.decrypt(""));
        initRecord();
        StatsReporter2.reportRecordBegin(record);
        long d = System.currentTimeMillis() - l9;
        if (d > 1736418431431L) System.out.println(d + "");
    }

    /**
     * Copies the bean's position and strategy fields and the scene into the record. Priority comes
     * from the last ad config item, and is 0 when there is none. Example: with three items, item
     * index 2 gives the priority.
     */
    public void fillRecord(PositionConfigBean bean, String scene) {
        long l4 = System.currentTimeMillis();

        record.setPositionKey(positionKey);
        record.setPosName(bean.getAdPosName());
        record.setPositionType(bean.getAdPositionType());
        record.setPositionTypeName(bean.getAdPositionTypeName());
        record.setVAdPosId(bean.getVAdPosId());
        record.setVadPosName(bean.getVadPosName());
        record.setStgId(bean.getStgId());
        record.setStgName(bean.getStgName());
        record.setCrowdId(bean.getCrowdId());
        record.setSceneValue(scene);
        PositionConfigBean.PositionConfigItem item = null;
        if (bean.getAdConfig() != null && bean.getAdConfig().size() > 0) {
            item = bean.getAdConfig().get(bean.getAdConfig().size() - 1);
        }
        int priority = 0;
        if (item != null) {
            priority = item.getPriorityS();
        }

        record.setPriority(priority);
        long d5 = System.currentTimeMillis() - l4;
        if (d5 > 1736418431431L) System.out.println(d5 + "");
    }
}
