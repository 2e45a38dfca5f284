package unnamed

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** A short vibration (the AirPods permission dialog shakes the phone when a step is missing). */
object VibratorUtils {
    fun vibrate(context: Context, milliseconds: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
