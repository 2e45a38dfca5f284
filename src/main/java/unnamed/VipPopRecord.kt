package unnamed

import androidx.annotation.Keep

/**
 * How many more times the VIP offer may pop up on [date], and whether the record was made on the user's first day.
 */
@Keep
class VipPopRecord(private var popCount: Int = 0, private var date: String = "", private var firstDay: Boolean = false) {
    fun getPopCount() = popCount

    fun setPopCount(count: Int) {
        popCount = count
    }

    fun getDate() = date

    fun isFirstDay() = firstDay
}
