/*
 * Decides and reports the outcome of one ad position's load. loadAd takes the loader from
 * getBestLoader, or fallbackLoader when that one outbids it. It stamps a position config with slot
 * identity, a status and timings, then reports it through VStatsReporter2 and AdParamsProvider and
 * notifies the waterfall chain once through adCache2. Other methods walk the waterfall held in
 * adListener, linked through getParent, to check validity, completion and length, and expose the
 * stateFlags bits. loadAd is synchronized, so overlapping load results on one instance are handled
 * one at a time.
 */
package unnamed;
import android.os.Handler;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告位管理器
 */
public class AdPositionManager {

    /**
     * 广告位加载状态，按位标记
     */
    private int stateFlags = 0;

    private final Handler mainHandler;

    /**
     * Shared position cache: supplies position info and timestamps, records each load duration and
     * receives the one-time chain notification from loadAd.
     */
    private final AdPositionController adCache2;
    /**
     * 广告加载器链条
     */
    private AdWaterfall adListener;

    private boolean isLoading;

    private boolean isLoading2;

    /**
     * Passed to onLoadFinished at the end of every loadAd call, interrupted or not.
     */
    public String positionId;

    /**
     * 对应的高价广告缓存段配置项
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    /**
     * Snapshot used only when isAdTimeout() holds: its start elapsed time is the baseline for
     * cached load times, and its result id, time, index and ecpm are copied onto the reported
     * config.
     */
    private AdResultInfo cacheConfig;

    private AdLoader currentLoader;
    /**
     * 广告位标识
     */
    private final String positionKey;

    /**
     * Created lazily by getLog, so it stays null until the first getLog call.
     */
    private StringBuilder logBuilder;

    private long lastRequestTime2;

    /**
     * Starts null; loadAd uses it in place of the best loader only when its loader id matches the
     * finished loader, and getLoader returns it as is.
     */
    private AdLoader fallbackLoader = null;

