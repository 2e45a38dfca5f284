package unnamed

import android.hardware.Sensor
import android.hardware.SensorManager

/** Which tilt sensors the device has for the 3D gravity wallpaper. */
class SensorSupport(private val sensorManager: SensorManager?) {
    fun hasPrimarySensor(): Boolean = sensorManager?.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) != null

    fun hasFallbackSensor(): Boolean = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
}
