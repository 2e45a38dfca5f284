/*
 * Builds a home-screen widget from a fixed layout that shows the year, month and day, hour and
 * minute, and marks today's weekday. bindData refreshes CalendarInfo before reading any of its
 * fields, writes the three text views, then calls resetWeekdayColors, which clears all seven
 * weekday views and highlights one. onInit loads the cover image into imgSet and makes that view
 * fire a PendingIntent built by the base class from the refresh interval and the width. The size
 * and interval overrides hand fixed numbers to BaseRemoteViews.
 */
package unnamed

import android.content.Context
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import android.app.PendingIntent
import android.widget.RemoteViews

class CalendarRemoteViews2(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {


    /**
     * Every weekday view is first set back to the transparent background, so a highlight left from
     * an earlier day is cleared when the day changes. The highlight below must come after these
     * calls, or it would be overwritten. A day number outside 1 to 7 matches no branch and leaves
     * all seven views transparent.
     */
    private fun resetWeekdayColors() {
        remoteViews.setInt(
            R.id.monday,
            StringCrypto.decrypt(""),
            R.drawable.bg_transparent
        )
        remoteViews.setInt(
            R.id.tuesday,
            StringCrypto.decrypt(""),
            R.drawable.bg_transparent
        )
        remoteViews.setInt(
            R.id.wednesday,
            StringCrypto.decrypt(""),
            R.drawable.bg_transparent
        )
        remoteViews.setInt(
            R.id.thursday,
            StringCrypto.decrypt(""),
            R.drawable.bg_transparent
        )
        remoteViews.setInt(
            R.id.friday,
            StringCrypto.decrypt(""),
            R.drawable.bg_transparent
        )
        remoteViews.setInt(
            R.id.saturday,
            StringCrypto.decrypt(""),
            R.drawable.bg_transparent
        )
        remoteViews.setInt(
            R.id.sunday,
            StringCrypto.decrypt(""),
            R.drawable.bg_transparent
        )
        // Highlight the current day of the week (1 = Sunday ... 7 = Saturday)
        when (CalendarInfo.dayOfWeek()) {
            1 -> remoteViews.setInt(
                R.id.sunday,
                StringCrypto.decrypt(""),
                R.drawable.bg_ffffff_c4_s2
            )
            2 -> remoteViews.setInt(
                R.id.monday,
                StringCrypto.decrypt(""),
                R.drawable.bg_ffffff_c4_s2
            )
            3 -> remoteViews.setInt(
                R.id.tuesday,
                StringCrypto.decrypt(""),
                R.drawable.bg_ffffff_c4_s2
            )
            4 -> remoteViews.setInt(
                R.id.wednesday,
                StringCrypto.decrypt(""),
                R.drawable.bg_ffffff_c4_s2
            )
            5 -> remoteViews.setInt(
                R.id.thursday,
                StringCrypto.decrypt(""),
                R.drawable.bg_ffffff_c4_s2
            )
            6 -> remoteViews.setInt(
                R.id.friday,
                StringCrypto.decrypt(""),
                R.drawable.bg_ffffff_c4_s2
            )
            7 -> remoteViews.setInt(
                R.id.saturday,
                StringCrypto.decrypt(""),
                R.drawable.bg_ffffff_c4_s2
            )
        }
    }


    /**
     * For example, month 3 and day 7 from CalendarInfo show as "3.7", and hour 9 with minute 5
     * show as "9:5" unless CalendarInfo pads them.
     */
    override fun bindData() {
        CalendarInfo.refresh()
        remoteViews.setTextViewText(R.id.years, CalendarInfo.year)
        remoteViews.setTextViewText(R.id.month, "${CalendarInfo.month}.${CalendarInfo.day}")
        remoteViews.setTextViewText(R.id.hm, "${CalendarInfo.hour}:${CalendarInfo.minute}")
        resetWeekdayColors()
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_428)
    }

    override fun onInit() {
        loadCover(widgetBean.coverUrl, R.id.imgSet)
        val pendingIntent: PendingIntent = createPendingIntent(getRefreshInterval(), getWidgetWidth())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    override fun getWidgetWidth(): Int {
        return 4
    }

    override fun getWidgetHeight(): Int {
        return 5
    }

    override fun getRefreshInterval(): Int {
        return 2
    }


}
