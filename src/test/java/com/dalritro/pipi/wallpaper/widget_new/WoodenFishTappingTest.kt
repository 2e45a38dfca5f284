package com.dalritro.pipi.wallpaper.widget_new

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish.WoodenFishPreview22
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
import unnamed.WidgetRendererProvider
import java.time.Duration

/**
 * J30: in the wooden-fish widget's editor preview a tap counts up; the enlarge button opens the full-screen tapping page,
 * where each tap floats the widget's merit text up from the fish (with a wave), gone once the animation ends.
 * Also the steps a widget preview shows: the step service's count survives a reboot partway through the day.
 */
@RunWith(RobolectricTestRunner::class)
class WoodenFishTappingTest {

    @Test
    fun previewCountsTapsAndTheTappingPageFloatsTheText() {
        val editor = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val code = WidgetType.Creativity_WoodenFish_22.code
        val preview = WoodenFishPreview22(editor)
        editor.setContentView(preview)
        preview.applyConfig(WoodenFishConfig.parse(code), WoodenFishConfig.parse(code))
        preview.setText("merit +1")

        preview.findViewById<android.view.View>(R.id.ivBg).performClick()
        preview.findViewById<android.view.View>(R.id.ivBg).performClick()
        assertEquals("2", preview.findViewById<TextView>(R.id.tvTodayClick).text.toString())

        preview.findViewById<android.view.View>(R.id.ivEnlarge).performClick()
        val intent = shadowOf(editor).nextStartedActivity
        assertEquals(WoodenFishTappingAct::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(WoodenFishTappingAct::class.java, intent).setup().get()
        val texts = page.findViewById<FrameLayout>(R.id.flWoodenFishText)
        page.findViewById<android.view.View>(R.id.flWoodenFish).performClick()
        assertEquals(1, texts.childCount)
        assertEquals("merit +1", (texts.getChildAt(0) as TextView).text.toString())
        assertEquals(1, page.findViewById<FrameLayout>(R.id.flWavesContainer).childCount)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, texts.childCount)
        assertEquals(0, page.findViewById<FrameLayout>(R.id.flWavesContainer).childCount)
    }

    @Test
    fun stepsCountedBeforeARebootStayInTodaysCount() {
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER).also { sensors.addSensor(it) }
        fun sensorReads(stepsSinceBoot: Int) = sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(counter).setValues(floatArrayOf(stepsSinceBoot.toFloat())).setTimestamp(0).build())

        val beforeReboot = Robolectric.buildService(StepService::class.java).create()
        sensorReads(1000)
        sensorReads(1500)
        beforeReboot.destroy()
        // after the reboot the sensor counts from zero again
        Robolectric.buildService(StepService::class.java).create()
        sensorReads(30)

        val editor = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val preview = WidgetRendererProvider.createWidget(WallpaperEntity(code = WidgetType.XPanel_Dinosaur_22.code))!!
        preview.inflateView(editor, FrameLayout(editor))
        preview.onInit(editor)
        assertEquals("530", preview.getView().findViewById<TextView>(R.id.tvStep).text.toString())
    }
}
