/*
 * Builds the content of one desktop widget for a WallpaperEntity. The entity's category picks one
 * of six layouts. The whole widget becomes a click target that opens AppWidgetSelectAct for this
 * widget id and category, and the result goes out through the base class's updateWidget.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct

/**
 * 桌面小部件
 *
 */
class DefaultWidgetProvider(
    appWidgetId: Int,
    model: WallpaperEntity
) : BaseWidget(appWidgetId, model, false) {
    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: DesktopAppWidgetPo,
        model: WallpaperEntity
    ) {

        // Categories that match none of the decrypted keys fall back to the new_widget_default_2_2
        // layout.
        val layoutId = when(model.category) {
            StringCrypto.decrypt("") -> R.layout.new_widget_default_1_2
            StringCrypto.decrypt("") -> R.layout.new_widget_default_2_1
            StringCrypto.decrypt("") -> R.layout.new_widget_default_4_2
            StringCrypto.decrypt("") -> R.layout.new_widget_default_4_4
            StringCrypto.decrypt("") -> R.layout.new_widget_default_4_6
            else -> R.layout.new_widget_default_2_2
        }

        val views = createRemoteViews(context, layoutId)

        val intent = AppWidgetSelectAct.FACTORY.createIntent(
            context, appWidgetId, model.category
        )
        // The request code is offset by the widget id, so widget 7 gets 1007. With
        // FLAG_UPDATE_CURRENT, each widget then keeps its own PendingIntent instead of replacing
        // another widget's extras.
        val pendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ appWidgetId + 1000,
            /* intent = */ intent,
            /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)

        updateWidget(context, views)
    }
}
