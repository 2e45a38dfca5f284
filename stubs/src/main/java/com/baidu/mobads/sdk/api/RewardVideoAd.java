// Stand-in for the Baidu Mobads SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.LinkedHashMap;

public class RewardVideoAd implements BiddingAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onRewardVerify(boolean verify);
    }

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this(context, adPlaceId, listener);
    }

    public void setAppSid(String appSid) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extra) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        NoAd.post(() -> listener.onAdFailed(NoAd.MSG));
    }

    /**
     * Does nothing in this stub, so onAdShow, onAdClose and onRewardVerify are never called; the
     * Baidu SDK plays the loaded video and reports the reward through onRewardVerify.
     */
    public void show() {
    }

    @Override
    public String getPECPM() {
        return null;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }

    @Override
    public void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }
}
