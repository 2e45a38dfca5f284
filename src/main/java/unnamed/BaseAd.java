package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** BaiduExpressFeedAd's base: the Baidu bidding loader (BiddingAdLoader) under the name that file gives it. */
public abstract class BaseAd extends BiddingAdLoader {
    public BaseAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                  AdCallback2 callback, AdContainer container, String posId) {
        super(context, adRequest, positionConfigItem, callback, container, posId);
    }
}
