/*
 * Draws a worker calendar home-screen widget by inflating an ordinary view tree, letting
 * CalendarWorkerViewLogic fill in dates, background, title and text colors, rendering that tree to
 * a bitmap sized for the widget, and pushing the bitmap into RemoteViews. onUpdateContent and the
 * device-status handler both pick a layout by comparing the entity code with Calendar_Worker_42,
 * and any other code falls to the 22 layout. The handler borrows its context from cachedView, so
 * it does nothing until an update has rendered once. Both renders fall back to the default
 * WorkerCalendarConfig when parsing returns null.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WorkerCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarWorkerViewLogic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CalendarWorkerWidget(appWidgetId: Int, model: WallpaperEntity) : BaseWidget(appWidgetId, model) {

    private val viewLogic = CalendarWorkerViewLogic()
    private var cachedView: View? = null

    /**
     * A disabled color bean yields black instead of its stored color, so switching the option off
     * gives the clocks a fixed color.
     */
    private fun resolveTextColor(bean: ColorBean): Int {
        return if (bean.disable) Color.BLACK else bean.color
    }

    /**
     * Reads the config and text color from the model property but sizes the bitmap from m; on the
     * event path both are the same model.
     */
    private fun updateCalendar42Widget(context: Context, manager: AppWidgetManager, m: WallpaperEntity) {
        val page = LayoutInflater.from(context).inflate(R.layout.view_widget_worker_calendar_42, null)
        viewLogic.collectDayViews(page)
        //获取配置文件
        val config = model.parseConfig(WorkerCalendarConfig::class.java)
            ?: WorkerCalendarConfig.defaultConfig()
        viewLogic.updateDateViews(context, page)

        viewLogic.updateTextColor(page, model, config.textColor, WorkerCalendarConfig.defaultConfig().textColor)

        // Read only by onDeviceStatusChangeMsg to recover a Context, and overwritten on every
        // render.
        cachedView = page

        val views = createRemoteViews(context, R.layout.layout_widget_worker_calendar_42)
        val size = WidgetHelper2.getWidgetSize(context, m)
        views.setImageViewBitmap(
            R.id.ivBg,
            WidgetHelper2.renderViewToBitmap(page, size[0], size[1])
        )
        val pendingIntent = createPendingIntent(context, appWidgetId)
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        manager.updateAppWidget(appWidgetId, views)
    }

    private fun updateCalendar22Widget(context: Context, manager: AppWidgetManager, m: WallpaperEntity) {
        val page = LayoutInflater.from(context).inflate(R.layout.view_widget_worker_calendar_22, null)
        viewLogic.collectDayViews(page)
        //获取配置文件
        val config = model.parseConfig(WorkerCalendarConfig::class.java)
            ?: WorkerCalendarConfig.defaultConfig()
        viewLogic.updateBackgroundAndTitle(context, page)

        viewLogic.updateTextColor(page, model, config.textColor, WorkerCalendarConfig.defaultConfig().textColor)

        cachedView = page

        val views = createRemoteViews(context, R.layout.layout_widget_worker_calendar_22)
        val size = WidgetHelper2.getWidgetSize(context, m)
        val bitmap = WidgetHelper2.renderViewToBitmap(page, size[0], size[1])

        // The two clock views sit in the RemoteViews layout, so their color is set there through
        // resolveTextColor, and a disabled bean turns them black.
        val textColor = config.textColor
        val finalColor = resolveTextColor(textColor)
        views.setTextColor(R.id.textClock1, finalColor)
        views.setTextColor(R.id.textClock2, finalColor)

        views.setImageViewBitmap(R.id.ivBg, bitmap)
        val pendingIntent = createPendingIntent(context, appWidgetId)
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        manager.updateAppWidget(appWidgetId, views)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: DeviceStatusEvent) {
        // Re-renders only when the event's status types include this key; if no page has been
        // rendered yet there is no context and the call returns.
        if (msg.statusTypes().contains(StringCrypto.decrypt(""))) {
            val context = cachedView?.context ?: return
            val appWidgetManager = AppWidgetManager.getInstance(context)
            if (model.code == WidgetType.Calendar_Worker_42.code) {
                updateCalendar42Widget(context, appWidgetManager, model)
            } else {
                updateCalendar22Widget(context, appWidgetManager, model)
            }
        }
    }

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widget: DesktopAppWidgetPo,
        m: WallpaperEntity
    ) {
        if (m.code == WidgetType.Calendar_Worker_42.code) {
            updateCalendar42Widget(context, appWidgetManager, m)
        } else {
            updateCalendar22Widget(context, appWidgetManager, m)
        }
    }
}
