/*
 * Loads a rewarded video through the TTAdNative SDK, keeps the loaded ad with its interaction
 * listener, and shows it on an Activity. onLossCleanup starts the load. On success it stores the
 * ad, saves its media extras, attaches a download listener, builds the interaction listener and
 * reports onAdLoaded; on failure it logs, calls reloadAd and records the error in the tag label.
 * showAd does nothing until a load has succeeded; it then re-attaches the listener and registers
 * positionKey with AdManager3 before showing. Listener events go to the shared adCallback, and
 * rewardGuard lets onRewardVerified fire at most once per instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Base-class fields (adCallback, adConfig, logTag, sceneKey, tagLabel, appContext, reportSink) are
 * reached from the anonymous listeners through the static accessors at the end of the class.
 */
public class RewardVideoAd2 extends CsjBidAdLoader {

    /**
     * Null until onRewardVideoAdLoad stores an ad; showAd returns early while it is null, and
     * buildRewardParams passes it on as is.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Starts false and only ever moves to true through compareAndSet in onRewardArrived; nothing
     * in this class resets it, so a second valid reward on the same instance is not verified
     * again.
     */
    private final AtomicBoolean rewardGuard = new AtomicBoolean(false);
    /**
     * Used as the registration key in showAd and as the lookup key in onAdShow and onVideoError.
     */
    private String positionKey;
    /**
     * Holds one entry, added in the constructor, and is registered together with positionKey each
     * time showAd runs.
     */
    private ArrayList<String> pendingKeys;
    /**
     * Created when a load succeeds and kept so showAd can attach the same listener again just
     * before showing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;

    public RewardVideoAd2(Context context,
                          AdRequest adRequest,
                          PositionConfigBean.PositionConfigItem item,
                          AdCallback2 callback,
                          AdContainer container,
                          String tag) {
        super(context, adRequest, item, callback, container, tag);
        // The key is a decrypted prefix, then the position type, then this instance's hashCode,
        // joined with no separator; with position type 3 and hashCode 42 it ends in "342".
        this.positionKey = StringCrypto.decrypt("") + item.getAdPositionType() + this.hashCode();
        this.pendingKeys = new ArrayList<>();
        this.pendingKeys.add(StringCrypto.decrypt(""));
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or an Activity to show on, the call is dropped silently and no
        // callback fires.
        if (this.rewardVideoAd == null || activity == null) return;
        this.rewardVideoAd.setRewardAdInteractionListener(this.rewardListener);
        // Registering before showRewardVideoAd means AdManager3 already holds this key when
        // onAdShow calls checkPositionFlag with it.
        AdManager3.getInstance().registerPending(this.positionKey, this.pendingKeys);
        this.rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void onLossCleanup() {
        // The slot from buildAdSlot drives the request; the result arrives later through one of
        // the callbacks below, not as a return value.
        this.getAdNative().loadRewardVideoAd(this.buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the class name, scene key, tag label, error code and message, each joined
                // by a decrypted separator.
                AdLogger.logError(getLogTagSeventh(RewardVideoAd2.this), RewardVideoAd2.this.getClass().getSimpleName() + StringCrypto.decrypt("") + getSceneKeyThree(RewardVideoAd2.this) + StringCrypto.decrypt("") + getTagLabelCopy(RewardVideoAd2.this) + StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
                // A reload is requested first, and then the tag label is overwritten with the code
                // and message of this failure.
                triggerReload(RewardVideoAd2.this);
                forwardTagUpdate(RewardVideoAd2.this, code + StringCrypto.decrypt("") + message);
            }

            // Cache notifications are ignored; the ad is usable as soon as onRewardVideoAdLoad has
            // stored it.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                AdLogger.logInfo(getLogTagFifth(RewardVideoAd2.this), RewardVideoAd2.this.getClass().getSimpleName() + StringCrypto.decrypt("") + getSceneKeyCopy(RewardVideoAd2.this) + StringCrypto.decrypt("") + getTagLabel(RewardVideoAd2.this));
                // The field must be set first because saveExtras, the download listener and the
                // interaction listener below all read it.
                RewardVideoAd2.this.rewardVideoAd = ad;
                RewardVideoAd2.this.saveExtras(RewardVideoAd2.this.rewardVideoAd.getMediaExtraInfo());
                RewardVideoAd2.this.rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAd2.this));
                rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // RewardBundle reads the reward name, amount, custom data and error fields
                        // out of the SDK's extra bundle.
                        RewardBundle rewardBundle = new RewardBundle(extraInfo);
                        AdLogger.logInfo(getLogTag(RewardVideoAd2.this), StringCrypto.decrypt("") + isRewardValid + StringCrypto.decrypt("") + rewardType + StringCrypto.decrypt("") + rewardBundle.getRewardName() + StringCrypto.decrypt("") + rewardBundle.getRewardAmount() + StringCrypto.decrypt("") + rewardBundle.getCustomData());
                        // An invalid reward leaves rewardGuard untouched, so a later valid arrival
                        // can still verify; the failure reaches only callbacks that are AdCallback
                        // instances.
                        if (!isRewardValid) {
                            AdLogger.logDebug(getLogTagEighth(RewardVideoAd2.this), StringCrypto.decrypt("") + rewardBundle.getErrorCode() + StringCrypto.decrypt("") + rewardBundle.getErrorMessage());
                            if (getAdCallbackNinth(RewardVideoAd2.this) instanceof AdCallback) {
                                ((AdCallback) getAdCallbackSeventh(RewardVideoAd2.this)).onRewardFailed(new AdError2(rewardBundle.getErrorCode(), rewardBundle.getErrorMessage()));
                            }
                            return;
                        }
                        // Reward type 0 only adds a warning log; both branches then make the same
                        // guarded onRewardVerified call.
                        if (rewardType == 0) {
                            AdLogger.logWarn(getLogTagSixth(RewardVideoAd2.this), StringCrypto.decrypt("") + rewardBundle.getRewardName() + StringCrypto.decrypt("") + rewardBundle.getRewardAmount());
                            // The null check comes before compareAndSet, so with no callback the
                            // guard stays false and a later arrival can still deliver the
                            // verification.
                            if (getAdCallbackFifteenth(RewardVideoAd2.this) != null && getRewardGuard(RewardVideoAd2.this).compareAndSet(false, true)) {
                                getAdCallbackThird(RewardVideoAd2.this).onRewardVerified();
                            }
                        } else if (getAdCallbackCopy(RewardVideoAd2.this) != null && getRewardGuard(RewardVideoAd2.this).compareAndSet(false, true)) {
                            getAdCallbackEighteenth(RewardVideoAd2.this).onRewardVerified();
                        }
                    }

                    // The deprecated verify path only logs the validity flag; rewards are handled
                    // entirely in onRewardArrived.
                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean isRewardValid, int rewardType, String rewardName, int errCode, String errMsg) {
                        AdLogger.logWarn(getLogTagThird(RewardVideoAd2.this), StringCrypto.decrypt("") + isRewardValid);
                    }

                    @Override
                    public void onAdShow() {
                        AdLogger.logInfo(getLogTagCopy(RewardVideoAd2.this), StringCrypto.decrypt("") + getSceneKey(RewardVideoAd2.this) + StringCrypto.decrypt("") + getTagLabelThree(RewardVideoAd2.this));
                        // The flag for this instance's key is copied into adConfig on every show.
                        boolean onShow = AdManager3.getInstance().checkPositionFlag(getPositionKey(RewardVideoAd2.this));
                        getAdConfigCopy(RewardVideoAd2.this).setFlagged(onShow);
                        // The reward flag is looked up with the config's legacy value and stored
                        // in adConfig before the exposure callback runs.
                        boolean rewardFlag = AdManager3.getInstance().checkPositionConfig(StringCrypto.decrypt(""), getAdConfig(RewardVideoAd2.this).getLegacyValue());
                        getAdConfigFour(RewardVideoAd2.this).setRewardFlag(rewardFlag);
                        if (getAdCallbackSixteenth(RewardVideoAd2.this) != null) {
                            getAdCallbackSeventeenth(RewardVideoAd2.this).onAdExposed();
                        }
                        // With no reportSink an empty string is logged instead of calling
                        // getSinkKey on null.
                        InstanceProvider.getInstance(getAppContextTwo(RewardVideoAd2.this)).logTimed(getReportSink2(RewardVideoAd2.this) != null ? getReportSink(RewardVideoAd2.this).getSinkKey() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.logInfo(getLogTagTenth(RewardVideoAd2.this), StringCrypto.decrypt(""));
                        if (getAdCallbackFourteenth(RewardVideoAd2.this) != null) {
                            // The enabled state is refreshed only when a callback exists, just
                            // before onAdClicked.
                            getAdConfigThree(RewardVideoAd2.this).setEnabled(AdManager3.getInstance().readEnabledState());
                            getAdCallbackSecond(RewardVideoAd2.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.logInfo(getLogTagNinth(RewardVideoAd2.this), RewardVideoAd2.this.getClass().getSimpleName() + StringCrypto.decrypt(""));
                        // Order on close is onAdDismissed, then the enabled-state refresh, then
                        // onAdClosed; with no callback none of them runs.
                        if (getAdCallbackFourth(RewardVideoAd2.this) != null) {
                            getAdCallbackEleventh(RewardVideoAd2.this).onAdDismissed();
                            getAdConfigTwo(RewardVideoAd2.this).setEnabled(AdManager3.getInstance().readEnabledState());
                            getAdCallbackEighth(RewardVideoAd2.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.logInfo(getLogTagFourth(RewardVideoAd2.this), RewardVideoAd2.this.getClass().getSimpleName() + StringCrypto.decrypt(""));
                        if (getAdCallbackSixth(RewardVideoAd2.this) != null) {
                            getAdCallbackTwelfth(RewardVideoAd2.this).onVideoCompleted();
                        }
                        // Timing is reported whether or not a callback is set.
                        InstanceProvider.getInstance(getAppContext(RewardVideoAd2.this)).reportTiming();
                    }

                    @Override
                    public void onVideoError() {
                        // The flag is checked again here but its result is not kept.
                        AdManager3.getInstance().checkPositionFlag(getPositionKey(RewardVideoAd2.this));
                        AdLogger.logInfo(getLogTagSecond(RewardVideoAd2.this), RewardVideoAd2.this.getClass().getSimpleName() + StringCrypto.decrypt("") + getSceneKeyTwo(RewardVideoAd2.this) + StringCrypto.decrypt("") + getTagLabelTwo(RewardVideoAd2.this));
                        InstanceProvider.getInstance(getAppContextCopy(RewardVideoAd2.this)).reportTiming();
                        // Expired only when an ad is held and the current time in milliseconds is
                        // past its expiration timestamp; an expiration of 1000 against a clock of
                        // 1500 gives true.
                        boolean expired = getRewardVideoAd(RewardVideoAd2.this) != null && System.currentTimeMillis() > getRewardVideoAd(RewardVideoAd2.this).getExpirationTimestamp();
                        // The extra decrypted suffix is appended only when the ad has expired.
                        forwardExtraInfo(RewardVideoAd2.this, StringCrypto.decrypt("") + (expired ? StringCrypto.decrypt("") : ""));
                        // A playback error is reported as code -500 through dispatchRewardError.
                        forwardLoadError(RewardVideoAd2.this, -500, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (getAdCallbackFifth(RewardVideoAd2.this) != null) {
                            getAdCallbackThirteenth(RewardVideoAd2.this).onSkippedVideo();
                        }
                    }
                };
                // Attaching here lets events flow from the loaded ad even before showAd attaches
                // it again.
                RewardVideoAd2.this.rewardVideoAd.setRewardAdInteractionListener(rewardListener);
                // onAdLoaded fires only after the ad and listener are in place, so a caller can
                // call showAd straight away.
                if (getAdCallbackTenth(RewardVideoAd2.this) != null) {
                    getAdCallback(RewardVideoAd2.this).onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isRewardReady() {
        // Returns true whether or not an ad has been loaded.
        return true;
    }

    @Override
    public String getPlacementId() {
        // Returns the SDK bidding token for the slot from buildAdSlot, called with true and 7,
        // rather than a stored id.
        return TTAdSdk.getAdManager().getBiddingToken(this.buildAdSlot(), true, 7);
    }

    @Override
    public Object getCachedData() throws Throwable {
        // Delegates to buildRewardParams, so its Throwable passes through unchanged.
        return this.buildRewardParams();
    }

    public JSONObject buildRewardParams() throws Throwable {
        // Passes the current ad to parseRawResponse as is, including null before any load has
        // succeeded.
        return parseRawResponse(this.rewardVideoAd);
    }

    /**
     * Several accessors below return the same field under different names; the listeners call them
     * instead of touching fields directly.
     */
    public static AdCallback2 getAdCallback(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static String getPositionKey(RewardVideoAd2 loader) {
        return loader.positionKey;
    }

    public static AdPositionConfig getAdConfig(RewardVideoAd2 loader) {
        return loader.adConfig;
    }

    public static String getLogTag(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    public static AdCallback2 getAdCallbackSecond(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static AdCallback2 getAdCallbackThird(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static String getSceneKey(RewardVideoAd2 loader) {
        return loader.sceneKey;
    }

    public static AdCallback2 getAdCallbackFourth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static AdCallback2 getAdCallbackFifth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static AdCallback2 getAdCallbackSixth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static String getSceneKeyCopy(RewardVideoAd2 loader) {
        return loader.sceneKey;
    }

    public static AdCallback2 getAdCallbackSeventh(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    /**
     * Gives the listener the same AtomicBoolean instance, so its compareAndSet acts on this
     * loader's guard.
     */
    public static AtomicBoolean getRewardGuard(RewardVideoAd2 loader) {
        return loader.rewardGuard;
    }

    public static AdCallback2 getAdCallbackEighth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static String getTagLabelCopy(RewardVideoAd2 loader) {
        return loader.tagLabel;
    }

    public static AdCallback2 getAdCallbackNinth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static AdCallback2 getAdCallbackTenth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static String getLogTagCopy(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    public static TTRewardVideoAd.RewardAdInteractionListener getRewardListener(RewardVideoAd2 loader) {
        return loader.rewardListener;
    }

    public static AdCallback2 getAdCallbackEleventh(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static AdCallback2 getAdCallbackTwelfth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static AdCallback2 getAdCallbackThirteenth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static Application getAppContextTwo(RewardVideoAd2 loader) {
        return loader.appContext;
    }

    public static AdContainer getReportSink2(RewardVideoAd2 loader) {
        return loader.reportSink;
    }

    public static AdContainer getReportSink(RewardVideoAd2 loader) {
        return loader.reportSink;
    }

    public static String getSceneKeyTwo(RewardVideoAd2 loader) {
        return loader.sceneKey;
    }

    public static String getTagLabelTwo(RewardVideoAd2 loader) {
        return loader.tagLabel;
    }

    /**
     * Read by onVideoError to check the held ad's expiration timestamp.
     */
    public static TTRewardVideoAd getRewardVideoAd(RewardVideoAd2 loader) {
        return loader.rewardVideoAd;
    }

    public static void forwardExtraInfo(RewardVideoAd2 loader, String extraInfo) {
        // Forwards to the inherited updateExtraInfo; called from onVideoError with the
        // expiry-dependent string.
        loader.updateExtraInfo(extraInfo);
    }

    public static void forwardLoadError(RewardVideoAd2 loader, int code, String message) {
        // Lets the anonymous listener reach the private dispatchRewardError.
        loader.dispatchRewardError(code, message);
    }

    // Callbacks that understand reward errors get the code and message; others only a generic error.
    private void dispatchRewardError(int code, String message) {
        // With no callback set, the error is dropped.
        if (this.adCallback != null) {
            if (this.adCallback instanceof AdCallback) {
                ((AdCallback) this.adCallback).onRewardError(new AdError2(code, message));
            } else {
                this.adCallback.onAdError();
            }
        }
    }

    public static Application getAppContextCopy(RewardVideoAd2 loader) {
        return loader.appContext;
    }

    public static String getTagLabelThree(RewardVideoAd2 loader) {
        return loader.tagLabel;
    }

    public static String getSceneKeyThree(RewardVideoAd2 loader) {
        return loader.sceneKey;
    }

    public static AdCallback2 getAdCallbackFourteenth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static String getLogTagNinth(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    public static AdCallback2 getAdCallbackFifteenth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static AdCallback2 getAdCallbackSixteenth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static AdPositionConfig getAdConfigThree(RewardVideoAd2 loader) {
        return loader.adConfig;
    }

    public static AdCallback2 getAdCallbackSeventeenth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static AdCallback2 getAdCallbackEighteenth(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static String getLogTagTenth(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    public static String getLogTagThird(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    public static AdCallback2 getAdCallbackCopy(RewardVideoAd2 loader) {
        return loader.adCallback;
    }

    public static TTRewardVideoAd setRewardVideoAd(RewardVideoAd2 loader, TTRewardVideoAd ad) {
        // Stores the ad and returns it, as an assignment expression does.
        return loader.rewardVideoAd = ad;
    }

    public static String getLogTagFourth(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    public static TTRewardVideoAd.RewardAdInteractionListener setRewardListener(RewardVideoAd2 loader, TTRewardVideoAd.RewardAdInteractionListener listener) {
        // Stores the listener and returns it, so a caller can assign and use it in one step.
        return loader.rewardListener = listener;
    }

    public static void triggerReload(RewardVideoAd2 loader) {
        // Used by the load-error path to request another load through the inherited reloadAd.
        loader.reloadAd();
    }

    public static void forwardTagUpdate(RewardVideoAd2 loader, String tagLabel) {
        // Writes the given text into the inherited tag label; the load-error path passes the code
        // and message.
        loader.updateTagLabel(tagLabel);
    }

    public static String getLogTagSecond(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    public static String getTagLabel(RewardVideoAd2 loader) {
        return loader.tagLabel;
    }

    public static AdPositionConfig getAdConfigTwo(RewardVideoAd2 loader) {
        return loader.adConfig;
    }

    public static AdPositionConfig getAdConfigCopy(RewardVideoAd2 loader) {
        return loader.adConfig;
    }

    public static AdPositionConfig getAdConfigFour(RewardVideoAd2 loader) {
        return loader.adConfig;
    }

    public static String getLogTagFifth(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    public static String getLogTagSixth(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    /**
     * Supplies the log tag for failed loads in onError.
     */
    public static String getLogTagSeventh(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    /**
     * Supplies the log tag for the debug line written when a reward arrives invalid.
     */
    public static String getLogTagEighth(RewardVideoAd2 loader) {
        return loader.logTag;
    }

    /**
     * Supplies the application context that onVideoComplete passes to InstanceProvider before
     * reporting timing.
     */
    public static Application getAppContext(RewardVideoAd2 loader) {
        return loader.appContext;
    }

}
