/*
 * Manages one ad position: it picks the ad loader to use, keeps per-slot counters and
 * configuration, and drives the load-and-show flow. A show request enters through loadOrShow. If
 * the position config is cached it goes on to loadAndShow. Otherwise it builds a listener that
 * sends errors to the stats tracker and sends a ready config to showAdTimed. The reload methods
 * reset the retry count and add a state flag before calling requestAd2. Loaders are stored through
 * a registry that getAdSource2 creates on first use and keeps afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds both per-position state (flags, cached configs, listeners) and accessors that look up
 * per-slot info through getAdSlot by an ad position id.
 */
public class AdPositionManager {

    /**
     * The state flags are distinct bit values (1, 2, 4, 32), so several can be held together in
     * stateFlags.
     */
    private static final int FLAG_ACTIVE = 1;//激活标记
    private static final int FLAG_RETRY = 2;//重试标记
    private static final int FLAG_LOADING = 4;//正在加载标记
    private static final int FLAG_EXTRA = 32;
    private String vAdPosId;
    private AdLoader currentLoader;
    private AdRequest2 adCache;//广告位参数
    private AdContainer adContainer;//广告容器
    private String adPosIdV;
    /**
     * A copy-on-write list, so iterating it works over a snapshot while new listeners are
     * appended.
     */
    private List<AdCallback2> adListeners = new CopyOnWriteArrayList<>();//广告事件列表
    private final AtomicBoolean destroyed = new AtomicBoolean();//销毁标记
    /**
     * Bit mask of state flags; loadOrShow does nothing while it is 0.
     */
    private int stateFlags = 0;//状态标记
    private boolean fieldFlag;
    private String logTag;//日志标记
    private StringBuilder logBuilder;//日志字符串
    /**
     * Final key used to look up the cached PositionConfigBean and for canShowAd checks; buildAdKey
     * falls back to it.
     */
    private final String positionKey;//广告位key
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;//竞价广告配置信息
    private int loadState;//加载状态
    @Deprecated
    public static final String EMPTY_TEXT = StringCrypto.decrypt("");
    private boolean isLoading = false;//是否加载
    public String positionId;//广告位Id
    private AdCacheConfig cacheConfig;//缓存广告配置信息
    private AdLoadListener adCallbackImpl;//广告事件
    private AdEventHandler adListener2;//广告事件处理
    private AdListenerCallback highEcpmResult;//竞价结果回调
    private BaseRegistry adSource;//广告源容器
    private final AdPositionController positionController;//广告位控制器
    private Context context;//上下文

    /**
     * Collects candidate loaders, sorts them with AdLoaderPriorityComparator and returns the first
     * one after sorting.
     */
    public AdLoader chooseLoader(boolean enableHighEcpm, boolean enableLog) {//选择广告负载
        long startTime = System.currentTimeMillis();
        String adPosId = buildAdKey();
        String positionKey1 = getStatusSnapshot();
        String positionKey2 = getStatusLabel();
        String fallbackPosKey = getStatusText();
        // The stats loader and the request loader are always added, so the list has between 2 and
        // 4 entries and get(0) below always has an element.
        List<AdLoader> candidates = new ArrayList<>();
        // The high-eCPM loader is a candidate only when the caller asks for it, keyed by
        // getStatusSnapshot.
        if (enableHighEcpm) {
            AdLoader highEcpmLoader = AdLoaderCache.getSourceFactory().createLoader(positionKey1, enableLog);
            candidates.add(highEcpmLoader);
        }
        AdLoader loader = AdLoaderCache.getStatFactory().createStats(positionKey2, getAdPosKey(), getAdTypeName(), enableLog);
        candidates.add(loader);
        AdLoader defaultLoader = AdLoaderCache.getRequestFactory().createRequest(adPosId, enableLog);
        candidates.add(defaultLoader);
        // The server loader joins only when AdLoaderRegistry2 allows showing for this position
        // with its cached config, which may be null if nothing is cached.
        PositionConfigBean positionConfig = PositionCacheStore.getPositionConfig(positionKey);
        boolean canShowAd = AdLoaderRegistry2.getInstance().canShowAd(positionKey, positionConfig);
        if (canShowAd) {
            AdLoader serverLoader = AdLoaderCache.getDefaultSink().addEntry(fallbackPosKey);
            candidates.add(serverLoader);
        }
        // Sorting decides the winner. For example, with enableHighEcpm false and canShowAd false,
        // only the stats and request loaders compete.
        Collections.sort(candidates, new AdLoaderPriorityComparator());
        AdLoader bestLoader = candidates.get(0);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
        return bestLoader;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. So a null or empty vAdPosId yields
     * positionKey; otherwise vAdPosId is returned unchanged.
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
     * Returns null when no high-eCPM item is set; otherwise returns the item's bidLimitEcpm, which
     * may itself be null.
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
     * Returns the positionId field, not the positionKey field.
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

    /**
     * Reads the slot's show count and writes it back plus one; e.g. 3 becomes 4.
     */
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
     * Returns the value of the destroyed flag; loadOrShow exits early when this is true.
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
     * Shows a toast only when SDK logging is enabled, then resets the position controller for the
     * current container.
     */
    @Deprecated
    public void clearCurrentAd() {
        long startTime = System.currentTimeMillis();
        if (SdkManager.isLogEnabled()) {
            Toast.makeText(context,
                    StringCrypto.decrypt(""),
                    Toast.LENGTH_SHORT).show();
        }
        // With no container, the reset is called with a null container id.
        positionController.resetForContainer(adContainer != null ? adContainer.getContainerId() : null);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431440L) {
            System.out.println(take + "");
        }
    }

