/*
 * Binds the shared widget behaviour in BaseAppWidgetProvider to the new_widget_default_4_6 layout,
 * with a tap that opens AppWidgetSelectAct for the tapped widget.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import unnamed.StringCrypto

class AppWidget46Provider : BaseAppWidgetProvider() {
    override fun createSelectPendingIntent(context: Context, appWidgetId: Int): PendingIntent {
        // Each widget id gets its own request code (id 9 gives 1009), so FLAG_UPDATE_CURRENT
        // refreshes only that widget's pending intent and leaves the others alone.
        val requestCode = appWidgetId + 1000
        return PendingIntent.getActivity(
            context,
            requestCode,
            AppWidgetSelectAct.FACTORY.createSelectIntent(context, appWidgetId, StringCrypto.decrypt("")),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.new_widget_default_4_6
    }

    override fun getRootViewId(): Int {
        return com.vellalia.kmbz.R.id.rootView
    }
}
