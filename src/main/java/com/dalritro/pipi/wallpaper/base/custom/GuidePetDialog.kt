/*
 * Shows a full-screen guide popup that points the user to the pet screen and reports analytics
 * events for showing, closing and choosing the pet. A tap anywhere on the content logs an event
 * and dismisses. A tap on the pet image logs another event, starts PetAct, clears
 * showAd4GuideDismiss and then dismisses. onDismissed reads that flag, so the optional
 * CloseCallback fires on dismissals other than the pet path.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.pet.PetAct

/**
 * 引导看宠物弹窗
 */
class GuidePetDialog(context: Context, var callback: CloseCallback? = null) :
        BaseFullScreenPopupView(context) {
    var mContext = context;
    /**
     * Stays true until the pet image is tapped. When it is false, onDismissed skips
     * callback.close.
     */
    var showAd4GuideDismiss = true

    override fun getImplLayoutId(): Int {
        return R.layout.guide_look_pet
    }

    override fun bindListeners() {
        super.bindListeners()
        val dialog = this
        // Covers the whole content view. The pet image's own listener handles taps on the image
        // instead.
        contentView.setOnClickListener { v: View? -> onCloseClick(dialog, v) }
        findViewById<ImageView>(R.id.imgHomePet).setOnClickListener {
            it.openPetAndDismiss(dialog);
        }
    }

    /**
     * Logs one analytics event each time the base class reports the popup as shown.
     */
    override fun trackShow() {
        super.trackShow()
        unnamed.EventTracker3.track2(
                unnamed.StringCrypto.decrypt(""),
                unnamed.EventTracker3.buildParams(
                unnamed.StringCrypto.decrypt(""),
                    unnamed.StringCrypto.decrypt(""),
                    state = unnamed.StringCrypto.decrypt("")
        )
        )
    }

    override fun onDismissed() {
        super.onDismissed()
        if (showAd4GuideDismiss) callback?.close()
    }


    private fun View.openPetAndDismiss(dialog: GuidePetDialog) {
        unnamed.EventTracker3.track2(
                    unnamed.StringCrypto.decrypt(""),
                    unnamed.EventTracker3.buildParams(
                unnamed.StringCrypto.decrypt(""),
                        unnamed.StringCrypto.decrypt(""),
                        unnamed.StringCrypto.decrypt(""),
                        unnamed.StringCrypto.decrypt("")
                )
            )
        dialog.mContext.startActivity(
            Intent(
                dialog.mContext,
                PetAct::class.java
            )
        )
        // Cleared before dismiss() so that onDismissed sees false when it runs and does not invoke
        // the close callback.
        dialog.showAd4GuideDismiss = false
        dialog.dismiss()
    }

    private fun onCloseClick(dialog: GuidePetDialog, v: View?) {
        unnamed.EventTracker3.track2(
                unnamed.StringCrypto.decrypt(""),
                unnamed.EventTracker3.buildParams(
                unnamed.StringCrypto.decrypt(""),
                    unnamed.StringCrypto.decrypt(""),
                    unnamed.StringCrypto.decrypt(""),
                    unnamed.StringCrypto.decrypt("")
        )
        )
        dialog.dismiss()
    }

    /**
     * Implemented by the caller to react when the guide is dismissed while the flag is still set.
     */
    interface CloseCallback {
        fun close()
    }
}
