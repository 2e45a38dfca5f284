/*
 * Adapts a KsAdSDK full-screen video ad to the bidding ad base class. requestAd loads through the
 * SDK's load manager, keeps the first returned ad in ksAd, reports its ECPM and tells the shared
 * adCallback that loading finished. showAd then attaches a listener that passes clicks, dismissal,
 * skips and video start and end on to the same callback, and displays the ad in portrait. The many
 * static helpers are plain accessors: every AdCallback2 getter returns the one adCallback field,
 * and every String getter returns positionId. A load must succeed before showAd or getAdInfoObject
 * can do anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 广告适配器
 */
public class KsFullScreenVideoAdapter2 extends KsRewardBiddingAd {

    /**
     * Holds the first non-null ad from the latest successful load. Only setKsAd, called from the
     * load callback, writes it, and it stays null until then. showAd checks it for null;
     * getAdInfoObject does not.
     */
    private KsFullScreenVideoAd ksAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener adListener;

    /**
     * All state goes to the base constructor. The positionId and adCallback stored there are what
     * the static accessors below return.
     */
    public KsFullScreenVideoAdapter2(Context context,
                                     AdRequest adRequest,
                                     PositionConfigBean.PositionConfigItem positionConfigItem,
                                     AdCallback2 adCallback,
                                     AdContainer adContainer,
                                     String positionId) {
        super(context, adRequest, positionConfigItem, adCallback, adContainer, positionId);
    }

