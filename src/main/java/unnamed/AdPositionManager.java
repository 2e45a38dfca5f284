package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.annotation.Nullable;
import com.blankj.utilcode.util.ToastUtils;
import java.util.ArrayList;
import java.util.Collections;
import org.json.JSONObject;

/**
 * 单个广告位管理类
 */
public class AdPositionManager {
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    // stateFlags 的位标志
    private static final int FLAG_ACTIVE = 1 << 0;
    /**
     * These named bits sit in stateFlags alongside the numeric list further down, and most checks
     * use the literal values instead of these names. hasFlag(4) tests FLAG_LOADING's bit,
     * hasFlag(8) FLAG_CANCELLED's, hasFlag(64) FLAG_FILL_MODE's, hasFlag(128) FLAG_EXPIRED's,
     * hasFlag(1024) FLAG_FAILED's and hasFlag(2048) FLAG_HIGH_PRIORITY's. A bit that gets a new
     * meaning must therefore be changed in both forms. Bit 1 << 4 (16) has no name in this list.
     */
    private static final int FLAG_RETRY = 1 << 1;
    private static final int FLAG_LOADING = 1 << 2;
    private static final int FLAG_CANCELLED = 1 << 3;
    private static final int FLAG_TIMEOUT = 1 << 5;
    private static final int FLAG_FILL_MODE = 1 << 6;
    private static final int FLAG_EXPIRED = 1 << 7;
    private static final int FLAG_AUTO_REFRESH = 1 << 8;
    private static final int FLAG_REQUEST_SENT = 1 << 9;
    private static final int FLAG_FAILED = 1 << 10;
    private static final int FLAG_HIGH_PRIORITY = 1 << 11;
    private static final int MAX_RETRY_COUNT = 16;
    /**
     * This is the bit set of load modes for the current request. Each method here that calls
     * requestAd2 first zeroes it (through resetRetryCount or beginUpdate) and then ORs in its own
     * bits, so modes do not carry over from one request to the next. markAsExpired alone adds a
     * bit without clearing the others. loadAndShow and loadOrShow do nothing while the value is 0.
     */
    private int stateFlags = 0;
    /**
     * finishLoad sets this flag. isLoading() returns it, so every isLoading() check in this class
     * means "destroyed". Once it is true, requestAd2, loadAndShow, loadOrShow and showAd do
     * nothing, and AdLoadCallback drops results for the manager.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();
    /**
     * The static setRetryCount writes this field. AdLoadCallback.onAdReady calls that setter with
     * the bean's ad position type.
     */
    private int retryCount = 0;
    private final Handler mainHandler;
    private Context context;
    private AdContainer adContainer;
    /**
     * This is the request the manager was built with. It is passed as the load callback to
     * AdLoaderFactory4, and copyManager passes the same reference to the new manager.
     */
    private AdRequest2 adCache;
    /**
     * This key is used to look up and cache loaders. selectLoader and requestAd set it to
     * buildAdKey(). AdLoadCallback.onAdReady sets it to the ad position type as text in high-eCPM
     * or bit-1024 mode. getPositionKey returns this field, not positionKey.
     */
    public String positionId;
    /**
     * This controller records the request lifecycle for the position. The constructor also stores
     * it as positionController, so both names reach one object, and a reset through either one
     * affects both.
     */
    private final AdPositionController adCache2;
    /**
     * AdLoadCallback forwards onAdError and onAdReady to this caller-side listener. When no config
     * is cached, loadOrShow installs one here, so that a config arriving later leads to a show.
     */
    private AdLoadListener adCallbackImpl;
    /**
     * getBestLoader, containsLoader and createRequest read this field. It is separate from
     * adListener, which holds the waterfall that loads and shows build.
     */
    private AdWaterfall waterfall;
    /**
     * initCallback builds this handler during construction. It wraps the caller's AdCallback2
     * together with the adListeners list, and finishLoad clears its callback.
     */
    private AdEventHandler adListener2;
    public static long TIMEOUT_MS = 5 * 1000;
    /**
     * This is the resolved position id used for config lookups, logs and stats. It comes from
     * FeatureFlags when the request key is mapped there; otherwise it is the request key itself.
     */
    private final String positionKey;
    /**
     * The constructor sets this to the same value as positionKey.
     */
    private final String entryKey;
    /**
     * setLoading toggles this plain field; the event handler's onAdClosed sets it to true, and
     * isPausedState reads it. It is unrelated to isLoading(), which reads destroyed.
     */
    private boolean isLoading;
    /**
     * These are extra listeners handed to the event handler. The CopyOnWriteArrayList lets
     * addPendingItem append entries while events are being delivered from another thread.
     */
    private List<AdCallback2> adListeners = new CopyOnWriteArrayList<>();
    /**
     * This is a one-shot guard for requestAd's bit-1 path. compareAndSet(false, true) lets only
     * the first request through. refreshAd, reached through runFinish when a load ends or when the
     * delayed refresh fires, sets it back to false.
     */
    private final AtomicBoolean isReleased;
    private boolean isRequesting;

    /**
     * This map holds AdInfo3 records per entry key (a session token, an adFrom label or a loader
     * id). getAdSlot creates them lazily. Because it is a ConcurrentHashMap, callbacks on
     * different threads can read and insert, and null keys are rejected.
     */
    private final Map<String, AdInfo3> entryCache = new ConcurrentHashMap<>();
    /**
     * 是否自动填充
     */
    private boolean autoFill = false;
    /**
     * This static registry backs setConfigFlag, registerConfig and unregisterConfig, so its
     * settings apply to every manager.
     */
    private final static AdConfigRegistry debugLogger = new AdConfigRegistry();
    /**
     * requestAd() stamps this time on the entry record for the current session token before it
     * replays the high-eCPM item.
     */
    private long lastRequestTime2;
    private boolean hasShowAction;
    private String logTag;
    private String vAdPosId;
    /**
     * requestAd2 and the constructor reset this flag. The event handler's onAdFailed sets it only
     * for one specific failure message. It is volatile so that other threads see the change.
     */
    public volatile boolean adLoadFailed;
    /**
     * getAdSource2 creates this registry once, of the kind chosen by the mode in effect at that
     * call. Later mode changes keep the first registry.
     */
    private BaseRegistry adSource;
    private String adPositionTypeName;

    /**
     * requestAd(adPos, adFrom) stores the uptime here when it starts.
     */
    private long lastLoadTime;
    private long lastRequestTime;
    private long durationMillis;
    /**
     * setHighEcpmConfig stores this pre-fetched high-eCPM result. requestAd() replays it through
     * AdLoadCallback, and getBidLimitEcpm reads its limit.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    /**
     * This is the caller-supplied source label (adFrom) from the last requestAd. It is reported
     * with stats, used as the source label for the show start, and returned by getAdTag.
     */
    private String adPosIdV;
    /**
     * appendLog builds this debug log text, and the buffer is created lazily.
     */
    private StringBuilder logBuilder;
    /**
     * setCacheConfig stores this result info. getEcpm reads its eCPM, and loadAd's bit-4 branches
     * read its start time and result fields.
     */
    private AdResultInfo cacheConfig;

    /**
     * reportLoadTime replays this result, in the same way requestAd() replays highEcpmItem.
     */
    private AdListenerCallback highEcpmResult;

    /**
     * setLoader stores this loader. requestAd's bit-8 branch and AdLoadCallback.onAdReady's
     * bit-128 branch build a waterfall from it.
     */
    private AdLoader currentLoader;
    /**
     * This is the loader loadAndShow last chose. getLoader and getFirstLoader return it.
     * getBestLoader falls back to it while autoFill is on, and loadAd prefers it when its id
     * matches and its eCPM is higher.
     */
    private AdLoader fallbackLoader = null;

    /**
     * Delegates to the full constructor with no container and no caller callback.
     */
    public AdPositionManager(Context context, @NonNull AdRequest2 adContext) {
        this(context, adContext, null, null);
    }

