/*
 * Adapts one KsAdSDK full-screen video ad to the inherited bidding-ad flow. requestAd loads ads
 * for the scene from buildScene, keeps the first one and reports success or failure through
 * callback. showAd attaches a listener that forwards click, play, skip and dismiss events to the
 * same callback, then shows the ad in portrait. showAd and getAdInfoObject both read the stored
 * ad, so they depend on a load started from onLossCleanup having succeeded.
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

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends KsRewardBiddingAd {
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdCallback2 callback, AdContainer adContainer, String slotKey) {
        super(context, request, config, callback, adContainer, slotKey);
    }

    private void requestAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On a load error, loading is marked finished before the error is reported, with
                // the SDK code and message joined into one string.
                AdLogger.info(slotKey, StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg);
                finishLoading();
                notifyLoadError(code + StringCrypto.decrypt("") + msg);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                AdLogger.info(slotKey, StringCrypto.decrypt(""));
                // A null or empty list, or a null first element, counts as a load failure; only
                // the first ad in the list is ever kept.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    finishLoading();
                    notifyLoadError(StringCrypto.decrypt(""));
                    return;
                }
                fullScreenVideoAd = adList.get(0);
                // The ad's media extra info goes to the inherited handleExtras before callback
                // hears of the load.
                handleExtras(fullScreenVideoAd.getMediaExtraInfo());
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing is shown and no callback fires if no ad has loaded, the SDK reports the ad as
        // not enabled, or the activity is null.
        if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable() || activity == null) {
            return;
        }
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        AdLogger.debug(slotKey, StringCrypto.decrypt("") + winnerPrice);
        // The listener is set on every show call before showFullScreenVideoAd, so events from this
        // showing reach callback.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLogger.error(slotKey, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onVideoPlayStart() {
                AdLogger.error(slotKey, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onPlayStart();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                AdLogger.error(slotKey, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onPlayEnd();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                // Playback errors are only logged; callback is not told of them.
                AdLogger.error(slotKey, StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + i1);
            }

            @Override
            public void onPageDismiss() {
                AdLogger.error(slotKey, StringCrypto.decrypt(""));
                if (callback != null) {
                    // A dismissal reports onPlayDismiss and then onAdClosed, in that order.
                    callback.onPlayDismiss();
                    callback.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                AdLogger.error(slotKey, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }
        });
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public void onLossCleanup() {
        // requestAd is handed to the inherited runIfSdkReady rather than called directly.
        runIfSdkReady(this::requestAd);
    }

    @Override
    public Object getAdInfoObject() throws Throwable {
        // Reads the AdInfo from a private field of the ad's concrete class by reflection;
        // getDeclaredField sees only fields declared on that exact class, so a missing field
        // throws NoSuchFieldException and an unloaded ad throws NullPointerException, both passed
        // up as Throwable.
        Field f = fullScreenVideoAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        f.setAccessible(true);
        AdInfo info = (AdInfo) f.get(fullScreenVideoAd);
        return info;
    }
}
