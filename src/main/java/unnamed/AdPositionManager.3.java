/*
 * Controls one ad position: it requests ads, picks a loader from several caches and shows it.
 * requestAd2 checks the SDK state, the loading state and a blocked-position list, then hands the
 * load to a background executor by one of three paths. loadAndShow needs a non-zero stateFlags
 * bitmask, which addLoadFlag and removeLoadFlag maintain, and a config; it then picks a candidate
 * loader, reloads it if needed, binds the position and shows the ad. selectLoader compares loaders
 * from a high-eCPM pool, a stat pool and a request cache pool. autoFill and fallbackLoader record
 * the loader last chosen for display.
 */
package unnamed;

import android.app.Activity;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位置管理器
 * 管理广告位的加载和获取
 */
public class AdPositionManager {

    /**
     * The masks are separate single bits (LOADING 4, AUTO_REFRESH 256, RETRY 2, TIMEOUT 32, ACTIVE
     * 1), so they can be combined in stateFlags; adding ACTIVE and then LOADING gives 5.
     */
    private static final int FLAG_LOADING = 1 << 2;
    private static final int FLAG_AUTO_REFRESH = 1 << 8;
    private static final int FLAG_RETRY = 1 << 1;
    private static final int FLAG_TIMEOUT = 1 << 5;
    private static final int FLAG_ACTIVE = 1 << 0;

    @Deprecated
    public static final String LEGACY_TEXT = StringCrypto.decrypt("");

    /**
     * Static and non-final, so every instance shares this value and a change to it affects all of
     * them.
     */
    public static long TIMEOUT_MS = 5000L;

    private final String positionKey;

    private AdWaterfall adListener;

    private String logTag;

    /**
     * refreshAd flips this from true to false atomically, and only when it is currently true.
     */
    private final AtomicBoolean isReleased;

    private final AdPositionController adCache2;

    private AdEventHandler adListener2;

    // 加载状态标志位
    private int stateFlags = 0;
    private boolean isLoading2;
    /**
     * Cleared at the start of each requestAd2 call and set together with fallbackLoader whenever
     * loadAndShow commits to a loader for display.
     */
    private boolean autoFill = false;
    private AdLoader fallbackLoader = null;

    /**
     * When set, loadAndShow shows the loader from getBestLoader directly and skips the config
     * path, and refreshAd does not notify the registry.
     */
    private boolean persistent;

    public String positionId;
    private String vAdPosId;
    private String adPosIdV;

    private int loadState;

    private String adPositionTypeName;

    private AdContainer adContainer;

    private AdLoader currentLoader;

    /**
     * Volatile so that threads other than the writer read the latest value; requestAd2 clears it
     * on the calling thread before handing work to the background executor.
     */
    public volatile boolean adLoadFailed;

    private void requestAd2() {
        // Fails through the listener before any request state is reset or any cache is prepared.
        if (!SdkManager.isInitialized()) {
            if (adListener2 != null) {
                adListener2.onAdFailed(StringCrypto.decrypt(""));
            }
            return;
        }

        // A request made while a load is in progress is dropped with only a log entry, and no
        // listener callback runs.
        if (isLoading()) {
            AdLogger.logInfo(logTag, StringCrypto.decrypt(""));
            return;
        }

        adLoadFailed = false;
        autoFill = false;
        List<String> blocked = null;
        // If no strategy config is stored, blocked stays null and the position is never treated as
        // blocked.
        AdConfig preloadConfig = PositionCacheStore.loadStrategyConfig();
        if (preloadConfig != null) {
            blocked = preloadConfig.blockedPositions;
        }
        // For example, with blocked = ["a", "b"] and positionKey "b", the listener gets onAdFailed
        // and the method returns before prepareCache.
        if (blocked != null && blocked.size() > 0 && blocked.contains(positionKey)) {
            StringCrypto.decrypt("");
            AdLogger.logWarn(logTag,
                    StringCrypto.decrypt(""));
            if (adListener2 != null)
                adListener2.onAdFailed(StringCrypto.decrypt(""));
            return;
        }
        adCache2.prepareCache();

        // At most one dispatch path runs per call because each branch returns: high-eCPM mode
        // first, then the 1024 flag, and otherwise finishLoad.
        if (isHighEcpmMode()) {
            AdLogger.logDebug(logTag, StringCrypto.decrypt("") + positionKey);
            BackgroundExecutor.getExecutor().execute(() -> loadAdAsync());
            return;
        }

        if (hasFlag1024()) {
            AdLogger.logDebug(logTag, StringCrypto.decrypt("") + positionKey);
            BackgroundExecutor.getExecutor().execute(() -> scheduleLoad());
            return;
        }

        BackgroundExecutor.runInBackground(() -> finishLoad());
    }

