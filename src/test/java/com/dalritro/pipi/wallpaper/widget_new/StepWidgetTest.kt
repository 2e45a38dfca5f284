/*
 * Checks that StepService keeps the day's step total across a device reboot. A shadow step-counter
 * sensor feeds readings to whatever listeners are registered. Two service instances stand for the
 * lives before and after the reboot. The count is then read back through a widget preview's step
 * text.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.step.StepService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import unnamed.WallpaperEntity

/** The steps a widget preview shows: the step service's count survives a reboot partway through the day. */
@RunWith(RobolectricTestRunner::class)
class StepWidgetTest {

    @Test
    fun stepsCountedBeforeARebootStayInTodaysCount() {
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER).also { sensors.addSensor(it) }
        // A step counter reports cumulative steps since boot, not steps per event, so each call
        // passes that running total. The timestamps are all zero.
        fun sensorReads(stepsSinceBoot: Int) = sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(counter).setValues(floatArrayOf(stepsSinceBoot.toFloat())).setTimestamp(0).build())

        val beforeReboot = Robolectric.buildService(StepService::class.java).create()
        // Of the two readings before the reboot, the first sets the baseline: 1500 - 1000 = 500
        // steps today. The 30 read after the reboot's reset adds to that, giving the expected 530.
        sensorReads(1000)
        sensorReads(1500)
        // Destroying the service stands for shutdown, and the next service is created fresh, as
        // after boot.
        beforeReboot.destroy()
        // after the reboot the sensor counts from zero again
        Robolectric.buildService(StepService::class.java).create()
        sensorReads(30)

        // This widget type's layout contains tvStep, which shows the service's count for today.
        val widget = preview(WallpaperEntity(code = WidgetType.XPanel_Dinosaur_22.code))
        assertEquals("530", widget.getView().findViewById<TextView>(R.id.tvStep).text.toString())
    }
}
