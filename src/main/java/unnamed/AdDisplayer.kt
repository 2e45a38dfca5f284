/*
 * Loads a full-screen ad slot and, when a container is given, shows the ad inside it. A listener
 * reports the end to the caller exactly once, whether the ad closes, is skipped, is dismissed or
 * fails. The variant without a container only loads the slot and attaches no listener.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.base.ad.AdType

object AdDisplayer{
    fun showFullAdInto(
        activity: Activity,
        adContainer: ViewGroup,
        onFinished: () -> Unit
    ) {
        val slot = AdSlot2.AdSlotBuilder(
            StringDecoder.decode(""), StringDecoder.decode(""), AdType.FULL
        ).withListener(object : AdCallbackAdapter() {

            // Shared by the four ending callbacks, so onFinished runs and the container is hidden
            // only for the first ending event.
            private var finished = false

            override fun onAdClosed(scene: AdSlot2) {
                if (finished) return
                finished = true
                onFinished()
                adContainer.visibility = View.GONE
            }

            override fun onAdSkipped(scene: AdSlot2) {
                if (finished) return
                finished = true
                onFinished()
                adContainer.visibility = View.GONE
            }

            override fun onAdDismissed(scene: AdSlot2) {
                if (finished) return
                finished = true
                onFinished()
                adContainer.visibility = View.GONE
            }

            // This runs whether or not finished is set: it makes the container visible and then
            // shows the ad into it.
            override fun onAdShown(scene: AdSlot2) {
                val params = AdContainer()
                params.setContainer(adContainer)
                adContainer.visibility = View.VISIBLE
                scene.show(activity, params)
            }

            override fun onAdFailed(scene: AdSlot2) {
                if (finished) return
                finished = true
                onFinished()
                adContainer.visibility = View.GONE
            }

        }).build()

        // Loading starts the listener callbacks above, so nothing is shown before this call.
        slot.load(activity)
    }
    /**
     * With no listener, nothing here shows the loaded ad or reports its outcome.
     */
    fun showFullAd(activity: Activity) {
        val slot = AdSlot2.AdSlotBuilder(
            StringDecoder.decode(""), StringDecoder.decode(""), AdType.FULL
        ).build()

        slot.load(activity)
    }
}
