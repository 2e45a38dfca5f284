package unnamed;

/** Listener of an ad source, with the error and reward events of the SDK adapters (see AdCallback2). */
public interface AdCallback extends AdCallback2 {
    default void onError(AdError2 error) { onAdFailed(error == null ? null : error.getMessage()); }
    default void onAdError(AdError2 error) { onError(error); }
    default void onAdErrorInfo(AdError2 error) { onError(error); }
    default void onRewardError(AdError2 error) { onError(error); }
    default void onRewardFailed(AdError2 error) { onError(error); }
    default void onRewardEarned(RewardInfo info) { onFinish(); }
}
