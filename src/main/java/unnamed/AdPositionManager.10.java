/*
 * Handles the arrival of a position configuration for one ad manager and decides how the ad is
 * served. AdLoadCallback.onAdReady forwards the config to the manager's callback and copies its
 * identifiers onto the manager. It then tries, in order, a shared cache lookup, a loader fetch,
 * the manager's current loader and a second fetch; the first one that succeeds ends the call. If
 * none does, either a single record is reported and failure handling runs on a background
 * executor, or a request record is stored on the slot and an impression record is reported before
 * loading starts through runWithPosition.
 */
package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

// Manages loading for one ad position; most of its members are declared in the other parts of this class.
public class AdPositionManager {

    /**
     * Each flag is a distinct single bit, so several can be OR-ed into one int and tested
     * independently.
     */
    private static final int FLAG_ACTIVE = 0x01;
    private static final int FLAG_RETRY = 0x02;
    private static final int FLAG_LOADING = 0x04;
    private static final int FLAG_CANCELLED = 0x08;
    private static final int FLAG_TIMEOUT = 0x20;
    private static final int FLAG_FILL_MODE = 0x40;
    private static final int FLAG_BIDDING = 0x80;
    private static final int FLAG_AUTO_REFRESH = 0x100;
    private static final int FLAG_REQUEST_SENT = 0x200;
    private static final int FLAG_FAILED = 0x400;
    private static final int FLAG_HIGH_PRIORITY = 0x800;
    private static final int MAX_RETRY_COUNT = 16;
    @Deprecated
    public static final String LOG_TAG = StringCrypto.decrypt("");
    /**
     * Static and non-final, so a change here applies to every manager in the process, not just
     * one.
     */
    public static long TIMEOUT_MS = 5000;
    /**
     * An AtomicBoolean lets one thread flip the value and others see it, with compare-and-set
     * available if only one caller may win.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private static final AdConfigRegistry debugLogger = new AdConfigRegistry();
    private int loadState;
    /**
     * A copy-on-write list lets listeners be iterated while others register or unregister, without
     * a ConcurrentModificationException.
     */
    private List<AdCallback2> adListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private final String positionKey;
    private AdStateListener stateListener;

    private long lastRequestTime;
    private long lastLoadTime;
    public String positionId;
    private long durationMillis;
    /**
     * Volatile so that a stop set on one thread is seen by callbacks running on another.
     */
    public volatile boolean stopped;

    /**
     * Receives a position config for one position id and routes the manager to a cached, reused or
     * freshly requested ad.
     */
    public static class AdLoadCallback implements AdLoadListener {
        private final String posId;
        private final AdPositionManager manager;

        /**
         * Both references are fixed at construction; onAdReady still checks the manager for null
         * before using it.
         */
        AdLoadCallback(AdPositionManager manager, String posId) {
            this.manager = manager;
            this.posId = posId;
        }

        @Override
        public void onAdReady(PositionConfigBean bean) {
            // Wall-clock start, used only for the elapsed-time check repeated at every exit below.
            long start = System.currentTimeMillis();
            // A config that arrives while a load is already running is dropped, so a second load
            // does not start on top of the first.
            if (manager == null || manager.isLoading()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1736418431437L) {
                    System.out.println(duration + "");
                }
                return;
            }
            if (manager.getAdCallback(manager) != null) {
                manager.getAdCallback(manager).onAdReady(bean);
            }
            // The manager's fields are updated from the bean before the strategy's
            // onConfigReceived runs, so the strategy sees the new values.
            manager.setSceneName(manager, bean.getVAdPosId());
            manager.setRetryCount(manager, bean.getAdPositionType());
            manager.setStateKey(manager, bean.getAdPositionTypeName());
            manager.getLoadStrategy(manager).onConfigReceived(bean, posId);

            // In high-ecpm or flag-1024 mode the key is just the numeric position type (type 3
            // gives "3"); otherwise buildAdKey builds it.
            if (manager.isHighEcpmMode() || manager.hasFlag1024()) {
                manager.positionId = String.valueOf(bean.getAdPositionType());
            } else {
                manager.positionId = manager.buildAdKey();
            }

