/*
 * Shows a centered popup after a wallpaper has been set in the decorate flow, sized to the screen
 * width less 64dp. Once laid out, it fills tv2 with three differently colored text runs. Each time
 * the popup is shown, it logs an event and takes one remaining set count from
 * WallPaperModuleHelper. The close icon and the confirm button each log their own event and then
 * call onDismiss. onDismiss reports 200 through callback unless closeState was changed from 0
 * beforehand.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.AdItem2
import unnamed.EventTracker
import unnamed.StringCrypto

/**
 * 设置成功（装修）dialog
 */
class SettingSuccessful4DecorateDialog(
    var activity: Activity,
    var sceneType: SetSuccessScene,
    var bean: AdItem2? = null, // the wallpaper item WallPaperModuleHelper hands over (AdItem2, not the ad loader AdItem)
    var callback: (Int) -> Unit = {},
) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_setting_callback_for_decorate
    }

    // Screen width minus 32dp on each side; for example, a 1080px screen at density 3 gives 1080 −
    // 192 = 888px.
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    // Uses the same formula as getPopupWidth, so both limits come out at 888px in the example
    // above; change them together.
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        // Deferred with post to the view's message queue. The chain appends three runs, each
        // followed by its own foreground color, and create() applies the result to tv2.
        findViewById<TextView>(R.id.tv2).post {
            SpanUtils.with(findViewById<TextView>(R.id.tv2)).append(StringCrypto.decrypt(""))
                .setForegroundColor(
                    Color.parseColor(StringCrypto.decrypt(""))
                ).append(StringCrypto.decrypt("")).setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                .append(StringCrypto.decrypt(""))
                .setForegroundColor(
                    Color.parseColor(StringCrypto.decrypt(""))
                ).create()
        }

        findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
            EventTracker.track2(StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt("")
                )
            )
            onDismiss()
        }

        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            EventTracker.track2(StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt("")
                )
            )
            onDismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track2(StringCrypto.decrypt(""),
            EventTracker.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""), null, StringCrypto.decrypt("")
            )
        )
        // Runs on every show, so showing the same instance twice takes two counts.
        WallPaperModuleHelper.decreaseRemainingSetCount()
    }

    override fun onDismiss() {
        super.onDismiss()
        // closeState is public and starts at 0; a caller that sets it to any other value before
        // closing suppresses the 200 callback.
        if (closeState == 0) {
            callback(200)
        }
    }

    var closeState = 0
}
