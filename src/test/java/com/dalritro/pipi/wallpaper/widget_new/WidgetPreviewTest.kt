/*
 * Checks what widget editor previews show. preview() builds a widget the way the editor does: it
 * picks a renderer by the entity's code, inflates its views into a throwaway FrameLayout, then
 * runs onInit. The three tests cover a saved config being reapplied, a monthly memorial's
 * countdown, and a panel's brightness icon.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BaseWidgetView
import unnamed.WallpaperEntity
import unnamed.WidgetRendererProvider
import java.util.Calendar

/** A widget's editor preview, built as the editor builds it. */
internal fun preview(entity: WallpaperEntity): BaseWidgetView {
    val editor = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    // createWidget returns a nullable result, so the !! fails the test for a code that has no
    // renderer.
    return WidgetRendererProvider.createWidget(entity)!!.also {
        // Views are inflated before onInit so that the init step has views to fill.
        it.inflateView(editor, FrameLayout(editor))
        it.onInit(editor)
    }
}

/** What a widget's editor preview shows. */
@RunWith(RobolectricTestRunner::class)
class WidgetPreviewTest {

    @Test
    fun reopenedBarWidgetKeepsItsSavedAlphaAndTextColour() {
        val edited = preview(WallpaperEntity(code = WidgetType.Quick_Start_Bar_44.code))
        edited.setAlpha2(40)
        edited.setColor(ColorBean(Color.RED))

        // The config saved from the edited preview feeds a brand-new preview, the same way a
        // reopened widget is rebuilt.
        val reopened = preview(edited.saveAndGetConfig()).getView()
        // Alpha is set as a percentage and applied on the 0–255 scale: 40 * 255 / 100 = 102 in
        // integer division.
        assertEquals(40 * 255 / 100, reopened.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg).imageAlpha)
        assertEquals(Color.RED, reopened.findViewById<TextClock>(R.id.textClock1).currentTextColor)
    }

    @Test
    fun monthlyMemorialWhoseDayHasPassedCountsToNextMonth() {
        val memorial = preview(WallpaperEntity(code = WidgetType.Memorial_Love_22.code))
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        (memorial.getEditConfigs()[1] as EditConfig.MemorialDaySetting).apply {
            cycleTime = 2
            time = yesterday.timeInMillis
        }
        memorial.update()

        val day = yesterday.get(Calendar.DAY_OF_MONTH)
        // This finds how many days away the same day of the month next falls, and 62 covers a
        // skipped month. For example, if yesterday was Jan 31 and today is Feb 1, the next 31st is
        // Mar 31, 59 days ahead.
        val daysToNext = (1..62).first { Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, it) }.get(Calendar.DAY_OF_MONTH) == day }
        assertEquals(daysToNext.toString(), memorial.getView().findViewById<TextView>(R.id.tvDayNumber).text.toString())
    }

    @Test
    fun fatSharkShowsBrightnessClosedAtZero() {
        // the device monitor never registers here (hidden service names), so the brightness it gives is 0
        val panel = preview(WallpaperEntity(code = WidgetType.XPanel_Fat_Shark_42.code)).getView()
        // createdFromResId checks which image resource the drawable came from: the
        // closed-brightness one, because the brightness is 0.
        assertEquals(R.mipmap.img_widget_xpanel_fat_shark_light,
            shadowOf(panel.findViewById<ImageView>(R.id.ivBrightness).drawable).createdFromResId)
    }
}
