/*
 * Turns each accelerometer reading into a tilt pair measured in units of gravity, written into the
 * inherited tilt array.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener

/** Tilt from the accelerometer alone, for devices without a rotation vector. */
class FallbackSensorListener(sensorManager: SensorManager, context: Context) :
    MySensorEventListener(sensorManager, context, Sensor.TYPE_ACCELEROMETER) {

    override fun onSensorChanged(event: SensorEvent) {
        // Dividing by standard gravity keeps each value near -1..1 while the device is held still.
        // For example, x = 4.9 gives tilt[0] ≈ -0.5, and x alone has its sign flipped.
        tilt[0] = -event.values[0] / SensorManager.GRAVITY_EARTH
        tilt[1] = event.values[1] / SensorManager.GRAVITY_EARTH
    }
}
