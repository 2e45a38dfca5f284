package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.ContentServerRule
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import com.dalritro.pipi.wallpaper.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J13: the text-lock list shows the server's wallpapers, a tap opens one in the detail; the user turns the text lock on in
 * its settings page; once a pattern is set, the app starts the lock service and the lock view goes up when the screen
 * turns off.
 */
@RunWith(RobolectricTestRunner::class)
class TextLockScreenTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
    }

    @Test
    fun theListShowsTheServersWallpapersAndOpensOne() {
        // as the home header's text-lock button starts it (WallpaperListFragment.onTextLockClick)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = Robolectric.buildActivity(TextLockMainActivity::class.java, Intent(host, TextLockMainActivity::class.java))
            .setup().get()
        val list = page.findViewById<RecyclerView>(R.id.textLockRecycler)
        val names = waitFor("the text-lock wallpapers") {
            (list.adapter as WallPaperListAdapter).data.map { it.wallpaperName }.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("Blue Lake", "Green Hills", "Orange Sunset"), names.take(3))
        layOut(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(DetailActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }

    @Test
    fun lockSwitchedOnShowsTheLockWhenTheScreenTurnsOff() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TextLockParameterActivity.start(host)
        val page = Robolectric.buildActivity(TextLockParameterActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val lockSwitch = page.findViewById<View>(R.id.appLockSwitch).findViewById<CheckBox>(R.id.checkBox)
        assertFalse(lockSwitch.isChecked)

        lockSwitch.performClick()

        assertTrue(TextLockManager.isLockEnabled())
        // the pattern page (LockView) records the wallpaper when the pattern is drawn twice
        TextLockManager.setSetupDone(WallPaperBean())
        TextLockManager.startTextLockService(host.application)
        shadowOf(Looper.getMainLooper()).idle()
        val binder = TextLockManager::class.java.getDeclaredField("binder").apply { isAccessible = true }
            .get(TextLockManager) as TextLockService.TextLockBinder
        assertTrue(binder.isHidden())

        host.application.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(binder.isHidden())
    }
}
