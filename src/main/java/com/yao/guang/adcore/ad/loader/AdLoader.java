// Stand-in for the ad SDK's loader base class, which can't be had here: it keeps what it is given and answers from it,
// its hooks do nothing, and it loads no ad: a load reports through the callback that no ad is available.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

import unnamed.AdCallback;
import unnamed.AdCallback2;
import unnamed.AdCallback4;
import unnamed.AdContainer;
import unnamed.AdEvent;
import unnamed.AdItemBinding;
import unnamed.AdPositionConfig;
import unnamed.AdPositionManager;
import unnamed.AdRequest;
import unnamed.AdRequest2;
import unnamed.AdWaterfall;
import unnamed.LoaderGroup;
import unnamed.BaseAdController;
import unnamed.Paging;

/**
 * Implementing Cloneable lets cloneLoader use Object.clone. That makes a shallow copy: the copy
 * shares every referenced object with the original, including the request, callbacks, container,
 * config and chain links.
 */
public abstract class AdLoader implements Cloneable {
    /**
     * The constructor sets both fields to the same object, but they are public, so outside code
     * can make them differ. The many same-typed fields below are likewise filled as groups with
     * one value each.
     */
    public Context context, mContext;
    public Application appContext, application;
    public AdRequest adRequest;
    public PositionConfigBean.PositionConfigItem positionItem;
    /**
     * The constructor gives all seven fields the same callback, yet onLoadFailed reports only
     * through adCallback. Reassigning one of the other six does not change where failures go.
     */
    public AdCallback2 adCallback, callback, listener, adListener, adCallback2, eventCallback, adSlot;
    /**
     * All seven get the constructor's container; reloadLoader later rebinds only adContainer, and
     * the other six keep the first container.
     */
    public AdContainer adContainer, container, adViewHost, AdViewHost, parentHolder, loadCallback, reportSink;
    /**
     * The constructor sets every id field here to positionItem.getAdId(), apart from adName, which
     * takes getAdName(), and adSourceName and sourceName, which take getAdPlatform(). All id
     * getters below read codeId.
     */
    public String sessionKey, codeId, posId, positionId, slotId, placementId, placementKey, adPlaceId, adUnitId, adSlotId,
            sceneId, adCode, slotKey, adKey, sceneKey, adName, adSourceName, sourceName;
    /**
     * All twelve are set to the runtime class's simple name, so a subclass FooLoader gets
     * "FooLoader", not "AdLoader".
     */
    public String TAG, logTag, tag, adTag, logPrefix, reportTag, requestTag, tagLabel, positionTag, labelText, toastPrefix,
            toastTitle;
    /**
     * One new AdPositionConfig object is shared by all seven fields; the getters in this class
     * read it through positionConfig.
     */
    public AdPositionConfig positionConfig, adConfig, trackingRecord, statsTracker, reportInfo, appInfoHolder, params;
    public BaseAdController adData, adMaterial, adWrapper, adController;
    public AdLoader adSdkInfo, next, prev, compareLoader, backupLoader;
    public AdWaterfall waterfall;
    public AdPositionManager positionManager;
    public Object loadRequest;
    public AdRequest2 requestCallback;
    public PositionConfigBean positionConfigBean;
    public AdEvent.PlatformInfo platformInfo;
    public Paging.PageRange pageRange;
    /**
     * All these flags start false; of them, load-related state changes only through the failure,
     * finish and start methods below.
     */
    public boolean loaded, loading, loadStarted, loadFinished, loadSucceeded, loadSuccess, succeeded, available, consumed,
            belowFloor, bidding, bidInProgress, adLoaded, ready, renderable, adVisible, skipTracking, requestPending, shown,
            used, cached, preload, discarded, filtered, matched, completed, recordShowCount;
    /**
     * These counters start at 0, apart from priority, which the constructor copies from the
     * position item.
     */
    public int state, status, loadState, adState, bidStatus, priority, rank, soundMode, videoMode, winPrice, adloadSeq,
            bidMode, flags, primaryState, loserState, discardReason, index, loadCount, loadMode, pageIndex;
    /**
     * sortPrice is a boxed Double, so it starts null, unlike the primitive ecpm, which starts at
     * 0.
     */
    public Double sortPrice;
    public double ecpm, ecpmLimit;
    /**
     * Both start at 0 until setTimeout, setCacheTime or rebuild writes them.
     */
    public long timeout, cacheTime;
    public String pendingBidToken, lossUrl, adExtra, extraParam, extraInfo, bid, bidParam, appKey, primeRit, errorMessage,
            adScene, traceId;

