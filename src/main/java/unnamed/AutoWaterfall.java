package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** One level of a position's waterfall (AdLoaderFactory4.loadAds), shown as WaterfallAdLoader shows it. */
public class AutoWaterfall extends WaterfallAdLoader {
    public final PositionConfigBean positionConfig;

    public AutoWaterfall(SessionState config, PositionConfigBean positionConfig) {
        super(config);
        this.positionConfig = positionConfig;
    }
}
