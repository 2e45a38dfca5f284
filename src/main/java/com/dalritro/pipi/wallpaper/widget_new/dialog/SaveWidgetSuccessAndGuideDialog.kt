/*
 * Shows a centred popup after a widget has been saved, with a two-colour message and three
 * tappable views. Each tap sends a tracking event tagged with the page and source from the
 * WidgetEvent, then acts: close dismisses the popup, the message opens the index screen and leaves
 * the popup open, and check opens MyAppWidgetAct and then dismisses. A flag in the companion
 * object is set in onShow and cleared in onDismiss, so other code can ask isShown() without
 * holding an instance.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import unnamed.ActivityLauncher
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WidgetEvent

/**
 * 描述：保存挂件成功 添加桌面引导弹窗
 *
 */
@SuppressLint("ViewConstructor")
class SaveWidgetSuccessAndGuideDialog(
    context: Context,
    private val info: WidgetEvent
) : BaseCenterPopupView(context) {

    /**
     * The flag is shared by all instances, so if two of these popups overlap, dismissing either
     * one clears it while the other is still shown.
     */
    companion object {
        private var shown = false
        fun setShown(shown: Boolean) {
            this.shown = shown
        }

        fun isShown(): Boolean {
            return shown
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_widget_success_and_guide
    }

    /**
     * Caps the width at the screen width minus 48dp; for example, a 1080px screen at density 3
     * gives 1080 − 144 = 936px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun onCreate() {
        super.onCreate()
        // Two text segments are appended, each with its own foreground colour, and create() writes
        // the styled text into tvMessage.
        SpanUtils.with(findViewById(R.id.tvMessage))
            .append(StringCrypto.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
            .append(StringCrypto.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
            .create()
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            EventTracker3.track(
                eventName = StringCrypto.decrypt(""),
                eventMap = EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    eventPageName = info.eventPage,
                    eventZoneId = info.eventSource
                )
            )
            dismiss()
        }
        // Unlike the other two taps, this one opens the index screen without dismissing the popup.
        findViewById<TextView>(R.id.tvMessage).setOnClickListener {
            EventTracker3.track(
                eventName = StringCrypto.decrypt(""),
                eventMap = EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    eventPageName = info.eventPage,
                    eventZoneId = info.eventSource
                )
            )
            ActivityLauncher.index(context)
        }
        findViewById<TextView>(R.id.tvCheck).setOnClickListener {
            EventTracker3.track(
                eventName = StringCrypto.decrypt(""),
                eventMap = EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    eventPageName = info.eventPage,
                    eventZoneId = info.eventSource
                )
            )
            // The activity is started before dismiss, so the popup's context is used while the
            // popup is still showing.
            MyAppWidgetAct.start(context)
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        setShown(true)
    }

    override fun onDismiss() {
        super.onDismiss()
        setShown(false)
    }
}