    /**
     * positionItem must be non-null, because its getters are called straight away. context must
     * also be non-null, and its application context must be an Application, or the cast throws
     * ClassCastException.
     */
    public AdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionItem,
                    AdCallback2 callback, AdContainer adContainer, String sessionKey) {
        this.context = mContext = context;
        appContext = application = (Application) context.getApplicationContext();
        this.adRequest = adRequest;
        this.positionItem = positionItem;
        // A chained assignment evaluates right to left, so every alias ends up pointing at the
        // callback argument. That argument may be null, and onLoadFailed checks for null before
        // calling it.
        adCallback = this.callback = listener = adListener = adCallback2 = eventCallback = adSlot = callback;
        this.adContainer = container = adViewHost = AdViewHost = parentHolder = loadCallback = reportSink = adContainer;
        this.sessionKey = sessionKey;
        codeId = posId = positionId = slotId = placementId = placementKey = adPlaceId = adUnitId = adSlotId = sceneId = adCode
                = slotKey = adKey = sceneKey = positionItem.getAdId();
        adName = positionItem.getAdName();
        adSourceName = sourceName = positionItem.getAdPlatform();
        TAG = logTag = tag = adTag = logPrefix = reportTag = requestTag = tagLabel = positionTag = labelText = toastPrefix
                = toastTitle = getClass().getSimpleName();
        positionConfig = adConfig = trackingRecord = statsTracker = reportInfo = appInfoHolder = params = new AdPositionConfig();
        // The price and priority are copied once as primitives, so later changes to the position
        // item do not reach them.
        ecpm = positionItem.getEcpmPrice();
        // This value feeds getPriority, getLevel, getPriorityValue, getSortOrder and getWeight.
        priority = positionItem.getPriorityS();
    }

    // Loading: no ad is ever loaded here; every way in ends with the callback told that no ad is available.
    public void load() { onLoadFailed(null); }
    /**
     * Each of these entry points calls load(), so a subclass that overrides load() changes all of
     * them at once. startLoad(JSONObject) ignores its argument and returns false.
     */
    public void startLoad() { load(); }
    public boolean startLoad(JSONObject data) { load(); return false; }
    public void prefetch() { load(); }
    public void preload() { load(); }
    public void reload() { load(); }
    public void retryLoad() { load(); }
    public void loadNext() { load(); }
    public void loadAfterBid() { load(); }
    /**
     * loadNextAd calls onLoadFailed directly instead of going through load(), so overriding load()
     * does not change it.
     */
    public void loadNextAd() { onLoadFailed(null); }
    /**
     * The failure path every load entry point ends in. It stores the message, which may be null,
     * clears loading, sets loadFinished, and then calls adCallback.onAdFailed if a callback is
     * present. loaded is left alone, so on a fresh loader isRecentlyFailed() becomes true.
     */
    public void onLoadFailed(String msg) {
        errorMessage = msg;
        loading = false;
        loadFinished = true;
        if (adCallback != null) adCallback.onAdFailed(msg);
    }
    /**
     * The error code is dropped; only the message is kept.
     */
    public void onLoadFailed(int code, String msg) { onLoadFailed(msg); }
    public void onLoadError() { onLoadFailed(null); }
    public void onLoadError(String msg) { onLoadFailed(msg); }
    public void handleFailure(int code, String msg) { onLoadFailed(msg); }
    public void handleLoadFailure() { onLoadFailed(null); }
    public void handleLoadFailure(String msg) { onLoadFailed(msg); }
    public void handleNotReady() { onLoadFailed(null); }
    public void dispatchLoadError(String msg) { onLoadFailed(msg); }
    public void dispatchLoadFailed() { onLoadFailed(null); }
    public void dispatchFailure() { onLoadFailed(null); }
    public void notifyAdFailed() { onLoadFailed(null); }
    public void notifyLoadFailed() { onLoadFailed(null); }
    public void notifyLoadFailed(String msg) { onLoadFailed(msg); }
    public void notifyLoadError(String msg) { onLoadFailed(msg); }
    public void notifyErrorMessage(String msg) { onLoadFailed(msg); }
    public void markLoadFailed() { onLoadFailed(null); }
    public void recordLoadFailure(String msg) { onLoadFailed(msg); }
    public void reportLoadFailed() { onLoadFailed(null); }
    public void reportLoadError(String msg) { onLoadFailed(msg); }
    public void reportFailure() { onLoadFailed(null); }
    public void reportFailure(String msg) { onLoadFailed(msg); }
    /**
     * Finishing this way calls no callback and leaves errorMessage as it was.
     */
    public void finishLoading() { loading = false; loadFinished = true; }
    public void markLoadFinished() { finishLoading(); }
    /**
     * Sets both loading and loadStarted to true. loadFinished is not reset, so a loader that
     * finished earlier still reports isFinished().
     */
    public void markStarted() { loading = loadStarted = true; }
    public void onLoadStart() { markStarted(); }
    /**
     * Both clear only loading; loadFinished and loadStarted keep their values.
     */
    public void cancelPending() { loading = false; }
    public void clearPendingState() { loading = false; }

    // What an error or show event leaves behind.
    public void recordError(String msg) { errorMessage = msg; }
    /**
     * Each of these message methods overwrites errorMessage without calling any callback, so only
     * the latest message survives. getLoadInfo and setStatus(String) use the same field.
     */
    public void recordLog(String msg) { errorMessage = msg; }
    public void logError(String msg) { errorMessage = msg; }
    public void reportError(String msg) { errorMessage = msg; }
    /**
     * The manager argument is ignored.
     */
    public void reportError(AdPositionManager manager, String msg) { errorMessage = msg; }
    public void reportErrorMessage(String msg) { errorMessage = msg; }
    public void storeErrorMessage(String msg) { errorMessage = msg; }
    public void saveFailureReason(String msg) { errorMessage = msg; }
    public void setErrorMessage(String msg) { errorMessage = msg; }
    public void setLastMessage(String msg) { errorMessage = msg; }
    public void notifyPlayError(String msg) { errorMessage = msg; }
    public void onShowFailed(String msg) { errorMessage = msg; }
    /**
     * The four show markers set the one shown flag that isShown, isShowing and isExposed return.
     */
    public void onShown() { shown = true; }
    public void notifyShown() { shown = true; }
    public void notifyAdShown() { shown = true; }
    public void markShown() { shown = true; }
    public void markUsed() { used = true; }
    public void consume() { consumed = true; }
    public void markPreload() { preload = true; }
    /**
     * Dismissal counts as use: it sets used, which makes shouldRelease() true and getRefCount() 0.
     */
    public void markDismissed() { used = true; }
    public void markHighEcpm() {}
    public void notifyAdEvent() {}

    // Hooks a loader for one ad network overrides.
    public void loadAd() {}
    /**
     * None of the load entry points above calls these hooks. A subclass that wants them run has to
     * call them from its own load() override.
     */
    public void loadFeed() {}
    public void loadAdInternal() {}
    public void loadExpressAd() {}
    public void checkAndLoadAd() {}
    public void reloadAd() {}
    public void reloadBanner() {}
    public void initAdSdk() {}
    public void requestBid() {}
    public void startBidRequest() {}
    public void submitBid() {}
    public void sendBidLog() {}
    public void reportBidResult() {}
    public void reportExposure() {}
    public void reportLoss() {}
    public void reportLossAndAccount() {}
    public void bindAppInfo() {}
    public void prepare() {}
    public void prepareTracking() {}
    public void sendTrackingEvent(String body) {}
    public void sendBidToken(String token) {}
    public void applyResult(JSONObject result) {}
    public void onBidInfoUpdated() {}
    public void onWinner(AdLoader winner) {}
    public void onLoser(AdLoader loser) {}
    public void sendBidSuccess(AdLoader loader) {}
    public void sendBidFail(AdLoader loader) {}
    public void showAd(Activity activity) {}
    public void show(Activity activity) {}
    public void show2(Activity activity) {}
    public void showInActivity(Activity activity) {}
    public void showExpressAd(Activity activity) {}
    public void attachAd(Activity activity) {}
    public void attachToContainer(Activity activity) {}
    public void attachDrawView(Activity activity) {}
    /**
     * The position and force arguments are dropped; all three forward to showAd(Activity), which
     * does nothing unless a subclass overrides it.
     */
    public void show(Activity activity, int position) { showAd(activity); }
    public void show(Activity activity, int position, boolean force) { showAd(activity); }
    public void showAd(Activity activity, int position) { showAd(activity); }
    /**
     * None of the destroy or release variants changes any field here, so flags such as used and
     * loaded keep their values.
     */
    public void destroy() {}
    public void destroyAd() {}
    public void destroyBanner() {}
    public void release() {}
    public void releaseAd() {}
    public void releaseAll() {}
    public void releaseAdState() {}
    public void renderAd() {}
    public AdSourceType getAdSourceType() { return null; }
    /**
     * Returns null unless a subclass overrides getAdSourceType.
     */
    public AdSourceType getSourceType() { return getAdSourceType(); }
    /**
     * Both return the callback they are given, so wrapping changes nothing here.
     */
    public AdCallback4 wrapAdCallback(AdCallback4 callback) { return callback; }
    public AdItemBinding wrapLoadCallback(AdItemBinding callback) { return callback; }
    public Object getBidObject() { return null; }
    /**
     * Each of these is declared to throw Throwable, so Java callers must catch or declare it even
     * though the body only returns null.
     */
    public Object getBidResponse() throws Throwable { return null; }
    public Object getCachedData() throws Throwable { return null; }
    public Object getAdInfoObject() throws Throwable { return null; }
    public Object getExtraData() throws Throwable { return null; }
    public Object getJsonData() throws Throwable { return null; }
    public Object getExtra() throws Throwable { return null; }
    public Object getResponseData() throws Throwable { return null; }
    public Object getBidResult() throws Throwable { return null; }
    public Object getBiddingInfo() throws Throwable { return null; }
    public Object getBiddingData() throws Throwable { return null; }
    public Object getMediaExtraInfoObject() throws Throwable { return null; }
    public Object getFieldValue() throws Throwable { return null; } // BaiduExpressFeedAd's name for it
    /**
     * All six readiness checks return loaded. No method in this class sets loaded, so they stay
     * false until a subclass or outside code writes the public field.
     */
    public boolean isValid() { return loaded; }
    public boolean isReady() { return loaded; }
    public boolean isAdReady() { return loaded; }
    public boolean isRewardReady() { return loaded; }
    public boolean canShow() { return loaded; }
    public boolean isUsable() { return loaded; }
    /**
     * Fixed answers here: never expired, no activity, not supported, not a reward video.
     */
    public boolean isExpired() { return false; }
    public boolean hasActivity() { return false; }
    public boolean isSupported() { return false; }
    public boolean isRewardVideo() { return false; }
    /**
     * Every bidding check reads the public bidding flag, which no method in this class sets.
     */
    public boolean isBiddingEnabled() { return bidding; }
    public boolean isBiddingSupported() { return bidding; }
    public boolean supportsBidding() { return bidding; }
    public boolean isBidEnabled() { return bidding; }
    public boolean canJoinBidding() { return bidding; }
    public boolean supportsFill() { return false; }
    /**
     * True once setCompareLoader has stored a non-null loader.
     */
    public boolean needsPriceCompare() { return compareLoader != null; }
    public boolean shouldProcess() { return bidding; }

    // State.
    public boolean isLoaded() { return loaded; }
    public boolean isLoading() { return loading; }
    public boolean isPending() { return loading; }
    public boolean isFinished() { return loadFinished; }
    public boolean isShown() { return shown; }
    public boolean isShowing() { return shown; }
    public boolean isExposed() { return shown; }
    public boolean isUsed() { return used; }
    public boolean isConsumed() { return consumed; }
    public boolean isAvailable() { return available; }
    /**
     * The cache checks all read the single cached flag, which has no setter in this class.
     */
    public boolean isCached() { return cached; }
    public boolean isCacheAd() { return cached; }
    public boolean isFromCache() { return cached; }
    /**
     * This is the negation of cached, so a loader not marked cached counts as from the network.
     */
    public boolean isFromNetwork() { return !cached; }
    public boolean isCacheable() { return cached; }
    public boolean isPreload() { return preload; }
    public boolean isPreloaded() { return preload; }
    public boolean isBidding() { return bidding; }
    public boolean isBiddingAd() { return bidding; }
    public boolean isServerBidding() { return false; }
    public boolean isClientBidding() { return false; }
    public boolean isMultiBidding() { return false; }
    /**
     * isDisabled and isInvalid read discarded; isExcluded and isSkipped read filtered.
     */
    public boolean isDisabled() { return discarded; }
    public boolean isExcluded() { return filtered; }
    public boolean isInvalid() { return discarded; }
    public boolean isSkipped() { return filtered; }
    public boolean isRetained() { return cached; }
    /**
     * isLocked mirrors loading: true between markStarted and any finish, failure or cancel.
     */
    public boolean isLocked() { return loading; }
    public boolean isAutoLoad() { return preload; }
    /**
     * True after a failure or finish that left loaded unset. For example, onLoadFailed on a fresh
     * loader gives loadFinished true and loaded false, so this returns true.
     */
    public boolean isRecentlyFailed() { return loadFinished && !loaded; }
    public boolean needsReload() { return !loaded; }
    public boolean shouldRelease() { return used; }
    /**
     * flags is a bit set. addFlag(0b001) followed by addFlag(0b100) gives 0b101, so hasFlag(0b100)
     * is true and hasFlag(0b010) is false. hasFlag(0) is always false.
     */
    public void addFlag(int flag) { flags |= flag; }
    public boolean hasFlag(int flag) { return (flags & flag) != 0; }
    public boolean hasStatus(int flag) { return hasFlag(flag); }
    /**
     * Both clear every bit at once; there is no method that removes a single bit.
     */
    public void clearFlag() { flags = 0; }
    public void resetFlags() { flags = 0; }
    public void setState(int state) { this.state = state; }
    public void setStatus(int status) { this.status = status; }
    /**
     * This String overload writes errorMessage, not status.
     */
    public void setStatus(String msg) { errorMessage = msg; }
    public void setPrimaryState(int state) { primaryState = state; }
    public void setLoserState(int state) { loserState = state; }
    public void setAvailable(boolean available) { this.available = available; }
    public void setCompleted(boolean completed) { this.completed = completed; }
    public void setDiscarded(boolean discarded) { this.discarded = discarded; }
    public void setDiscardReason(int reason) { discardReason = reason; }
    public void setFiltered(boolean filtered) { this.filtered = filtered; }
    public void setMatched(boolean matched) { this.matched = matched; }
    public void setPreload(boolean preload) { this.preload = preload; }
    public void setRecordShowCount(boolean record) { recordShowCount = record; }
    public void setIndex(int index) { this.index = index; }
    public void setPageIndex2(int index) { pageIndex = index; }
    public void setLoadCount(int count) { loadCount = count; }
    public void setLoadMode(int mode) { loadMode = mode; }
    /**
     * Both setTimeout and rebuild write this field; the last call wins.
     */
    public void setTimeout(long timeout) { this.timeout = timeout; }
    public void setCacheTime(long time) { cacheTime = time; }
    public void setAdScene(String scene) { adScene = scene; }
    public void updateExtraInfo(String extra) { extraInfo = extra; }
    public void updateTagLabel(String label) { tagLabel = label; }
    public int getState() { return state; }
    public int getStatus() { return status; }
    public int getLoadState() { return loadState; }
    /**
     * getLoadStatus returns status, the same field as getStatus and getEventResult; getLoadState
     * returns the separate loadState.
     */
    public int getLoadStatus() { return status; }
    /**
     * Returns 1 when cached and 0 otherwise.
     */
    public int getCacheState() { return cached ? 1 : 0; }
    public int getBridgeState() { return state; }
    public int getEventResult() { return status; }
    public int getLoadMode() { return loadMode; }
    public int getLevel() { return priority; }
    public int getPriority() { return priority; }
    public int getPriorityValue() { return priority; }
    public int getSortOrder() { return priority; }
    public int getWeight() { return priority; }
    public int getSlotIndex() { return index; }
    /**
     * Returns 1 while the loader is unused and 0 once markUsed or markDismissed has run.
     */
    public int getRefCount() { return used ? 0 : 1; }
    public int getExpireMinutes() { return 0; }
    public long getCacheTime() { return cacheTime; }
    /**
     * The timeout is returned as decimal text, so 3000 becomes "3000"; the default is "0".
     */
    public String getTimeout() { return String.valueOf(timeout); }

    // Price.
    public double getEcpm() { return ecpm; }
    /**
     * Every price getter returns ecpm, which holds the constructor's getEcpmPrice() until one of
     * the setters below overwrites it.
     */
    public double getPrice() { return ecpm; }
    public double getBidPrice() { return ecpm; }
    public double getBaseEcpm() { return ecpm; }
    public double getBasePrice() { return ecpm; }
    public double getWinnerPrice() { return ecpm; }
    public double getScore() { return ecpm; }
    /**
     * Both return 1 for a loader flagged as bidding and 0 otherwise.
     */
    public int getPriceType() { return bidding ? 1 : 0; }
    public int getBiddingType() { return bidding ? 1 : 0; }
    /**
     * This reads the item's field on every call, so unlike ecpm it follows later changes to the
     * item.
     */
    public int getBidStrategy() { return positionItem.bidStrategyType; }
    /**
     * Five setters write ecpm, and the last one called decides every price getter above.
     */
    public void setEcpm(double ecpm) { this.ecpm = ecpm; }
    public void setBidEcpm(double ecpm) { this.ecpm = ecpm; }
    public void updateEcpm(double ecpm) { this.ecpm = ecpm; }
    public void updateBidPrice(double ecpm) { this.ecpm = ecpm; }
    /**
     * Stores the given price as ecpm and sends nothing itself.
     */
    public void sendBidSuccessPrice(double ecpm) { this.ecpm = ecpm; }
    /**
     * ecpm is boxed, so this never returns null, unlike sortPrice.
     */
    public Double getPriceValue() { return ecpm; }
    public void setEcpmLimit(double limit) { ecpmLimit = limit; }

    // What it was made from.
    public AdRequest getAdRequest() { return adRequest; }
    /**
     * All these return adRequest, which the constructor sets once.
     */
    public AdRequest getSdk() { return adRequest; }
    public AdRequest getSource() { return adRequest; }
    public AdRequest getAdSource() { return adRequest; }
    public AdRequest getSourceInfo() { return adRequest; }
    public AdRequest getAdSourceInfo() { return adRequest; }
    public PositionConfigBean.PositionConfigItem getPositionItem() { return positionItem; }
    public PositionConfigBean.PositionConfigItem getConfigBean() { return positionItem; }
    public AdCallback2 getAdCallback() { return adCallback; }
    public AdCallback2 getAdListener() { return adCallback; }
    public AdContainer getAdContainer() { return adContainer; }
    public AdContainer getLoadParams() { return adContainer; }
    public String getSessionId() { return sessionKey; }
    /**
     * These id getters all return codeId, the constructor's getAdId(). getVAdPosId is the
     * exception: it reads vAdPosId from the item on each call.
     */
    public String getAdId() { return codeId; }
    public String getAdUnitId() { return codeId; }
    public String getCodeId() { return codeId; }
    public String getPositionId() { return codeId; }
    public String getVAdPosId() { return positionItem.vAdPosId; }
    public String getAdPositionId() { return codeId; }
    public String getPlacementId() { return codeId; }
    public String getPlacementKey() { return codeId; }
    public String getPosId() { return codeId; }
    public String getUnitId() { return codeId; }
    public String getKey() { return codeId; }
    public String getAdKey() { return codeId; }
    public String getCacheKey() { return codeId; }
    public String getUniqueKey() { return codeId; }
    public String getLoaderId() { return codeId; }
    /**
     * getName, getSubName and getDescription return adName; the four source getters below return
     * adSourceName, which is getAdPlatform().
     */
    public String getName() { return adName; }
    public String getSubName() { return adName; }
    public String getDescription() { return adName; }
    public String getSourceName() { return adSourceName; }
    public String getPlatformName() { return adSourceName; }
    public String getSourceId() { return adSourceName; }
    public String getLoaderName() { return adSourceName; }
    public String getLoaderType() { return adSourceName; }
    /**
     * These ask positionItem on every call instead of using a copied value.
     */
    public String getTypeName() { return positionItem.getAdTypeName(); }
    public String getTypeName2() { return positionItem.getAdTypeName(); }
    public int getAdType() { return positionItem.getAdType(); }
    public int getAdStyle() { return positionItem.getAdType(); }
    public int getAdPosType() { return positionItem.getAdPositionType(); }
    /**
     * getPosition returns the ad type, the same as getAdType and getAdStyle, not the position type
     * that getAdPosType returns.
     */
    public int getPosition() { return positionItem.getAdType(); }
    public PositionConfigBean.PositionConfigItem getAdConfig() { return positionItem; }
    /**
     * logTag holds the class's simple name unless it has been reassigned.
     */
    public String getLoaderTag() { return logTag; }
    public String getTrackingKey() { return logTag; }
    public String getSummary() { return logTag; }
    public String getExtraTag() { return adScene; }
    /**
     * All four return extraInfo, which is null until updateExtraInfo runs.
     */
    public String getExtraInfo() { return extraInfo; }
    public String getMediaExtra() { return extraInfo; }
    public String getBidExtra() { return extraInfo; }
    public String getCustomData() { return extraInfo; }
    /**
     * The reward flag is ignored; the stored extraInfo is returned as it is.
     */
    public String buildExtraInfo(boolean reward) { return extraInfo; }
    public String getUserId() { return null; }
    /**
     * The request id is the session key given to the constructor.
     */
    public String getRequestId() { return sessionKey; }
    public String getTraceId() { return traceId; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    /**
     * adData has no setter here, so this returns null unless the field is assigned directly.
     */
    public BaseAdController getNativeAdData() { return adData; }
    /**
     * All these return the one AdPositionConfig created in the constructor.
     */
    public AdPositionConfig getAdInfo() { return positionConfig; }
    public AdPositionConfig getRecord() { return positionConfig; }
    public AdPositionConfig getConfig() { return positionConfig; }
    public AdPositionConfig getPositionConfig() { return positionConfig; }
    public AdPositionConfig getStatInfo() { return positionConfig; }
    public AdPositionConfig getStatistics() { return positionConfig; }
    public AdPositionConfig getStatsKey() { return positionConfig; }
    public AdPositionConfig getAdEvent() { return positionConfig; }
    public AdPositionConfig getLoaderInfo() { return positionConfig; }
    /**
     * Returns the last errorMessage, which stays null until a failure or message method stores
     * one.
     */
    public String getLoadInfo() { return errorMessage; }
    public AdPositionConfig getBidInfo() { return positionConfig; }
    public AdPositionConfig getAdParams() { return positionConfig; }
    /**
     * Stores the whole bean in positionConfigBean. positionItem, which the getters use, is not
     * changed.
     */
    public void setPositionConfig(PositionConfigBean bean) { positionConfigBean = bean; }
    public void setPlatformInfo(AdEvent.PlatformInfo info, Paging.PageRange range) { platformInfo = info; pageRange = range; }
    /**
     * Stores the platform info and page range, then goes through load(), so it also ends in a
     * failure callback unless load() is overridden.
     */
    public void load(AdEvent.PlatformInfo info, Paging.PageRange range) { setPlatformInfo(info, range); load(); }

    // Where it stands among the other loaders of its position.
    public AdLoader getNext() { return next; }
    public AdLoader getNextLoader() { return next; }
    public AdLoader getPrev() { return prev; }
    /**
     * Links are stored one way only: setNext does not set the other loader's prev, so callers must
     * link both directions themselves.
     */
    public void setNext(AdLoader next) { this.next = next; }
    public void setPrev(AdLoader prev) { this.prev = prev; }
    public void setCompareLoader(AdLoader loader) { compareLoader = loader; }
    public void setBackupLoader(AdLoader loader) { backupLoader = loader; }
    public AdLoader getCandidateItem() { return compareLoader; }
    public AdLoader cloneLoader() {
        // A shallow copy. Because AdLoader implements Cloneable, Object.clone does not throw here
        // unless a subclass overrides clone to throw, in which case null is returned.
        try { return (AdLoader) clone(); } catch (CloneNotSupportedException e) { return null; }
    }
    /**
     * Follows next links until it reaches a loaded loader. With A (not loaded) linked to B
     * (loaded), A returns B; if no loader is loaded the result is null. If the chain loops back
     * with nothing loaded, the recursion continues until the stack overflows.
     */
    public AdLoader getSuccessLoader() { return loaded ? this : next == null ? null : next.getSuccessLoader(); }
    public AdLoader findLoadedLoader() { return getSuccessLoader(); }
    public AdLoader findChainLoader() { return getSuccessLoader(); }
    public AdWaterfall getWaterfall() { return waterfall; }
    /** The groups the loader is cached in (AdLoadTask's expiry check); none is set in this build. */
    public LoaderGroup group, parentGroup;
    public LoaderGroup getGroup() { return group; }
    public LoaderGroup getParentGroup() { return parentGroup; }
    /**
     * All four setters write the same waterfall field; the last call wins.
     */
    public void setWaterfall(AdWaterfall waterfall) { this.waterfall = waterfall; }
    public void attachWaterfall(AdWaterfall waterfall) { this.waterfall = waterfall; }
    public void attachManager(AdWaterfall waterfall) { this.waterfall = waterfall; }
    public void attach(AdWaterfall waterfall) { this.waterfall = waterfall; }
    public AdPositionManager getPositionManager() { return positionManager; }
    public AdPositionManager getChainManager() { return positionManager; }
    /**
     * Also records the scene, which getExtraTag then returns.
     */
    public void setPositionManager(AdPositionManager manager, String scene) { positionManager = manager; adScene = scene; }
    /**
     * Returns the position manager, not a callback object.
     */
    public AdPositionManager getLoadCallback() { return positionManager; }
    // Made again for showing under a level of the request: here the same loader, bound to that request.
    public AdLoader rebuild(Context context, AdPositionManager manager, long timeout, int adType, AdCallback callback) {
        // context, adType and callback are ignored, and this same instance is returned. The caller
        // and every other holder of the loader therefore share the new manager and timeout.
        positionManager = manager;
        this.timeout = timeout;
        return this;
    }
    public AdLoader rebuild(Context context, AdPositionManager manager, long timeout, String adType, AdCallback callback) {
        // The String ad type is dropped; 0 is passed on in its place.
        return rebuild(context, manager, timeout, 0, callback);
    }
    // The loader's load status as the preload log reads it (getState()): here the loader itself.
    public AdLoader getAutoStatus() { return this; }
    /**
     * Only the manager is kept; context, type, key and callback are ignored, and this instance is
     * returned.
     */
    public AdLoader createLoader(Context context, AdPositionManager manager, int adType, String adKey, AdCallback callback) {
        positionManager = manager;
        return this;
    }
    /**
     * Stores msg as errorMessage; the manager is ignored.
     */
    public void notifyShowFailed(AdPositionManager manager, String msg) { reportError(manager, msg); }
    // Made again for showing in the given container: here the same loader, bound to it (AdPositionManager.showAd).
    public AdLoader reloadLoader(Activity activity, AdPositionManager manager, AdContainer container, String scene, AdCallback callback) {
        // Rebinds only adContainer; alias fields such as container keep the constructor's
        // container, and the activity and callback are ignored.
        positionManager = manager;
        adContainer = container;
        adScene = scene;
        return this;
    }
    // A load's answer kept until the loader has its waterfall (AdPositionManager.showAdIfReady): none is kept here.
    public static class LoadResult {
        public JSONObject resultData;
        public JSONObject getResultData() { return resultData; }
    }
    public LoadResult loadResult;
    /**
     * Returns loadResult, which starts null; callers must handle a null result.
     */
    public LoadResult getLoadResult() { return loadResult; }
    /**
     * Forwards to applyResult, which does nothing in this class.
     */
    public void applyLoadResult(JSONObject result) { applyResult(result); }
    /**
     * These two work on loadRequest, a plain Object, not on any of the callback fields.
     */
    public Object getListener() { return loadRequest; }
    public void setListener(Object request) { loadRequest = request; }
    /**
     * Returns whatever setRequestCallback last stored, null before that.
     */
    public AdRequest2 getWorkerParams() { return requestCallback; }
    public void setRequestCallback(AdRequest2 callback) { requestCallback = callback; }
}
