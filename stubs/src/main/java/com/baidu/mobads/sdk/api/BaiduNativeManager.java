// Stand-in for the Baidu Mobads SDK, which can't be had here: only the members the app calls; no ad is ever available.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message, NativeResponse response);

        void onNoAd(int errorCode, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int errorCode, String message, ExpressResponse response);

        void onNoAd(int errorCode, String message, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
    }

    public void setAppSid(String appSid) {
    }

    /**
     * The parameters are ignored and onNoAd gets a null response, where the Baidu SDK requests ads
     * and can call onNativeLoad.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        NoAd.post(() -> listener.onNoAd(NoAd.CODE, NoAd.MSG, null));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        NoAd.post(() -> listener.onNoAd(NoAd.CODE, NoAd.MSG, null));
    }
}