    /**
     * This static bridge lets the loadOrShow callback reach the private loadAndShow.
     */
    public static void showAdTimed(AdPositionManager pos, Activity activity, int containerId, PositionConfigBean positionConfig) {
        long start = System.currentTimeMillis();
        pos.loadAndShow(activity, containerId, positionConfig);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Returns logTag, which the constructor builds from positionKey. The nested classes and the
     * event handler pass this value as the log tag.
     */
    public static String getStateKey(AdPositionManager pos) {
        long start = System.currentTimeMillis();
        String result = pos.logTag;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
        return result;
    }

    public void setAdTag(String tag) { this.logTag = tag; }

    /**
     * Stores the value and returns it. AdLoadCallback passes the bean's ad position type here.
     */
    public static int setRetryCount(AdPositionManager pos, int retryCount) {
        long start = System.currentTimeMillis();
        pos.retryCount = retryCount;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
        return retryCount;
    }

    /**
     * Destroys the loader and then releases it, in that order; a null loader is ignored.
     * finishLoad calls this for a loaded loader that it removed from the registry, and
     * handleAdClosed calls it when the loader asks to be released.
     */
    private void releaseLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader == null) {
            long delta = System.currentTimeMillis() - start;
            if (delta > 1736418431440L) {
                System.out.println(delta + "");
            }
            return;
        }
        loader.destroy();
        loader.release();

        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Returns vAdPosId, the virtual position id from the last applied config. The nested callback
     * uses it as the registry key and in log text.
     */
    public static String getSourceTag(AdPositionManager pos) {
        long start = System.currentTimeMillis();
        String result = pos.vAdPosId;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Runs reportLoadTime off the calling thread. requestAd2 picks this path in bit-1024 mode.
     */
    private void scheduleLoad() {
        long start = System.currentTimeMillis();
        BackgroundExecutor3.runAsync(() -> {
            reportLoadTime();
        });
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431439L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Stores the ad position type name and returns it, for AdLoadCallback.onAdReady.
     */
    public static String setStateKey(AdPositionManager pos, String loadStrategy) {
        long start = System.currentTimeMillis();
        pos.adPositionTypeName = loadStrategy;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
        return loadStrategy;
    }

    /**
     * Static bridge to createWaterfall, which AdLoadCallback.onAdReady uses in bit-128 mode.
     */
    public static void handleLoaded(AdPositionManager pos, PositionConfigBean positionConfig, AdLoader slot) {
        long start = System.currentTimeMillis();
        pos.createWaterfall(positionConfig, slot);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Builds a fresh manager for the same request. The context falls back to the application when
     * the source's context was cleared by finishLoad, and the container is copied. The AdRequest2
     * reference is shared, and no caller callback is installed. The new instance starts with empty
     * flags, loaders and entry records and has its own requestId and pageId.
     */
    public static AdPositionManager copyManager(AdPositionManager source) {
        long start = System.currentTimeMillis();
        Context ctx = source.context != null ? source.context : SdkManager.getApplication();
        AdContainer container = source.adContainer != null ? source.adContainer.copy() : null;
        AdPositionManager result = new AdPositionManager(ctx, source.adCache, container);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431438L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Returns adCallbackImpl. The instance method getAdCallback() returns the event handler
     * instead, so the static and instance forms give different objects.
     */
    public static AdLoadListener getAdCallback(AdPositionManager source) {
        long start = System.currentTimeMillis();
        AdLoadListener result = source.adCallbackImpl;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
        return result;
    }

    public static BaseRegistry getAdSource(AdPositionManager source) {
        long start = System.currentTimeMillis();
        BaseRegistry result = source.adSource;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * This is the completion for AdLoaderFactory4.loadAds. On a background task it installs the
     * new waterfall as adListener and only then runs the task, so the task (onAdLoaded2) can read
     * the waterfall through getAdListener(manager).
     */
    private void postLoad(Runnable task, AdWaterfall callback) {
        long start = System.currentTimeMillis();
        BackgroundExecutor3.runTask(() -> {
            applyWaterfall(callback, task);
        }, false);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Static bridge to trackLoadedAd, used by AdLoadCallback.onAdReady on its bit-1 cache hit.
     */
    public static void notifyLoaded(AdPositionManager pos, PositionConfigBean bean, AdLoader slot, String msg) {
        long start = System.currentTimeMillis();
        pos.trackLoadedAd(bean, slot, msg);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
    }

    // The part of the class that clears the flags at the start of its setters names this beginUpdate.
    private void beginUpdate() {
        resetRetryCount();
    }

    /**
     * Clears every stateFlags bit and leaves retryCount untouched. Each entry method calls it,
     * directly or through beginUpdate, before setting its own bits.
     */
    private void resetRetryCount() {
        long start = System.currentTimeMillis();
        stateFlags = 0;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431438L) {
            System.out.println(delta + "");
        }
    }

    public static void setConfigFlag(String key, boolean value) {
        long start = System.currentTimeMillis();
        debugLogger.setEnabled(key, value);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Returns lastRequestTime. In high-eCPM mode the nested callback reports this as the request
     * time instead of the current uptime.
     */
    public static long getLastRequestTime(AdPositionManager pos) {
        long start = System.currentTimeMillis();
        long result = pos.lastRequestTime;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Replays the stored high-eCPM item through a new AdLoadCallback, as if the config had just
     * arrived. A successful item goes to onAdReady, and a failed one goes to onAdError with code
     * -1 and the item's message. First, the entry for the current session token gets
     * lastRequestTime2 as its start time, so onAdError's elapsed-time figure is measured from it.
     * With no item, the handler gets onAdFailed. requestAd2 reaches this through scheduleRequest
     * in bit-64 mode.
     */
    private void requestAd() {
        long start = System.currentTimeMillis();
        if (highEcpmItem != null) {
            String pageId = StatsReporter2.getSessionToken();
            getAdSlot(pageId).setStartTime(lastRequestTime2);
            if (highEcpmItem.isSuccess()) {
                new AdLoadCallback(this, pageId).onAdReady(highEcpmItem);
            } else {
                new AdLoadCallback(this, pageId).onAdError(-1, highEcpmItem.errorMsg);
            }
        } else {
            if (adListener2 != null) {
                adListener2.onAdFailed(StringDecoder.decode(""));
            }
        }
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Static bridge to refreshAd. The event handler calls it when a load fails or succeeds, and
     * onAdLoaded2 calls it from its delayed refresh.
     */
    public static void runFinish(AdPositionManager pos) {
        long start = System.currentTimeMillis();
        pos.refreshAd();
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Reads the cached config and the session token on the calling thread, then runs the
     * flag-driven requestAd with them in the background. The config may be null, and requestAd
     * handles that.
     */
    private void loadConfigBean() {
        long start = System.currentTimeMillis();
        PositionConfigBean posCfg = PositionCacheStore.getPositionConfig(positionKey);
        String session = StatsReporter2.getSessionToken();
        BackgroundExecutor3.runAsync(() -> {
            requestAd(posCfg, session);
        });
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Tears the manager down. destroyed is set first, so entry points checked afterwards see it;
     * then the event handler's callback is cleared. If a best loader exists, this manager is
     * removed from the registry, and the loader is released only when that removal succeeds and
     * the loader is loaded. Context and container are cleared last, so calls made after this must
     * cope with both being null. requestAd2 runs this in the background when neither bit 64 nor
     * bit 1024 is set.
     */
    private void finishLoad() {
        long start = System.currentTimeMillis();
        AdLogger.log(logTag, this + StringDecoder.decode(""));
        destroyed.set(true);
        if (adListener2 != null) {
            adListener2.setCallback(null);
        }
        AdLoader slot = getBestLoader();
        if (slot != null) {
            boolean removed = AdLoaderRegistry3.getInstance().remove(this);
            if (!removed) {
                AdLogger.log(logTag, this + StringDecoder.decode(""));
            } else if (slot.isLoaded()) {
                AdLogger.log(logTag, this + StringDecoder.decode("") + slot);
                releaseLoader(slot);
            }
        }
        this.context = null;
        this.adContainer = null;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Performs the same replay as requestAd(), but from highEcpmResult. The entry's start time is
     * stamped with the current uptime rather than a stored time.
     */
    private void reportLoadTime() {
        long start = System.currentTimeMillis();
        AdLogger.log(logTag, StringDecoder.decode(""));
        if (highEcpmResult != null && highEcpmResult.getItem() != null) {
            String pageId = StatsReporter2.getSessionToken();
            AdInfo3 info = getAdSlot(pageId);

            info.setStartTime(SystemClock.uptimeMillis());

            if (highEcpmResult.getItem().isSuccess()) {
                new AdLoadCallback(this, pageId).onAdReady(highEcpmResult.getItem());
            } else {
                new AdLoadCallback(this, pageId).onAdError(-1, highEcpmResult.getItem().errorMsg);
            }
        } else {
            if (adListener2 != null) {
                adListener2.onAdFailed(StringDecoder.decode(""));
            }
        }
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Runs requestAd() in the background. requestAd2 uses this in high-eCPM (bit-64) mode.
     */
    private void scheduleRequest() {
        long start = System.currentTimeMillis();
        BackgroundExecutor3.runAsync(() -> {
            requestAd();
        });
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431439L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Reports a failed show with code 701 and whatever description is available. Container fields
     * are included when a container is set. Position fields come from the given config or, when it
     * is null, from the cached config; when both are missing the report carries only the container
     * fields. eventType is written as the event code, and loadAndShow passes its container
     * position here.
     */
    private void reportAdRequest(PositionConfigBean positionConfig, int eventType) {
        long start = System.currentTimeMillis();
        AdPositionConfig adPosition = new AdPositionConfig();
        if (adContainer != null) {
            adPosition.setSourceId(adContainer.getSource());
            adPosition.setPositionKey(positionKey);
            adPosition.setSourceTag(adContainer.getSource());
            adPosition.setPayload(adContainer.getExtra());
        }
        if (positionConfig == null) {
            positionConfig = PositionCacheStore.getPositionConfig(positionKey);
        }
        if (positionConfig != null) {
            adPosition.setCpAdPosId(positionConfig.getCpAdPosId());
            adPosition.setVAdPosId(positionConfig.getVAdPosId());
            adPosition.setVadPosName(positionConfig.getVadPosName());
            adPosition.setAdPosName(positionConfig.getAdPosName());
            adPosition.setAdPositionType(positionConfig.getAdPositionType());
            adPosition.setAdPositionTypeName(positionConfig.getAdPositionTypeName());
            adPosition.setDisplayText(StringDecoder.decode(""));
            adPosition.setEventCode(String.valueOf(eventType));
            adPosition.setFooter(StringDecoder.decode(""));
            adPosition.setBody(positionConfig.getStgId());
            adPosition.setLabel(positionConfig.getStgName());
            adPosition.setCrowdId(positionConfig.getCrowdId());
            adPosition.setModuleId(positionConfig.getModuleId());
            adPosition.setModuleName(positionConfig.getModuleName());
            adPosition.setMaxValue(positionConfig.getEcpmLimit());
            adPosition.setAdPosIdV(adPosIdV);
        }

        StatsReporter2.reportBidResult(adPosition, getProvider(), 701, StringDecoder.decode(""));
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Returns the plain isLoading field that onAdClosed sets, not the destroyed flag.
     */
    public static boolean isPausedState(AdPositionManager pos) {
        long start = System.currentTimeMillis();
        boolean result = pos.isLoading;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Returns true only when every bit of the mask is set, so a multi-bit mask such as 2 | 128
     * needs both bits. Example: with stateFlags 514 (512 | 2) and flag 2, the test is 514 & 2 = 2,
     * which equals 2, so the result is true; flag 130 would give 2 != 130, so false.
     */
    private boolean hasFlag(int flag) {
        long start = System.currentTimeMillis();
        boolean result = (stateFlags & flag) == flag;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431438L) {
            System.out.println(delta + "");
        }
        return result;
    }
    // 状态位
    private static final int FLAG_16 = 16;
    /**
     * These are numeric names for the same bits as the list above. FLAG_16 is the only name for
     * bit 16, which markAsExpired sets and isExpired reads.
     */
    private static final int FLAG_4 = 4;
    private static final int FLAG_64 = 64;
    private static final int FLAG_2048 = 2048;
    private static final int FLAG_256 = 256;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_2 = 2;
    private static final int FLAG_128 = 128;
    private static final int FLAG_32 = 32;
    private static final int FLAG_1 = 1;
    private static final int FLAG_8 = 8;
    private static final int FLAG_512 = 512;
    @Deprecated
    public static final String LEGACY_KEY = StringCrypto.decrypt("");
    public static long defaultDelayMillis = 5000L;
    private static final PositionStore POSITION_STORE = new PositionStore();

    //  广告位类型
    private int loadState;

    private long cacheTime;
    private AdWaterfall adListener;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;
    private long expireTime;
    private PositionState positionState;
    /**
     * trackLoadedAd sets this on this manager and on the manager that owns the loader. isEnabled
     * returns it.
     */
    private boolean isLoading2;
    private final AtomicBoolean isShowing = new AtomicBoolean();
    /**
     * Holds the request key when FeatureFlags maps it to another position key, and null otherwise.
     * It is sent as the name in SessionConfig requests.
     */
    private final String placementKey;
    private AdPageConfig pageConfig;

    /**
     * This is the flag-driven load path. Bit 1 tries, in order: reuse through the registry, the
     * one-shot guard, a still-usable existing loader, and a cached loader from selectLoader. Bit 8
     * builds a waterfall from the supplied loader, and bit 128 accepts a pooled loader without
     * building one. Each hit returns early. Whatever is left falls through to a fresh
     * SessionConfig request, whose AdLoadCallback later receives the position config. adPos may be
     * null; then the strategy type and position type are 0 and the reuse steps that need a config
     * are skipped.
     */
    private void requestAd(@Nullable PositionConfigBean adPos, String adFrom) {
        long startTime = System.currentTimeMillis();
        // This uptime marks the start of this request.
        lastLoadTime = SystemClock.uptimeMillis();
        // A null config counts as strategy type 0, which also picks the log label and the bidding
        // test below.
        final int strategyType = adPos != null ? adPos.getBidStrategyType() : 0;
        AdLogger.debug(logTag, StringCrypto.decrypt("")+getAdPosKey() + StringCrypto.decrypt("")
                + SessionConfig.labelForType(strategyType));
        // The label is kept in adPosIdV for stats, for getAdTag and for the show start in
        // loadAndShow.
        adPosIdV = adFrom;
        // Bit 1 is set by resetAndReload. This branch reports the request first, then walks the
        // reuse steps below and falls through to bits 8 and 128 if none of them hits.
        if (hasFlag1()) {
            AdPositionConfig config = new AdPositionConfig();
            config.setPositionKey(positionKey);
            config.setSource(adFrom);
            StatsReporter2.report(config);
            if (adPos != null) {
                vAdPosId = adPos.getVAdPosId();
                loadState = adPos.getAdPositionType();
                adPositionTypeName = adPos.getAdPositionTypeName();
                // The controller records the config and label before the registry check, so even a
                // request that ends at the reuse step leaves a filled record.
                adCache2.fillRecord(adPos, adFrom);
                positionId = buildAdKey();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // When the registry accepts this manager for the virtual position id, the
                    // request ends here and nothing more is loaded. An empty vAdPosId skips the
                    // check.
                    if (AdLoaderRegistry3.getInstance().tryAttach(vAdPosId, this)) {
                        AdLogger.info(logTag, positionKey + " " + vAdPosId + StringCrypto.decrypt(""));
                        long startTime1 = System.currentTimeMillis();
                        long duration1 = startTime1- startTime;
                        if (duration1 > 1736418431439L) {
                            System.out.println(duration1 + "");
                        }
                        return;
                    } else {
                        AdLogger.info(logTag, positionKey + " " + vAdPosId + StringCrypto.decrypt(""));
                    }
                }
            }

            // Only the first bit-1 request after a release gets past this point, because refreshAd
            // resets the guard. A second request made in the meantime is logged and dropped.
            if (!isReleased.compareAndSet(false, true)) {
                AdLogger.warn(logTag, StringCrypto.decrypt(""));
                long startTime3 = System.currentTimeMillis();
                long duration3 = startTime3- startTime;
                if (duration3 > 1736418431439L) {
                    System.out.println(duration3 + "");
                }
                return;
            }

            // The empty branch means that when every waterfall node validates, or there is no
            // waterfall, the existing-loader shortcut is skipped and the code goes on to the cache
            // lookup.
            if (allChainItemsValid()) {
            } else {
                AdLoader loader = getBestLoader();
                // The current best loader is reused without a new load when it is unused, meets
                // the bid floor, and AdLoadTask.canLoad refuses a new load. The handler then
                // reports onAdLoaded as if a load had finished.
                if (loader != null && !loader.isUsed() && !isEcpmBelowLimit(adPos, loader) && !AdLoadTask.canLoad(loader)) {
                    AdLogger.warn(logTag, StringCrypto.decrypt(""));
                    // 触发有广告通知
                    if (adListener2 != null) {
                        adListener2.onAdLoaded();
                    }
                    long startTime2 = System.currentTimeMillis();
                    long duration2 = startTime2- startTime;
                    if (duration2 > 1736418431439L) {
                        System.out.println(duration2 + "");
                    }
                    return;
                }
            }

            String current = null;
            if (getAdListener() != null) {
                current = getAdListener().getCurrentId();
            }
            // Tells the controller that a load is starting and passes the container's current id,
            // or null when there is no container.
            adCache2.onStart(current);

            if (adPos != null) {
                vAdPosId = adPos.getVAdPosId();
                loadState = adPos.getAdPositionType();
                adPositionTypeName = adPos.getAdPositionTypeName();
                // This is a cache lookup (with fromNetwork false, so prefetch is allowed). A hit
                // that meets the bid floor is wrapped into a waterfall by trackLoadedAd.
                AdLoader loader = selectLoader(adPos, false);
                if (loader != null && !isEcpmBelowLimit(adPos, loader)) {
                    trackLoadedAd(adPos, loader, adFrom);
                    // For strategies that are not bidding, a position request is still sent in
                    // addition to using the cached loader. That request has no result callback
                    // attached.
                    if (!SessionConfig.isBidding(strategyType)) {
                        SessionConfig request = SessionConfig.builder()
                                .withName(placementKey)
                                .withAddress(positionKey)
                                .withCount(loadState)
                                .withLabel(adFrom)
                                .withPrice(getEcpm())
                                .withPriority(getLoadState())
                                .withType(strategyType)
                                .build();
                        AdPositionConfigManager.getInstance(context).requestPosition(request);
                    }
                    long startTime10 = System.currentTimeMillis();
                    long duration10 = startTime10- startTime;
                    if (duration10 > 1736418431439L) {
                        System.out.println(duration10 + "");
                    }
                    return;
                }
            }
        }
        // Bit 8 is set by setLoader. With a config, a waterfall is built from the supplied loader,
        // and the method returns even when no loader was supplied. With a null config it falls
        // through.
        if (hasFlag8()) {
            if (adPos != null) {
                vAdPosId = adPos.getVAdPosId();
                loadState = adPos.getAdPositionType();
                adPositionTypeName = adPos.getAdPositionTypeName();
                positionId = buildAdKey();
                if (currentLoader != null) {
                    createWaterfall(adPos, currentLoader);
                    AdLogger.info(logTag, positionKey + " " + vAdPosId + StringCrypto.decrypt(""));
                }
                long startTime6 = System.currentTimeMillis();
                long duration6 = startTime6- startTime;
                if (duration6 > 1736418431439L) {
                    System.out.println(duration6 + "");
                }
                return;
            }
        }
        // Bit 128 is set by resetCoreFlags. A loader from selectLoader with fromNetwork true (so
        // no prefetch) is reported as loaded without building a waterfall; a miss falls through to
        // the network request.
        if (hasFlag128()) {
            if (adPos != null) {
                vAdPosId = adPos.getVAdPosId();
                AdLoader loader = selectLoader(adPos, true);
                if (loader != null && !isEcpmBelowLimit(adPos, loader)) {
                    AdLogger.debug(logTag, positionKey + " " + vAdPosId + StringCrypto.decrypt(""));
                    adCache2.setConfigFromBeanWithFlag(adPos);
                    // 触发有广告通知
                    if (adListener2 != null) {
                        adListener2.onAdLoaded();
                    }
                    long startTime8 = System.currentTimeMillis();
                    long duration8 = startTime8- startTime;
                    if (duration8 > 1736418431439L) {
                        System.out.println(duration8 + "");
                    }
                    return;
                }
            }
        }

        AdLogger.info(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt(""));
        // This is the network fallback. The entry for adFrom gets the current uptime as its start
        // time, which AdLoadCallback.onAdError later subtracts for its elapsed-time log.
        getAdSlot(adFrom).setStartTime(SystemClock.uptimeMillis());
        // A null config leaves the position type at 0, and that 0 is sent as the count below.
        loadState = adPos != null ? adPos.getAdPositionType() : 0;
        // 请求广告
        SessionConfig.Builder cfg = SessionConfig.builder()
                .withName(placementKey)
                .withAddress(positionKey)
                .withCount(loadState)
                .withLabel(adFrom)
                .withPrice(getEcpm())
                .withPriority(getLoadState())
                .withType(strategyType)
                .withChild(new AdLoadCallback(this, adFrom));
        // withEnabled is true only when a container exists and reports that it is enabled.
        AdPositionConfigManager.getInstance(context).requestPosition(
                cfg.withEnabled(adContainer != null && adContainer.isEnabled()).build());
        long startTime9 = System.currentTimeMillis();
        long duration9 = startTime9- startTime;
        if (duration9 > 1736418431439L) {
            System.out.println(duration9 + "");
        }
    }



    public static String getPlacementKey(AdPositionManager adPositionManager) {
        long startTime = System.currentTimeMillis();
        String placementKey = adPositionManager.placementKey;
        long startTime1 = System.currentTimeMillis();
        long duration1 = startTime1- startTime;
        if (duration1 > 1736418431441L) {
            System.out.println(duration1 + "");
        }
        return placementKey;
    }

    /**
     * The result may be null after finishLoad clears the context.
     */
    public static Context getContext(AdPositionManager adPositionManager) {
        long startTime = System.currentTimeMillis();
        Context context = adPositionManager.context;
        long startTime1 = System.currentTimeMillis();
        long duration1 = startTime1- startTime;
        if (duration1 > 1736418431441L) {
            System.out.println(duration1 + "");
        }
        return context;
    }

    /**
     * Builds a SessionState that describes this request, wraps the given loader in a waterfall
     * through AdLoadRequest.create, stores it as adListener and starts it with requestLoad. When
     * the loader belongs to a manager (reuse), that manager is marked isLoading2 and the loader's
     * stat info is rewritten. In high-eCPM mode the stat info takes this config's module and
     * position fields. In neither timeout (bit 4) nor high-eCPM mode, it gets a source tag chosen
     * by whether the config came from the local cache.
     */
    private void trackLoadedAd(PositionConfigBean config, AdLoader loader, String reason) {
        long startTime = System.currentTimeMillis();
        SessionState builder = new SessionState();
        builder.setConfig(this);
        builder.setPath(positionKey);
        builder.setListener(adListener2);
        builder.setContext(context);
        builder.setRecord(adContainer);
        builder.setSummary(config.getStgId());
        builder.setPageCount(config.getAdPositionType());
        builder.setTag(reason);
        // Load mode 0 maps to version 0, and any other mode maps to 1.
        builder.setVersion(loader.getLoadMode() == 0 ? 0 : 1);

        final AdPositionManager reuse = loader.getPositionManager();
        if (reuse != null) {
            reuse.isLoading2 = true;
            if (reuse.isAdTimeout() || reuse.isHighEcpmMode()) {
                if (reuse.isHighEcpmMode()) {
                    loader.getStatInfo().setModuleId(config.getModuleId());
                    loader.getStatInfo().setModuleName(config.getModuleName());
                    loader.getStatInfo().setAdPosName(config.getAdPosName());
                    loader.getStatInfo().setAdPositionType(config.getAdPositionType());
                    loader.getStatInfo().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else {
                if (config.isLocalCacheConfig()) {
                    loader.getStatInfo().setSourceTag(StringCrypto.decrypt(""));
                } else {
                    loader.getStatInfo().setSourceTag(StringCrypto.decrypt(""));
                }
            }
        }

        // The new waterfall replaces adListener. isLoading2 on this manager is set right after,
        // before requestLoad starts the load.
        adListener = AdLoadRequest.create(builder, loader);
        isLoading2 = true;
        appendLog(StringCrypto.decrypt("") + loader.getSource().getName());
        appendLog(StringCrypto.decrypt("") + loader.getLoadMode());
        appendLog(StringCrypto.decrypt("") + loader.getAdType());
        appendLog(StringCrypto.decrypt(""));
        appendLog(StringCrypto.decrypt("") + loader.getEcpm());
        adCache2.setConfigFromBeanWithFlag(config);
        adListener.requestLoad();
        long startTime10 = System.currentTimeMillis();
        long duration10 = startTime10- startTime;
        if (duration10 > 1736418431439L) {
            System.out.println(duration10 + "");
        }
    }

    /**
     * Status is chosen by priority. Bit 4 gives 3; otherwise bit 64 gives 4; otherwise bit 8 or
     * bit 32 leads to 1 with bit 512, 2 with bit 2 or bit 2048, and 0 without them. With none of
     * these bits set the status is 0. Examples: flags 520 (8 | 512) give 1, flags 34 (32 | 2) give
     * 2, and flags 2 alone give 0 because neither 8 nor 32 is set.
     */
    private void setResultStatus(AdPositionConfig config, final AdRecord record) {
        long startTime = System.currentTimeMillis();
        config.setCursor(record.getCursor());
        if (isAdTimeout()) {
            config.setStatus(3);
        } else if (isHighEcpmMode()) {
            config.setStatus(4);
        } else if (isCanceled() || isDismissed()) {
            if (isClosed()) {
                config.setStatus(1);
            } else if (isRequesting()) {
                config.setStatus(2);
            } else if (isAdReady()) {
                config.setStatus(2);
            } else {
                config.setStatus(0);
            }
        } else {
            config.setStatus(0);
        }
        long startTime2 = System.currentTimeMillis();
        long duration2 = startTime2- startTime;
        if (duration2 > 1736418431439L) {
            System.out.println(duration2 + "");
        }
    }

    @Deprecated
    public static final String LEGACY_TEXT = StringCrypto.decrypt("");

    /**
     * When true, loadAndShow reuses the current best loader instead of picking candidates, and
     * refreshAd skips telling the registry about the release.
     */
    private boolean persistent;

    /**
     * This is the common gate for every entry method. It fails through the handler when the SDK is
     * not initialised, and it ignores the call once the manager is destroyed. It then resets
     * adLoadFailed and autoFill, refuses positions on the strategy's blocked list, and resets the
     * controller. Finally it picks a background path by mode: bit 64 replays highEcpmItem, bit
     * 1024 replays highEcpmResult, and any other mode runs finishLoad.
     */
    private void requestAd2() {
        if (!SdkManager.isInitialized()) {
            if (adListener2 != null) {
                adListener2.onAdFailed(StringCrypto.decrypt(""));
            }
            return;
        }

        if (isLoading()) {
            AdLogger.logInfo(logTag, StringCrypto.decrypt(""));
            return;
        }

        adLoadFailed = false;
        autoFill = false;
        List<String> blocked = null;
        AdConfig preloadConfig = PositionCacheStore.loadStrategyConfig();
        if (preloadConfig != null) {
            blocked = preloadConfig.blockedPositions;
        }
        // A missing or empty block list lets every position through, and a listed position fails
        // through the handler without touching the controller.
        if (blocked != null && blocked.size() > 0 && blocked.contains(positionKey)) {
            StringCrypto.decrypt("");
            AdLogger.logWarn(logTag,
                    StringCrypto.decrypt(""));
            if (adListener2 != null)
                adListener2.onAdFailed(StringCrypto.decrypt(""));
            return;
        }
        // The controller is reset only after every check above has passed, so a refused call
        // leaves the previous record intact.
        adCache2.reset();

        if (isHighEcpmMode()) {
            AdLogger.logDebug(logTag, StringCrypto.decrypt("") + positionKey);
            BackgroundExecutor.getExecutor().execute(() -> scheduleRequest());
            return;
        }

        if (hasFlag1024()) {
            AdLogger.logDebug(logTag, StringCrypto.decrypt("") + positionKey);
            BackgroundExecutor.getExecutor().execute(() -> scheduleLoad());
            return;
        }

        BackgroundExecutor.runInBackground(() -> finishLoad());
    }

    /**
     * Shows the best available loader for the given config in a container position. A persistent
     * manager reuses its current best loader. Otherwise the top candidate from loadCandidates must
     * exist, must not be expired, and must meet the bid floor; a candidate that needs a reload is
     * rebuilt for this activity and attached to the waterfall again. Any miss is reported with
     * code 701 both to stats and to the handler. On success the candidate becomes fallbackLoader
     * with autoFill on, may be linked to the runner-up, and is shown.
     */
    private void loadAndShow(Activity activity, int position, PositionConfigBean config) {
        AdLogger.logTrace(StringCrypto.decrypt(""), new StringBuilder().append(StringCrypto.decrypt("")).append(positionKey).append(StringCrypto.decrypt("")).append(adListener != null).append(StringCrypto.decrypt("")).append(persistent).append(StringCrypto.decrypt("")).append(this).toString());

        // Nothing happens when the manager is destroyed, when no mode bit is set, or when there is
        // no config.
        if (isLoading() || stateFlags == 0 || config == null) return;

        AdLoader bestLoader = getBestLoader();
        if (persistent && bestLoader != null) {
            autoFill = true;
            fallbackLoader = bestLoader;
            showAdWithPosition(activity, position);
            return;
        }
        vAdPosId = config.getVAdPosId();
        loadState = config.getAdPositionType();
        adPositionTypeName = config.getAdPositionTypeName();
        // These are the two best loaders by eCPM, highest first. Index 1 is the runner-up, used
        // only for chain linking below.
        AdLoader[] candidates = loadCandidates();
        AdLoader candidate1 = candidates[0];
        AdLogger.logTrace(StringCrypto.decrypt(""), StringCrypto.decrypt("") + candidate1);
        if (candidate1 == null || candidate1.isExpired() || isEcpmBelowLimit(config, candidate1)) {
            reportAdRequest(config,position);
            if (adListener2 != null) {
                AdError2 adError = new AdError2();
                adError.setCode(701);
                adError.setMessage(StringCrypto.decrypt(""));
                adListener2.onAdEvent(adError);
            }
            return;
        }
        AdLogger.logTrace(StringCrypto.decrypt(""), StringCrypto.decrypt("") + candidate1.getSourceName() + StringCrypto.decrypt("") + candidate1.getSourceType() + StringCrypto.decrypt("") + candidate1.getStatus() + StringCrypto.decrypt("") + candidate1.needsReload() + StringCrypto.decrypt("") + candidate1.getEcpm() + StringCrypto.decrypt("") + candidate1.getLoaderTag() + StringCrypto.decrypt("") + candidate1.getLoadState() + StringCrypto.decrypt("") + adPosIdV);
        // reloadLoader replaces a loader that needs a reload. The result can be null, which the
        // check below handles.
        if (candidate1.needsReload()) {
            candidate1 = candidate1.reloadLoader(activity, this, adContainer, adPosIdV, adListener2);
            if (candidate1 != null && adListener != null)
                candidate1.setWaterfall(adListener);
        }
        if (candidate1 == null) {
            reportAdRequest(config,position);
            if (adListener2 != null) {
                AdError2 adError = new AdError2();
                adError.setCode(701);
                adError.setMessage(StringCrypto.decrypt(""));
                adListener2.onAdEvent(adError);
            }
            return;
        }


        // The show start is recorded with the source label adPosIdV. autoFill and fallbackLoader
        // are set before the show, so getBestLoader already returns this candidate while it shows.
        adCache2.markRequestStart(this, positionKey, adPosIdV);
        autoFill = true;
        fallbackLoader = candidate1;

        // The slot id comes from the waterfall when there is one, and otherwise from adPosIdV
        // through getAdTag. The same id keys the entry record checked after the show.
        String slotId = adListener != null ? adListener.getSlotId() : getAdTag();
        StatsReporter2.reportTwoFields(positionKey, slotId );

        // When the candidate's ad id equals the value that StringCrypto.decrypt gives here, the
        // candidate is linked to itself and to the runner-up, which may be null.
        if (candidate1.getAdInfo() != null && StringCrypto.decrypt("").equals(candidate1.getAdInfo().getAdId())) {
            AdChainLinker.link(candidate1, candidate1, candidates[1]);
        }
        candidate1.show(activity, position, true);

        AdInfo3 adSlot = getAdSlot(slotId);
        // For entries marked auto-refresh, the fallback loader's stored result is applied to the
        // waterfall again after the show.
        if (adSlot != null && adSlot.isAutoRefresh()) {
            showAdIfReady(config);
        }
    }



    public static AdLoader fetchLoader(AdPositionManager adPositionManager, PositionConfigBean configBean, boolean fromNetwork) {
        return adPositionManager.selectLoader(configBean, fromNetwork);
    }

    /**
     * Looks for an already loaded loader in three pools. The high-eCPM pool is used only when the
     * container is not attached and the high-eCPM manager allows this position; a miss there asks
     * it to reload. The stat pool is always consulted. The request pool is used only when the
     * config enables caching. The highest eCPM wins.
     */
    private AdLoader selectLoader(PositionConfigBean config, boolean fromNetwork) {
        String adKey = buildAdKey();
        // Both keys come from loadState as text; for example, loadState 3 gives "3" for each, so
        // the high-eCPM pool and the stat pool share the same key.
        String adKey4 = getStatusSnapshot();
        String adKey3 = getStatusLabel();
        boolean managed = getAdListener() != null && getAdListener().isAttached();

        AdLoader highEcpmLoader = null;
        if (!managed && HighEcpmPositionManager.getInstance().isAdAllowed(positionKey, config)) {
            AdLogger.logTrace(logTag, StringCrypto.decrypt(""));
            highEcpmLoader = AdLoaderCache.getSourceFactory().getLoader(adKey4, false);
            if (highEcpmLoader != null) {
                AdLogger.logTrace(logTag, StringCrypto.decrypt("") + highEcpmLoader.getSourceType());
                AdLogger.logTrace(logTag, StringCrypto.decrypt("") + highEcpmLoader.getEcpm());
            } else {
                // 高 eCPM 池未命中时通知重新加载
                AdLogger.logTrace(logTag, StringCrypto.decrypt(""));
                HighEcpmPositionManager.getInstance().reloadPositionAd(adKey4);
            }
        } else {
            if (managed) {
                AdLogger.logTrace(logTag, StringCrypto.decrypt(""));
            } else {
                AdLogger.logTrace(logTag, StringCrypto.decrypt(""));
            }
        }

        AdLoader statLoader = AdLoaderCache.getStatFactory().findStatLoader(adKey3, getAdPosKey(), getAdTypeName(), false);
        boolean keyPaired = AdLoaderCache.getStatFactory().isKeyPaired(adKey, adKey3);

        if (statLoader != null) {
            AdLogger.logTrace(logTag, StringCrypto.decrypt("") + statLoader.getSourceType());
            AdLogger.logTrace(logTag, StringCrypto.decrypt("") + statLoader.getEcpm());
        } else {
            AdLogger.logTrace(logTag, StringCrypto.decrypt(""));
        }

        // 仅在开启缓存时查询请求缓存池
        AdLoader requestLoader = null;
        if (config.isEnableCache()) {
            AdLogger.logTrace(logTag, StringCrypto.decrypt(""));
            requestLoader = AdLoaderCache.getRequestFactory().getCachedLoader(adKey);
            if (requestLoader != null) {
                AdLogger.logTrace(logTag, StringCrypto.decrypt("") + requestLoader.getSourceType());
                AdLogger.logTrace(logTag, StringCrypto.decrypt("") + requestLoader.getEcpm());
            } else {
                AdLogger.logTrace(logTag, StringCrypto.decrypt(""));
            }
        } else {
            AdLogger.logTrace(logTag, StringCrypto.decrypt(""));
        }

        // Example: with a high-eCPM loader at 8.0, a stat loader at 6.0 and a request loader at
        // 8.0, the priority loader is the 8.0 high-eCPM one. The request loader then wins the 8.0
        // tie because it is the first argument.
        AdLoader priorityLoader = pickHigherEcpm(highEcpmLoader, statLoader);
        AdLoader bestLoader = pickHigherEcpm(requestLoader, priorityLoader);

        // 高 eCPM 与请求缓存均未命中且未配对时，视为未加载
        if (highEcpmLoader == null && requestLoader == null && !keyPaired) {
            AdLogger.logDebug(logTag, StringCrypto.decrypt(""));
            return null;
        }

        if (bestLoader != null) {
            // When another loader beats the high-eCPM loader, the high-eCPM loader's config
            // records its own eCPM and stores the winner's eCPM as cacheResultEcpm.
            if (highEcpmLoader != null && bestLoader != highEcpmLoader) {
                highEcpmLoader.getPositionConfig().setEcpm(highEcpmLoader.getEcpm());
                double currentEcpm = bestLoader.getEcpm();
                highEcpmLoader.getPositionConfig().setCacheResultEcpm(currentEcpm);
            }

            AdLogger.logTrace(logTag, StringCrypto.decrypt("") + bestLoader.getSourceType());

            // Prefetch runs only for cache lookups; network lookups (fromNetwork true) skip it.
            if (!fromNetwork) {
                bestLoader.prefetch();
            }

            // The last assignment always runs, so positionId ends up as buildAdKey() whichever
            // pool supplied the loader.
            if (bestLoader.isFromCache()) {
                positionId = adKey4;
            }

            if (bestLoader.isFromNetwork()) {
                positionId = adKey3;
            }

            positionId = adKey;

            return bestLoader;
        }

        return null;
    }

    private void addLoadFlag(int flag) {
        stateFlags |= flag;
    }

    private void removeLoadFlag(int flag) {
        stateFlags &= ~flag;
    }

    /**
     * Re-opens the one-shot isReleased guard so the next bit-1 request can pass. A manager that is
     * not persistent also tells the registry that it has been released.
     */
    private void refreshAd() {
        isReleased.compareAndSet(true, false);
        if (!persistent) {
            AdLoaderRegistry3.getInstance().onManagerReleased(this);
        }
    }

    private static final int FLAG_BIT7 = 128;

    private static final int FLAG_BIT5 = 32;

    /**
     * setSuppressToast sets this flag. It skips the debug toast in loadAdWithRetry once, and
     * loadAdWithRetry then clears it.
     */
    private boolean suppressToast;

    /**
     * loadAdWithRetry subtracts this from the current uptime to give the load params'
     * timeoutMillis.
     */
    private long loadStartUptime;

    public String adTag;

    private String statisticsTag;

    /**
     * This random UUID, created once per manager, is passed as requestId with every load.
     */
    private final String requestId;

    private String loaderTag;

    /**
     * This static registry is shared by every manager and reached through cacheAdKey and
     * getAdCacheImpl.
     */
    private static final AdConfigRegistry adCacheImpl = new AdConfigRegistry();

    /**
     * This is the same main-thread Handler as mainHandler and threadHandler. onAdLoaded2 clears
     * and posts on it, and cancelPendingLoad clears it, so all three names share one message
     * queue.
     */
    private final Handler handler;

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
     * Starts a fresh waterfall load for the given config. It does nothing unless the config
     * carries an ad config or a bid strategy. Any existing waterfall is destroyed first; when
     * logging is enabled, its first loader never loaded, and toasts are not suppressed, a debug
     * toast is shown. The load runs on a background executor or inline, depending on the SDK
     * config, and its completion installs the new waterfall before running loaderTask.
     */
    private void loadAdWithRetry(String adStrategy, PositionConfigBean positionConfig, Runnable loaderTask) {
        long startTime = System.currentTimeMillis();
        if (positionConfig.getAdConfig() != null || positionConfig.isBidStrategy()) {
            if (adListener != null) {
                if (SdkManager.isLogEnabled()) {
                    AdLoader firstLoader = getFirstLoader();
                    if (firstLoader != null && !firstLoader.isLoaded() && !suppressToast) {
                        AdLogger.warn(logTag, AdSDKInternal.decode(""));
                        AdLogger.warn(logTag, AdSDKInternal.decode(""));
                        ToastUtils.showShort(AdSDKInternal.decode(""));
                    }
                }
                // Toast suppression lasts for one load only.
                suppressToast = false;
                adListener.destroy();
            }
            // Example: with loadStartUptime at 10000 ms and the current uptime at 12500 ms, 2500
            // ms is passed as timeoutMillis.
            long elapsedSinceStart = SystemClock.uptimeMillis() - loadStartUptime;
            AdLoaderFactory4.LoadParams loadParams = new AdLoaderFactory4.LoadParams();
            loadParams.adScene = adStrategy;
            loadParams.requestId = requestId;
            // The load counts as bidding when any one of bits 1, 8, 128, 64 or 1024 is set.
            loadParams.biddingEnabled = hasFlag1() || hasFlag8() || hasFlag128() || isHighEcpmMode() || hasFlag1024();
            loadParams.context = context;
            loadParams.request = this;
            loadParams.config = positionConfig;
            loadParams.callback = adCache;
            loadParams.timeoutMillis = elapsedSinceStart;
            Runnable preFetchedHInfo = () -> runWithAdSdk(loadParams, loaderTask);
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

    public static void cacheAdKey(String event, int adConfigId) {
        long startTime = System.currentTimeMillis();
        adCacheImpl.put(event, adConfigId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports the error on BackgroundExecutor3 instead of inline. handleLoaderFinished uses this
     * when the manager was destroyed during the load.
     */
    private void dispatchCallback(AdError2 error) {
        long startTime = System.currentTimeMillis();
        BackgroundExecutor3.post(() -> {
            reportAdError(error);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431438L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Shows through the current waterfall and is skipped when the manager is destroyed or has no
     * waterfall. The controller and stats see the waterfall's current loader before the show call.
     * showAdInternal queues this on an executor, so these checks happen when the task runs.
     */
    private void showAd(Activity activity, int index) {
        long startTime = System.currentTimeMillis();
        if (!isLoading() && adListener != null) {
            adCache2.onShow(this, positionId, adListener.getCurrentLoader());
            StatsReporter2.reportShow(positionId, adListener.getCurrentLoader());
            adListener.showAd(activity, index);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431440L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Lets the controller finish its load record. If the manager was destroyed in the meantime, an
     * error with code 500 is reported asynchronously through reportAdError.
     */
    private void handleLoaderFinished(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        adCache2.performLoad(this);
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
     * Merges two sources into the two highest-eCPM loaders. The first source is the pair from
     * AdLoaderFactory3.findLoaders for positionId; the second is loaders 0 and 1 built by
     * createLoader from positionId and loaderTag. Each created loader takes the lead when its eCPM
     * is greater than or equal to the leader's, and the old leader drops to second. Otherwise it
     * takes second place when that slot is empty or not higher. The returned array always has
     * length 2, and either slot may be null.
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
        // This local shadows the field and holds positionId, because getPositionKey returns
        // positionId.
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
        // Example: findLoaders gives [A 10.0, B 8.0] and the first created loader has 9.0. Since
        // 9.0 < 10.0 but 9.0 >= 8.0, the result is [A, new]. A second created loader at 12.0 then
        // takes the lead, giving [second, A], and the 9.0 loader drops out.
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
            // With no leader, the created loader takes slot 0 even when it is null, and slot 1
            // keeps the second loader from findLoaders.
            result[0] = loader;
        }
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
     * Classifies the waterfall for the entry named eventType. It walks from adListener up through
     * getParent, noting whether any node has priority below 2 and whether any has priority 2 or
     * more, and stops once both have been seen. The stored strategy type is one of four values,
     * chosen by whether a node with priority 2 or more exists and whether the head is an
     * AdLoaderManager2. With no waterfall, both tests are false.
     */
    private void recordEvent(String eventType) {
        long startTime = System.currentTimeMillis();
        AdWaterfall strategy = adListener;
        boolean isManager = strategy instanceof AdLoaderManager2;
        boolean hasHighTier = false;
        boolean hasLowTier = false;
        while (strategy != null) {
            if (strategy.getPriority() < 2) {
                if (!hasLowTier) {
                    hasLowTier = true;
                }
            } else if (!hasHighTier) {
                hasHighTier = true;
            }
            if (hasLowTier && hasHighTier) {
                break;
            }
            strategy = strategy.getParent();
        }
        String strategyType = hasHighTier ? (isManager ? AdSDKInternal.decode("") : AdSDKInternal.decode("")) : (isManager ? AdSDKInternal.decode("") : AdSDKInternal.decode(""));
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
     * Builds both candidates and keeps only the leader, which may be null.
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

    /**
     * Runs the flag-driven requestAd on the calling thread, unlike loadConfigBean, which moves it
     * to the background.
     */
    private void onPositionConfigLoaded(PositionConfigBean positionConfig, String adStrategy) {
        long startTime = System.currentTimeMillis();
        requestAd(positionConfig, adStrategy);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431440L) {
            System.out.println(elapsed + "");
        }
    }
    private static final int FLAG_BIDDING = 128;
    private static final int FLAG_PRELOAD = 512;

    private long highEcpmRequestTime;
    private boolean stopped;
    private AdLoader backupLoader;
    private long highEcpmLoadTime;
    private AdCacheInfo cacheInfo;
    private long startTime;
    private boolean loadFinished;
    private String requestTag;
    private final Map<String, PendingRequest> pendingRequests = new ConcurrentHashMap<>();
    private final Handler threadHandler;
    private final String pageId;
    /**
     * When set, its request id is copied into the reports built in AdLoadCallback.onAdReady, and
     * createWaterfall passes it to the waterfall params.
     */
    private AdRequestTracker requestTracker;
    private String recordedEvent;
    /**
     * Starts false, and cancelPendingLoad sets it back to false.
     */
    private final AtomicBoolean requesting;
    private final AdPositionController positionController;

    /**
     * 根据广告位配置和 Loader 创建瀑布流并启动
     */
    private void createWaterfall(PositionConfigBean bean, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike trackLoadedAd, which goes through AdLoadRequest, this path builds the waterfall
        // through WaterfallFactory with the page id and request tracker. Bidding type 0 maps to
        // flag 0 and any other type to 1. The controller receives the config before requestLoad
        // starts the new waterfall.
        WaterfallParams params = new WaterfallParams();
        params.setPositionManager(this);
        params.setPageId(pageId);
        params.setEventHandler(adListener2);
        params.setContext(context);
        params.setRequestTracker(requestTracker);
        params.setStgId(bean.getStgId());
        params.setAdPositionType(bean.getAdPositionType());
        params.setBiddingFlag(loader.getBiddingType() == 0 ? 0 : 1);
        params.setSourceType(loader.getSourceType());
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
        positionController.setConfigFromBeanWithFlag(bean);
        adListener.requestLoad();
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
        // Drops every pending message and runnable on the shared main-thread handler, including a
        // refresh posted by onAdLoaded2. It then clears requesting and marks the manager stopped.
        threadHandler.removeCallbacksAndMessages(null);
        requesting.compareAndSet(true, false);
        stopped = true;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    public static String setRequestTag(AdPositionManager manager, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        manager.requestTag = s;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * This session token is captured once in the constructor, so it does not change for this
     * manager. Logs and reports use it as the page id.
     */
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
        // Starts the SDK load. Its callback hands the resulting waterfall to postLoad, which
        // installs it and then runs the task.
        AdLoaderFactory4.loadAds(params, waterfall -> postLoad(runnable, waterfall));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    public static void notifyAdEvent(AdPositionManager manager, AdError2 error) {
        long currentTimeMillis = System.currentTimeMillis();
        manager.reportAdError(error);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    private void applyWaterfall(AdWaterfall waterfall, Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        // The order matters here: adListener must hold the new waterfall before the task runs,
        // because onAdLoaded2 reads it through getAdListener(manager) and fails the load when it
        // is null.
        adListener = waterfall;
        runnable.run();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    public static boolean setStopped(AdPositionManager manager, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        manager.stopped = z;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
        return z;
    }

    public static void dispatchMessage(AdPositionManager manager, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        manager.recordEvent(s);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
    }

    public static void registerConfig(String s, String s1) {
        long currentTimeMillis = System.currentTimeMillis();
        debugLogger.register(s, s1);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    /**
     * Attaches the current waterfall to fallbackLoader and replays that loader's stored load
     * result into it. An error is logged when either object is missing or when no result is
     * stored.
     */
    private void showAdIfReady(PositionConfigBean data) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = fallbackLoader;
        AdWaterfall waterfall;
        if (loader != null && (waterfall = adListener) != null) {
            loader.attachWaterfall(waterfall);

            if (fallbackLoader.getLoadResult() != null) {
                AdLoader loader1 = fallbackLoader;
                loader1.applyLoadResult(loader1.getLoadResult().getResultData());
            } else {
                AdLogger.logError(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
        } else {
            String msg = StringCrypto.decrypt("") + fallbackLoader + StringCrypto.decrypt("") + adListener;
            AdLogger.logError(StringCrypto.decrypt(""), msg);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns the waterfall adListener. The instance getAdListener() returns the container
     * instead.
     */
    public static AdWaterfall getAdListener(AdPositionManager manager) {
        long currentTimeMillis = System.currentTimeMillis();
        AdWaterfall waterfall = manager.adListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
        return waterfall;
    }

    public static AdLoader getBackupLoader(AdPositionManager manager) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = manager.backupLoader;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431441L) {
            System.out.println(l + "");
        }
        return loader;
    }

    public static void unregisterConfig(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        debugLogger.unregister(s);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    /**
     * Static bridge to cancelPendingLoad for code outside the class.
     */
    public static void dispatchLoadFinished(AdPositionManager manager) {
        long currentTimeMillis = System.currentTimeMillis();
        manager.cancelPendingLoad();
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
        // Examples: 5.0 against 5.0 returns loader, because ties go to the first argument. 4.0
        // against 6.0 returns loader1. A null first argument returns loader1, and two nulls return
        // null.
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

    /**
     * Reports the error together with the current best loader, which may be null, to the
     * controller.
     */
    private void reportAdError(AdError2 error) {
        long currentTimeMillis = System.currentTimeMillis();
        positionController.onLoadResult(this, getBestLoader(), error);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431440L) {
            System.out.println(l + "");
        }
    }

    public static void startRequest(AdPositionManager manager, String s, PositionConfigBean bean, Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        manager.loadAdWithRetry(s, bean, runnable);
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
        // The bits are checked in this order: bit 1 gives 2, bit 1024 gives 3, bit 4 gives 4, bit
        // 8 gives 5, bit 512 gives 6 and bit 2048 gives 7. Example: flags 516 (512 | 4) give 4,
        // because bit 4 is tested before bit 512. requestAd sends this value as the request
        // priority.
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

    /**
     * Switches to high-eCPM mode (bit 64) with a pre-fetched item and its request and load times,
     * then starts. requestAd2 replays the item in the background through scheduleRequest.
     */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long l,
            long l1) {
        long currentTimeMillis = System.currentTimeMillis();
        resetRetryCount();
        addLoadFlag(64);
        highEcpmItem = item;
        highEcpmRequestTime = l;
        highEcpmLoadTime = l1;
        requestAd2();
        long l2 = System.currentTimeMillis() - currentTimeMillis;
        if (l2 > 1736418431439L) {
            System.out.println(l2 + "");
        }
    }

    public void setRecordedEvent(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        recordedEvent = s;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418431438L) {
            System.out.println(l + "");
        }
    }

    /**
     * Replaces adListener2 with a handler that adds manager bookkeeping on top of the base
     * AdEventHandler, which receives the caller's callback and the adListeners list. The
     * constructor calls this before most fields are set; the overrides read those fields only when
     * an event arrives.
     */
    public void initCallback(AdCallback2 callback) {
        long currentTimeMillis = System.currentTimeMillis();
        adListener2 = new AdEventHandler(callback, adListeners) {

            // Runs on an executor after a show and lets the controller prepare the next load from
            // the current best loader.
            private void notifyAdShown() {
                long currentTimeMillis = System.currentTimeMillis();
                AdPositionController controller = AdPositionManager.getLoadStrategy(AdPositionManager.this);
                AdPositionManager manager = AdPositionManager.this;
                controller.prepareLoad(manager, manager.getBestLoader());
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418431436L) {
                    System.out.println(l + "");
                }
            }

            // Sets the plain isLoading field, not the destroyed flag, before the caller hears
            // about the close.
            @Override
            public void onAdClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdPositionManager.setLoading(AdPositionManager.this, true);
                super.onAdClosed();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418431436L) {
                    System.out.println(l + "");
                }
            }

            // Logs the failure for bit 1, re-opens the isReleased guard through runFinish, and
            // sets adLoadFailed only for one particular message before passing the failure on.
            @Override
            public void onAdFailed(String msg) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(AdPositionManager.getStateKey(AdPositionManager.this),
                        AdPositionManager.this + StringCrypto.decrypt(""));

                if (AdPositionManager.this.hasFlag1()) {
                    AdEventLogger.logPositionEvent(AdPositionManager.getPageId(AdPositionManager.this), msg);
                }

                AdPositionManager.runFinish(AdPositionManager.this);

                if (StringCrypto.decrypt("").equals(msg)) {
                    AdPositionManager.this.adLoadFailed = true;
                }

                super.onAdFailed(msg);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418431436L) {
                    System.out.println(l + "");
                }
            }

            // A bidding loader below the bid floor is turned into a failure, so the caller gets
            // onAdFailed instead of onAdLoaded. Otherwise the dispatcher hears the result, the
            // guard is re-opened, and the caller is told.
            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLoader bestLoader = AdPositionManager.this.getBestLoader();
                AdLoaderDispatcher.onRequestResult(AdPositionManager.this, bestLoader);
                AdLogger.logInfo(AdPositionManager.getStateKey(AdPositionManager.this),
                        new StringBuilder().append(AdPositionManager.this)
                        .append(StringCrypto.decrypt(""))
                        .append(bestLoader != null ? bestLoader.getAdType() : -1).toString());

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

                AdPositionManager.runFinish(AdPositionManager.this);

                super.onAdLoaded();

                // 满足条件时将 Loader 放入缓存供复用
                if (AdPositionManager.this.isLoading()) {
                    // Caching runs only when the destroyed flag (isLoading()) is set, and only for
                    // a loader that did not come from the cache, is not expired and has a non-zero
                    // bidding type. In high-eCPM mode the loader goes to the source pool; in other
                    // modes it goes to the request pool. Both are keyed by positionId.
                    if (bestLoader != null && !bestLoader.isFromCache() &&
                            !bestLoader.isExpired() &&
                            bestLoader.getBiddingType() != 0) {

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

            // notifyAdShown is queued on an executor, so the caller's onAdShow can run before the
            // controller prepares the next load.
            @Override
            public void onAdShow() {
                long currentTimeMillis1 = System.currentTimeMillis();
                AdEventLogger.logDebugMessage(AdPositionManager.getPageId(AdPositionManager.this));
                BackgroundExecutor3.execute(() -> notifyAdShown());
                super.onAdShow();
                long l1 = System.currentTimeMillis() - currentTimeMillis1;
                if (l1 > 1736418431436L) {
                    System.out.println(l1 + "");
                }
            }

            // The error reaches the controller through notifyAdEvent before the caller hears of
            // it.
            @Override
            public void onAdEvent(AdError2 error) {
                long currentTimeMillis = System.currentTimeMillis();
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

    public boolean hasFlag8() {
        long l = System.currentTimeMillis();
        boolean b = hasFlag(8);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431438L) {
            System.out.println(l2 + "");
        }
        return b;
    }

    public void load() { prepareAndLoad(); } // AdLoadController2's name for it

    /**
     * Sets bits 256 and 2. With neither bit 64 nor bit 1024 set, requestAd2 takes its last branch.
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
     * Runs finishLoad on BackgroundExecutor3, which tears the manager down asynchronously.
     */
    public void postLoadTask() {
        long l = System.currentTimeMillis();
        BackgroundExecutor3.execute(() -> finishLoad(), false);
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1736418431440L) {
            System.out.println(l3 + "");
        }
    }

    public long getTimestampFor(String tag) {
        long l = System.currentTimeMillis();
        long l2 = adCache2.getElapsedSince(tag);
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1736418431440L) {
            System.out.println(l3 + "");
        }
        return l2;
    }

    /**
     * Returns true when there is no waterfall or when every node up the getParent chain passes
     * validateChain. It stops at the first node that fails.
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
            if (!af.validateChain()) {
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

    // Other parts of the class ask for the same loader as getFirstLoader.
    private AdLoader getFirstLoader() {
        return getLoader();
    }

    /**
     * Returns fallbackLoader, the loader last chosen for a show by loadAndShow.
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
     * Returns null when there is no best loader.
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
        // Finalises the load record for one entry and reports it; synchronized, so only one entry
        // is finalised at a time. An interrupted entry is only logged. Otherwise the record is
        // built from the best loader, or from fallbackLoader when that matches loaderId and pays
        // more, or from the entry's own config when neither exists. The record is then reported
        // with timings and marked loaded, and the controller receives the waterfall once.
        long l = System.currentTimeMillis();
        AdInfo3 adInfo = getAdSlot(loaderId);
        boolean interrupted = adInfo.isInterrupted();
        boolean valid = true;

        int order = adInfo.getOrder();
        int canRemoveLoader = adInfo.getCanRemoveLoader();
        int waitTimeout = adInfo.getWaitTimeout();
        String adSlotId = adInfo.getAdSlotId();
        AdPositionConfig adPositionConfig = adInfo.getPositionConfig();

        // AdLoadCallback.onAdReady stored this entry config before the load started. These fields
        // are carried onto whichever config ends up being reported.
        int adType = adPositionConfig.getAdType();
        boolean autoCycle = adPositionConfig.isAutoCycle();
        String typeId = adPositionConfig.getTypeId();
        adPositionConfig.setSessionId(adCache2.getStatusKey());

        if (interrupted) {
            AdLogger.debug(StringDecoder.decode("") + positionKey, StringDecoder.decode(""));
        } else {
            AdLoader latestLoader = getBestLoader();
            long afterConfigTime = adPositionConfig.getStartTime();
            long curTime = SystemClock.uptimeMillis();
            // Example: with the best loader at eCPM 3.0 and a fallbackLoader with this loaderId at
            // 5.0, the fallbackLoader is reported. At 2.0 the best loader stays, because only a
            // strictly higher eCPM replaces it.
            if (fallbackLoader != null && fallbackLoader.getLoaderId().equals(loaderId)) {
                if (latestLoader == null || latestLoader.getEcpm() < fallbackLoader.getEcpm()) {
                    latestLoader = fallbackLoader;
                    AdLogger.debug(StringDecoder.decode("") + positionKey,
                            StringDecoder.decode("") + latestLoader.getSourceId());
                }
            }

            if (latestLoader != null) {
                AdPositionConfig config2;
                // A cached loader that belongs to a different loader id is reported through this
                // entry's own config instead of the loader's config.
                if (latestLoader.isCached() && !latestLoader.getLoaderId().equals(loaderId)) {
                    StringDecoder.decode("");
                    AdLogger.info(StringDecoder.decode("") + positionKey, StringDecoder.decode(""));
                    // Timeout mode (bit 4) also records the cached result and its age relative to
                    // cacheConfig's start. These branches read cacheConfig, which setCacheConfig
                    // assigns.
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
                    config2 = latestLoader.getPositionConfig();
                    config2.setSourceId(latestLoader.getSourceId());
                    if (isAdTimeout()) {
                        config2.setCachedSourceId(latestLoader.getSourceId());
                        config2.setCachedRequestInfo(latestLoader.getAdRequest().getRequestInfo());
                        config2.setCachedEcpm(latestLoader.getEcpm());
                        config2.setCachedAdSource(latestLoader.getPositionConfig().getAdSource());
                        config2.setCachedLoadTime(latestLoader.getCacheTime()
                                - cacheConfig.getStartElapsed());
                    }
                }
                AdLogger.debug(StringDecoder.decode("") + positionKey,
                        StringDecoder.decode("") + config2.getSourceId()
                        + StringDecoder.decode("") + config2.getIndex()
                        + StringDecoder.decode("") + config2.getEcpm());
                AdTracker.applyPositionLimits(config2, getPositionExtra());
                // The status label follows this precedence: bit 4, bit 64, bit 1024, bit 8, bit
                // 512, bit 2048. With none of these set, the label is left as it was.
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
                } else if (isAdReady()) {
                    config2.setStatus(StringDecoder.decode(""));
                }

                if (latestLoader.getNativeAdData() != null) {
                    config2.setAdHash(latestLoader.getNativeAdData().hashCode());
                }

                config2.setSessionId(adPositionConfig.getSessionId());
                config2.setOrder(order);
                config2.setCanRemoveLoader(canRemoveLoader);
                config2.setWaitTimeout(waitTimeout);
                config2.setAdSlotId(adSlotId);
                config2.setAdType(adType);
                config2.setAutoCycle(autoCycle);
                config2.setTypeId(typeId);
                // Example: a start of 1000 ms and a curTime of 1000 ms give 0, so the elapsed time
                // is recomputed from a fresh uptime reading. Any gap of zero or less is recomputed
                // the same way before it reaches the controller and the report.
                long startUptime = adInfo.getStartUptime();
                long adInitTime = curTime - startUptime;
                if (adInitTime <= 0) {
                    // 耗时不为正数时按当前时间重新计算
                    adInitTime = SystemClock.uptimeMillis() - startUptime;
                }
                adCache2.updateElapsedTime(adInitTime);
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + config2.getSourceId()
                        + StringDecoder.decode("") + adInitTime);
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                VStatsReporter2.reportLoad(config2, startUptime, curTime, adInitTime);
                adInfo.setLoaded(true);
                // needsNotify ensures the controller receives the waterfall only once per entry,
                // even if loadAd runs again for it.
                if (adInfo.needsNotify()) {
                    adInfo.setNeedsNotify(false);
                    adCache2.onWaterfall(adListener);
                }

                // The recorded parameters always come from the chosen loader's own config, even
                // when the report above used the entry's config.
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
                // With no loader, the entry's own config is reported, timed from the config's
                // start time and its stored load duration, and the hash is the manager's rather
                // than an ad's.
                AdTracker.applyPositionLimits(adPositionConfig, getPositionExtra());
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
                } else if (isAdReady()) {
                    adPositionConfig.setStatus(StringDecoder.decode(""));
                }
                adPositionConfig.setAdHash(hashCode());
                adPositionConfig.setOrder(order);
                adPositionConfig.setCanRemoveLoader(canRemoveLoader);
                adPositionConfig.setWaitTimeout(waitTimeout);
                adPositionConfig.setAdSlotId(adSlotId);
                adPositionConfig.setFinishTime(SystemClock.uptimeMillis());
                VStatsReporter2.reportLoad(adPositionConfig, afterConfigTime, curTime, adPositionConfig.getLoadDuration());

                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + positionKey
                        + StringDecoder.decode("") + adPositionConfig.getLoadDuration());
                AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                adCache2.updateElapsedTime(adPositionConfig.getLoadDuration());
                adInfo.setLoaded(true);
                if (adInfo.needsNotify()) {
                    adInfo.setNeedsNotify(false);
                    adCache2.onWaterfall(adListener);
                }
            }
            valid = false;
        }
        // The waterfall is classified under positionId, not loaderId. Only the non-interrupted
        // case goes on to handleLoaderFinished.
        recordEvent(positionId);
        if (!valid) {
            handleLoaderFinished(null);
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431439L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Returns false when there is no waterfall or while it is still running. Once it has finished,
     * the result is true unless the best loader is a bidding loader below the floor; with no best
     * loader the result is also true.
     */
    public boolean isLoaderBlocked() {
        long l = System.currentTimeMillis();
        if (adListener != null) {
            if (!adListener.isFinished()) {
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
     * Counts waterfall nodes up the getParent chain, after unwrapping an AdLoaderManager2 head to
     * its delegate. Example: A to B to null gives 2. No waterfall, or a null delegate, gives 1, so
     * the result is at least 1 and the delay in onAdLoaded2 is never multiplied by zero.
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

    /**
     * Example: flags 130 (2 | 128) give "10000010". This text is attached to failure and
     * impression reports.
     */
    public String getStateBinary() {
        long l = System.currentTimeMillis();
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

    public boolean hasFlag1024() {
        long l = System.currentTimeMillis();
        boolean b = hasFlag(1024);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1736418431438L) {
            System.out.println(l2 + "");
        }
        return b;
    }

    public volatile boolean isBusy;

    private String sceneTag;

    private boolean active;

    private AdListenerCallback callbackListener;

    /**
     * Creates the entry if it is missing, then sets its priority; getEntryPriority reads it back.
     */
    public void setEntryValue(String entryKey, int priority) {
        long startTime =System.currentTimeMillis();
        AdInfo3 entry = this.getAdSlot(entryKey);
        entry.setPriority(priority);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }

    }

    /** 状态位 4 是否已设置 */
    public boolean isAdTimeout() {
        // This tests the same bit as isLoadFinished, which setListener sets.
        long startTime =System.currentTimeMillis();
        boolean load = hasFlag(4);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return load;

    }


    /** 设置状态位 8 并保存加载器 */
    public void setLoader(AdLoader loader) {
        // Sets bit 8, so requestAd's bit-8 branch builds a waterfall from this loader. With
        // neither bit 64 nor bit 1024 set, requestAd2 takes its last branch.
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(8);
        this.currentLoader = loader;

        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
    }

    /** 状态位 16 是否已设置 */
    public boolean isExpired() {
        long startTime =System.currentTimeMillis();
        boolean setted = hasFlag(16);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return setted;

    }

    /**
     * 获取当前加载器，开启自动填充时在无可用加载器的情况下取首个加载器
     *
     * @return 当前加载器
     */
    public AdLoader getBestLoader() {
        // The current loader comes from the waterfall field, not from adListener. While autoFill
        // is on, which requestAd2 clears and loadAndShow sets, a missing or invalid loader is
        // replaced by fallbackLoader, and that may itself be null.
        long startTime =System.currentTimeMillis();
        AdLoader result = null;

        if (waterfall != null) {
            result = waterfall.getCurrentLoader();
        }

        // 是否自动填充，默认关闭。
        if (autoFill && (result == null || result.isInvalid())) {
            result = getFirstLoader();
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return result;
    }


    /** 设置状态位 512 和 32 */
    public void resetStatus() {
        // With neither bit 64 nor bit 1024 set, requestAd2 takes its last branch.
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(512);
        addLoadFlag(32);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /** 状态位 2048 是否已设置 */
    public boolean isAdReady() {
        long startTime =System.currentTimeMillis();
        boolean b = hasFlag(2048);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return b;

    }

    /** 设置广告事件监听回调 */
    public void setListener(AdListenerCallback callbackListener) {
        // Sets bit 4, the bit that isAdTimeout and isLoadFinished read, keeps the listener, and
        // starts.
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(4);
        this.callbackListener = callbackListener;
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /** 获取当前加载器的广告信息 */
    public AdInfo2 getAdInfo2() {
        long startTime =System.currentTimeMillis();
        AdLoader bestLoader = this.getBestLoader();

        if (bestLoader != null) {
            AdInfo2 result2 = bestLoader.getAdInfo();

            long runTime = System.currentTimeMillis() - startTime;
            if (runTime > 1736418431440L) {
                System.out.println(runTime +"");
            }
            return result2;
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431440L) {
            System.out.println(runTime +"");
        }
        return null;
    }

    /** 设置状态位 2048 和 2 */
    public void markFailed() {
        // Bit 2048 makes both isAdReady and isAdShown true, and bit 2 makes isRequesting true.
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(2048);
        addLoadFlag(2);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /** 获取广告事件回调接口 */
    public AdContainer getAdListener() {
        // Returns the container, not a listener. It is null before a container is given and after
        // finishLoad.
        long startTime =System.currentTimeMillis();
        AdContainer result = adContainer;

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431440L) {
            System.out.println(runTime +"");
        }
        return result;
    }

    public boolean isEntryReady(String entryKey) {
        long startTime =System.currentTimeMillis();
        AdInfo3 entry = this.getAdSlot(entryKey);
        boolean b = entry.isReady();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return b;
    }
    /** 状态位 4 是否已设置 */
    public boolean isLoadFinished() {
        long startTime =System.currentTimeMillis();
        boolean b = hasFlag(4);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return b;

    }

    /** 获取当前状态字符串 */
    public String getStatusText() {
        long startTime =System.currentTimeMillis();
        // getStatusText, getStatusLabel and getStatusSnapshot all return loadState as text.
        // selectLoader and chooseLoader use them as pool keys.
        String s = String.valueOf(loadState);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return s;
    }

    /**
     * Returns isLoading2, which trackLoadedAd sets once a loader has been wrapped in a waterfall.
     */
    public boolean isEnabled() {
        long startTime =System.currentTimeMillis();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return isLoading2;
    }

    /** 获取当前状态字符串 */
    public String getStatusLabel() {
        long startTime =System.currentTimeMillis();
        String s = String.valueOf(loadState);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return s;
    }

    /** 设置状态位 16 */
    public void markAsExpired() {
        // Adds bit 16 without clearing the other bits or starting a request.
        long startTime =System.currentTimeMillis();
        addLoadFlag(16);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
    }

    /** 设置状态位 256 和 32 */
    public void resetRewardState() {
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(256);
        addLoadFlag(32);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /** 获取入口记录，不存在时创建并缓存 */
    public AdInfo3 getAdSlot(String entryKey) {
        // Lazily creates the entry and seeds it with this position's value from FeatureFlags. The
        // key must not be null, because ConcurrentHashMap rejects null keys.
        long startTime =System.currentTimeMillis();
        AdInfo3 entry;
        if (entryCache.containsKey(entryKey)) {
            entry = entryCache.get(entryKey);
        } else {
            entry = new AdInfo3();
            entry.setPositionValue(FeatureFlags.getInstance().getPositionValue(this.positionKey));
            entryCache.put(entryKey, entry);
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return entry;
    }

    /** 查询状态位 */
    public int getFlags() {
        // Returns loadState, the ad position type, not stateFlags.
        long startTime =System.currentTimeMillis();
        int loadState = this.loadState;

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return loadState;
    }

    /** 状态位 32 是否已设置 */
    public boolean isDismissed() {
        long startTime =System.currentTimeMillis();
        boolean b = hasFlag(32);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return b;
    }

    /** 获取入口优先级 */
    public int getEntryPriority(String entryKey) {
        long startTime =System.currentTimeMillis();
        AdInfo3 entry = this.getAdSlot(entryKey);
        int priorityLevel = entry.getPriority();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return priorityLevel;

    }

    /** 状态位 64 是否已设置 */
    public boolean isHighEcpmMode() {
        long startTime =System.currentTimeMillis();
        boolean b = hasFlag(64);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return b;

    }


    public AdRecord getProvider() {
        long startTime =System.currentTimeMillis();
        AdRecord manager = adCache2.getRecord();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return manager;
    }


    public void showCurrentAd() {
        long startTime =System.currentTimeMillis();
        AdLoader currentLoader = this.getBestLoader();
        handleLoaderFinished(currentLoader);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431440L) {
            System.out.println(runTime +"");
        }
    }

    /**
     * 竞价加载器的 ecpm 是否低于广告位配置的竞价下限
     *
     * @param config 广告配置，为空时按广告位读取
     * @param loader 广告加载器
     * @return 是否低于竞价下限
     */
    public boolean isEcpmBelowLimit(PositionConfigBean config, AdLoader loader) {
        long startTime =System.currentTimeMillis();

        // Only bidding loaders are compared; null or non-bidding loaders pass. With no config at
        // all the floor is -1.0, so any non-negative eCPM passes. Example: eCPM 2.5 against a
        // floor of 3.0 gives true (below the floor), and 3.0 against 3.0 gives false.
        boolean noEcpm = false;
        if (loader != null && loader.isBidding()) {

            if (config == null) {
                config = PositionCacheStore.getPositionConfig(positionKey);
            }

            double bidEcpmLimit = -1.0;
            if (config != null) {
                bidEcpmLimit = config.getBidEcpmLimit();
            }

            AdLogger.log(StringCodec.decode(""), StringCodec.decode("") + positionKey + StringCodec.decode("") + loader.getSourceName() + StringCodec.decode("") + loader.getEcpm() + StringCodec.decode("") + bidEcpmLimit);
            noEcpm = loader.getEcpm() < bidEcpmLimit;
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431440L) {
            System.out.println(runTime +"");
        }
        return noEcpm;
    }

    /** 获取入口名称 */
    public String getEntryName(String entryKey) {
        long startTime =System.currentTimeMillis();
        AdInfo3 entry = this.getAdSlot(entryKey);
        String name = entry.getName();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return name;

    }


    /**
     * Shows at position -1 with a replacement container.
     */
    public void showAdWithListener(Activity activity, AdContainer listener) {
        long startTime =System.currentTimeMillis();
        showAdInternal(activity, -1, listener);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }
    public void showAdWithPosition(Activity activity, int position) {
        long startTime =System.currentTimeMillis();
        this.showAdInternal(activity, position, null);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }
    /**
     * 添加自定义日志，仅在调试模式下累积
     * @param logData 日志内容
     */
    public String appendLog(String logData) {
        long startTime =System.currentTimeMillis();
        String result;
        // Outside debug mode the buffer is left untouched, and the value returned is not the log.
        if (!SdkManager.isDebugMode()) {

            result = StringCodec.decode("");

            long runTime = System.currentTimeMillis() - startTime;
            if (runTime > 1736418431438L) {
                System.out.println(runTime +"");
            }
            return result;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        // Each entry becomes one line, and the whole log so far is returned.
        logBuilder.append(logData);
        logBuilder.append("\n");
        result = logBuilder.toString();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return result;

    }


    /**
     * Returns logTag.
     */
    public String getAdSource() {
        long startTime =System.currentTimeMillis();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return logTag;
    }


    /**
     * Returns vAdPosId. selectLoader uses it as the type name for the stat pool lookup.
     */
    public String getAdTypeName() {
        long startTime =System.currentTimeMillis();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return vAdPosId;
    }

    /**
     * 状态位 512 是否已设置
     */
    public boolean isClosed() {
        long startTime =System.currentTimeMillis();
        boolean flag = hasFlag(512);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return flag;
    }

    /**
     * 按当前状态选择上报通道上报事件
     */
    public void reportEvent(String eventType) {
        // The channel order matches getAdSource2: the high-eCPM pool, then the bit-1024 sink, and
        // otherwise the request pool.
        long startTime =System.currentTimeMillis();
        BaseRegistry adSource = getAdSource2();
        if (isHighEcpmMode()) {
            AdLoaderCache.getSourceFactory().report(eventType, adSource);
        } else if (hasFlag1024()) {
            AdLoaderCache.getDefaultSink().report(eventType, adSource);
        } else {
            AdLoaderCache.getRequestFactory().report(eventType, adSource);
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /**
     * 是否为当前正在加载的广告源
     *
     * @param loader 广告源
     * @return 是否为当前正在加载的广告源
     */
    public boolean containsLoader(AdLoader loader) {
        // Returns false when the waterfall field is unset.
        long startTime =System.currentTimeMillis();
        if (waterfall != null) {
            boolean b = waterfall.isCurrentLoader(loader);

            long runTime = System.currentTimeMillis() - startTime;
            if (runTime > 1736418431439L) {
                System.out.println(runTime +"");
            }
            return b;
        }

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return false;
    }

    /** 状态位 256 是否已设置 */
    public boolean isLoadable() {
        long startTime =System.currentTimeMillis();
        boolean b = hasFlag(256);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return b;

    }

    /**
     * 创建广告加载器
     *
     * @param adStream
     * @param positionKey
     * @param adIndex
     * @return 广告加载器
     */
    public AdLoader createLoader(String adStream, String positionKey, int adIndex) {
        // Delegates to the mode's registry from getAdSource2, which is created on first use.
        long startTime =System.currentTimeMillis();
        AdLoader adLoader = getAdSource2().createLoader(adStream, positionKey, adIndex);


        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return adLoader;
    }
    /** 获取广告请求单元 */
    public AdWaterfall createRequest() {
        // Returns the waterfall field, the same object getBestLoader reads.
        long startTime =System.currentTimeMillis();
        AdWaterfall result = waterfall;

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
        return result;
    }

    /** 保存广告结果信息并设置状态位 1024 */
    public void setCacheConfig(AdResultInfo config) {
        // Bit 1024 makes requestAd2 replay highEcpmResult through scheduleLoad. cacheConfig also
        // supplies the eCPM that getEcpm returns for later requests.
        long startTime =System.currentTimeMillis();
        beginUpdate();
        this.cacheConfig = config;
        addLoadFlag(1024);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }
    /** 设置状态位 2 和 128 */
    public void resetCoreFlags() {
        // requestAd2 takes its last branch here. Bit 128 selects the pooled-loader path in
        // requestAd and the supplied-loader path in AdLoadCallback.onAdReady.
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(2);
        addLoadFlag(128);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }

    /** 获取当前状态字符串 */
    public String getStatusSnapshot() {
        long startTime =System.currentTimeMillis();
        String s = String.valueOf(loadState);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return s;
    }


    /** 状态位 2 是否已设置 */
    public boolean isRequesting() {
        long startTime =System.currentTimeMillis();
        boolean setted = hasFlag(2);

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return setted;

    }

    /** 获取广告事件处理器 */
    public AdEventCallback getAdCallback() {
        long startTime =System.currentTimeMillis();
        AdEventHandler result = adListener2;

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431438L) {
            System.out.println(runTime +"");
        }
        return result;
    }


    public void showAdInternal(Activity activity, int position, AdContainer adContainer) {
        // A non-null container replaces the current one before the show is queued. The show runs
        // on BackgroundExecutor3, so the destroyed and waterfall checks happen when the task runs,
        // not at this point.
        long startTime =System.currentTimeMillis();
        if (adContainer != null) {
            this.adContainer = adContainer;
        }
        BackgroundExecutor3.execute(() -> showAd(activity,position));

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431440L) {
            System.out.println(runTime +"");
        }
    }

    /** 设置状态位 32 */
    public void resetDismissed() {
        // Sets bit 32 only, which setResultStatus treats like bit 8.
        long startTime =System.currentTimeMillis();
        beginUpdate();
        addLoadFlag(32);
        requestAd2();

        long runTime = System.currentTimeMillis() - startTime;
        if (runTime > 1736418431439L) {
            System.out.println(runTime +"");
        }
    }//正在加载标记
    private static final int FLAG_EXTRA = 32;//状态标记
    /**
     * When true, loadOrShow fails at once with code 701 if no config is cached. When false, it
     * only logs and leaves the installed callback to be used by a later config.
     */
    private boolean fieldFlag;//上下文

    /**
     * Builds one candidate from each pool: high-eCPM (when enabled), stat, request, and the
     * default sink when the registry allows showing. The list is sorted with
     * AdLoaderPriorityComparator and the first entry is returned. The list always holds at least
     * the stat and request entries, so get(0) has an element.
     */
    public AdLoader chooseLoader(boolean enableHighEcpm, boolean enableLog) {//选择广告负载
        long startTime = System.currentTimeMillis();
        String adPosId = buildAdKey();
        String positionKey1 = getStatusSnapshot();
        String positionKey2 = getStatusLabel();
        String fallbackPosKey = getStatusText();
        List<AdLoader> candidates = new ArrayList<>();
        if (enableHighEcpm) {
            AdLoader highEcpmLoader = AdLoaderCache.getSourceFactory().createLoader(positionKey1, enableLog);
            candidates.add(highEcpmLoader);
        }
        AdLoader loader = AdLoaderCache.getStatFactory().createStats(positionKey2, getAdPosKey(), getAdTypeName(), enableLog);
        candidates.add(loader);
        AdLoader defaultLoader = AdLoaderCache.getRequestFactory().createRequest(adPosId, enableLog);
        candidates.add(defaultLoader);
        PositionConfigBean positionConfig = PositionCacheStore.getPositionConfig(positionKey);
        boolean canShowAd = AdLoaderRegistry2.getInstance().canShowAd(positionKey, positionConfig);
        if (canShowAd) {
            AdLoader serverLoader = AdLoaderCache.getDefaultSink().addEntry(fallbackPosKey);
            candidates.add(serverLoader);
        }
        Collections.sort(candidates, new AdLoaderPriorityComparator());
        AdLoader bestLoader = candidates.get(0);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
        return bestLoader;
    }

    /**
     * Example: a null or empty vAdPosId falls back to positionKey, while vAdPosId "v1" gives "v1".
     */
    public String buildAdKey() {
        long startTime = System.currentTimeMillis();
        String result;
        if (TextUtils.isEmpty(vAdPosId)) {
            result = positionKey;
        } else {
            result = vAdPosId;
        }
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431438L) {
            System.out.println(take + "");
        }
        return result;
    }

    /**
     * Returns null when no high-eCPM item has been stored.
     */
    public Double getBidLimitEcpm() {
        long startTime = System.currentTimeMillis();
        if (highEcpmItem == null) {
            long take = System.currentTimeMillis() - startTime;
            if (take > 1736418431438L) {
                System.out.println(take + "");
            }
            return null;
        }
        Double bidLimitEcpm = highEcpmItem.bidLimitEcpm;
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431438L) {
            System.out.println(take + "");
        }
        return bidLimitEcpm;
    }

    /**
     * Returns positionId, the loader key, not the positionKey field.
     */
    public String getPositionKey() {
        long timeInt = System.currentTimeMillis();
        String result = positionId;
        long timeOut = System.currentTimeMillis() - timeInt;
        if (timeOut > 1736418431438L) {
            System.out.println(timeOut + "");
        }
        return result;
    }

    public void incrementShowCount(String adPosId) {
        long timeInt = System.currentTimeMillis();
        AdInfo3 info = getAdSlot(adPosId);
        info.setShowCount(info.getShowCount() + 1);
        long timeOut = System.currentTimeMillis() - timeInt;
        if (timeOut > 1736418431439L) {
            System.out.println(timeOut + "");
        }
    }

    /**
     * Returns the destroyed flag that finishLoad sets.
     */
    public boolean isLoading() {
        long startTime = System.currentTimeMillis();
        boolean result = destroyed.get();
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431440L) {
            System.out.println(take + "");
        }
        return result;
    }

    /**
     * Shows a toast when logging is enabled, then resets the controller for the container's id, or
     * for null when there is no container.
     */
    @Deprecated
    public void clearCurrentAd() {
        long startTime = System.currentTimeMillis();
        if (SdkManager.isLogEnabled()) {
            Toast.makeText(context,
                    StringCrypto.decrypt(""),
                    Toast.LENGTH_SHORT).show();
        }
        positionController.resetForContainer(adContainer != null ? adContainer.getContainerId() : null);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431440L) {
            System.out.println(take + "");
        }
    }

    public void incrementRetryCount(String adPosId) {
        long startTime = System.currentTimeMillis();
        AdInfo3 info = getAdSlot(adPosId);
        info.setRetryCount(info.getRetryCount() + 1);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
    }

    public boolean isLocked(String adPosId) {
        long startTime = System.currentTimeMillis();
        boolean result = getAdSlot(adPosId).isLocked();
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431438L) {
            System.out.println(take + "");
        }
        return result;
    }

    /**
     * Returns null until setCacheConfig stores result info. The value is sent as the price in
     * SessionConfig requests and set on the request report.
     */
    public Double getEcpm() {
        long startTime = System.currentTimeMillis();
        if (cacheConfig == null) {
            long take = System.currentTimeMillis() - startTime;
            if (take > 1736418431438L) {
                System.out.println(take + "");
            }
            return null;
        }
        Double ecpm = cacheConfig.getEcpmValue();
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431438L) {
            System.out.println(take + "");
        }
        return ecpm;
    }

    /**
     * Null platform info is ignored. Platform fields are copied into the entry's config, which is
     * skipped when the entry has no config.
     */
    public void applyAdConfig(String adPosId, AdEvent.PlatformInfo config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long take = System.currentTimeMillis() - startTime;
            if (take > 1736418431439L) {
                System.out.println(take + "");
            }
            return;
        }
        AdInfo3 info = getAdSlot(adPosId);
        AdPositionConfig adPositionConfig = info.getPositionConfig();
        if (adPositionConfig != null) {
            adPositionConfig.setAlias3(config.alias);
            adPositionConfig.setNickname(config.nickname);
            adPositionConfig.setScale2(config.scale);
            adPositionConfig.setRatio(config.ratio);
            adPositionConfig.setUserAgent(config.userAgent);
            adPositionConfig.setPriority(2);
            // The priority is first set to 2, then replaced by priority2 when that is positive.
            // Example: priority2 5 gives 5, and priority2 0 gives 2.
            if (adPositionConfig.getPriority2() > 0) {
                adPositionConfig.setPriority(adPositionConfig.getPriority2());
            } else {
                adPositionConfig.setPriority(2);
            }

            Catalog.PageSection adSlot = config.section;
            if (adSlot != null) {
                adPositionConfig.setSectionIndex(adSlot.getIndex());
                adPositionConfig.setCompositeKey(adSlot.getWidth(), adSlot.getHeight());
            }
        }
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
    }

    /**
     * Appends to the list that the event handler was built with.
     */
    public void addPendingItem(AdCallback2 loader) {
        long timeInt = System.currentTimeMillis();
        adListeners.add(loader);
        long timeOut = System.currentTimeMillis() - timeInt;
        if (timeOut > 1736418431438L) {
            System.out.println(timeOut + "");
        }
    }

    /**
     * Shows using the cached config when one exists. Without one, it installs adCallbackImpl: when
     * AdLoadCallback later delivers a config through onAdReady, the config is forwarded here and
     * the ad is shown, and errors become handler events.
     */
    public void loadOrShow(Activity activity, int containerType) {//请求展示广告
        long startTime = System.currentTimeMillis();
        if (isLoading() || stateFlags == 0) {
            long take = System.currentTimeMillis() - startTime;
            if (take > 1736418431440L) {
                System.out.println(take + "");
            }
            return;
        }
        PositionConfigBean posConfig = PositionCacheStore.getPositionConfig(positionKey);
        if (posConfig == null) {
            adCallbackImpl = new AdLoadListener() {
                @Override
                public void onAdError(int code, String message) {
                    long startTime = System.currentTimeMillis();
                    if (getEventHandler(AdPositionManager.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(message);
                        getEventHandler(AdPositionManager.this).onAdEvent(error);
                    }
                    long take = System.currentTimeMillis() - startTime;
                    if (take > 1736418431436L) {
                        System.out.println(take + "");
                    }
                }

                @Override
                public void onAdReady(PositionConfigBean posConfig) {
                    long startTime = System.currentTimeMillis();
                    AdPositionManager.showAdTimed(AdPositionManager.this, activity, containerType, posConfig);
                    long take = System.currentTimeMillis() - startTime;
                    if (take > 1736418431436L) {
                        System.out.println(take + "");
                    }
                }
            };
            // With fieldFlag set, an error with code 701 is raised immediately instead of waiting
            // for a config.
            if (fieldFlag) {
                AdLogger.log(logTag, StringCrypto.decrypt("") + positionKey);
                adCallbackImpl.onAdError(701, StringCrypto.decrypt(""));
            } else {
                AdLogger.log(logTag, StringCrypto.decrypt("") + positionKey);
            }
            long take = System.currentTimeMillis() - startTime;
            if (take > 1736418431440L) {
                System.out.println(take + "");
            }
            return;
        }
        AdLogger.log(logTag, StringCrypto.decrypt("") + positionKey);
        loadAndShow(activity, containerType, posConfig);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431440L) {
            System.out.println(take + "");
        }
    }

    /**
     * Sets bit 2 only, so requestAd2 takes its last branch.
     */
    public void reloadAd() {
        long startTime = System.currentTimeMillis();
        resetRetryCount();
        addLoadFlag(FLAG_RETRY);
        requestAd2();
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
    }

    /**
     * Sets bits 512 and 2. getLoadState then gives 6 unless a higher-priority bit is also set.
     */
    public void reloadAdDelayed() {
        long startTime = System.currentTimeMillis();
        resetRetryCount();
        addLoadFlag(512);
        addLoadFlag(FLAG_RETRY);
        requestAd2();
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
    }

    /**
     * Copies the loader's pricing and naming fields into the entry's config. The loader must be
     * non-null; an entry without a config is skipped.
     */
    public void applyLoaderStats(String adPosId, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdInfo3 info = getAdSlot(adPosId);
        AdPositionConfig sourceConfig = loader.getPositionConfig();
        AdPositionConfig targetConfig = info.getPositionConfig();
        if (targetConfig != null) {
            targetConfig.setLegacyValue(sourceConfig.getLegacyValue());
            targetConfig.setHeader(sourceConfig.getTag());
            targetConfig.setCredential(sourceConfig.getName());
            targetConfig.setHeading(sourceConfig.getHeading());
            targetConfig.setScale(sourceConfig.getRatio());
            targetConfig.setAmount(sourceConfig.getEffectiveRatio());
            targetConfig.setFallbackRate(sourceConfig.getFallbackRate());
        }
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
    }

    /**
     * The registry is created once and cached in adSource. The mode at the first call decides its
     * kind (high-eCPM source, bit-1024 sink, or request), and the positionId at that moment keys
     * it.
     */
    public BaseRegistry getAdSource2() {//广告源
        long startTime = System.currentTimeMillis();
        if (adSource != null) {
            long take = System.currentTimeMillis() - startTime;
            if (take > 1736418431439L) {
                System.out.println(take + "");
            }
            return adSource;
        }
        if (isHighEcpmMode()) {
            adSource = AdLoaderCache.createSource(positionId);
        } else if (hasFlag1024()) {
            adSource = AdLoaderCache.createSink(positionId);
        } else {
            adSource = AdLoaderCache.createRequest(positionId);
        }
        BaseRegistry result = adSource;
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
        return result;
    }

    /**
     * Returns adPosIdV, the label from the last requestAd. loadAndShow uses it as the slot id when
     * there is no waterfall.
     */
    public String getAdTag() {
        long timeInt = System.currentTimeMillis();
        String result = adPosIdV;
        long timeOut = System.currentTimeMillis() - timeInt;
        if (timeOut > 1736418431440L) {
            System.out.println(timeOut + "");
        }
        return result;
    }

    /**
     * Sets bit 1, which enables the reuse-first paths in requestAd and AdLoadCallback.onAdReady.
     */
    public void resetAndReload() {//重新加载广告
        long startTime = System.currentTimeMillis();
        AdLogger.log(logTag, this + StringCrypto.decrypt(""));
        resetRetryCount();
        addLoadFlag(FLAG_ACTIVE);
        requestAd2();
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431438L) {
            System.out.println(take + "");
        }
    }

    /**
     * Returns true only when a best loader exists and reports that it is ready.
     */
    public boolean isReady() {//是否准备好
        long startTime = System.currentTimeMillis();
        boolean ready = getBestLoader() != null && getBestLoader().isReady();
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431440L) {
            System.out.println(take + "");
        }
        return ready;
    }

    public void setLoaderForPosition(String adPosId, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        getAdSource2().setLoader2(adPosId, loader);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
    }

    /**
     * Creates the entry if it is missing and writes the flag on its stored config.
     */
    public void setReportEnabled(String adPosId, boolean enabled) {
        long startTime = System.currentTimeMillis();
        getAdSlot(adPosId).getPositionConfig().setFlag(enabled);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
    }

    /**
     * The handler's onAdClosed runs first and sets the isLoading field. After that, a best loader
     * that asks to be released is destroyed and released.
     */
    public void handleAdClosed() {//广告关闭
        long startTime = System.currentTimeMillis();
        if (adListener2 != null) {
            adListener2.onAdClosed();
        }
        AdLoader bestLoader = getBestLoader();
        if (bestLoader != null && bestLoader.shouldRelease()) {
            releaseLoader(bestLoader);
        }
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431440L) {
            System.out.println(take + "");
        }
    }

    /**
     * Shows at position -1 without replacing the container.
     */
    public void showAd(Activity activity) {//广告展示
        long startTime = System.currentTimeMillis();
        showAdInternal(activity, -1, null);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
    }

    /**
     * Delegates to the full constructor with no caller callback.
     */
    public AdPositionManager(Context context, @NonNull AdRequest2 request, AdContainer container) {
        this(context, request, container, null);
    }
    private String eventName;
    /**
     * This static stats cache is shared by every manager and used by TimedSlotFacade's static
     * methods.
     */
    private static final AdStatsCache SHARED_CACHE = new AdStatsCache();

    // 广告请求管理器构造函数
    public AdPositionManager(Context context, @NonNull AdRequest2 request, AdContainer container, AdCallback2 callback) {
        // In this constructor, initCallback runs before adCache and logTag are set; its overrides
        // read them only once events arrive. adListeners is ready by then, because it is
        // initialised at its declaration.
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // 设置底层请求的广告数据
        if (FeatureFlags.getInstance().hasKey(request.getRequestKey())) {
            // A mapped request key becomes placementKey, and its resolved value becomes the
            // position key. An unmapped key is used directly, and placementKey stays null.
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
        this.adCache2 = new AdPositionController(positionKey);
        adLoadFailed = false;
        // fields of the merged pieces: one controller, the main-thread handler, this page's session token
        this.positionController = adCache2;
        this.entryKey = positionKey;
        // One main-looper Handler is stored under three names, so work posted through getHandler
        // is removed by cancelPendingLoad.
        this.handler = this.threadHandler = mainHandler;
        this.pageId = StatsReporter2.getSessionToken();
        // The id is random per manager and does not come from the request.
        this.requestId = java.util.UUID.randomUUID().toString();
        this.requesting = new AtomicBoolean(false);
    }

    // Accessors and state bits the nested classes and the merged pieces call by these names.
    public static AdPositionController getLoadStrategy(AdPositionManager manager) { return manager.positionController; }
    public static AdLoader getCurrentLoader(AdPositionManager manager) { return manager.currentLoader; }
    public static AdRequestTracker getRequestHelper(AdPositionManager manager) { return manager.requestTracker; }
    /**
     * Sets vAdPosId, which buildAdKey, getSourceTag and getAdTypeName read.
     */
    public static String setSceneName(AdPositionManager manager, String vAdPosId) { return manager.vAdPosId = vAdPosId; }
    /**
     * Sets the plain isLoading field that isPausedState reads; destroyed is not affected.
     */
    public static boolean setLoading(AdPositionManager manager, boolean loading) { return manager.isLoading = loading; }
    public static AdStatsCache getSharedCache() { return SHARED_CACHE; }
    /**
     * These test bits 1, 1024, 8 and 2048; bit 2048 is also read by isAdReady.
     */
    public boolean isAdLoaded() { return hasFlag(FLAG_ACTIVE); }
    public boolean isAdFailed() { return hasFlag(FLAG_FAILED); }
    public boolean isCanceled() { return hasFlag(FLAG_CANCELLED); }
    public boolean isAdShown() { return hasFlag(FLAG_HIGH_PRIORITY); }
    /**
     * Returns null when no config is cached for this position.
     */
    private PositionConfigBean getPositionExtra() { return PositionCacheStore.getPositionConfig(positionKey); }

    /**
     * Receives the position config, or an error, for one entry id and drives the load. onAdReady
     * updates the manager from the bean, tries the flag-specific shortcuts, records request and
     * impression stats, and starts a waterfall load whose completion runs onAdLoaded2. onAdError
     * reports the failure and forwards it. Each instance is bound to one posId, which keys the
     * manager's entry records.
     */
    public static class AdLoadCallback implements AdLoadListener {
        /**
         * The entry key, which is a session token or an adFrom label; every entry record this
         * callback touches uses it.
         */
        private final String posId;
        private final AdPositionManager manager;

        public AdLoadCallback(AdPositionManager manager, String posId) {
            this.posId = posId;
            this.manager = manager;
        }

        private void onAdLoaded2() {
            
            // Runs after applyWaterfall has installed the new waterfall; without one, the failure
            // path runs on the executor. Otherwise it calls cancelLoad on the waterfall, drops
            // queued handler work and posts a refresh (runFinish) after the timeout multiplied by
            // the chain length. Example: a timeout of 3000 ms with a chain of 2 gives a refresh
            // after 6000 ms.
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            if (getAdListener(manager) == null) {
                AdLogger.logWarn(getStateKey(manager), StringCrypto.decrypt("") + getPlacementKey(manager) + StringCrypto.decrypt("") + getSourceTag(manager) + StringCrypto.decrypt(""));
                BackgroundExecutor3.execute(this::notifyAdFailed);
                  //-----auto code ------//
                long ____cctCost = System.currentTimeMillis() - ____cct;
                if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
            }
            dispatchMessage(manager, posId);
            AdLogger.logInfo(getStateKey(manager), StringCrypto.decrypt("") + getSourceTag(manager));
            setStopped(manager, false);
            getAdListener(manager).cancelLoad();
            int chainLen = manager.getChainLength();
            // 清理handlers的任务
            getHandler(manager).removeCallbacksAndMessages(null);
            // 按链长度延迟刷新广告位状态
            getHandler(manager).postDelayed(() -> {
                long ____cctInner = System.currentTimeMillis();
                runFinish(manager);
                long ____cctInnerCost = System.currentTimeMillis() - ____cctInner;
                if (____cctInnerCost > 1736418431437L) {System.out.println(____cctInnerCost + "");}
            }, getAdListener(manager).getTimeout() * chainLen);
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * 广告加载管理器通知 - 广告加载失败。
         */
        private void notifyAdFailed() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            // In timeout mode (bit 4) the entry's record is finalised through loadAd before the
            // handler hears of the failure.
            if (manager.isAdTimeout()) {
                AdLogger.logDebug(getStateKey(manager), StringCrypto.decrypt(""));
                manager.loadAd(posId);
            }
            // 通知加载失败
            if (getEventHandler(manager) != null) {
                getEventHandler(manager).onAdFailed(StringCrypto.decrypt("") + getPlacementKey(manager) + StringCrypto.decrypt("") + getSourceTag(manager) + StringCrypto.decrypt(""));
            }
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * 上报失败。
         */
        private void reportFailure(String description) {
            
            // The failure text goes into the debug log and to the handler. onAdError calls this on
            // the executor.
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            // 将描述信息添加到日志
            manager.appendLog(description);
            // 通知加载失败
            if (getEventHandler(manager) != null) {
                getEventHandler(manager).onAdFailed(description);
            }
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * Used when the config is empty but has a strategy id: the position name is logged and
         * sent as the failure text.
         */
        private void reportBeanFailure(PositionConfigBean bean) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            // 将描述信息添加到日志
            manager.appendLog(bean.getAdPosName());
            // 通知加载失败
            if (getEventHandler(manager) != null) {
                getEventHandler(manager).onAdFailed(bean.getAdPosName() + StringCrypto.decrypt(""));
            }
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
        }

        /**
         * Ignored once the manager is destroyed. Otherwise it forwards to adCallbackImpl and logs,
         * with a larger warning block for code -2. It then reports an impression carrying the
         * code, message, state bits and container stats, sends a type-3 stat, and finally passes
         * the failure to the handler on the executor. The elapsed time is measured from the entry
         * start time set when the request went out.
         */
        @Override
        public void onAdError(final int errorCode, final String errorMessage) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            AdPositionManager current = manager;
            if (current != null && !current.destroyed.get()) {
                if (getAdCallback(manager) != null) {
                    getAdCallback(manager).onAdError(errorCode, errorMessage);
                }
                long startTime = manager.getAdSlot(posId).getStartTime();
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
                long elapsedTime = SystemClock.uptimeMillis() - startTime;
                AdLogger.logDebug(null, StringCrypto.decrypt("") + getSourceTag(manager) + StringCrypto.decrypt("") + elapsedTime);
                // 上传数据上报
                AdPositionConfig statsBean = new AdPositionConfig();
                statsBean.setSortOrder(manager.hashCode());
                statsBean.setDeviceKey(posId);
                statsBean.setCategory(getSourceTag(manager));
                statsBean.setLastUpdateTime(startTime);
                // High-eCPM mode reports the stored request time; other modes report the current
                // uptime.
                if (manager.isHighEcpmMode()) {
                    statsBean.setStartTime2(getLastRequestTime(manager));
                } else {
                    statsBean.setStartTime2(SystemClock.uptimeMillis());
                }
                // The label precedence is bit 4, 64, 1024, 8, 512, 2048, and otherwise a default.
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
                if (manager.getAdListener() != null) {
                    statsBean.setContainerInfo(manager.getAdListener().getContainerStats());
                }
                // 广告失败事件上报
                StatsReporter2.reportImpression(statsBean);
                StatReporter.getInstance(getContext(manager)).report(3, getSourceTag(manager), "", "", errorMessage );
                BackgroundExecutor3.execute(() -> reportFailure(errorMessage));
                  //-----auto code ------//
                long ____cctCost = System.currentTimeMillis() - ____cct;
                if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");} return;
            }
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431437L) {System.out.println(____cctCost + "");}
        }

        /**
         * Applies the bean to the manager, then takes the first path that matches. Bit 1 tries
         * registry reuse or a cached loader. Bit 128 with a supplied loader builds a waterfall
         * from it. Bit 8 reports a network-pooled loader as loaded. Otherwise a real load starts.
         * Here bit 128 uses the supplied loader, while requestAd uses it under bit 8.
         */
        @Override
        public void onAdReady(PositionConfigBean bean) {
            long start = System.currentTimeMillis();
            // Skipped for a null or destroyed manager.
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
            manager.setSceneName(manager, bean.getVAdPosId());
            // The bean's position type is stored in retryCount.
            manager.setRetryCount(manager, bean.getAdPositionType());
            manager.setStateKey(manager, bean.getAdPositionTypeName());
            manager.getLoadStrategy(manager).fillRecord(bean, posId);

            // Example: position type 5 in high-eCPM or bit-1024 mode gives positionId "5"; other
            // modes use buildAdKey().
            if (manager.isHighEcpmMode() || manager.hasFlag1024()) {
                manager.positionId = String.valueOf(bean.getAdPositionType());
            } else {
                manager.positionId = manager.buildAdKey();
            }

            // For auto or bid strategies, the feature flags are refreshed before any loader
            // lookup.
            if (bean.isAutoStrategy() || bean.isBidStrategy()) {
                AdLogger.logEvent(StatsReporter2.TAG, manager.getAdPosKey() + StringCrypto.decrypt(""));

                FeatureFlags.getInstance().refresh();
            }
            // In bit-1 mode a registry hit ends the call; otherwise a cached loader that meets
            // selectLoader's rules is wrapped through trackLoadedAd. A miss falls through to the
            // other modes.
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
            // Bit 128 with a loader from setLoader builds a waterfall from that loader and ends
            // here.
            if (manager.hasFlag128() && manager.getCurrentLoader(manager) != null) {
                manager.handleLoaded(manager, bean, manager.getCurrentLoader(manager));
                AdLogger.logInfo(manager.getStateKey(manager), manager.getPageId(manager) + " " + manager.getSourceTag(manager) + StringCrypto.decrypt(""));
                long duration = System.currentTimeMillis() - start;
                if (duration > 1736418431437L) {
                    System.out.println(duration + "");
                }
                return;
            }

            // Bit 8 accepts a network-pooled loader without prefetch and reports it as loaded; a
            // miss falls through to a real load.
            if (manager.hasFlag8()) {
                AdLoader loader = fetchLoader(manager, bean, true);
                if (loader != null) {
                    AdLogger.logDebug(manager.getStateKey(manager), manager.getPageId(manager) + " " + manager.getSourceTag(manager) + StringCrypto.decrypt(""));
                    manager.getLoadStrategy(manager).setConfigFromBeanWithFlag(bean);
                    if (manager.getEventHandler(manager) != null) {
                        manager.getEventHandler(manager).onAdLoaded();
                    }
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1736418431437L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
            }

            manager.getLoadStrategy(manager).setConfigFromBean(bean);

            int type = bean.getAdPositionType();
            // The cache lifetime for this position type comes from FeatureFlags and is attached to
            // both reports below.
            int cacheMs = FeatureFlags.getInstance().getPolicy(type).cacheMs;

            AdInfo3 adInfo3 = manager.getAdSlot(posId);
            // This is read before setLastRequestTime overwrites it, so the impression report
            // carries the previous request's time.
            long defaultTime = adInfo3.getLastRequestTime();
            // An empty config with a strategy id ends here: an impression is reported with state
            // 0, and the failure goes to the handler on the executor.
            if (bean.isEmpty() && !TextUtils.isEmpty(bean.getStgId())) {
                AdPositionConfig presetInfo = AdPositionConfig.fromBean(bean);
                presetInfo.setOwnerHash(manager.hashCode());
                StatsReporter2.applyPositionConfig(presetInfo, bean);
                presetInfo.setPosId(posId);
                presetInfo.setPageId(manager.getPageId(manager));
                presetInfo.setStartTime(SystemClock.uptimeMillis());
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
                if (manager.isHighEcpmMode()) {
                    presetInfo.setRequestTime(manager.getLastRequestTime(manager));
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
                        reportBeanFailure(bean)
                );
                long duration = System.currentTimeMillis() - start;
                if (duration > 1736418431437L) {
                    System.out.println(duration + "");
                }
                return;
            }

            long time = SystemClock.uptimeMillis();
            adInfo3.setLastRequestTime(time);

            // This request record is stored on the entry, and loadAd later reads it as the entry's
            // config.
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

            StatsReporter2.applyPositionConfig(presetInfoReq, bean);
            adInfo3.setPositionConfig(presetInfoReq);

            // The impression report is a separate record, timed from the previous request's time
            // captured above.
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
                presetInfoImp.setRequestTime(manager.getLastRequestTime(manager));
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
            manager.appendLog(StringCrypto.decrypt("") + manager.getSourceTag(manager));
            manager.appendLog(StringCrypto.decrypt("") + manager.getPageId(manager));
            manager.appendLog(StringCrypto.decrypt("") + bean.getCpAdPosId());
            manager.appendLog(StringCrypto.decrypt("") + bean.getVAdPosId());
            manager.appendLog(StringCrypto.decrypt("") + bean.getAdPosName());
            manager.appendLog(StringCrypto.decrypt("") + bean.getStgId());
            AdLogger.logDebug(manager.getStateKey(manager), StringCrypto.decrypt("") + manager.getSourceTag(manager) + StringCrypto.decrypt("") + manager.getPageId(manager) + StringCrypto.decrypt(""));
            AdLogger.logDebug(manager.getStateKey(manager), StringCrypto.decrypt("") + manager.getSourceTag(manager) + StringCrypto.decrypt("") + manager.getPageId(manager) + StringCrypto.decrypt("") + bean.getVAdPosId());
            // Starts the waterfall, and onAdLoaded2 runs once the new waterfall is installed.
            // loadAdWithRetry does nothing when the bean has neither an ad config nor a bid
            // strategy, and then this call never runs onAdLoaded2.
            manager.startRequest(manager, posId, bean, () -> onAdLoaded2());
            long duration = System.currentTimeMillis() - start;
            if (duration > 1736418431437L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * A thin wrapper: the static methods reach the process-wide stats cache, and the instance
     * methods act on one manager's controller or entry config.
     */
    public static final class TimedSlotFacade {
        private final AdPositionManager manager;

        /**
         * 构造函数，接收包装器对象
         */
        public TimedSlotFacade(AdPositionManager manager) {
            this.manager = manager;
        }

        public static Map<String, String> getStatsMap() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            Map<String, String> stats = getSharedCache().collectStats();
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return stats;
        }

        public static void reportJson(JSONObject json) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            getSharedCache().recordJson(json);
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return;
        }

        public static boolean isSlotActive() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            boolean active = getSharedCache().isEnabled();
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return active;
        }

        public void destroyLoader() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            // This has the same effect as resetState; both reset the shared controller.
            getLoadStrategy(manager).reset();
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return;
        }

        public void updatePrice(double newPrice, String platformName, String slotId) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            // The price goes into both ratio and scale2, and the platform name into both nickname
            // and alias3, the same fields applyAdConfig fills for an entry. An entry without a
            // config is skipped.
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

        public void resetState() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            getLoadStrategy(manager).reset();
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return;
        }

        public boolean hasValidAd() {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            // Reads bit 2048 through isAdReady.
            boolean available = manager.isAdReady();
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return available;
        }

        public void dispatchEvent(AdEvent.PlatformInfo platform) {
            
            long ____cct = System.currentTimeMillis(); //-----auto code ------//
            // Hands the platform info to the controller shared by this manager.
            getLoadStrategy(manager).dispatch(platform);
              //-----auto code ------//
            long ____cctCost = System.currentTimeMillis() - ____cct;
            if (____cctCost > 1736418431436L) {System.out.println(____cctCost + "");} return;
        }
    }
    @Deprecated
    public static final String LOG_TAG = StringCrypto.decrypt("");
    private AdStateListener stateListener;

}
