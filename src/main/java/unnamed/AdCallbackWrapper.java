package unnamed;

/** The callback a bidding ad hands on in place of the one it was given (BiddingRewardVideoAd.wrapAdCallback). */
public class AdCallbackWrapper extends AdCallback4 {
    private final AdCallback4 callback;

    public AdCallbackWrapper(AdCallback4 callback) {
        this.callback = callback;
    }
}
