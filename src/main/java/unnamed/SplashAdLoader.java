/*
 * Keeps the superclass's loading behaviour unchanged, passing every constructor argument straight
 * through, and only reports its ad source type as SPLASH.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class SplashAdLoader extends BaiduInterstitialAdapter {
    public SplashAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem mPositionData, AdCallback2 mAdCallback, AdContainer mMetaData, String packageName) {
        super(context, request, mPositionData, mAdCallback, mMetaData, packageName);
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // The result is fixed; the timing around it prints only when the elapsed milliseconds
        // exceed a constant.
        AdSourceType result = AdSourceType.SPLASH;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "ms)");
        }
        return result;
    }
}
