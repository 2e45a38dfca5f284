/*
 * Draws a week-strip calendar widget. renderCalendar inflates an offscreen layout and fills seven
 * day labels from CalendarInfo. It moves the arrow image under today's column and writes the days
 * left in the year. It then flattens the view into a bitmap inside RemoteViews, adds a click
 * intent and pushes the update. onUpdateContent stores the Context and renders, and EventBus
 * device-status events re-render later, but only after a Context has been stored.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CalendarWidget(
    appWidgetId: Int,
    widget: WallpaperEntity
) : BaseWidget(appWidgetId, widget) {

    /**
     * Stays null until the first onUpdateContent, so event-triggered renders before that return
     * without drawing.
     */
    private var context: Context? = null

    private fun renderCalendar() {
        val context = this.context ?: return
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.view_super_widget_taikongren_46_1, null)
        // refresh runs before todayDay and dayValues are read, so both come from the same
        // snapshot.
        val cal = CalendarInfo
        cal.refresh()
        val today = cal.todayDay
        val dayValues = cal.dayValues

        dayValues.forEachIndexed { index, d ->
            val textViewId = when (index) {
                0 -> R.id.tvSunday
                1 -> R.id.tvMonday
                2 -> R.id.tvTuesday
                3 -> R.id.tvWednesday
                4 -> R.id.tvThursday
                5 -> R.id.tvFirday
                6 -> R.id.tvSaturday
                else -> R.id.tvSunday
            }

            rootView.findViewById<TextView>(textViewId).text = d.toString()

            // Today is matched by string form. For example, with values 28,29,30,31,1,2,3 and
            // today "1", index 4 matches and the name suffix below becomes 5. If several entries
            // match, the last applied constraint set wins.
            if (d.toString() == today) {
                val decrypt = StringCrypto.decrypt("")
                // Builds a resource name from a decrypted prefix plus 1..7, so the layout must
                // define ids with that numbering; getIdentifier yields 0 when no such id exists.
                val resId = rootView.context.resources.getIdentifier(
                    decrypt + (index + 1),
                    StringCrypto.decrypt(""),
                    rootView.context.packageName
                )
                val constraintSet = ConstraintSet()
                // The cast requires the inflated layout's root to be a ConstraintLayout, or it
                // throws ClassCastException.
                constraintSet.clone(rootView as ConstraintLayout)
                // Pinning both START and END to the same column centres the arrow horizontally
                // over it, and TOP-to-BOTTOM puts it just below.
                constraintSet.connect(R.id.ivArrow, ConstraintSet.END, resId, ConstraintSet.END)
                constraintSet.connect(R.id.ivArrow, ConstraintSet.START, resId, ConstraintSet.START)
                constraintSet.connect(R.id.ivArrow, ConstraintSet.TOP, resId, ConstraintSet.BOTTOM)
                constraintSet.applyTo(rootView)
            }
        }
        rootView.findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getDaysLeftInYear().toString()+""

        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_taikongren_46_1)

        // The first two entries of the returned size become the bitmap dimensions for the
        // flattened view.
        val size = WidgetHelper2.getWidgetSize(context,model)
        remoteViews.setImageViewBitmap(
            R.id.ivBg,
            WidgetHelper2.drawViewToBitmap(rootView, size[0], size[1])
        )
        // Adding 1000 to appWidgetId gives each widget its own request code, and
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent.
        remoteViews.setOnClickPendingIntent(
            R.id.rootView,
            PendingIntent.getActivity(context, appWidgetId + 1000, WidgetHelper2.createWidgetConfigIntent(), PendingIntent.FLAG_UPDATE_CURRENT)

        )
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Delivered on the main thread, which the view inflation in renderCalendar needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(v: DeviceStatusEvent) {
        // Each matching tag triggers a full render, so a repeated tag renders more than once.
        v.tags.forEach {
            if (it == StringCrypto.decrypt("")) {
                renderCalendar()
            }
        }
    }

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: DesktopAppWidgetPo,
        config: WallpaperEntity
    ) {
        // Must be set before renderCalendar, which reads this field rather than the parameter.
        this.context = context
        renderCalendar()
    }

}
