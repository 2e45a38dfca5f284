/*
 * Shows a full-screen guide that animates a pointing finger over a charge button and passes the
 * user's choice back through ChargeCallback. bindListeners starts the finger animation. A tap on
 * the charge icon calls onConfirm and then dismisses, while a tap elsewhere on the content only
 * dismisses. It also schedules a check 3000 ms later that dismisses only if needsAutoDismiss()
 * returns true.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

class GuideSetChargeAnim4VideoCommunityDialog(
    context: Context,
    var callback: ChargeCallback? = null
) :
    BaseFullScreenPopupView(context) {
    var mContext = context;

    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_charge_anim_for_video_community
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgChargeGuideFinger)?.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.charge_detail_guide)
        findViewById<ImageView>(R.id.imgChargeGuideFinger).startAnimation(animation)
        val dialog = this
        contentView.setOnClickListener { v: View -> onCloseClick(dialog, v) }
        // onConfirm runs before dismiss, so the caller acts while the popup is still showing.
        contentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener { onChargeClick(it, dialog) }
        // Posted through the finger image's message queue, so the delayed check runs on the UI
        // thread.
        findViewById<ImageView>(R.id.imgChargeGuideFinger)?.postDelayed({
            autoDismissIfNeeded(dialog)
        }, 3000L)
    }

    companion object {
        private fun onChargeClick(v: View, dialog: GuideSetChargeAnim4VideoCommunityDialog) {
            // callback is optional, so with no callback a tap on the charge icon only dismisses.
            dialog.callback?.onConfirm()
            dialog.dismiss()
        }

        private fun onCloseClick(dialog: GuideSetChargeAnim4VideoCommunityDialog, v: View) {
            dialog.dismiss()
        }

        private fun autoDismissIfNeeded(dialog: GuideSetChargeAnim4VideoCommunityDialog) {
            if (dialog.needsAutoDismiss()) {
                dialog.dismiss()
            }
        }
    }

    interface ChargeCallback {
        fun onConfirm()
        fun onProgress(progress: Int)
    }
}
