/*
 * Drives the wooden-fish widget's views under Robolectric, each test hosting them in its own bare
 * FragmentActivity so nothing is shared between tests. The first test follows one path end to end:
 * taps on the preview, the intent the enlarge button records, then a tapping activity built from
 * that same intent, whose added views are checked before and after the main looper's clock moves
 * on. The second test binds the settings layout to a renderer created from the same widget code
 * and reads the selection mark off the effects list after a tap.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.SpecialEffectsSelectView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetDetailConfigLayout
import com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish.WoodenFishPreview22
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.WallpaperEntity
import unnamed.WidgetRendererProvider
import java.time.Duration

/**
 * J30: in the wooden-fish widget's editor preview a tap counts up; the enlarge button opens the full-screen tapping page,
 * where each tap floats the widget's merit text up from the fish (with a wave), gone once the animation ends. The
 * editor's settings offer the tap effects; the one tapped shows selected.
 */
@RunWith(RobolectricTestRunner::class)
class WoodenFishTappingTest {

    @Test
    fun previewCountsTapsAndTheTappingPageFloatsTheText() {
        // A bare FragmentActivity is enough as host, and its shadow records any activity the
        // preview starts instead of launching it.
        val editor = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val code = WidgetType.Creativity_WoodenFish_22.code
        val preview = WoodenFishPreview22(editor)
        editor.setContentView(preview)
        preview.applyConfig(WoodenFishConfig.parse(code), WoodenFishConfig.parse(code))
        // This text has to reach the tapping page opened later, whose floating text is compared
        // with the same string.
        preview.setText("merit +1")

        preview.findViewById<android.view.View>(R.id.ivBg).performClick()
        preview.findViewById<android.view.View>(R.id.ivBg).performClick()
        // A fresh preview counts from zero and each click adds one, so two clicks give 0 → 1 → 2.
        assertEquals("2", preview.findViewById<TextView>(R.id.tvTodayClick).text.toString())

        preview.findViewById<android.view.View>(R.id.ivEnlarge).performClick()
        // nextStartedActivity hands back the intent recorded by the enlarge click, and its
        // component names the activity that would open.
        val intent = shadowOf(editor).nextStartedActivity
        assertEquals(WoodenFishTappingAct::class.java.name, intent.component?.className)

        // The page is built from the recorded intent, so whatever the preview put into it is what
        // the page works from.
        val page = Robolectric.buildActivity(WoodenFishTappingAct::class.java, intent).setup().get()
        val texts = page.findViewById<FrameLayout>(R.id.flWoodenFishText)
        page.findViewById<android.view.View>(R.id.flWoodenFish).performClick()
        // One tap must add exactly one floating TextView and one wave view.
        assertEquals(1, texts.childCount)
        assertEquals("merit +1", (texts.getChildAt(0) as TextView).text.toString())
        assertEquals(1, page.findViewById<FrameLayout>(R.id.flWavesContainer).childCount)

        // Advancing the paused main looper by one second runs what was posted for that span; both
        // containers must be empty afterwards, so the float and wave animations have to end and
        // remove their views within one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, texts.childCount)
        assertEquals(0, page.findViewById<FrameLayout>(R.id.flWavesContainer).childCount)
    }

    @Test
    fun tappingTheFirstEffectShowsItSelected() {
        val editor = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = WidgetDetailConfigLayout(editor)
        editor.setContentView(settings)
        // createWidget gives a nullable renderer; the `!!` fails the test at once if that widget
        // code has none.
        settings.bindProvider(WidgetRendererProvider.createWidget(WallpaperEntity(code = WidgetType.Creativity_WoodenFish_22.code))!!)
        // Runs the work the binding posted to the main looper, so the effects list has its items
        // before it is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        val effects = settings.findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView).findViewById<RecyclerView>(R.id.recyclerView)
        // layOut runs before each lookup because findViewHolderForAdapterPosition finds only
        // holders bound by a layout pass.
        layOut(effects)
        effects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The holder is looked up again after a second pass rather than reused, since a selection
        // change made through the adapter may only show once the item is rebound.
        layOut(effects)
        assertTrue(effects.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivCover).isSelected)
    }
}
