package unnamed;

/** A bidding waterfall level: it keeps the best bid's platform info (set by AdWaterfall.computeWeights). */
public abstract class BiddingChain extends AdWaterfall {
    public AdEvent.PlatformInfo bestInfo;

    public BiddingChain(SessionState config) {
        super(config);
    }
}
