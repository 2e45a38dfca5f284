/*
 * Shows a centered popup that previews an avatar and offers a download button, reporting an event
 * when it appears and another when the button is pressed. The companion `show` builds the view,
 * hands it to `DialogBuilder` and keeps a weak reference, so a later `show` or `dismissCurrent`
 * can close the previous popup first. Once the layout exists, `onCreate` binds the clicks, loads
 * the preview and picks the corner radius, icon and button background from `variant`, the bean's
 * `execVipFeatures` and login state.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import java.lang.ref.WeakReference
import unnamed.AppConfig
import unnamed.AppConfig2
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.ResultCallback2
import unnamed.StringCrypto

@SuppressLint("ViewConstructor")
class AvatarDownloadDialog(
    context: Context,
    private val bean: AvatarBean,
    private val helper: EventHelper,
    private val variant: Int,
    private val callback: ResultCallback2<Boolean>,
) : BaseCenterPopupView(context) {

    companion object {
        /**
         * Held weakly so the companion does not keep a closed dialog's views alive; `get()` may
         * return null after collection, which `dismissCurrent` tolerates.
         */
        private var dialogRef: WeakReference<AvatarDownloadDialog>? = null

        /**
         * 显示头像下载弹窗，同一时刻仅显示一个，避免叠加
         */
        fun show(
            context: Context,
            bean: AvatarBean,
            helper: EventHelper,
            variant: Int,
            callback: ResultCallback2<Boolean>,
        ) {
            // Closes any previous instance before building the new one, so at most one popup
            // tracked here is open at a time.
            if (dialogRef != null) {
                dismissCurrent()
            }
            val dialog = AvatarDownloadDialog(context, bean, helper, variant, callback)
            DialogBuilder.Builder(context)
                .setCancelable(false)
                .asCustom(dialog)
                .show()
            // Stored only after `show()` returns, so the reference always points at the most
            // recently shown dialog.
            dialogRef = WeakReference(dialog)
        }

        /**
         * 关闭当前显示的头像下载弹窗（若存在）
         */
        fun dismissCurrent() {
            dialogRef?.get()?.dismiss()
            // Cleared even when the referent was already collected, so the next `show` skips the
            // dismiss step.
            dialogRef = null
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_avatar_download

    override fun onCreate() {
        super.onCreate()
        // Closing here never invokes `callback`, so the caller only hears about the download path.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        // Clicks within 800 ms of the previous one are ignored, so a double tap reports one event
        // and calls `callback` once.
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.btnDownload), 800L) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    objectId = helper.objectId,
                    objectCategory = helper.bean?.execId ?: "",
                    objectWeb = StringCrypto.decrypt(if (helper.bean?.execVipFeatures == 1) "" else "")
                )
            )
            // The dialog stays open after reporting success; closing is left to the close button
            // or `dismissCurrent`.
            callback.call(true)
        }
        ImageLoader3.with(context).load(bean.previewImage ?: "").into(findViewById(R.id.ivAvatar))
        // Variant 0 gets `pipi_dp_12` corners, and any other value, for example 1, gets the much
        // larger `pipi_dp_178` radius.
        findViewById<CardView>(R.id.cdAvatar).radius = if (variant == 0) {
            context.getPixelSize(R.dimen.pipi_dp_12)
        } else {
            context.getPixelSize(R.dimen.pipi_dp_178)
        }.toFloat()
        // Only `execVipFeatures == 1` shows the VIP tag; any other value, including null, shows
        // the ad tag.
        findViewById<AddWidgetButton>(R.id.btnDownload).setIcon(if (bean.execVipFeatures == 1) R.mipmap.ic_avatar_vip_tag else R.mipmap.ic_avatar_ad_tag)
        // A logged-in user on the matching channel gets the mipmap background, other logged-in
        // users the nature button, and guests the plain one.
        findViewById<AddWidgetButton>(R.id.btnDownload).setBackgroundResource(
            if (AppConfig2.isUserLogin()) {
                if (AppConfig.getChannel() == StringCrypto.decrypt("")) {
                    R.mipmap.bg_dialog_avatar_fragment_btn_download
                } else {
                    R.drawable.bg_common_button_c35_nature
                }
            } else {
                R.drawable.bg_common_button_c35
            }
        )
    }

    /**
     * Runs on every display, so each `show` call reports one exposure event.
     */
    override fun onShow() {
        super.onShow()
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
