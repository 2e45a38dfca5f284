package unnamed;

/** One level of a position's bidding waterfall (AdLoaderFactory4.loadAds), shown as WaterfallAdLoader shows it. */
public class BiddingWaterfall extends WaterfallAdLoader {
    public BiddingWaterfall(SessionState config) {
        super(config);
    }
}