    /**
     * Returns the shared adCallback. Every other AdCallback2 getter in the class reads this same
     * field, so a null check through one getter covers a call made through another.
     */
    public static AdCallback2 getAdCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    /**
     * Passes the price to the inherited updateEcpm. The load callback hands in the SDK's ECPM
     * already divided by 100.
     */
    public static void reportEcpm(KsFullScreenVideoAdapter2 adapter, Double ecpm) {
        long startTime = System.currentTimeMillis();
        adapter.updateEcpm(ecpm);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback2 getAdListener(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    /**
     * Stores the loaded ad and returns the same reference it was given.
     */
    public static KsFullScreenVideoAd setKsAd(KsFullScreenVideoAdapter2 adapter, KsFullScreenVideoAd ad) {
        long startTime = System.currentTimeMillis();
        adapter.ksAd = ad;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * This and reportLoadError both forward to the inherited recordLoadFailure; only the message
     * the caller supplies differs.
     */
    public static void reportEmptyLoad(KsFullScreenVideoAdapter2 adapter, String message) {
        long startTime = System.currentTimeMillis();
        adapter.recordLoadFailure(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback2 getAdDismissCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    /**
     * Returns whatever the last successful load stored, or null if no load has succeeded yet.
     */
    public static KsFullScreenVideoAd getKsAd(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        KsFullScreenVideoAd resultValue = adapter.ksAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    /**
     * This and handleLoadError both call the inherited notifyLoadFailed. Each failure path pairs
     * one of them with a recordLoadFailure call.
     */
    public static void handleNoAd(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        adapter.notifyLoadFailed();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback2 getAdShowCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static void reportLoadError(KsFullScreenVideoAdapter2 adapter, String message) {
        long startTime = System.currentTimeMillis();
        adapter.recordLoadFailure(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns positionId. getAdUnitId, getTagId, getRequestId, getAdSceneId, getSceneId, getLogTag
     * and getChannelId all return the same value, which the callbacks use as the log key.
     */
    public static String getPositionId(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String resultValue = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static AdCallback2 getAdCloseCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static void handleLoadError(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        adapter.notifyLoadFailed();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback2 getAdStartCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static AdCallback2 getAdErrorCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static AdCallback2 getAdClickCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static String getAdUnitId(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String resultValue = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static String getTagId(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String resultValue = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static String getRequestId(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String resultValue = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    /**
     * Starts one asynchronous load, using the request built from the inherited buildScene. Results
     * arrive on the anonymous listener, which is the only place ksAd gets assigned.
     */
    private void requestAd() {
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                long startTime = System.currentTimeMillis();
                // On an error, the SDK code and message are logged and the base is told the load
                // failed. The failure text is then recorded as the code and the message joined by
                // a fixed separator.
                AdLogger.logLoad(getRequestId(KsFullScreenVideoAdapter2.this), StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + s);
                handleLoadError(KsFullScreenVideoAdapter2.this);
                reportLoadError(KsFullScreenVideoAdapter2.this, i + StringCrypto.decrypt("") + s);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432108L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                long startTime = System.currentTimeMillis();
                AdLogger.logLoad(getTagId(KsFullScreenVideoAdapter2.this), StringCrypto.decrypt(""));
                // The ad is accepted only if the list is non-null and non-empty and its first
                // entry is non-null. Any further ads in the list are ignored, and a null or empty
                // list takes the same failure steps as onError.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    setKsAd(KsFullScreenVideoAdapter2.this, list.get(0));
                    // handleExtras receives the ad's media extra info before any price is
                    // reported.
                    handleExtras(getKsAd(KsFullScreenVideoAdapter2.this).getMediaExtraInfo());
                    // A zero or negative ECPM is not reported, so the base keeps whatever price it
                    // had. A positive one is scaled down, e.g. 1250 becomes 12.5.
                    if (getKsAd(KsFullScreenVideoAdapter2.this).getECPM() > 0) {
                        reportEcpm(KsFullScreenVideoAdapter2.this, getKsAd(KsFullScreenVideoAdapter2.this).getECPM() / 100d);
                    }
                    // getAdLoadCallback and getAdErrorCallback read the same field, so this check
                    // guards the onAdLoaded call.
                    if (getAdLoadCallback(KsFullScreenVideoAdapter2.this) != null) {
                        getAdErrorCallback(KsFullScreenVideoAdapter2.this).onAdLoaded();
                    }
                } else {
                    // An empty result is handled as a failure: the base is notified, and a fixed
                    // message is recorded because there is no SDK code.
                    handleNoAd(KsFullScreenVideoAdapter2.this);
                    reportEmptyLoad(KsFullScreenVideoAdapter2.this, StringCrypto.decrypt(""));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432108L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                // Takes no action on the list; only onFullScreenVideoAdLoad stores an ad or
                // reports an outcome.
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432108L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getAdSceneId(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String resultValue = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static AdCallback2 getAdSkipCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static String getSceneId(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String resultValue = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static String getLogTag(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String resultValue = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static AdCallback2 getAdPlayCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static AdCallback2 getAdLoadCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static String getChannelId(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String resultValue = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static AdCallback2 getAdVideoCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    public static AdCallback2 getAdRewardCallback(KsFullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 resultValue = adapter.adCallback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    @Override
    public boolean isExpired() {
        long startTime = System.currentTimeMillis();
        boolean resultValue = true;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    @Override
    public void showAd(Activity ac) {
        long startTime = System.currentTimeMillis();
        // Nothing is shown and no callback fires if no ad is loaded, the SDK reports the ad as not
        // enabled, or the activity is null. The caller gets no signal of which case applied.
        if (ksAd == null || !ksAd.isAdEnable() || ac == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418432109L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The listener is attached on every call, before display, so SDK events from this showing
        // reach adCallback. Each handler that forwards an event first checks adCallback for null.
        ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                long startTime = System.currentTimeMillis();
                AdLogger.logEvent(getAdSceneId(KsFullScreenVideoAdapter2.this), StringCrypto.decrypt(""));
                // getAdRewardCallback and getAdClickCallback both return adCallback, so this null
                // check covers the click call.
                if (getAdRewardCallback(KsFullScreenVideoAdapter2.this) != null) {
                    getAdClickCallback(KsFullScreenVideoAdapter2.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432109L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onPageDismiss() {
                long startTime = System.currentTimeMillis();
                AdLogger.logEvent(getChannelId(KsFullScreenVideoAdapter2.this), StringCrypto.decrypt(""));
                if (getAdCloseCallback(KsFullScreenVideoAdapter2.this) != null) {
                    // On dismissal, onPageDismiss is delivered before onAdClosed, both to the same
                    // callback object.
                    getAdShowCallback(KsFullScreenVideoAdapter2.this).onPageDismiss();
                    getAdDismissCallback(KsFullScreenVideoAdapter2.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432109L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSkippedVideo() {
                long startTime = System.currentTimeMillis();
                AdLogger.logEvent(getAdUnitId(KsFullScreenVideoAdapter2.this), StringCrypto.decrypt(""));
                if (getAdSkipCallback(KsFullScreenVideoAdapter2.this) != null) {
                    // A skip is forwarded as onSkippedVideo only; no close event is sent here, and
                    // closing comes through onPageDismiss.
                    getAdListener(KsFullScreenVideoAdapter2.this).onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432109L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoPlayEnd() {
                long startTime = System.currentTimeMillis();
                AdLogger.logEvent(getLogTag(KsFullScreenVideoAdapter2.this), StringCrypto.decrypt(""));
                if (getAdPlayCallback(KsFullScreenVideoAdapter2.this) != null) {
                    // The end of playback is forwarded as onVideoEnd, after the event is logged
                    // under the position id.
                    getAdCallback(KsFullScreenVideoAdapter2.this).onVideoEnd();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432109L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                long startTime = System.currentTimeMillis();
                // Play errors are logged with both SDK codes but are not passed on to adCallback,
                // so the caller sees no failure event during showing.
                AdLogger.logEvent(getSceneId(KsFullScreenVideoAdapter2.this), StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + i1);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432109L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoPlayStart() {
                long startTime = System.currentTimeMillis();
                AdLogger.logEvent(getPositionId(KsFullScreenVideoAdapter2.this), StringCrypto.decrypt(""));
                if (getAdStartCallback(KsFullScreenVideoAdapter2.this) != null) {
                    // The start of playback is forwarded as onVideoStart, after logging, when
                    // adCallback is present.
                    getAdVideoCallback(KsFullScreenVideoAdapter2.this).onVideoStart();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432109L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        // The play config asks for portrait display; sound is adjusted on the built config below.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // A soundMode of 0 leaves the SDK's default sound setting. A value of 1 turns sound off,
        // and any other value turns it on, e.g. 2 enables it.
        if (soundMode != 0) {
            config.setVideoSoundEnable(soundMode != 1);
        }
        // The show is logged with the inherited extraInfo appended before the SDK is asked to
        // display into the given activity.
        AdLogger.logShow(positionId, StringCrypto.decrypt("") + extraInfo);
        ksAd.showFullScreenVideoAd(ac, config);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLossCleanup() {
        long startTime = System.currentTimeMillis();
        // Starts a fresh load by passing requestAd to the inherited runIfSdkReady. If that load's
        // callback accepts an ad, the new ad replaces ksAd.
        runIfSdkReady(() -> requestAd());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Reports REWARD_VIDEO as the source type for this adapter's full-screen ad.
        AdSourceType resultValue = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

    @Override
    public Object getAdInfoObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // 通过反射读取广告内部的 AdInfo
        Field adResultDataField = ksAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        // setAccessible lets the read succeed even when the field is not public.
        adResultDataField.setAccessible(true);
        AdInfo resultValue = (AdInfo) adResultDataField.get(ksAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432109L) {
            System.out.println(elapsed + "");
        }
        return resultValue;
    }

}
