package unnamed;

/**
 * Listener of an ad position (AdPositionManager and the SDK adapters under it). Implementations
 * override the main events (loaded, failed, showed, show failed, clicked, closed, finished); the
 * other names the adapters call for the same events hand on to them.
 */
public interface AdCallback2 {
    default void onAdLoaded() {}
    default void onAdFailed(String msg) {}
    default void onAdShowed() {}
    default void onShowFailed() {}
    default void onShowFailed(AdError2 error) { onShowFailed(); }
    default void onAdClicked() {}
    default void onAdClosed() {}
    default void onSkippedVideo() {}
    /** The ad played to its end (for a reward video: the reward is earned). */
    default void onFinish() {}

    default void onAdError() { onAdFailed(null); }

    default void onAdShow() { onAdShowed(); }
    default void onAdShown() { onAdShowed(); }
    default void onShow() { onAdShowed(); }
    default void onAdExposed() { onAdShowed(); }
    default void onAdExposure() { onAdShowed(); }
    default void onExposed() { onAdShowed(); }
    default void onExposure() { onAdShowed(); }

    default void onAdClose() { onAdClosed(); }
    default void notifyClosed() { onAdClosed(); }
    default void onAdDismiss() { onAdClosed(); }
    default void onAdDismissed() { onAdClosed(); }
    default void onDismiss() { onAdClosed(); }
    default void onPageDismiss() { onAdClosed(); }

    default void onAdCompleted() { onFinish(); }
    default void onCompletion() { onFinish(); }
    default void onAdReward() { onFinish(); }
    default void onRewardVerified() { onFinish(); }
    default void onVerify() { onFinish(); }
    default void onVideoComplete() { onFinish(); }
    default void onVideoCompleted() { onFinish(); }
    default void onVideoEnd() { onFinish(); }
    default void onVideoFinish() { onFinish(); }
    default void onVideoFinished() { onFinish(); }

    default void onVideoStart() {}
    default void onPlayStart() { onVideoStart(); }
    default void onPlayEnd() { onVideoEnd(); }
    default void notifyVideoComplete() { onVideoComplete(); }
    default void onRewardVerify() { onRewardVerified(); }
    default void notifyShow() { onAdShowed(); }
    default void onAdPresent() { onAdShowed(); }
    default void onAdCountdownEnd() {}
    default void onFail() { onAdError(); }
    default void onFailed() { onAdError(); }
    default void notifyCallback() { onAdError(); }

    /** Called just before onAdClosed by the adapters, under these names too. */
    default void onCloseCleanup() {}
    default void onClose() { onCloseCleanup(); }
    default void notifyClose() { onCloseCleanup(); }
    default void onPlayDismiss() { onCloseCleanup(); }
    default void reportClosed() { onCloseCleanup(); }
    default void logInfo() {}
}
