package unnamed

import com.blankj.utilcode.util.SPUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's step count, which StepService keeps from the step-counter sensor: the sensor counts steps since boot, so
 * the first reading of a day is kept as that day's base.
 */
object StepCounter {
    private const val SP_NAME = "widget_step"
    private val sp get() = SPUtils.getInstance(SP_NAME)
    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** Takes a reading of the sensor (steps since boot). */
    fun onSensorSteps(stepsSinceBoot: Int) {
        val day = today()
        val sameDay = sp.getString("day") == day
        val steps = sp.getInt("steps")
        if (!sameDay || stepsSinceBoot < sp.getInt("base") + steps) {
            sp.put("day", day)
            sp.put("base", if (sameDay) -steps else stepsSinceBoot)
        }
        sp.put("steps", stepsSinceBoot - sp.getInt("base"))
    }

    fun getStepCount(): Int = if (sp.getString("day") == today()) sp.getInt("steps") else 0

    fun getTodayStep() = getStepCount()

    fun getSteps() = getStepCount()
}
