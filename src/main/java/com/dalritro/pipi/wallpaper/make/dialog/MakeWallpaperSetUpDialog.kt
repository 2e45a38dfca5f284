/*
 * Shows a centered popup reporting a wallpaper setup result. onCreate picks the success or failure
 * text and logo from dialogType, tints part of the text, and wires two buttons. Both buttons
 * dismiss the popup first and then call the optional callback. Only the success variant records
 * tracking events, once when it opens and once on confirm.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.StringCrypto

/**
 * 制作壁纸设置
 */
class MakeWallpaperSetUpDialog(
    val activity: Activity,
    private val dialogType: SetUpDialogType,
    val callback: SetUpDialogCallback?,
    private val source:String = "",
) : BaseCenterPopupView(activity) {

    /**
     * Base text. onCreate appends a success or failure suffix before the text is shown.
     */
    private var detailText = StringCrypto.decrypt("")

    override fun getImplLayoutId() = R.layout.layout_dialog_make_setup

    override fun onCreate() {
        super.onCreate()
        if (dialogType == SetUpDialogType.success) {
            detailText += StringCrypto.decrypt("")
            EventTracker.track2(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    popup = StringCrypto.decrypt(""),
                    ac = StringCrypto.decrypt(""),
                    ckmodule = StringCrypto.decrypt(""),
                    source = source

                )
            )
        } else {
            detailText += StringCrypto.decrypt("")
            // Only the failure case swaps the logo; the success case keeps the one set in the
            // layout.
            findViewById<ImageView>(R.id.makeDialogSetupLogo).setImageResource(R.mipmap.make_dialog_setup_failure_logo)
        }
        val sp = SpannableStringBuilder(detailText)
        // Colors the characters at indices 2 through 11, since the end index 12 is exclusive. The
        // combined text must be at least 12 characters long or setSpan throws
        // IndexOutOfBoundsException.
        sp.setSpan(
            ForegroundColorSpan(Color.parseColor(StringCrypto.decrypt(""))), 2, 12,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.makeDialogSetupDetails).text = sp

        findViewById<TextView>(R.id.makeDialogSetupSure).setOnClickListener {
            // Dismisses before notifying, so the callback runs while the popup is already closing.
            // A null callback is skipped.
            dismiss()
            callback?.onConfirm()
            if (dialogType == SetUpDialogType.success) {
                EventTracker.track2(
                    StringCrypto.decrypt(""),
                    EventTracker.buildParams(
                        popup = StringCrypto.decrypt(""),
                        ac = StringCrypto.decrypt(""),
                        lct = StringCrypto.decrypt(""),
                        ckmodule = StringCrypto.decrypt(""),
                        source = source,
                    )
                )
            }
        }

        findViewById<ImageView>(R.id.makeDialogSetupClose).setOnClickListener {
            dismiss()
            callback?.close()
        }
    }

    /**
     * Implemented by the caller: onConfirm follows the confirm button and close follows the close
     * icon.
     */
    interface SetUpDialogCallback{
        fun onConfirm()
        fun close()
    }


}
