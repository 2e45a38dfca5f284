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

public class AdPositionManager {
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    // stateFlags 的位标志
    private static final int FLAG_ACTIVE = 1 << 0;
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
    private int stateFlags = 0;
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private int retryCount = 0;
    private final Handler mainHandler;
    private Context context;
    private AdContainer adContainer;
    private AdRequest2 adCache;
    public String positionId;
    private AdPositionController adCache2;
    private AdLoadListener adCallbackImpl;
    private AdWaterfall waterfall;
    private AdEventHandler adListener2;
    public static long TIMEOUT_MS = 5 * 1000;
    private final String positionKey;
    private final String entryKey;
    private boolean isLoading;
    private List<AdCallback2> adListeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean isReleased;
    private boolean isRequesting;

    private final Map<String, AdInfo3> entryCache = new ConcurrentHashMap<>();
    private boolean autoFill = false;
    private final static AdConfigRegistry debugLogger = new AdConfigRegistry();
    private long lastRequestTime2;
    private boolean hasShowAction;
    private String logTag;
    private String vAdPosId;
    public volatile boolean adLoadFailed;
    private final BaseRegistry adSource;
    private String adPositionTypeName;

    private long lastLoadTime;
    private long lastRequestTime;
    private long durationMillis;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private String adPosIdV;
    private StringBuilder logBuilder;
    private AdResultInfo cacheConfig;

    private AdListenerCallback highEcpmResult;

    private AdLoader currentLoader = null;
    private AdLoader fallbackLoader = null;

    public AdPositionManager(Context context, @NonNull AdRequest2 adContext) {
        this(context, adContext, null, null);
    }

    public static void showAdTimed(AdPositionManager pos, Activity activity, int containerId, PositionConfigBean positionConfig) {
        long start = System.currentTimeMillis();
        pos.loadAndShow(activity, containerId, positionConfig);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
    }

    public static String getStateKey(AdPositionManager pos) {
        long start = System.currentTimeMillis();
        String result = pos.logTag;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
        return result;
    }

    public static int setRetryCount(AdPositionManager pos, int retryCount) {
        long start = System.currentTimeMillis();
        pos.retryCount = retryCount;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
        return retryCount;
    }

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

    public static String getSourceTag(AdPositionManager pos) {
        long start = System.currentTimeMillis();
        String result = pos.vAdPosId;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
        return result;
    }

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

    public static String setStateKey(AdPositionManager pos, String loadStrategy) {
        long start = System.currentTimeMillis();
        pos.adPositionTypeName = loadStrategy;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
        return loadStrategy;
    }

    public static void handleLoaded(AdPositionManager pos, PositionConfigBean positionConfig, AdLoader slot) {
        long start = System.currentTimeMillis();
        pos.onAdLoaded(positionConfig, slot);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
    }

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

    private void postLoad(Runnable task, AdWaterfall callback) {
        long start = System.currentTimeMillis();
        BackgroundExecutor3.runTask(() -> {
            setRequestAndRun(callback, task);
        }, false);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    public static void notifyLoaded(AdPositionManager pos, PositionConfigBean bean, AdLoader slot, String msg) {
        long start = System.currentTimeMillis();
        pos.trackLoadedAd(bean, slot, msg);
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
    }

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

    public static long getLastRequestTime(AdPositionManager pos) {
        long start = System.currentTimeMillis();
        long result = pos.lastRequestTime;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
        return result;
    }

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

    public static void runFinish(AdPositionManager pos) {
        long start = System.currentTimeMillis();
        pos.resetLoadState();
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

    private void loadConfigBean() {
        long start = System.currentTimeMillis();
        PositionConfigBean posCfg = PositionCacheStore.getPositionConfig(positionKey);
        String session = StatsReporter2.getSessionToken();
        BackgroundExecutor3.runAsync(() -> {
            loadWithBean(posCfg, session);
        });
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431440L) {
            System.out.println(delta + "");
        }
    }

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

    public static boolean isPausedState(AdPositionManager pos) {
        long start = System.currentTimeMillis();
        boolean result = pos.isLoading;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431441L) {
            System.out.println(delta + "");
        }
        return result;
    }

    private boolean hasFlag(int flag) {
        long start = System.currentTimeMillis();
        boolean result = (stateFlags & flag) == flag;
        long delta = System.currentTimeMillis() - start;
        if (delta > 1736418431438L) {
            System.out.println(delta + "");
        }
        return result;
    }

}
