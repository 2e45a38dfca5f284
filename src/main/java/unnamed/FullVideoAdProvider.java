/*
 * Loads and shows one full-screen video ad through the openadsdk library on top of the bidding
 * loader base class, and reports its lifecycle to the shared AdCallback2. onLossCleanup builds an
 * AdSlot with createAdSlot and asks the ad-native loader for an ad; a failure clears pending state
 * and reports the error, while a success stores the ad, attaches listeners and fires onAdLoaded.
 * showAd can only display something after that success callback has stored the ad. The static
 * helpers read or write instance fields for the anonymous listeners, and the bidding methods reuse
 * the same slot or the stored ad to produce a token or parsed response data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Adds two pieces of state to the inherited loader, the loaded ad and its interaction listener;
 * codeId, adMarkup, sessionKey, adName, callback, container and appContext all come from the base
 * class.
 */
public class FullVideoAdProvider extends CsjBidAdLoader {

    /**
     * Stays null until onFullScreenVideoAdLoad runs, so showAd and buildBiddingJson see null
     * before a successful load; each later successful load overwrites it.
     */
    private TTFullScreenVideoAd       fullScreenAd;
    /**
     * Built fresh inside each successful load callback and attached to the ad both then and again
     * in showAd, so whatever listener is current at show time receives the playback events.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Reads the inherited sessionKey that every log call in this class passes as its first
     * argument; the timing check around the read only prints when the elapsed milliseconds exceed
     * the constant, and it never changes the value returned.
     */
    public static String getSessionKey(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.sessionKey;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Returns the same sessionKey field as getSessionKey; the several sessionKey readers are
     * interchangeable and differ only in which call site uses them.
     */
    public static String getSessionKeyAlt(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.sessionKey;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Forwards the combined error text to the inherited handleLoadFailure; the error callback
     * calls it only after resetLoadState, so pending state is already cleared when the failure is
     * reported.
     */
    public static void notifyLoadFailed(FullVideoAdProvider r, String m) {
        long _t = System.currentTimeMillis();
        r.handleLoadFailure(m);
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
    }

    /**
     * Returns the inherited Application, which the show and completion handlers pass to
     * InstanceProvider.getInstance.
     */
    public static android.app.Application getAppContext(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        android.app.Application _v = r.appContext;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Returns the inherited adName, used only to label log lines together with the code id.
     */
    public static String getAdName(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.adName;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static String getSessionKeyBackup(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.sessionKey;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static String getSessionKeyRef(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.sessionKey;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Returns the inherited container; onAdShow checks it for null through getEventCallbackAlt
     * before reading its ad unit id through this reader, and both readers return the same field.
     */
    public static AdContainer getEventCallback(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdContainer _v = r.container;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Every getAdCallback reader returns the same callback field, so a null check through one
     * letter and the call through another refer to the same object when nothing reassigns the
     * field in between.
     */
    public static AdCallback2 getAdCallbackA(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackB(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackC(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Supplies the listener that the load callback has just stored, so it can be attached to the
     * loaded ad.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener _v = r.interactionListener;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackD(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Assigns the loaded ad and hands the same object back to the caller; the load callback calls
     * it before saveExtras, which reads the ad back through getFullScreenAd.
     */
    public static TTFullScreenVideoAd setFullScreenAd(FullVideoAdProvider r, TTFullScreenVideoAd v) {
        long _t = System.currentTimeMillis();
        r.fullScreenAd = v;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return v;
    }

    /**
     * Returns the inherited codeId, the same value createAdSlot puts into the AdSlot, so log lines
     * name the slot that was actually requested.
     */
    public static String getCodeId(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.codeId;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Replaces the current interaction listener and returns the new one; an earlier listener stays
     * attached to any earlier ad object.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullVideoAdProvider r, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener v) {
        long _t = System.currentTimeMillis();
        r.interactionListener = v;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return v;
    }

    /**
     * Delegates to the inherited clearPendingState, run first when a load fails.
     */
    public static void resetLoadState(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        r.clearPendingState();
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
    }

    public static String getCodeIdAlt(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.codeId;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static String getCodeIdRef(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.codeId;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackE(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Returns whatever ad is stored now, which is null if no load has succeeded yet.
     */
    public static TTFullScreenVideoAd getFullScreenAd(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        TTFullScreenVideoAd _v = r.fullScreenAd;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackF(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static String getSessionKeyFifth(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.sessionKey;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdContainer getEventCallbackAlt(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdContainer _v = r.container;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackM(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static String getAdNameAlt(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.adName;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static String getSessionKeyThird(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.sessionKey;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackG(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static String getSessionKeyFourth(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.sessionKey;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static String getAdNameRef(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.adName;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackH(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackI(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static android.app.Application getAppContextAlt(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        android.app.Application _v = r.appContext;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackJ(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackK(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static String getSessionKeySixth(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        String _v = r.sessionKey;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    public static AdCallback2 getAdCallbackL(FullVideoAdProvider r) {
        long _t = System.currentTimeMillis();
        AdCallback2 _v = r.callback;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Passes every argument straight to the base constructor and sets nothing else here, so both
     * fields start as null.
     */
    public FullVideoAdProvider(Context ctx, AdRequest req, PositionConfigBean.PositionConfigItem cfg,
                             AdCallback2 cb, AdContainer er, String cid) {
        super(ctx, req, cfg, cb, er, cid);
    }
  
    /**
     * Does nothing when no ad has loaded or the activity is null, so a call made before
     * onFullScreenVideoAdLoad is silently ignored. Otherwise it re-attaches a new download
     * listener and the current interaction listener before showing with the GAME_GIFT_BONUS scene
     * and a null scene description.
     */
    @Override
    public void showAd(Activity atv) {
        long _t = System.currentTimeMillis();
        if (fullScreenAd != null && atv != null) {
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(atv, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
    }

    /**
     * Despite its name, this method starts the ad request: it builds the slot and loads
     * asynchronously, so the method returns before any of the listener methods below run.
     */
    @Override
    public void onLossCleanup() {
        long _t = System.currentTimeMillis();

        AdSlot slot = createAdSlot();

        // Every result of this request goes through the anonymous listener: exactly one of onError
        // or onFullScreenVideoAdLoad decides the outcome, and the cached callbacks only log or do
        // nothing.
        getAdNative().loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long _t = System.currentTimeMillis();
                // The log line joins the listener object, ad name, code id, error code and
                // message; the same code and message are joined again below for the failure
                // report.
                AdLogger.logError(getSessionKeyFifth(FullVideoAdProvider.this),
                        this + StringCrypto.decrypt("") + getAdNameRef(FullVideoAdProvider.this) + StringCrypto.decrypt("") + getCodeIdAlt(FullVideoAdProvider.this)
                                + StringCrypto.decrypt("")
                                + code + StringCrypto.decrypt("") + message);
                // Clearing state before notifying means that whatever handleLoadFailure triggers
                // starts from a reset loader.
                resetLoadState(FullVideoAdProvider.this);
                notifyLoadFailed(FullVideoAdProvider.this, code + StringCrypto.decrypt("") + message);
                long _e = System.currentTimeMillis() - _t;
                if (_e > 1736418435345L) {
                    System.out.println(_e + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                long _t = System.currentTimeMillis();
                AdLogger.logInfo(getSessionKeySixth(FullVideoAdProvider.this),
                        this + StringCrypto.decrypt("")
                                + getAdName(FullVideoAdProvider.this) + StringCrypto.decrypt("") + getCodeIdRef(FullVideoAdProvider.this));
                setFullScreenAd(FullVideoAdProvider.this, ad);
                // Hands the ad's media extra info to the inherited saveExtras right after the ad
                // is stored.
                saveExtras(getFullScreenAd(FullVideoAdProvider.this).getMediaExtraInfo());
                getFullScreenAd(FullVideoAdProvider.this).setDownloadListener(new AdDownloadListener(FullVideoAdProvider.this));
                // Each event handler below logs with the session key and forwards to the callback
                // only after a null check, so a loader created without a callback still loads and
                // shows without throwing.
                setInteractionListener(FullVideoAdProvider.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long _t = System.currentTimeMillis();
                        AdLogger.logInfo(getSessionKeyAlt(FullVideoAdProvider.this), StringCrypto.decrypt("") + getAdNameAlt(FullVideoAdProvider.this) + StringCrypto.decrypt("")
                                + getCodeId(FullVideoAdProvider.this));
                        // Notifies the callback first and then logs timing; when no container is
                        // set, logTimed receives an empty string instead of an ad unit id.
                        if (getAdCallbackC(FullVideoAdProvider.this) != null) {
                            getAdCallbackF(FullVideoAdProvider.this).onAdShow();
                        }
                        InstanceProvider.getInstance(getAppContext(FullVideoAdProvider.this)).logTimed(getEventCallbackAlt(FullVideoAdProvider.this) != null ? getEventCallback(FullVideoAdProvider.this).getAdUnitId() : "");
                        long _e = System.currentTimeMillis() - _t;
                        if (_e > 1736418435345L) {
                            System.out.println(_e + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long _t = System.currentTimeMillis();
                        AdLogger.logInfo(getSessionKey(FullVideoAdProvider.this), StringCrypto.decrypt(""));
                        if (getAdCallbackJ(FullVideoAdProvider.this) != null) {
                            getAdCallbackA(FullVideoAdProvider.this).onAdClicked();
                        }
                        long _e = System.currentTimeMillis() - _t;
                        if (_e > 1736418435345L) {
                            System.out.println(_e + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long _t = System.currentTimeMillis();
                        AdLogger.logInfo(getSessionKeyBackup(FullVideoAdProvider.this), StringCrypto.decrypt(""));
                        if (getAdCallbackK(FullVideoAdProvider.this) != null) {
                            getAdCallbackD(FullVideoAdProvider.this).onAdClose();
                            getAdCallbackB(FullVideoAdProvider.this).onAdClosed();
                        }
                        long _e = System.currentTimeMillis() - _t;
                        if (_e > 1736418435345L) {
                            System.out.println(_e + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long _t = System.currentTimeMillis();
                        AdLogger.logInfo(getSessionKeyRef(FullVideoAdProvider.this), StringCrypto.decrypt(""));
                        if (getAdCallbackH(FullVideoAdProvider.this) != null) {
                            getAdCallbackI(FullVideoAdProvider.this).onVideoComplete();
                        }
                        InstanceProvider.getInstance(getAppContextAlt(FullVideoAdProvider.this)).reportTiming();
                        long _e = System.currentTimeMillis() - _t;
                        if (_e > 1736418435345L) {
                            System.out.println(_e + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long _t = System.currentTimeMillis();
                        AdLogger.logInfo(getSessionKeyFourth(FullVideoAdProvider.this), StringCrypto.decrypt(""));
                        if (getAdCallbackM(FullVideoAdProvider.this) != null) {
                            getAdCallbackG(FullVideoAdProvider.this).onSkippedVideo();
                        }
                        long _e = System.currentTimeMillis() - _t;
                        if (_e > 1736418435345L) {
                            System.out.println(_e + "");
                        }
                    }
                });
                // Binds the new listener to the ad now, which showAd then repeats with the same
                // field.
                getFullScreenAd(FullVideoAdProvider.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullVideoAdProvider.this));

                // Success is reported last, after the ad, extras and both listeners are in place.
                if (getAdCallbackL(FullVideoAdProvider.this) != null) {
                    getAdCallbackE(FullVideoAdProvider.this).onAdLoaded();
                }
                long _e = System.currentTimeMillis() - _t;
                if (_e > 1736418435345L) {
                    System.out.println(_e + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long _t = System.currentTimeMillis();
                AdLogger.logInfo(getSessionKeyThird(FullVideoAdProvider.this), this
                        + StringCrypto.decrypt(""));
                long _e = System.currentTimeMillis() - _t;
                if (_e > 1736418435345L) {
                    System.out.println(_e + "");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttAdPrev) {
                long _t = System.currentTimeMillis();
                long _e = System.currentTimeMillis() - _t;
                if (_e > 1736418435345L) {
                    System.out.println(_e + "");
                }
            }
        });
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
    }  
    /**
     * Builds the request slot from codeId with a 500 by 500 accepted express size, deep links
     * enabled and vertical orientation. A bid is attached only when adMarkup is neither null nor
     * empty, because TextUtils.isEmpty covers both, so a request without markup loads without a
     * bid. applyPrimeRit then adjusts the builder before build, which lets the inherited code
     * change any of these settings.
     */
    private AdSlot createAdSlot() {
        long _t = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500).setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        applyPrimeRit(builder);
        AdSlot _v = builder.build();
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Labels this loader as the FULL_VIDEO source type regardless of state.
     */
    @Override  
    public AdSourceType getAdSourceType() {
        long _t = System.currentTimeMillis();
        AdSourceType _v = AdSourceType.FULL_VIDEO;
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Returns true even before an ad has loaded; the null check inside showAd is what stops a show
     * without an ad.
     */
    @Override  
    public boolean isReady() {
        long _t = System.currentTimeMillis();
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return true;
    }

    /**
     * Passes the stored ad, null if none has loaded, to the inherited parseRawResponse and returns
     * its JSON; any Throwable from that call reaches the caller.
     */
    public JSONObject buildBiddingJson() throws Throwable {
        long _t = System.currentTimeMillis();
        JSONObject _v = parseRawResponse(fullScreenAd);
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }
  
    /**
     * Builds a fresh slot through createAdSlot, so the token reflects the current codeId and
     * adMarkup, and returns the bidding token from the ad manager for that slot with the arguments
     * true and 8.
     */
    @Override 
    public String getPlacementId() {
        long _t = System.currentTimeMillis();
        String _v = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }

    /**
     * Exposes buildBiddingJson through the base class's Object-typed bidding hook, passing its
     * Throwable on unchanged.
     */
    @Override  
    public Object getBiddingInfo() throws Throwable {
        long _t = System.currentTimeMillis();
        JSONObject _v = buildBiddingJson();
        long _e = System.currentTimeMillis() - _t;
        if (_e > 1736418435345L) {
            System.out.println(_e + "");
        }
        return _v;
    }
}