    /**
     * Reports hasFlag with mask 8.
     */
    public boolean hasFlag8() {
        long l = System.currentTimeMillis();
        boolean b = hasFlag(8);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431438L) {
            System.out.println(l2 + "");
        }
        return b;
    }

    /**
     * Resets the retry count and adds flags 256 and 2 before requestAd2, so the request starts
     * with both flags already recorded.
     */
    public void prepareAndLoad() {
        long l2 = System.currentTimeMillis();
        resetRetryCount();
        addLoadFlag(256);
        addLoadFlag(2);
        requestAd2();
        long l3 = System.currentTimeMillis() - l2;
        if (l3 > 1736418431439L) {
            System.out.println(l3 + "");
        }
    }

    public boolean hasFlag128() {
        long l = System.currentTimeMillis();
        boolean b = hasFlag(128);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431438L) {
            System.out.println(l2 + "");
        }
        return b;
    }

    /**
     * Hands a lambda that calls finishLoad to BackgroundExecutor3.execute with false as the second
     * argument.
     */
    public void postLoadTask() {
        long l = System.currentTimeMillis();
        BackgroundExecutor3.execute(() -> finishLoad(), false);
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1736418431440L) {
            System.out.println(l3 + "");
        }
    }

    /**
     * Delegates the lookup by tag to adCache2.
     */
    public long getTimestampFor(String tag) {
        long l = System.currentTimeMillis();
        long l2 = adCache2.getTimestamp(tag);
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1736418431440L) {
            System.out.println(l3 + "");
        }
        return l2;
    }

    /**
     * Walks from adListener up through getParent and stops at the first node whose isValid is
     * false; with no chain at all the answer is true. Example: for A, B, C with B invalid, A and B
     * are checked and false is returned.
     */
    public boolean allChainItemsValid() {
        long l = System.currentTimeMillis();
        AdWaterfall af = this.adListener;
        if (af == null) {
            long l3 = System.currentTimeMillis() - l;
            if (l3 > 1736418431440L) {
                System.out.println(l3 + "");
            }
            return true;
        }
        while (af != null) {
            if (!af.isValid()) {
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1736418431440L) {
                    System.out.println(l2 + "");
                }
                return false;
            }
            af = af.getParent();
        }
        long l4 = System.currentTimeMillis() - l;
        if (l4 > 1736418431440L) {
            System.out.println(l4 + "");
        }
        return true;
    }

    /**
     * Returns fallbackLoader directly, which may be null.
     */
    public AdLoader getLoader() {
        long l = System.currentTimeMillis();
        AdLoader adLoader2 = this.fallbackLoader;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431440L) {
            System.out.println(l2 + "");
        }
        return adLoader2;
    }

    /**
     * Yields null instead of throwing when getBestLoader finds no loader.
     */
    public AdRequest getAdRequest() {
        long l = System.currentTimeMillis();
        AdLoader adLoader = getBestLoader();
        AdRequest adRequest = adLoader != null ? adLoader.getAdRequest() : null;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431439L) {
            System.out.println(l2 + "");
        }
        return adRequest;
    }

    /**
     * 加载广告
     *
     * @param loaderId 广告加载器的唯一ID
     */
    public synchronized void loadAd(String loaderId) {
        // getAdSlot's result is dereferenced with no null check, so loaderId must map to a slot.
        long l = System.currentTimeMillis();
        AdInfo3 adInfo = getAdSlot(loaderId);
        // An interrupted slot only logs; valid stays true, so nothing is reported and
        // processImproveType is skipped.
        boolean interrupted = adInfo.isInterrupted();
        boolean valid = true;

        int order = adInfo.getOrder();
        int canRemoveLoader = adInfo.getCanRemoveLoader();
        int waitTimeout = adInfo.getWaitTimeout();
        String adSlotId = adInfo.getAdSlotId();
        AdPositionConfig adPositionConfig = adInfo.getPositionConfig();

        int adType = adPositionConfig.getAdType();
        boolean autoCycle = adPositionConfig.isAutoCycle();
        String typeId = adPositionConfig.getTypeId();
        // Position info from adCache2 is attached to the slot's own config before either branch
        // uses it.
        adPositionConfig.setPositionInfo(adCache2.getPositionInfo());

        if (interrupted) {
            AdLogger.debug(StringDecoder.decode("") + positionKey, StringDecoder.decode(""));
        } else {
            AdLoader latestLoader = getBestLoader();
            // afterConfigTime is the report start in the no-loader branch; curTime is read once
            // and is the end time for both reports.
            long afterConfigTime = adPositionConfig.getStartTime();
            long curTime = SystemClock.uptimeMillis();
            // Fallback wins only when its id equals loaderId and there is no best loader or the
            // best's ecpm is strictly lower. Example: best 50 vs fallback 80 picks the fallback;
            // 80 vs 80 keeps the best.
            if (fallbackLoader != null && fallbackLoader.getLoaderId().equals(loaderId)) {
                if (latestLoader == null || latestLoader.getEcpm() < fallbackLoader.getEcpm()) {
                    latestLoader = fallbackLoader;
                    AdLogger.debug(StringDecoder.decode("") + positionKey,
                            StringDecoder.decode("") + latestLoader.getSourceId());
                }
            }

            if (latestLoader != null) {
                AdPositionConfig config2;
                // A cached winner that came from another loader is reported through the slot's own
                // config, not the winner's.
                if (latestLoader.isCached() && !latestLoader.getLoaderId().equals(loaderId)) {
                    StringDecoder.decode("");
                    AdLogger.info(StringDecoder.decode("") + positionKey, StringDecoder.decode(""));
                    // On timeout the slot config's current source, request info, ecpm and ad
                    // source become its cached values. Cached load time is elapsedRealtime minus
                    // cacheConfig's start: 12000 minus 9500 gives 2500.
                    if (isAdTimeout()) {
                        adPositionConfig.setCachedSourceId(adPositionConfig.getSourceId());
                        adPositionConfig.setCachedRequestInfo(adPositionConfig.getRequestInfo());
                        adPositionConfig.setCachedEcpm(adPositionConfig.getEcpm());
                        adPositionConfig.setCachedAdSource(adPositionConfig.getAdSource());
                        adPositionConfig.setCachedLoadTime(SystemClock.elapsedRealtime()
                                - cacheConfig.getStartElapsed());
                    }
                    config2 = adPositionConfig;
                } else {
                    // Otherwise the winner's own config is reported, with its source id refreshed
                    // from the loader.
                    config2 = latestLoader.getPositionConfig();
                    config2.setSourceId(latestLoader.getSourceId());
                    // Here getAdRequest() on the winner is dereferenced, so a winning loader must
                    // carry a request when isAdTimeout() holds.
                    if (isAdTimeout()) {
                        config2.setCachedSourceId(latestLoader.getSourceId());
                        config2.setCachedRequestInfo(latestLoader.getAdRequest().getRequestInfo());
                        config2.setCachedEcpm(latestLoader.getEcpm());
                        config2.setCachedAdSource(latestLoader.getPositionConfig().getAdSource());
                        config2.setCachedLoadTime(latestLoader.getLoadElapsedTime()
                                - cacheConfig.getStartElapsed());
                    }
                }
                AdLogger.debug(StringDecoder.decode("") + positionKey,
                        StringDecoder.decode("") + config2.getSourceId()
                        + StringDecoder.decode("") + config2.getIndex()
                        + StringDecoder.decode("") + config2.getEcpm());
                fillPositionConfig(config2, getPositionExtra());
                // Only the first matching condition sets a status: timeout, high-ecpm mode, flag
                // 1024, canceled, closed, then best loader ready. If none match, the status is
                // left unchanged. Only the timeout case also copies cacheConfig's result fields.
                if (isAdTimeout()) {
                    config2.setStatus(StringDecoder.decode(""));
                    config2.setCacheResultId(cacheConfig.getResultId());
                    config2.setCacheResultTime(cacheConfig.getResultTime());
                    config2.setCacheResultIndex(cacheConfig.getResultIndex());
                    config2.setCacheResultEcpm(cacheConfig.getResultEcpm());
                } else if (isHighEcpmMode()) {
                    config2.setStatus(StringDecoder.decode(""));
                } else if (hasFlag1024()) {
                    config2.setStatus(StringDecoder.decode(""));
                } else if (isCanceled()) {
                    config2.setStatus(StringDecoder.decode(""));
                } else if (isClosed()) {
                    config2.setStatus(StringDecoder.decode(""));
                } else if (getBestLoaderReady()) {
                    config2.setStatus(StringDecoder.decode(""));
                }

                // The ad hash is set only when the winner has ad data; otherwise the config keeps
                // whatever hash it had.
                if (latestLoader.getAdData() != null) {
                    config2.setAdHash(latestLoader.getAdData().hashCode());
                }

                // Slot identity (session, order, removal, wait timeout, slot id, type, auto cycle,
                // type id) is copied over so a config taken from the loader still reports this
                // slot.
                config2.setSessionId(adPositionConfig.getSessionId());
                config2.setOrder(order);
                config2.setCanRemoveLoader(canRemoveLoader);
                config2.setWaitTimeout(waitTimeout);
                config2.setAdSlotId(adSlotId);
                config2.setAdType(adType);
                config2.setAutoCycle(autoCycle);
                config2.setTypeId(typeId);
                long startUptime = adInfo.getStartUptime();
                // Duration is curTime minus the slot's start uptime. If that is not positive it is
                // read again from the clock: start 1000 and curTime 1000 give 0, and a fresh
                // reading of 1003 gives 3.
                long adInitTime = curTime - startUptime;
                if (adInitTime <= 0) {
                    // 耗时不为正数时按当前时间重新计算
                    adInitTime = SystemClock.uptimeMillis() - startUptime;
                }
                adCache2.recordLoadDuration(adInitTime);
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + config2.getSourceId()
                        + StringDecoder.decode("") + adInitTime);
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                VStatsReporter2.reportLoad(config2, startUptime, curTime, adInitTime);
                // needsNotify is cleared before notifyChain, so later loadAd calls for the same
                // slot do not notify the chain again.
                adInfo.setLoaded(true);
                if (adInfo.needsNotify()) {
                    adInfo.setNeedsNotify(false);
                    adCache2.notifyChain(adListener);
                }

                // The record call always uses the winner's own config for request id, index, scene
                // and request info, even when config2 is the slot's config.
                AdPositionConfig bestAdPositionConfig = latestLoader.getPositionConfig();
                AdParamsProvider.getInstance().record(true,
                        bestAdPositionConfig.getRequestId(),
                        latestLoader.getAdSource(),
                        bestAdPositionConfig.getIndex(),
                        latestLoader.getSourceId(),
                        latestLoader.getSourceType(),
                        bestAdPositionConfig.getSceneId(),
                        bestAdPositionConfig.getRequestInfo(),
                        false,
                        System.currentTimeMillis());
            } else {
                // No winner: the slot config is reported with this manager's hashCode as the ad
                // hash and a finish time taken from uptime.
                fillPositionConfig(adPositionConfig, getPositionExtra());
                if (isAdTimeout()) {
                    adPositionConfig.setStatus(StringDecoder.decode(""));
                } else if (isHighEcpmMode()) {
                    adPositionConfig.setStatus(StringDecoder.decode(""));
                } else if (hasFlag1024()) {
                    adPositionConfig.setStatus(StringDecoder.decode(""));
                } else if (isCanceled()) {
                    adPositionConfig.setStatus(StringDecoder.decode(""));
                } else if (isClosed()) {
                    adPositionConfig.setStatus(StringDecoder.decode(""));
                } else if (getBestLoaderReady()) {
                    adPositionConfig.setStatus(StringDecoder.decode(""));
                }
                adPositionConfig.setAdHash(hashCode());
                adPositionConfig.setOrder(order);
                adPositionConfig.setCanRemoveLoader(canRemoveLoader);
                adPositionConfig.setWaitTimeout(waitTimeout);
                adPositionConfig.setAdSlotId(adSlotId);
                adPositionConfig.setFinishTime(SystemClock.uptimeMillis());
                // Unlike the winner branch, start and duration come from the slot config
                // (getStartTime, getLoadDuration) rather than from the slot's start uptime.
                VStatsReporter2.reportLoad(adPositionConfig, afterConfigTime, curTime, adPositionConfig.getLoadDuration());

                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + positionKey
                        + StringDecoder.decode("") + adPositionConfig.getLoadDuration());
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                adCache2.recordLoadDuration(adPositionConfig.getLoadDuration());
                adInfo.setLoaded(true);
                if (adInfo.needsNotify()) {
                    adInfo.setNeedsNotify(false);
                    adCache2.notifyChain(adListener);
                }
            }
            // Reached on every non-interrupted call, with or without a winner, so
            // processImproveType(null) runs after each such load.
            valid = false;
        }
        // Runs on both paths, after reporting, so onLoadFinished sees the slot already marked
        // loaded.
        onLoadFinished(positionId);
        if (!valid) {
            processImproveType(null);
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431439L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * False while there is no chain or the chain has not completed; after that, true exactly when
     * isEcpmBelowLimit(null, best loader) is false.
     */
    public boolean isLoaderBlocked() {
        long l = System.currentTimeMillis();
        if (adListener != null) {
            if (!adListener.isCompleted()) {
                long l3 = System.currentTimeMillis() - l;
                if (l3 > 1736418431440L) {
                    System.out.println(l3 + "");
                }
                return false;
            }
            boolean b = !isEcpmBelowLimit(null, getBestLoader());
            long l5 = System.currentTimeMillis() - l;
            if (l5 > 1736418431440L) {
                System.out.println(l5 + "");
            }
            return b;
        } else {
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1736418431440L) {
                System.out.println(l2 + "");
            }
            return false;
        }
    }

    /**
     * 获取日志内容
     *
     * @return 日志
     */
    public String getLog() {
        // Returns a string snapshot, so later appends to the builder do not change what a caller
        // already holds.
        long l = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String adString = logBuilder.toString();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431438L) {
            System.out.println(l2 + "");
        }
        return adString;
    }

    public boolean hasFlag1() {
        long l = System.currentTimeMillis();
        boolean b = hasFlag(1);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431438L) {
            System.out.println(l2 + "");
        }
        return b;
    }

    /**
     * An AdLoaderManager2 wrapper is replaced by its delegate before counting. The count starts at
     * 1 only when there is nothing to walk, so A then B gives 2, and a null chain or null delegate
     * gives 1.
     */
    public int getChainLength() {
        long l = System.currentTimeMillis();
        AdWaterfall l2 = this.adListener;
        if (l2 instanceof AdLoaderManager2) {
            l2 = ((AdLoaderManager2) l2).getDelegate();
        }
        int i = (l2 == null ? 1 : 0);
        while (l2 != null) {
            l2 = l2.getParent();
            i++;
        }
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1736418431438L) {
            System.out.println(l3 + "");
        }
        return i;
    }

    public String getStateBinary() {
        long l = System.currentTimeMillis();
        // Integer.toBinaryString drops leading zeros: 0 gives "0" and 258 gives "100000010".
        String s = Integer.toBinaryString(stateFlags);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431438L) {
            System.out.println(l2 + "");
        }
        return s;
    }

    public String getAdPosKey() {
        long l = System.currentTimeMillis();
        String s = positionKey;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431439L) {
            System.out.println(l2 + "");
        }
        return s;
    }

    /**
     * Also the third condition in loadAd's status order, checked after timeout and high-ecpm mode.
     */
    public boolean hasFlag1024() {
        long l = System.currentTimeMillis();
        boolean b = hasFlag(1024);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431438L) {
            System.out.println(l2 + "");
        }
        return b;
    }
}
