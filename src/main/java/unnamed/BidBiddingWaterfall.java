package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** One level of a position's waterfall (AdLoaderFactory4.loadAds), shown as WaterfallAdLoader shows it. */
public class BidBiddingWaterfall extends WaterfallAdLoader {
    public final PositionConfigBean positionConfig;

    public BidBiddingWaterfall(SessionState config, PositionConfigBean positionConfig) {
        super(config);
        this.positionConfig = positionConfig;
    }
}
