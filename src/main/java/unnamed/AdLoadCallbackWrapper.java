package unnamed;

/** The load callback a bidding ad hands on in place of the one it was given (BiddingRewardVideoAd.wrapLoadCallback). */
public class AdLoadCallbackWrapper extends AdItemBinding {
    private final AdItemBinding callback;

    public AdLoadCallbackWrapper(AdItemBinding callback) {
        this.callback = callback;
    }
}
