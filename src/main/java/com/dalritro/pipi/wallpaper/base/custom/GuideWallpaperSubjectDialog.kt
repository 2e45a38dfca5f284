/*
 * Shows a full-screen guide popup for the hot subject list, built like the video bell guide but
 * with its own layout and image. Showing it logs one event. Tapping imgSubject logs another, opens
 * HotSubjectWallpaperListAct, clears showAd4GuideDismiss and dismisses. onDismiss checks that
 * flag, so only a close without navigation logs the close event and calls the optional callback.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import kotlinx.android.synthetic.main.guide_look_hot_subject.view.*
import unnamed.EventTracker3
import unnamed.StringCrypto

class GuideWallpaperSubjectDialog(var mContext: Context, var callback: CloseCallback? = null) :
    BaseFullScreenPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.guide_look_hot_subject
    }

    override fun onCreate() {
        super.onCreate()
        // This dismiss keeps the flag true, so onDismiss will log the close event and notify the
        // callback.
        closeView.setOnClickListener {
            dismiss()
        }
        imgSubject.setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            mContext.startActivity(Intent(mContext, HotSubjectWallpaperListAct::class.java))
            // The flag must be cleared before dismiss(), or onDismiss would treat leaving through
            // the list as a plain close.
            showAd4GuideDismiss = false
            dismiss()
        }

    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt("")
            )
        )
    }

    // Cleared when the user leaves through the list, so the dismiss callback is skipped
    var showAd4GuideDismiss = true

    override fun onDismiss() {
        super.onDismiss()
        // The flag is still true after a close, or after any dismissal that didn't pass through
        // the subject image.
        if (showAd4GuideDismiss) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            // The call is skipped without error when the popup was created without a callback.
            callback?.close()
        }
    }

    interface CloseCallback {
        fun close()
    }

}
