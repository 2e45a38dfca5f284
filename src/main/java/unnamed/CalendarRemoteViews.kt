/*
 * Builds and fills the RemoteViews for a fixed 4-by-2 home-screen widget showing the year, a
 * month.day date, a clock and a weekday strip. The base class drives it: createRemoteViews
 * supplies the layout, onInit sets the cover image and its click intent, and bindData refreshes
 * the shared CalendarInfo object before reading every field from it. updateWeekdayColors runs
 * after the text is set, resetting all seven day labels and then marking today's.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class CalendarRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun getRefreshInterval(): Int {
        return BaseRemoteViews.defaultRefreshInterval()
    }

    override fun onInit() {
        setCoverImageUrl(widgetBean.coverUrl, R.id.imgSet)

        // The height is passed before the width, so this call receives 2 and then 4 from the
        // overrides below.
        val pendingIntent = createPendingIntent(getWidgetHeight(), getWidgetWidth())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    override fun getWidgetWidth(): Int {
        return 4
    }

    override fun getWidgetHeight(): Int {
        return 2
    }

    override fun createRemoteViews(): RemoteViews = RemoteViews(context.packageName, R.layout.layout_widget_katonglvgezi_42_1)

    override fun bindData() {
        val calendarInfo = CalendarInfo
        // CalendarInfo is one shared object, and refresh() runs before any read so the values
        // below come from this update.
        calendarInfo.refresh()

        remoteViews.setTextViewText(R.id.years, calendarInfo.year())
        // Month and day are joined with a dot, so month "3" and day "14" give "3.14".
        remoteViews.setTextViewText(R.id.month, calendarInfo.month() + "." + calendarInfo.day())
        remoteViews.setTextViewText(
            R.id.hms,
            calendarInfo.hour() + ":" + calendarInfo.minute() + ":" + calendarInfo.second()
        )

        updateWeekdayColors()
    }

    // Resets every weekday label, then highlights the current day of the week
    private fun updateWeekdayColors() {
        val defaultTextColor = StringCrypto.decrypt("")
        val defaultBackgroundColor = StringCrypto.decrypt("")
        val activeColor = StringCrypto.decrypt("")

        val weekdayView = arrayOf(R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday, R.id.sunday)

        // All labels are reset first so that the previous day's highlight is cleared before a new
        // day is marked.
        for (viewId in weekdayView) {
            remoteViews.setTextColor(viewId, Color.parseColor(defaultTextColor))
            remoteViews.setInt(viewId, StringCrypto.decrypt(""), Color.parseColor(defaultBackgroundColor))
        }

        // Numbering runs from Sunday = 1 to Saturday = 7, as in java.util.Calendar, so 4 marks
        // wednesday. Any other value leaves every label in its default colours.
        when (CalendarInfo.dayOfWeek()) {
            1 -> {
                remoteViews.setTextColor(R.id.sunday, Color.parseColor(activeColor))
                // Unlike the reset loop, this setInt passes a drawable resource id rather than a
                // parsed colour.
                remoteViews.setInt(R.id.sunday, StringCrypto.decrypt(""), R.drawable.bg_ff222222_c7)
            }

            2 -> {
                remoteViews.setTextColor(R.id.monday, Color.parseColor(activeColor))
                remoteViews.setInt(R.id.monday, StringCrypto.decrypt(""), R.drawable.bg_ff222222_c7)
            }

            3 -> {
                remoteViews.setTextColor(R.id.tuesday, Color.parseColor(activeColor))
                remoteViews.setInt(R.id.tuesday, StringCrypto.decrypt(""), R.drawable.bg_ff222222_c7)
            }

            4 -> {
                remoteViews.setTextColor(R.id.wednesday, Color.parseColor(activeColor))
                remoteViews.setInt(R.id.wednesday, StringCrypto.decrypt(""), R.drawable.bg_ff222222_c7)
            }

            5 -> {
                remoteViews.setTextColor(R.id.thursday, Color.parseColor(activeColor))
                remoteViews.setInt(R.id.thursday, StringCrypto.decrypt(""), R.drawable.bg_ff222222_c7)
            }

            6 -> {
                remoteViews.setTextColor(R.id.friday, Color.parseColor(activeColor))
                remoteViews.setInt(R.id.friday, StringCrypto.decrypt(""), R.drawable.bg_ff222222_c7)
            }

            7 -> {
                remoteViews.setTextColor(R.id.saturday, Color.parseColor(activeColor))
                remoteViews.setInt(R.id.saturday, StringCrypto.decrypt(""), R.drawable.bg_ff222222_c7)
            }

            else -> {

            }
        }
    }

}