            // The flags are refreshed here, before getPolicy is read further down, so the cache
            // time recorded later comes from the refreshed flags.
            if (bean.isAutoStrategy() || bean.isBidStrategy()) {
                AdLogger.logEvent(StatsReporter2.TAG, manager.getAdPosKey() + StringCrypto.decrypt(""));

                FeatureFlags.getInstance().refresh();
            }
            // When the shared cache accepts this source tag, the call ends. When it does not, or
            // the tag is empty, a non-cached fetch is tried next.
            if (manager.hasFlag1()) {
                if (!TextUtils.isEmpty(manager.getSourceTag(manager))) {
                    if (AdLoaderRegistry3.getInstance().tryUseCache(manager.getSourceTag(manager), manager)) {
                        AdLogger.logInfo(manager.getStateKey(manager), StringCrypto.decrypt("") + manager.getPageId(manager) + StringCrypto.decrypt("") + manager.getSourceTag(manager) + StringCrypto.decrypt(""));
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1736418431437L) {
                            System.out.println(duration + "");
                        }
                        return;
                    } else {
                        AdLogger.logInfo(manager.getStateKey(manager), StringCrypto.decrypt("") + manager.getPageId(manager) + StringCrypto.decrypt("") + manager.getSourceTag(manager) + StringCrypto.decrypt(""));
                    }
                }

                AdLoader loader = fetchLoader(manager, bean, false);
                if (loader != null) {
                    notifyLoaded(manager, bean, loader, posId);
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1736418431437L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }
            // With flag 128 set, the loader the manager already holds is reused instead of
            // fetching a new one.
            if (manager.hasFlag128() && manager.getCurrentLoader(manager) != null) {
                manager.handleLoaded(manager, bean, manager.getCurrentLoader(manager));
                AdLogger.logInfo(manager.getStateKey(manager), manager.getPageId(manager) + " " + manager.getSourceTag(manager) + StringCrypto.decrypt(""));
                long duration = System.currentTimeMillis() - start;
                if (duration > 1736418431437L) {
                    System.out.println(duration + "");
                }
                return;
            }

