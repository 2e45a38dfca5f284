package unnamed

import android.content.Context
import com.blankj.utilcode.util.SPUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The wooden-fish widget's taps: today's tap count, kept per day, and the tap effect shown on a tap. */
object WoodenFishManager {
    private val sp get() = SPUtils.getInstance("widget_wooden_fish")
    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    fun recordClick() {
        sp.put(today(), getTodayClickCount() + 1)
    }

    fun getTodayClickCount() = sp.getInt(today(), 0)

    fun playSpecialEffect(context: Context, effectName: String) {
        if (effectName.isNotEmpty()) SpecialEffectsManager.INSTANCE.applyEffect(context, effectName)
    }
}
