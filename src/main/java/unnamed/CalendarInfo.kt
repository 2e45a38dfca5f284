/*
 * Every getter reads one Calendar snapshot, so the values stay fixed until refresh or update
 * replaces it. Day, hour, minute and second are zero padded to two digits.
 */
package unnamed

import java.util.Calendar

/** Today's date and time as the calendar widgets show them, read again on [refresh]. */
object CalendarInfo {
    private var calendar: Calendar = Calendar.getInstance()
    private val weekNames = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    fun refresh() {
        calendar = Calendar.getInstance()
    }

    fun update() = refresh()

    private fun two(field: Int) = String.format("%02d", calendar.get(field))

    @get:JvmName("yearText") val year get() = calendar.get(Calendar.YEAR).toString()
    /**
     * Calendar months start at 0, hence the +1: January reads 01.
     */
    @get:JvmName("monthText") val month get() = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
    @get:JvmName("dayText") val day get() = two(Calendar.DAY_OF_MONTH)
    @get:JvmName("hourText") val hour get() = two(Calendar.HOUR_OF_DAY)
    @get:JvmName("minuteText") val minute get() = two(Calendar.MINUTE)
    /**
     * DAY_OF_WEEK runs from 1 to 7, so Sunday (1) maps to weekNames[0].
     */
    val week get() = weekNames[dayOfWeek() - 1]
    /**
     * Unpadded, unlike day: the 5th reads 5 here and 05 from day.
     */
    val todayDay get() = calendar.get(Calendar.DAY_OF_MONTH).toString()

    /** Day-of-month numbers of this week, Sunday first. */
    val dayValues: List<Int>
        get() = (0 until 7).map {
            (calendar.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, it + 1 - dayOfWeek()) }.get(Calendar.DAY_OF_MONTH)
        }

    fun year() = year
    fun month() = month
    fun day() = day
    fun hour() = hour
    fun minute() = minute
    /**
     * Seconds have only this function, with no property form.
     */
    fun second() = two(Calendar.SECOND)

    /** 1 Sunday .. 7 Saturday. */
    fun dayOfWeek() = calendar.get(Calendar.DAY_OF_WEEK)
}
