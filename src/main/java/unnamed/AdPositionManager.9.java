/*
 * Tracks the state of one ad position: it resolves the position's keys from the request, keeps
 * listeners, flags and a main-looper handler, and reports results. The nested AdLoadCallback
 * receives a load's outcome through static accessors on its manager. It logs errors, fills an
 * AdPositionConfig stats record, reports it, and sends failure notices to a background executor.
 * When no waterfall exists it reports failure; otherwise it clears the waterfall and schedules a
 * state refresh on the handler. TimedSlotFacade's static methods act on the stats cache shared by
 * all managers, and its instance methods act on one manager's load strategy and slots.
 */
package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdPositionManager {
    /**
     * Non-null only when FeatureFlags knows the request key; positionKey then holds the key that
     * FeatureFlags resolves it to.
     */
    private final String placementKey;
    private final String positionKey;
    /**
     * Created as false in the constructor.
     */
    private final AtomicBoolean isReleased;
    private String logTag;
    /**
     * Copy-on-write, so callers can iterate while another thread adds or removes a listener; each
     * write copies the backing array.
     */
    private List<AdCallback2> adListeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private Context context;
    /**
     * Bound to the main looper, so runnables posted here run on the main thread whichever thread
     * built the manager.
     */
    private final Handler mainHandler;
    private int loadState;
    private AdWaterfall adListener;
    private AdRequest2 adCache;
    private String adPositionTypeName;
    private boolean isLoading;
    private String eventName;
    private AdContainer adContainer;
    private long durationMillis;
    public String positionId;
    /**
     * Each flag constant is a distinct power of two (FLAG_RETRY = 1 << 1 = 2), so several can be
     * ORed into one int and tested with AND.
     */
    private static final int FLAG_RETRY = 1 << 1;
    private static final int MAX_RETRY_COUNT = 16;
    private static final int FLAG_1 = 1;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_32 = 32;
    private static final int FLAG_64 = 64;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 256;
    private static final int FLAG_1024 = 1024;

    /**
     * Public, static and not final, so a write here changes the value seen by every instance; 5000
     * ms is 5 seconds.
     */
    public static long TIMEOUT_MS = 5000;
    @Deprecated
    public static final String LEGACY_TEXT = StringCrypto.decrypt("");
    /**
     * Static, so every AdPositionManager in the process shares this one cache.
     */
    private static final AdStatsCache SHARED_CACHE = new AdStatsCache();
    private final AdPositionController adCache2;
    /**
     * Volatile, so a write on one thread is visible to reads on other threads; the constructor
     * starts it at false.
     */
    public volatile boolean adLoadFailed;
    /**
     * 1 << 11 = 2048 sits above FLAG_1024, so it does not overlap the other flag bits.
     */
    private static final int FLAG_HIGH_PRIORITY = 1 << 11;

    // 广告请求管理器构造函数
    public AdPositionManager(Context context, @NonNull AdRequest2 request, AdContainer container, AdCallback2 callback) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // 设置底层请求的广告数据
        if (FeatureFlags.getInstance().hasKey(request.getRequestKey())) {
            this.placementKey = request.getRequestKey();
            this.positionKey = FeatureFlags.getInstance().resolveKey(this.placementKey);
        } else {
            this.placementKey = null;
            this.positionKey = request.getRequestKey();
        }
        // 设置广告容器
        this.adContainer = container;
        // 设置广告请求完成后回调
        initCallback(callback);
        // 设置广告请求数据
        this.adCache = request;
        // 设置日志Tag
        this.logTag = StringCrypto.decrypt("")  + positionKey;
        this.isReleased = new AtomicBoolean(false);
        // Keyed by positionKey, not the raw request key.
        this.adCache2 = new AdPositionController(positionKey);
        adLoadFailed = false;
    }

    /**
     * Ties one posId to its manager; every helper reads manager state through static accessors, so
     * it acts only on that manager.
     */
    public static class AdLoadCallback implements AdLoadListener {
        private final String posId;
        private final AdPositionManager manager;

        public AdLoadCallback(AdPositionManager manager, String posId) {
            this.posId = posId;
            this.manager = manager;
        }

        /**
         * Without a waterfall it only logs and queues notifyAdFailed on the background executor.
         * Otherwise it reports the event, clears the initialized flag and the waterfall, and
         * reschedules a refresh. The delay is timeout × chain length, read after clear(); for
         * example 1000 ms × 3 = 3000 ms.
         */
        private void onAdLoaded2() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            if (getWaterfall(manager) == null) {
                AdLogger.logWarn(getStateKey(manager), StringCrypto.decrypt("") + getPlacementLabel(manager) + StringCrypto.decrypt("") + getSourceTag(manager) + StringCrypto.decrypt(""));
                BackgroundExecutor3.execute(this::notifyAdFailed);
                  //-----auto code ------//
                long ____cctCost = System.currentTimeMillis() - ____cct;
                if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
            }
            reportEventName(manager, posId);
            AdLogger.logInfo(getStateKey(manager), StringCrypto.decrypt("") + getSourceTag(manager));
            setInitialized(manager, false);
            getWaterfall(manager).clear();
            int chainLen = manager.getChainLength();
            // 清理handlers的任务
            getHandler(manager).removeCallbacksAndMessages(null);
            // 按链长度延迟刷新广告位状态
            getHandler(manager).postDelayed(() -> {
                long ____cctInner = System.currentTimeMillis();
                refreshState(manager);
                long ____cctInnerCost = System.currentTimeMillis() - ____cctInner;
                if (____cctInnerCost > 1736418431437L) {System.out.println(____cctInnerCost + "");}
            }, getWaterfall(manager).getTimeout() * chainLen);
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * 广告加载管理器通知 - 广告加载失败。
         */
        private void notifyAdFailed() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            if (manager.isAdTimeout()) {
                AdLogger.logDebug(getStateKey(manager), StringCrypto.decrypt(""));
                manager.loadAd(posId);
            }
            // 通知加载失败
            if (getStatsTracker(manager) != null) {
                getStatsTracker(manager).onAdFailed(StringCrypto.decrypt("") + getPlacementLabel(manager) + StringCrypto.decrypt("") + getSourceTag(manager) + StringCrypto.decrypt(""));
            }
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * 上报失败。
         */
        private void reportFailure(String description) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            // 将描述信息添加到日志
            manager.appendLog(description);
            // 通知加载失败
            if (getStatsTracker(manager) != null) {
                getStatsTracker(manager).onAdFailed(description);
            }
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * The bean must be non-null; its position name is used both as the log text and as the
         * start of the failure message.
         */
        private void reportBeanFailure(PositionConfigBean bean) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            // 将描述信息添加到日志
            manager.appendLog(bean.getAdPosName());
            // 通知加载失败
            if (getStatsTracker(manager) != null) {
                getStatsTracker(manager).onAdFailed(bean.getAdPosName() + StringCrypto.decrypt(""));
            }
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
        }

        @Override
        public void onAdError(final int errorCode, final String errorMessage) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            AdPositionManager current = manager;
            if (current != null && !current.isDestroyed()) {
                if (getLoadListener(manager) != null) {
                    getLoadListener(manager).onAdError(errorCode, errorMessage);
                }
                // getAdSlot(posId) must return a slot here, or this dereference throws.
                long startTime = manager.getAdSlot(posId).getStartTime();
                // Error code -2 gets a multi-line warning; every other code gets a single line.
                if (errorCode == -2) {
                    AdLogger.logWarn(null, StringCrypto.decrypt(""));
                    AdLogger.logWarn(null, StringCrypto.decrypt("") + getSourceTag(manager) + StringCrypto.decrypt("") + errorCode + " " + errorMessage + StringCrypto.decrypt(""));
                    AdLogger.logWarn(null, StringCrypto.decrypt(""));
                    AdLogger.logWarn(null, StringCrypto.decrypt(""));
                    AdLogger.logWarn(null, StringCrypto.decrypt(""));
                    AdLogger.logWarn(null, StringCrypto.decrypt(""));
                } else {
                    AdLogger.logWarn(null, getSourceTag(manager) + StringCrypto.decrypt("") + errorCode + " " + errorMessage);
                }
                // Example: a start time of 10000 and an uptime of 10450 give 450 ms. This is only
                // meaningful if the start time was taken from SystemClock.uptimeMillis as well.
                long elapsedTime = SystemClock.uptimeMillis() - startTime;
                AdLogger.logDebug(null, StringCrypto.decrypt("") + getSourceTag(manager) + StringCrypto.decrypt("") + elapsedTime);
                // 上传数据上报
                AdPositionConfig statsBean = new AdPositionConfig();
                // The manager's hash code marks which instance produced the record.
                statsBean.setSortOrder(manager.hashCode());
                statsBean.setDeviceKey(posId);
                statsBean.setCategory(getSourceTag(manager));
                statsBean.setLastUpdateTime(startTime);
                // In high-eCPM mode the request time is used; otherwise the current uptime.
                if (manager.isHighEcpmMode()) {
                    statsBean.setStartTime2(getRequestTime(manager));
                } else {
                    statsBean.setStartTime2(SystemClock.uptimeMillis());
                }
                // The first matching state wins, in this order: timeout, high eCPM, flag 1024,
                // canceled, closed, ready, then the default. A manager that is both timed out and
                // canceled is reported as timed out.
                if (manager.isAdTimeout()) {
                    statsBean.setFooter(StringCrypto.decrypt(""));
                } else if (manager.isHighEcpmMode()) {
                    statsBean.setFooter(StringCrypto.decrypt(""));
                } else if (manager.hasFlag1024()) {
                    statsBean.setFooter(StringCrypto.decrypt(""));
                } else if (manager.isCanceled()) {
                    statsBean.setFooter(StringCrypto.decrypt(""));
                } else if (manager.isClosed()) {
                    statsBean.setFooter(StringCrypto.decrypt(""));
                } else if (manager.isAdReady()) {
                    statsBean.setFooter(StringCrypto.decrypt(""));
                } else {
                    statsBean.setFooter(StringCrypto.decrypt(""));
                }
                statsBean.setPageNumber(errorCode);
                statsBean.setCategory3(errorMessage);
                statsBean.setStateBinary(manager.getStateBinary());
                // Container stats are added only when a container exists; otherwise that field
                // stays unset.
                if (getAdContainer(manager) != null) {
                    statsBean.setContainerInfo(getAdContainer(manager).getContainerStats());
                }
                // 广告失败事件上报
                StatsReporter2.reportImpression(statsBean);
                StatReporter.getInstance(getContext(manager)).report(3, getSourceTag(manager), "", "", errorMessage );
                // The log append and tracker callback run on the executor, after both reports
                // above have been sent on the calling thread.
                BackgroundExecutor3.execute(() -> reportFailure(errorMessage));
                  //-----auto code ------//
                long ____cctCost = System.currentTimeMillis() - ____cct;
                if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
            }
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");}
        }
    }

    /**
     * The static members touch only the shared stats cache and need no instance; the instance
     * members work on the wrapped manager.
     */
    public static final class TimedSlotFacade {
        private final AdPositionManager manager;

        /**
         * 构造函数，接收包装器对象
         */
        public TimedSlotFacade(AdPositionManager manager) {
            this.manager = manager;
        }

        /**
         * The map is whatever the shared cache collects, so it covers all managers, not one.
         */
        public static Map<String, String> getStatsMap() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            Map<String, String> stats = getSharedCache().collectStats();
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return stats;
        }

        /**
         * The JSON is recorded in the cache shared by all managers.
         */
        public static void reportJson(JSONObject json) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            getSharedCache().recordJson(json);
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * Reads the enabled state of the shared cache, not of any one slot.
         */
        public static boolean isSlotActive() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            boolean active = getSharedCache().isEnabled();
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return active;
        }

        /**
         * Clears this manager's load strategy.
         */
        public void destroyLoader() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            getLoadStrategy(manager).clear();
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * getAdSlot(slotId) must return a slot. When the slot has no config nothing changes;
         * otherwise the price is written to two fields and the platform name to two others.
         */
        public void updatePrice(double newPrice, String platformName, String slotId) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            AdPositionConfig config = manager.getAdSlot(slotId).getPositionConfig();
            if (config != null) {
                config.setRatio(newPrice);
                config.setScale2(newPrice);
                config.setNickname(platformName);
                config.setAlias3(platformName);
            }
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * Resets this manager's load strategy.
         */
        public void resetState() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            getLoadStrategy(manager).reset();
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * Delegates to isAdAvailable for the wrapped manager.
         */
        public boolean hasValidAd() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            boolean available = isAdAvailable(manager);
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return available;
        }

        /**
         * Passes the platform info to this manager's load strategy.
         */
        public void dispatchEvent(AdEvent.PlatformInfo platform) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            getLoadStrategy(manager).dispatch(platform);
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return;
        }
    }
}