            // The second fetch passes true; on a hit, the strategy and, if present, the stats
            // tracker are told the ad came from cache.
            if (manager.hasFlag8()) {
                AdLoader loader = fetchLoader(manager, bean, true);
                if (loader != null) {
                    AdLogger.logDebug(manager.getStateKey(manager), manager.getPageId(manager) + " " + manager.getSourceTag(manager) + StringCrypto.decrypt(""));
                    manager.getLoadStrategy(manager).onCacheHit(bean);
                    if (manager.getStatsTracker(manager) != null) {
                        manager.getStatsTracker(manager).onAdLoaded();
                    }
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1736418431437L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }

            // Reached only when every path above has fallen through, so the strategy sees a
            // request start only for real requests or empty configs.
            manager.getLoadStrategy(manager).onRequestStart(bean);

            int type = bean.getAdPositionType();
            int cacheMs = FeatureFlags.getInstance().getPolicy(type).cacheMs;

            AdInfo3 adInfo3 = manager.getAdSlot(posId);
            // Read before the slot's request time is overwritten further down, so the impression
            // record's start time is the previous request's time, not the current one.
            long defaultTime = adInfo3.getLastRequestTime();
            // An empty bean that still carries a strategy id gets one reported record. The slot's
            // request time is not updated, and reportBeanFailure runs off the calling thread.
            if (bean.isEmpty() && !TextUtils.isEmpty(bean.getStgId())) {
                AdPositionConfig presetInfo = AdPositionConfig.fromBean(bean);
                presetInfo.setOwnerHash(manager.hashCode());
                StatsReporter2.applyPositionConfig(presetInfo, bean);
                presetInfo.setPosId(posId);
                presetInfo.setPageId(manager.getPageId(manager));
                presetInfo.setStartTime(SystemClock.uptimeMillis());
                // The first matching condition wins, in the order timeout, high ecpm, flag 1024,
                // cancelled, closed, ready; otherwise the choice depends on whether the config
                // came from cache. The same chain appears three times and must stay in the same
                // order.
                if (manager.isAdTimeout()) {
                    presetInfo.setLoadType(StringCrypto.decrypt(""));
                } else if (manager.isHighEcpmMode()) {
                    presetInfo.setLoadType(StringCrypto.decrypt(""));
                } else if (manager.hasFlag1024()) {
                    presetInfo.setLoadType(StringCrypto.decrypt(""));
                } else if (manager.isCanceled()) {
                    presetInfo.setLoadType(StringCrypto.decrypt(""));
                } else if (manager.isClosed()) {
                    presetInfo.setLoadType(StringCrypto.decrypt(""));
                } else if (manager.isAdReady()) {
                    presetInfo.setLoadType(StringCrypto.decrypt(""));
                } else {
                    presetInfo.setLoadType(bean.isConfigFromCache() ? StringCrypto.decrypt("") : StringCrypto.decrypt(""));
                }
                presetInfo.setConfigFromCache(bean.isConfigFromCache());
                // In high-ecpm mode the request time is the manager's timeout value rather than
                // the current uptime.
                if (manager.isHighEcpmMode()) {
                    presetInfo.setRequestTime(manager.getTimeoutMillis(manager));
                } else {
                    presetInfo.setRequestTime(SystemClock.uptimeMillis());
                }
                presetInfo.setState(0);
                presetInfo.setCacheTime(cacheMs);
                presetInfo.setStateInfo(manager.getStateBinary());

                if (manager.getRequestHelper(manager) != null) {
                    presetInfo.setRequestId(manager.getRequestHelper(manager).getRequestId());
                }

                StatsReporter2.reportImpression(presetInfo);
                AdLogger.logInfo(manager.getStateKey(manager), manager.getPageId(manager) + " " + manager.getSourceTag(manager) + StringCrypto.decrypt(""));

                BackgroundExecutor3.execute(() ->
                        manager.reportBeanFailure(bean)
                );
                long duration = System.currentTimeMillis() - start;
                if (duration > 1736418431437L) {
                    System.out.println(duration + "");
                }
                return;
            }

            // Uptime does not jump when the wall clock is changed, unlike the currentTimeMillis
            // value used for the duration checks.
            long time = SystemClock.uptimeMillis();
            adInfo3.setLastRequestTime(time);

            // The request record is stored on the slot, not reported. It alone carries the fill
            // target, preset-cache flag and ecpm.
            AdPositionConfig presetInfoReq = AdPositionConfig.fromBean(bean);
            presetInfoReq.setPosId(posId);
            presetInfoReq.setPageId(manager.getPageId(manager));
            presetInfoReq.setFillTargetNum(bean.getFillAdTargetNum());
            presetInfoReq.setStartTime(time);
            if (manager.isAdTimeout()) {
                presetInfoReq.setLoadType(StringCrypto.decrypt(""));
            } else if (manager.isHighEcpmMode()) {
                presetInfoReq.setLoadType(StringCrypto.decrypt(""));
            } else if (manager.hasFlag1024()) {
                presetInfoReq.setLoadType(StringCrypto.decrypt(""));
            } else if (manager.isCanceled()) {
                presetInfoReq.setLoadType(StringCrypto.decrypt(""));
            } else if (manager.isClosed()) {
                presetInfoReq.setLoadType(StringCrypto.decrypt(""));
            } else if (manager.isAdReady()) {
                presetInfoReq.setLoadType(StringCrypto.decrypt(""));
            } else {
                presetInfoReq.setLoadType(bean.isConfigFromCache() ? StringCrypto.decrypt("") : StringCrypto.decrypt(""));
            }
            presetInfoReq.setCacheTime(cacheMs);
            presetInfoReq.setConfigFromCache(bean.isConfigFromCache());
            presetInfoReq.setUsePresetCache(bean.isUsePresetCache());
            presetInfoReq.setUseLocalStgReason(bean.getUseLocalStgReason());
            presetInfoReq.setStateInfo(manager.getStateBinary());

            if (manager.getRequestHelper(manager) != null) {
                presetInfoReq.setRequestId(manager.getRequestHelper(manager).getRequestId());
            }
            presetInfoReq.setEcpm(manager.getEcpm());

            // Here applyPositionConfig runs after the setters, so any field it writes overrides
            // them. For the other two records it runs first, and the setters win.
            StatsReporter2.applyPositionConfig(presetInfoReq, bean);
            adInfo3.setPositionConfig(presetInfoReq);

            // The impression record is built separately from the request record and reported
            // straight away at the end of this block.
            AdPositionConfig presetInfoImp = AdPositionConfig.fromBean(bean);
            StatsReporter2.applyPositionConfig(presetInfoImp, bean);
            presetInfoImp.setPosId(posId);
            presetInfoImp.setOwnerHash(manager.hashCode());
            presetInfoImp.setPageId(manager.getPageId(manager));
            presetInfoImp.setStartTime(defaultTime);
            if (manager.isAdTimeout()) {
                presetInfoImp.setLoadType(StringCrypto.decrypt(""));
            } else if (manager.isHighEcpmMode()) {
                presetInfoImp.setLoadType(StringCrypto.decrypt(""));
            } else if (manager.hasFlag1024()) {
                presetInfoImp.setLoadType(StringCrypto.decrypt(""));
            } else if (manager.isCanceled()) {
                presetInfoImp.setLoadType(StringCrypto.decrypt(""));
            } else if (manager.isClosed()) {
                presetInfoImp.setLoadType(StringCrypto.decrypt(""));
            } else if (manager.isAdReady()) {
                presetInfoImp.setLoadType(StringCrypto.decrypt(""));
            } else {
                presetInfoImp.setLoadType(bean.isConfigFromCache() ? StringCrypto.decrypt("") : StringCrypto.decrypt(""));
            }
            presetInfoImp.setConfigFromCache(bean.isConfigFromCache());
            presetInfoImp.setUseLocalStgReason(bean.getUseLocalStgReason());
            if (manager.isHighEcpmMode()) {
                presetInfoImp.setRequestTime(manager.getTimeoutMillis(manager));
            } else {
                presetInfoImp.setRequestTime(SystemClock.uptimeMillis());
            }
            presetInfoImp.setState(0);
            presetInfoImp.setCacheTime(cacheMs);
            presetInfoImp.setStateInfo(manager.getStateBinary());

            if (manager.getRequestHelper(manager) != null) {
                presetInfoImp.setRequestId(manager.getRequestHelper(manager).getRequestId());
            }

            StatsReporter2.reportImpression(presetInfoImp);
            // Diagnostic lines appended to the manager's log before loading begins.
            manager.appendLog(StringCrypto.decrypt("") + manager.getSourceTag2(manager));
            manager.appendLog(StringCrypto.decrypt("") + manager.getPageId(manager));
            manager.appendLog(StringCrypto.decrypt("") + bean.getCpAdPosId());
            manager.appendLog(StringCrypto.decrypt("") + bean.getVAdPosId());
            manager.appendLog(StringCrypto.decrypt("") + bean.getAdPosName());
            manager.appendLog(StringCrypto.decrypt("") + bean.getStgId());
            AdLogger.logDebug(manager.getStateKey(manager), StringCrypto.decrypt("") + manager.getSourceTag2(manager) + StringCrypto.decrypt("") + manager.getPageId(manager) + StringCrypto.decrypt(""));
            AdLogger.logDebug(manager.getStateKey(manager), StringCrypto.decrypt("") + manager.getSourceTag2(manager) + StringCrypto.decrypt("") + manager.getPageId(manager) + StringCrypto.decrypt("") + bean.getVAdPosId());
            // Loading for this position runs through runWithPosition, with onAdLoaded2 passed as
            // the action to run.
            manager.runWithPosition(manager, posId, bean, () -> manager.onAdLoaded2());
            long duration = System.currentTimeMillis() - start;
            if (duration > 1736418431437L) {
                System.out.println(duration + "");
            }
        }
    }
}
