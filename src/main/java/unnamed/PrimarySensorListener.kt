package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener

/** Tilt from the game rotation vector (gyroscope and accelerometer together). */
class PrimarySensorListener(sensorManager: SensorManager, context: Context) :
    MySensorEventListener(sensorManager, context, Sensor.TYPE_GAME_ROTATION_VECTOR) {

    override fun onSensorChanged(event: SensorEvent) {
        // the rotation vector's x and y are sin(angle / 2) about those axes
        tilt[0] = event.values[1] * 2
        tilt[1] = event.values[0] * 2
    }
}
