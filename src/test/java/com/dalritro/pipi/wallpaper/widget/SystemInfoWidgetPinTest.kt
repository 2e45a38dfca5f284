package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.util.Date

/**
 * J31: in the old widget list the user opens a system-info widget, taps "set widget" on its detail page; on a ROM that
 * supports pinning the widget gets pinned, and the system's update broadcast makes it render the date line.
 * (Every extra key is a blank hidden string here, so the title put last hides the widget type and type 0 pins AppWidget1.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostWidgetUpdates::class])
class SystemInfoWidgetPinTest {

    @Test
    fun setWidgetPinsAndTheUpdateRendersTheDate() {
        ShadowBuild.setBrand("HUAWEI")
        ShadowBuild.setManufacturer("HUAWEI")
        val app = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(app)
        shadowOf(manager).setRequestPinAppWidgetSupported(true)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WidgetFragment()).commitNow()
        host.findViewById<android.view.View>(R.id.ll3).performClick()
        val detailIntent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(WidgetDetailActivity::class.java.name, detailIntent.component?.className)

        val detail = Robolectric.buildActivity(WidgetDetailActivity::class.java, detailIntent).setup().get()
        detail.findViewById<android.view.View>(R.id.tvSetWidget).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val provider = ComponentName(app, AppWidget1::class.java)
        val ids = manager.getAppWidgetIds(provider)
        assertEquals(1, ids.size)

        // the system's update broadcast, delivered to the pinned widget's provider
        AppWidget1().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(manager).getViewFor(ids[0]).findViewById<TextView>(R.id.tvDate).text.toString()
        assertEquals(TimeUtils.getChineseWeek(Date()), shown)
    }
}
