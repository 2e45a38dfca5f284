/*
 * Draws a widget that shows the days left in the year. It inflates a layout off-screen, fills in
 * the count and renders it to a bitmap sized for the widget. The bitmap goes into RemoteViews with
 * a click PendingIntent, which AppWidgetManager then pushes. onUpdateContent stores the context
 * that later redraws from device-status events need.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import android.widget.TextView

import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RobotWidgetProvider constructor(appWidgetId: Int, model: WallpaperEntity) : BaseWidgetProvider(appWidgetId, model) {
    private var context: Context? = null

    private fun updateWidget() {
        // There is no context until onUpdateContent has run, so earlier events draw nothing.
        val context = context ?: return

        // The parent is null and the view is never attached; it exists only to be rendered into
        // the bitmap.
        val view = LayoutInflater.from(context).inflate(R.layout.view_super_widget_robot_46_1, null)

        view.findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getDaysLeftInYear().toString()

        val remoteViews = RemoteViews(context.packageName, R.layout.layout_super_widget_custom_temple)
        val widgetHelper2 = WidgetHelper2
        val size = widgetHelper2.getWidgetSize(context, model)
        // getWidgetSize returns the width at index 0 and the height at index 1.
        val width = size[0]
        val height = size[1]

        remoteViews.setImageViewBitmap(R.id.ivBg, widgetHelper2.drawViewToBitmap(view, width, height))

        val clickIntent = widgetHelper2.getClickIntent()

        remoteViews.setOnClickPendingIntent(R.id.rootView, PendingIntent.getActivity(context,
                appWidgetId + 1000, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT))

        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * EventBus delivers these on the main thread, which inflating views needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(v: DeviceStatusEvent) {
        for (status in v.statuses) {
            // Each matching status triggers a redraw, so an event carrying both statuses redraws
            // twice.
            if (status == StringCrypto.decrypt("") || status == StringCrypto.decrypt("")) {
                updateWidget()
            }
        }
    }

    override fun onUpdateContent(context: Context, appWidgetManager: AppWidgetManager, widgetInfo: WidgetInfo, model: WallpaperEntity) {
        this.context = context
        updateWidget()
    }
}
