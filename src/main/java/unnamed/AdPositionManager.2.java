/*
 * Runs the load of one ad position. requestAd takes a config and a source label and goes through
 * gated shortcuts in a fixed order: attaching to the registry under vAdPosId, reusing the best
 * cached loader, starting a loader chosen from the config through trackLoadedAd, inserting the
 * current loader, or reporting an already selected loader. If none of these returns early, it
 * sends a fresh position request whose AdLoadCallback reports back to this instance. The fields
 * vAdPosId, loadState, adPositionTypeName and positionId are refreshed from the config inside the
 * branches, so later steps read the latest values. setResultStatus turns the state checks into a
 * numeric status, and two static accessors expose placementKey and context.
 */
package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionManager {
    // 状态位
    private static final int FLAG_16 = 16;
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
    /**
     * Public, static and mutable, so a change here affects every instance; it holds five seconds
     * in milliseconds.
     */
    public static long defaultDelayMillis = 5000L;
    /**
     * One store is created when the class loads and is shared by every manager.
     */
    private static final PositionStore POSITION_STORE = new PositionStore();

    //  广告位类型
    private int loadState;
    //  广告位类型名称
    private String adPositionTypeName;

    private AdContainer adContainer;
    private String vAdPosId;

    private long cacheTime;
    private AdWaterfall adListener;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;
    private AdLoader currentLoader;
    private long expireTime;
    public String positionId;
    private String adPosIdV;
    private long lastLoadTime;
    private AdEventListener adListener2;
    private PositionState positionState;
    private boolean isLoading2;
    /**
     * Starts false because a new AtomicBoolean has no initial value.
     */
    private final AtomicBoolean isShowing = new AtomicBoolean();
    private Context context;
    private final String placementKey;
    private final String positionKey;
    private AdPageConfig pageConfig;
    private String logTag;
    /**
     * Flipped once by compareAndSet in requestAd, so only the first request to reach that gate
     * goes past it.
     */
    private final AtomicBoolean isReleased;
    /**
     * Records each request and hit and receives the current id before a loader is chosen.
     */
    private final AdCache adCache2;

    /**
     * The order of checks sets the priority. Registry attach comes first, then cached-loader
     * reuse, then a config-selected loader, then the hasFlag8 and hasFlag128 paths, and last a
     * fresh request. Each shortcut that succeeds returns, so at most one load path runs for each
     * call.
     */
    private void requestAd(@Nullable PositionConfigBean adPos, String adFrom) {
        long startTime = System.currentTimeMillis();
        // Uses uptimeMillis, which is monotonic, for lastLoadTime; startTime uses wall-clock time
        // and only measures elapsed time.
        lastLoadTime = SystemClock.uptimeMillis();
        // A null config gives strategy type 0, and that value reaches every request builder below.
        final int strategyType = adPos != null ? adPos.getBidStrategyType() : 0;
        AdLogger.debug(logTag, StringCrypto.decrypt("")+getAdPosKey() + StringCrypto.decrypt("")
                + SessionConfig.labelForType(strategyType));
        // Stored before any branch, so every early return still keeps the latest source.
        adPosIdV = adFrom;
        if (hasFlag1()) {
            AdPositionConfig config = new AdPositionConfig();
            config.setPositionKey(positionKey);
            config.setSource(adFrom);
            StatsReporter2.report(config);
            // These fields are refreshed before buildAdKey runs, so positionId is computed after
            // them.
            if (adPos != null) {
                vAdPosId = adPos.getVAdPosId();
                loadState = adPos.getAdPositionType();
                adPositionTypeName = adPos.getAdPositionTypeName();
                adCache2.recordRequest(adPos, adFrom);
                positionId = buildAdKey();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // When the registry accepts this manager for vAdPosId, the call ends here and
                    // nothing is loaded or requested.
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

            // If two calls reach this point, the first changes false to true and goes on. The
            // second finds true, logs a warning and returns.
            if (!isReleased.compareAndSet(false, true)) {
                AdLogger.warn(logTag, StringCrypto.decrypt(""));
                long startTime3 = System.currentTimeMillis();
                long duration3 = startTime3- startTime;
                if (duration3 > 1736418431439L) {
                    System.out.println(duration3 + "");
                }
                return;
            }

            // When every chain item is valid, the cached-loader reuse below is skipped and the
            // method goes on to the current-id step.
            if (allChainItemsValid()) {
            } else {
                AdLoader loader = getBestLoader();
                // The best loader is reused only if it exists, is unused, is not below the eCPM
                // limit for this config and is not invalid. In that case the listener is told an
                // ad is loaded and no new load starts.
                if (loader != null && !loader.isUsed() && !isEcpmBelowLimit(adPos, loader) && !AdLoadTask.isInvalid(loader)) {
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

            // Stays null when there is no adListener, and the cache is given null in that case.
            String current = null;
            if (getAdListener() != null) {
                current = getAdListener().getCurrentId();
            }
            adCache2.setCurrentId(current);

            // The config fields are read again here because this point can also be reached after
            // the reuse check fails.
            if (adPos != null) {
                vAdPosId = adPos.getVAdPosId();
                loadState = adPos.getAdPositionType();
                adPositionTypeName = adPos.getAdPositionTypeName();
                AdLoader loader = selectLoader(adPos, false);
                if (loader != null && !isEcpmBelowLimit(adPos, loader)) {
                    trackLoadedAd(adPos, loader, adFrom);
                    // After the chosen loader starts, strategies that are not bidding still send a
                    // position request, but without a child callback.
                    if (!SessionConfig.isBidding(strategyType)) {
                        SessionConfig request = SessionConfig.builder()
                                .withName(placementKey)
                                .withAddress(positionKey)
                                .withCount(loadState)
                                .withLabel(adFrom)
                                .withPrice(getEcpm())
                                .withPriority(getAdStatus())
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
        // With a config, this path returns even when currentLoader is null, so a null
        // currentLoader means nothing is inserted or loaded. With a null config, control falls
        // through.
        if (hasFlag8()) {
            if (adPos != null) {
                vAdPosId = adPos.getVAdPosId();
                loadState = adPos.getAdPositionType();
                adPositionTypeName = adPos.getAdPositionTypeName();
                positionId = buildAdKey();
                if (currentLoader != null) {
                    insertLoader(adPos, currentLoader);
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
        // Asks selectLoader with its second argument true. Unlike the first path, this one does
        // not refresh loadState, and on success it only records a hit and notifies the listener.
        if (hasFlag128()) {
            if (adPos != null) {
                vAdPosId = adPos.getVAdPosId();
                AdLoader loader = selectLoader(adPos, true);
                if (loader != null && !isEcpmBelowLimit(adPos, loader)) {
                    AdLogger.debug(logTag, positionKey + " " + vAdPosId + StringCrypto.decrypt(""));
                    adCache2.recordHit(adPos);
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

        // This is the fallback when no shortcut returned. The start time is stored in the load
        // record for this source, and loadState becomes 0 for a null config.
        AdLogger.info(logTag, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt(""));
        getLoadRecord(adFrom).setStartTime(SystemClock.uptimeMillis());
        loadState = adPos != null ? adPos.getAdPositionType() : 0;
        // 请求广告
        SessionConfig.Builder cfg = SessionConfig.builder()
                .withName(placementKey)
                .withAddress(positionKey)
                .withCount(loadState)
                .withLabel(adFrom)
                .withPrice(getEcpm())
                .withPriority(getAdStatus())
                .withType(strategyType)
                .withChild(new AdLoadCallback(this, adFrom));
        // The request is enabled only when adContainer is non-null and reports itself enabled; a
        // missing container sends false.
        AdPositionConfigManager.getInstance(context).requestPosition(
                cfg.withEnabled(adContainer != null && adContainer.isEnabled()).build());
        long startTime9 = System.currentTimeMillis();
        long duration9 = startTime9- startTime;
        if (duration9 > 1736418431439L) {
            System.out.println(duration9 + "");
        }
    }



    /**
     * Reads the private field of the given instance. Passing null throws NullPointerException.
     */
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
     * Passing null throws NullPointerException here too.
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
     * Builds the session for a chosen loader and starts it, and in doing so replaces adListener
     * with the new request.
     */
    private void trackLoadedAd(PositionConfigBean config, AdLoader loader, String reason) {
        long startTime = System.currentTimeMillis();
        SessionState builder = new SessionState();
        builder.setManager(this);
        builder.setPositionKey(positionKey);
        builder.setListener(adListener2);
        builder.setContext(context);
        builder.setContainer(adContainer);
        builder.setStgId(config.getStgId());
        builder.setAdPositionType(config.getAdPositionType());
        builder.setSource(reason);
        // Reduces the loader type to two values: 0 stays 0 and any other value, for example 2,
        // becomes 1.
        builder.setLoadType(loader.getLoadType() == 0 ? 0 : 1);

        // The loader may belong to another manager. That manager is marked as loading, and its
        // state decides how the loader's stat info is changed.
        final AdPositionManager reuse = loader.getPositionManager();
        if (reuse != null) {
            reuse.isLoading2 = true;
            // On a timeout or in high-eCPM mode no source tag is set. Only high-eCPM mode copies
            // this config's module and position fields into the stat info.
            if (reuse.isAdTimeout() || reuse.isHighEcpmMode()) {
                if (reuse.isHighEcpmMode()) {
                    loader.getStatInfo().setModuleId(config.getModuleId());
                    loader.getStatInfo().setModuleName(config.getModuleName());
                    loader.getStatInfo().setAdPosName(config.getAdPosName());
                    loader.getStatInfo().setAdPositionType(config.getAdPositionType());
                    loader.getStatInfo().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else {
                // The source tag depends on whether this config came from the local cache.
                if (config.isLocalCacheConfig()) {
                    loader.getStatInfo().setSourceTag(StringCrypto.decrypt(""));
                } else {
                    loader.getStatInfo().setSourceTag(StringCrypto.decrypt(""));
                }
            }
        }

        // The new request and the isLoading2 flag are set before the log lines and recordHit, and
        // start comes last, so the hit is recorded before loading begins.
        adListener = AdLoadRequest.create(builder, loader);
        isLoading2 = true;
        appendLog(StringCrypto.decrypt("") + loader.getSource().getName());
        appendLog(StringCrypto.decrypt("") + loader.getLoadType());
        appendLog(StringCrypto.decrypt("") + loader.getAdType());
        appendLog(StringCrypto.decrypt(""));
        appendLog(StringCrypto.decrypt("") + loader.getEcpm());
        adCache2.recordHit(config);
        adListener.start();
        long startTime10 = System.currentTimeMillis();
        long duration10 = startTime10- startTime;
        if (duration10 > 1736418431439L) {
            System.out.println(duration10 + "");
        }
    }

    /**
     * Copies the cursor, then sets a status in this order of priority: timeout gives 3, high-eCPM
     * mode gives 4, and canceled or dismissed gives 1 if closed, 2 if requesting or ready, and 0
     * otherwise. Any other state gives 0. For example, a manager that has both timed out and is in
     * high-eCPM mode gets 3.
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
}
