/*
 * Redraws a widget showing the days left in the year. A layout is inflated as an ordinary view,
 * drawn into a bitmap at the size WidgetHelper2 reports for the model, and set on the ivBg image,
 * with a tap opening the widget config intent. The context stored by onUpdateContent lets the
 * event bus handler redraw later.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperWidgetProvider(
    appWidgetId: Int,
    model: WallpaperEntity
) : BaseWidget(appWidgetId, model) {
    /**
     * This stays null until onUpdateContent runs, and refreshWidget returns without drawing while
     * it is null.
     */
    private var context: Context? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        for (status in event.statusList) {
            // Only statuses equal to the decrypted key trigger a redraw, once per matching entry,
            // and the handler runs on the main thread.
            when(status) {
                StringCrypto.decrypt("") -> refreshWidget()
            }
        }
    }

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: DesktopAppWidgetPo,
        model: WallpaperEntity
    ) {
        this.context = context
        refreshWidget()
    }

    private fun refreshWidget() {
        val context = this.context ?: return

        val overlayView = LayoutInflater.from(context)
            .inflate(R.layout.view_super_widget_weiniwu_46_1, null)
        overlayView.findViewById<TextView>(R.id.tvLeftDay).text =
            MyAppWidgetHelper.getDaysLeftInYear().toString()

        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_weiniwu_46_1)
        val baseWidth = WidgetHelper2.getWidgetSize(context, model)
        val bitmap =
            WidgetHelper2.drawViewToBitmap(overlayView, baseWidth[0], baseWidth[1])
        remoteViews.setImageViewBitmap(R.id.ivBg, bitmap)

        val pendingIntent = PendingIntent.getActivity(
            context,
            appWidgetId + 1000,
            WidgetHelper2.createWidgetConfigIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        // The views are pushed straight through AppWidgetManager for this widget id instead of
        // through the base class's updateWidget.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }
}
