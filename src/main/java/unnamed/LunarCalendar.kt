package unnamed

import android.icu.util.ChineseCalendar
import java.util.Calendar
import java.util.GregorianCalendar

/** The Chinese lunar date of a solar date (through ICU's ChineseCalendar) and its Chinese names. */
object LunarCalendar {
    private val digits = arrayOf("〇", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    private val monthNames = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")

    /** [lunar year, lunar month 1..12, lunar day 1..30] of the solar date (month 1..12). */
    fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        val chinese = ChineseCalendar()
        chinese.timeInMillis = GregorianCalendar(year, month - 1, day).timeInMillis
        return intArrayOf(
            chinese.get(ChineseCalendar.EXTENDED_YEAR), chinese.get(ChineseCalendar.MONTH) + 1,
            chinese.get(ChineseCalendar.DAY_OF_MONTH)
        )
    }

    fun calculateLunar(year: Int, month: Int, day: Int) = solarToLunar(year, month, day)

    /** Days of a (non-leap) month of a lunar year as [solarToLunar] gives it. */
    fun lunarMonthDays(lunarYear: Int, lunarMonth: Int): Int {
        val chinese = ChineseCalendar()
        chinese.set(ChineseCalendar.EXTENDED_YEAR, lunarYear)
        chinese.set(ChineseCalendar.MONTH, lunarMonth - 1)
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        chinese.set(ChineseCalendar.DAY_OF_MONTH, 1)
        return chinese.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** A number 1..99 in Chinese numerals ("十二"). */
    fun formatNumber(n: Int): String = when {
        n <= 10 -> digits[n]
        n < 20 -> digits[10] + digits[n % 10].takeIf { n % 10 != 0 }.orEmpty()
        else -> digits[n / 10] + digits[10] + digits[n % 10].takeIf { n % 10 != 0 }.orEmpty()
    }

    fun formatLunar(n: Int) = formatNumber(n)

    /** "正月" .. "腊月", "闰" before a leap month. */
    fun lunarMonthText(month: Int, leap: Boolean) = (if (leap) "闰" else "") + monthNames[(month - 1).coerceIn(0, 11)] + "月"

    /** "初一" .. "三十". */
    fun lunarDayText(day: Int): String = when {
        day <= 10 -> "初" + digits[day]
        day < 20 -> "十" + digits[day % 10]
        day == 20 -> "二十"
        day < 30 -> "廿" + digits[day % 10]
        else -> "三十"
    }

    fun getLunarDayName(day: Int) = lunarDayText(day)
}
