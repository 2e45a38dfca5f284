/*
 * Shows a centered confirmation popup after an avatar download, reporting an exposure event each
 * time it appears. Both the close icon and the confirm button simply dismiss it, and the confirm
 * button's background depends on whether the user is logged in.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.StringCrypto

class AvatarDownloadSuccessDialog(
    context: Context,
    private val helper: EventHelper,
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_avatar_download_success

    /**
     * No result is passed back; both clickable views only call `dismiss()`.
     */
    override fun onCreate() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener { dismiss() }
        // Logged-in users get the nature button background and guests the plain one, matching the
        // download dialog's non-channel case.
        findViewById<TextView>(R.id.tvConfirm).setBackgroundResource(
            if (AppConfig2.isUserLogin()) {
                R.drawable.bg_common_button_c35_nature
            } else {
                R.drawable.bg_common_button_c35
            }
        )
    }

    override fun onShow() {
        super.onShow()
        // The event carries the helper's `objectId`, its bean's `execId` (falling back when the
        // bean is null) and a label chosen by whether `execVipFeatures` is 1.
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionType = StringCrypto.decrypt(""),
                objectId = helper.objectId,
                objectCategory = helper.bean?.execId ?: "",
                objectWeb = StringCrypto.decrypt(if (helper.bean?.execVipFeatures == 1) "" else "")
            )
        )
    }
}
