package unnamed;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * A Baidu feed ad that is not a video (BaiduFeedAd, BaiduFeedAdLoader; the video ones are BaiduNativeAdSource):
 * it makes no view of its own, the caller shows its picture.
 */
public class FeedAdWrapper extends BaiduNativeAdSource {
    public FeedAdWrapper(NativeResponse response, AdCallback2 adCallback) {
        super(null, response, adCallback);
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return source.getImageUrl();
    }
}
