/*
 * Relays ad outcomes back to a WidgetPresenter for one click position. Rewarded, closed and
 * show-failed events dispatch that position again. Load and show failures dismiss the progress
 * dialog opened on activity.
 */
package unnamed

import android.app.Activity

class AdActionListener(
    private val activity: Activity,
    private val presenter: WidgetPresenter,
    private val position: Int
) : AdCallbackAdapter() {

    override fun onAdRewarded(ad: AdSlot2) {
        WidgetPresenter.dispatchAction(presenter, position)
    }

    override fun onAdClosed(ad: AdSlot2) {
        WidgetPresenter.dispatchAction(presenter, position)
    }

    override fun onAdLoadFailed(ad: AdSlot2) {
        AppConfig2.dismissProgress(activity)
    }

    override fun onAdShowFailed(ad: AdSlot2) {
        AppConfig2.dismissProgress(activity)
        WidgetPresenter.dispatchAction(presenter, position)
    }
}
