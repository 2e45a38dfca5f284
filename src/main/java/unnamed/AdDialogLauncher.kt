/*
 * Loads an ad for the given tag and shows it in a non-cancelable popup with no shadow or
 * animation, but only after the load succeeds. The dialog is created before loading so the
 * listener can reach it on every outcome.
 */
package unnamed

import android.app.Activity
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.ad.AdContainerDialog
import com.dalritro.pipi.wallpaper.base.ad.AdTag

object AdDialogLauncher {
    private fun showPopup(activity: Activity, dialog: AdContainerDialog) {
        DialogBuilder.Builder(activity)
            .setCancelable(false)
            .setHasShadowBg(false)
            .setPopupAnimation(PopupAnimation.NoAnimation)
            .asCustom(dialog)
            .show()
    }

    fun loadAndShow(activity: Activity, tag: AdTag) {
        val dialog = AdContainerDialog(activity)
        AdSlot2.AdSlotBuilder(tag)
            .forceShow()
            .withListener(object : AdCallbackAdapter() {
                override fun onAdFailed(ad: AdSlot2) {
                    super.onAdFailed(ad)
                    // The load can fail before showPopup ever ran, so this may dismiss a dialog
                    // that was never shown.
                    dialog.dismiss()
                }

                override fun onAdClosed(ad: AdSlot2) {
                    super.onAdClosed(ad)
                    dialog.dismiss()
                }

                override fun onAdLoaded(ad: AdSlot2) {
                    super.onAdLoaded(ad)
                    // The loaded ad is attached before the popup is shown, so the dialog already
                    // holds its content when it appears.
                    dialog.setAdLoaderNonNull(ad)
                    showPopup(activity, dialog)
                }
            })
            .build()
            .load(activity)
    }
}