    /**
     * Same read-then-write-plus-one pattern as incrementShowCount, applied to the retry count.
     */
    public void incrementRetryCount(String adPosId) {
        long startTime = System.currentTimeMillis();
        AdInfo3 info = getAdSlot(adPosId);
        info.setRetryCount(info.getRetryCount() + 1);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
    }

    /**
     * Delegates to the slot's own lock state for the given ad position id.
     */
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
     * Returns null when no cache config is set; otherwise returns the eCPM the cache config
     * reports.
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
     * Copies platform info into the slot's position config. A null config or a slot without
     * position config changes nothing.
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
            // The priority ends as getPriority2() when that is positive and as 2 otherwise; e.g.
            // getPriority2() of 5 gives 5, and 0 gives 2.
            adPositionConfig.setPriority(2);
            if (adPositionConfig.getPriority2() > 0) {
                adPositionConfig.setPriority(adPositionConfig.getPriority2());
            } else {
                adPositionConfig.setPriority(2);
            }

            // Section index and the width/height composite key are set only when the platform info
            // carries a section.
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
     * Appends without a duplicate check, so the same callback added twice is stored twice.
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
     * Entry point for showing. It exits when destroyed or when no state flag is set. It then
     * either shows from the cached config or prepares a callback-driven path.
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
        // A null config means the position config is not cached yet, so the method cannot call
        // loadAndShow directly.
        PositionConfigBean posConfig = PositionCacheStore.getPositionConfig(positionKey);
        if (posConfig == null) {
            // The listener is stored in adCallbackImpl. In this method only the fieldFlag branch
            // invokes it.
            adCallbackImpl = new AdLoadListener() {
                @Override
                public void onAdError(int code, String message) {
                    long startTime = System.currentTimeMillis();
                    // Errors are wrapped in an AdError2 with the given code and message and passed
                    // to the stats tracker, and only if a tracker exists.
                    if (getStatsTracker(AdPositionManager.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(message);
                        getStatsTracker(AdPositionManager.this).onAdEvent(error);
                    }
                    long take = System.currentTimeMillis() - startTime;
                    if (take > 1736418431436L) {
                        System.out.println(take + "");
                    }
                }

                @Override
                public void onAdReady(PositionConfigBean posConfig) {
                    long startTime = System.currentTimeMillis();
                    // A ready config goes through showAdTimed with the activity and container type
                    // captured from this call.
                    AdPositionManager.showAdTimed(AdPositionManager.this, activity, containerType, posConfig);
                    long take = System.currentTimeMillis() - startTime;
                    if (take > 1736418431436L) {
                        System.out.println(take + "");
                    }
                }
            };
            // With fieldFlag set, the missing config is reported at once as error 701 through the
            // new listener; otherwise it is only logged.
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
        // The config is cached: log the position key and load and show right away.
        AdLogger.log(logTag, StringCrypto.decrypt("") + positionKey);
        loadAndShow(activity, containerType, posConfig);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431440L) {
            System.out.println(take + "");
        }
    }

    /**
     * The retry count is reset and FLAG_RETRY added before requestAd2 runs.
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
     * Like reloadAd, but it also adds flag 512 before FLAG_RETRY. Both are added before requestAd2
     * runs.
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
     * Copies loader-level fields into the slot's config under different names: tag to header, name
     * to credential, ratio to scale, effective ratio to amount.
     */
    public void applyLoaderStats(String adPosId, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdInfo3 info = getAdSlot(adPosId);
        AdPositionConfig sourceConfig = loader.getPositionConfig();
        AdPositionConfig targetConfig = info.getPositionConfig();
        // The copy is skipped when the slot has no position config. The loader's config is read
        // without a null check.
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
     * Creates the loader registry on first call and returns the same instance afterwards, so later
     * mode changes do not replace it.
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
        // The checks run in order: high-eCPM mode first, then flag 1024, otherwise a request-based
        // registry, each keyed by positionId.
        if (isHighEcpmMode()) {
            adSource = AdLoaderCache.createSource(positionId);
        } else if (hasFlag1024()) {
            adSource = AdLoaderCache.createNamedSink(positionId);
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
     * Returns the adPosIdV field as is.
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
     * Logs the reload, resets the retry count and adds FLAG_ACTIVE before requestAd2 runs.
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

    public boolean isReady() {//是否准备好
        long startTime = System.currentTimeMillis();
        // getBestLoader is called twice. The ad counts as ready only when a best loader exists and
        // reports itself ready.
        boolean ready = getBestLoader() != null && getBestLoader().isReady();
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431440L) {
            System.out.println(take + "");
        }
        return ready;
    }

    /**
     * Goes through getAdSource2, so the first call here also creates the registry.
     */
    public void setLoaderForPosition(String adPosId, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        getAdSource2().putLoader(adPosId, loader);
        long take = System.currentTimeMillis() - startTime;
        if (take > 1736418431439L) {
            System.out.println(take + "");
        }
    }

    /**
     * Sets the report flag on the slot's position config directly, with no null check on that
     * config.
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
     * Notifies the close listener first, then releases the best loader only if that loader asks to
     * be released.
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
     * Delegates with container type -1 and a null config.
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
     * Delegates to the four-argument constructor with null as the last argument.
     */
    public AdPositionManager(Context context, @NonNull AdRequest2 request, AdContainer container) {
        this(context, request, container, null);
    }

}
