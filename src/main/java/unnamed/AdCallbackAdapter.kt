package unnamed

/**
 * Listener of an AdSlot2 with every callback a no-op. AdSlot2 reports loaded, failed, showed,
 * show-failed, closed and finished; each of these hands on to the other names callers override
 * for the same event, so a subclass may override whichever name it uses.
 */
open class AdCallbackAdapter {
    open fun onAdLoaded(slot: AdSlot2) = onAdReady(slot)
    open fun onAdReady(slot: AdSlot2) {}

    open fun onAdFailed(slot: AdSlot2) {
        onAdLoadFailed(slot)
        onAdError(slot)
        onAdNoFill(slot)
        onAdTimeout(slot)
        onLoadFailed(slot)
    }
    open fun onAdLoadFailed(slot: AdSlot2) {}
    open fun onAdError(slot: AdSlot2) {}
    open fun onAdNoFill(slot: AdSlot2) {}
    open fun onAdTimeout(slot: AdSlot2) {}
    open fun onLoadFailed(slot: AdSlot2) {}

    open fun onAdShowed(slot: AdSlot2) {
        onAdShown(slot)
        onAdShow(slot)
        onAdStart(slot)
        onAdImpression(slot)
    }
    open fun onAdShown(slot: AdSlot2) {}
    open fun onAdShow(slot: AdSlot2) {}
    open fun onAdStart(slot: AdSlot2) {}
    open fun onAdImpression(slot: AdSlot2) {}
    open fun onAdClicked(slot: AdSlot2) {}

    open fun onShowFailed(slot: AdSlot2) = onAdShowFailed(slot)
    open fun onAdShowFailed(slot: AdSlot2) {}

    open fun onAdClosed(slot: AdSlot2) {
        onAdClose(slot)
        onAdDismissed(slot)
        onAdSkipped(slot)
        onClosed(slot)
    }
    open fun onAdClose(slot: AdSlot2) {}
    open fun onAdDismissed(slot: AdSlot2) {}
    open fun onAdSkipped(slot: AdSlot2) {}
    open fun onClosed(slot: AdSlot2) {}
    open fun onAdClosed(sdkName: String, scene: String) {}

    /** The ad played to its end: for a reward video, the reward is earned. */
    open fun onFinish(slot: AdSlot2) {
        onAdCompleted(slot)
        onAdComplete(slot)
        onAdVideoFinish(slot)
        onAdVideoFinished(slot)
        onRewardFinished(slot)
        onAdRewarded(slot)
        onRewarded(slot)
    }
    open fun onAdCompleted(slot: AdSlot2) {}
    open fun onAdComplete(slot: AdSlot2) {}
    open fun onAdVideoFinish(slot: AdSlot2) {}
    open fun onAdVideoFinished(slot: AdSlot2) {}
    open fun onRewardFinished(slot: AdSlot2) {}
    open fun onAdRewarded(slot: AdSlot2) {}
    open fun onRewarded(slot: AdSlot2) {}
}
