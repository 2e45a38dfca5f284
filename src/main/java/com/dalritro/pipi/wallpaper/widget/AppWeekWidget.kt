/*
 * Declares the week widget on top of BaseAppWidget. It supplies a WidgetBean tagged with its own
 * type code and logs a tracking event after the base class handles deletion.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker3
import unnamed.StringCrypto

class AppWeekWidget : BaseAppWidget() {
    override fun getWidgetBean(appWidgetId: Int) = WidgetBean(appWidgetId).apply {
        //Widget类型标记
        code = StringCrypto.decrypt("")
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // The deletion event is logged once per call, however many ids are in appWidgetIds.
        super.onDeleted(context, appWidgetIds)

        //小部件删除埋点
        EventTracker3.track2(
            StringCrypto.decrypt(""), p1 = EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                p3 = StringCrypto.decrypt(""),
                p4 = StringCrypto.decrypt("")
            )
        )
    }

}