    private void loadAndShow(Activity activity, int position, PositionConfigBean config) {
        AdLogger.logTrace(StringCrypto.decrypt(""), new StringBuilder().append(StringCrypto.decrypt("")).append(positionKey).append(StringCrypto.decrypt("")).append(adListener != null).append(StringCrypto.decrypt("")).append(persistent).append(StringCrypto.decrypt("")).append(this).toString());

        // Showing requires at least one stateFlags bit set, no load in progress and a non-null
        // config; otherwise the call returns silently.
        if (isLoading() || stateFlags == 0 || config == null) return;

        AdLoader bestLoader = getBestLoader();
        // Shortcut for persistent managers: an existing best loader is reused and the config
        // fields below are left unchanged.
        if (persistent && bestLoader != null) {
            autoFill = true;
            fallbackLoader = bestLoader;
            showAdWithPosition(activity, position);
            return;
        }
        vAdPosId = config.getVAdPosId();
        loadState = config.getAdPositionType();
        adPositionTypeName = config.getAdPositionTypeName();
        // Index 0 is the loader to show; index 1 is used only when the two loaders are chained
        // before showing.
        AdLoader[] candidates = loadCandidates();
        AdLoader candidate1 = candidates[0];
        AdLogger.logTrace(StringCrypto.decrypt(""), StringCrypto.decrypt("") + candidate1);
        // A missing, expired or under-limit candidate is reported as a request and turned into an
        // error event with code 701.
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
        AdLogger.logTrace(StringCrypto.decrypt(""), StringCrypto.decrypt("") + candidate1.getSourceName() + StringCrypto.decrypt("") + candidate1.getSourceType() + StringCrypto.decrypt("") + candidate1.getSourceStatus() + StringCrypto.decrypt("") + candidate1.needsReload() + StringCrypto.decrypt("") + candidate1.getEcpm() + StringCrypto.decrypt("") + candidate1.getSourceLabel() + StringCrypto.decrypt("") + candidate1.getSourceFlag() + StringCrypto.decrypt("") + adPosIdV);
        // Reloading can return a different loader or null, so the result replaces candidate1 and
        // the waterfall listener is attached again.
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


        // The position is bound in the cache before the ad is shown, and autoFill and
        // fallbackLoader record the loader being shown.
        adCache2.bindPosition(this, positionKey, adPosIdV);
        autoFill = true;
        fallbackLoader = candidate1;

        // Uses the waterfall's slot id when a waterfall is set, and the ad tag otherwise; the same
        // id is used for the auto-refresh lookup below.
        String slotId = adListener != null ? adListener.getSlotId() : getAdTag();
        StatsReporter2.reportTwoFields(positionKey, slotId );

        if (candidate1.getAdInfo() != null && StringCrypto.decrypt("").equals(candidate1.getAdInfo().getAdId())) {
            AdChainLinker.link(candidate1, candidate1, candidates[1]);
        }
        candidate1.show(activity, position, true);

        AdInfo3 adSlot = getAdSlot(slotId);
        if (adSlot != null && adSlot.isAutoRefresh()) {
            showAdIfReady(config);
        }
    }



    /**
     * Static entry point that lets outside code call the private selectLoader on a given manager.
     */
    public static AdLoader fetchLoader(AdPositionManager adPositionManager, PositionConfigBean configBean, boolean fromNetwork) {
        return adPositionManager.selectLoader(configBean, fromNetwork);
    }

    private AdLoader selectLoader(PositionConfigBean config, boolean fromNetwork) {
        String adKey = buildAdKey();
        String adKey4 = getStatusSnapshot();
        String adKey3 = getStatusLabel();
        // A manager whose listener is attached skips the high-eCPM pool completely.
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
                // A miss asks the high-eCPM manager to reload that key for later calls; this call
                // goes on with the other pools.
                HighEcpmPositionManager.getInstance().reloadPositionAd(adKey4);
            }
        } else {
            if (managed) {
                AdLogger.logTrace(logTag, StringCrypto.decrypt(""));
            } else {
                AdLogger.logTrace(logTag, StringCrypto.decrypt(""));
            }
        }

        // The stat pool is always queried, and keyPaired records whether the request key and the
        // status key are paired.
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

        // Two-step comparison: the high-eCPM loader is compared with the stat loader, and the
        // winner is then compared with the request-cache loader.
        AdLoader priorityLoader = selectBetterLoader(highEcpmLoader, statLoader);
        AdLoader bestLoader = selectBetterLoader(requestLoader, priorityLoader);

        // 高 eCPM 与请求缓存均未命中且未配对时，视为未加载
        if (highEcpmLoader == null && requestLoader == null && !keyPaired) {
            // Reached when both the high-eCPM pool and the request cache missed and the keys are
            // unpaired, so a stat-pool hit alone is not returned.
            AdLogger.logDebug(logTag, StringCrypto.decrypt(""));
            return null;
        }

        if (bestLoader != null) {
            // When the high-eCPM loader loses, its controller first keeps its own eCPM and then
            // syncs the winner's; with 3.0 against 5.0 it calls setEcpm(3.0) and then
            // syncEcpm(5.0).
            if (highEcpmLoader != null && bestLoader != highEcpmLoader) {
                highEcpmLoader.getEcpmController().setEcpm(highEcpmLoader.getEcpm());
                double currentEcpm = bestLoader.getEcpm();
                highEcpmLoader.getEcpmController().syncEcpm(currentEcpm);
            }

            AdLogger.logTrace(logTag, StringCrypto.decrypt("") + bestLoader.getSourceType());

            // Prefetching runs only when the caller did not request a network load.
            if (!fromNetwork) {
                bestLoader.prefetch();
            }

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

    /**
     * OR-ing sets the bit; adding a flag that is already set changes nothing.
     */
    private void addLoadFlag(int flag) {
        stateFlags |= flag;
    }

    /**
     * Clears only the given bit, for example 5 & ~4 = 1; clearing a bit that is not set has no
     * effect.
     */
    private void removeLoadFlag(int flag) {
        stateFlags &= ~flag;
    }

    private void refreshAd() {
        isReleased.compareAndSet(true, false);
        if (!persistent) {
            // Only non-persistent managers tell the registry that they were released.
            AdLoaderRegistry3.getInstance().onManagerReleased(this);
        }
    }

}
