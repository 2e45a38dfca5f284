package unnamed

import androidx.annotation.Keep

/**
 * How many more times the VIP offer may pop up on [date], and whether the record was made on the user's first day.
 */
@Keep
class VipPopRecord(private var popCount: Int = 0, var date: String = "", private var firstDay: Boolean = false) {
    /** The pop count under the name the ad manager reads. */
    val count: Int get() = popCount

    fun getPopCount() = popCount

    fun setPopCount(count: Int) {
        popCount = count
    }

    @JvmName("dateText")
    fun getDate() = date

    fun isFirstDay() = firstDay
}
