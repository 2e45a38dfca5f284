/*
 * Shows a centered popup that offers to add the dynamic widget. The close button and the add
 * button each log a tracking event and then dismiss the popup. Only the add button goes on to ask
 * Widget4DynamicWallpaperManager to place the widget. Each time the popup appears, it tells
 * AppConfig2 and logs a tracking event.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_add_dynamic_widget.view.*
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.StringCrypto

class AddDynamicWidgetDialog(var mContext: Context) : BaseCenterPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        //取消按钮
        imgClose.setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""), p1 = EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            dismiss()
        }

        tvAdd.setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""), p1 = EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )

            dismiss()

            // The popup is dismissed first, so it is already closing when the add-widget request
            // starts.
            Widget4DynamicWallpaperManager.addWidgetByApp(mContext)
        }
    }

    override fun onShow() {
        super.onShow()
        // AppConfig2 is notified on every show, not only once when the popup is created.
        AppConfig2.onAddDynamicWidgetDialogShow()

        EventTracker3.track2(
            StringCrypto.decrypt(""), p1 = EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                p3 = StringCrypto.decrypt("")
            )
        )
    }

    override fun getImplLayoutId() = R.layout.dialog_add_dynamic_widget
    /**
     * The width is the screen width minus 16dp margins on both sides, for example 1080 - 96 = 984
     * px at density 3.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32f)
}
