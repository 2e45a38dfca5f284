package com.dalritro.pipi.wallpaper.lock

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.dialog.PwdForgetDialog
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import com.dalritro.pipi.wallpaper.textlock.utils.PatternHelper
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import unnamed.Cell
import java.time.Duration

/**
 * J13: the pattern drawn twice on the setup screen opens the text lock, another one does not; the reset screen, past the
 * security question, takes a new pattern.
 *
 * The lock the service shows on screen-off is never put in a window here: the window service is asked for by a hidden
 * name (TextLockService.kt:89, blank), so showLockView gives up at addView (line 215) and an unlock throws in hideLockView
 * (line 138). The tests draw on the lock screen the service builds (TextLockBinder.getTextLockViewLayout) while it is not
 * shown; a right pattern starts the user's "do not disturb" hour, so the next screen-off shows no lock.
 */
@RunWith(RobolectricTestRunner::class)
class TextLockPatternTest {
    private val main get() = shadowOf(Looper.getMainLooper())
    private lateinit var host: Activity

    @Before
    fun setUp() {
        // the manager is an object: drop the service binding left by the previous test's application
        ReflectionHelpers.setField(TextLockManager, "binder", null)
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun thePatternSetOnTheSetupScreenOpensTheLock() {
        setPatternOnSetupScreen(0, 1, 2, 5)
        chooseOneHourWithoutLock()

        drag(lockScreen(), 0, 1, 2, 5)

        assertTrue(lockHiddenAfterScreenOff())
    }

    @Test
    fun aWrongPatternLeavesTheLockOn() {
        setPatternOnSetupScreen(0, 1, 2, 5)
        chooseOneHourWithoutLock()

        drag(lockScreen(), 0, 3, 6)

        assertFalse(lockHiddenAfterScreenOff())
    }

    @Test
    fun twoWrongPatternsLeaveTheUnlockOpen() {
        // the lock screen's checker (TextLockerView.handleActionUp); five wrong tries are allowed (MAX_ATTEMPTS)
        val checker = PatternHelper()
        repeat(2) { checker.validateForChecking(listOf(0, 3, 6)) }

        assertFalse(checker.unlockFinished)
    }

    @Test
    fun theResetScreenTakesANewPatternPastTheSecurityQuestion() {
        setPatternOnSetupScreen(0, 1, 2, 5)
        val settings = openSettings()
        settings.findViewById<View>(R.id.unlockSetting).performClick()
        val reset = Robolectric.buildActivity(TextLockResetAct::class.java, shadowOf(settings).nextStartedActivity)
            .setup().get()
        reset.findViewById<View>(R.id.tvNextSet).performClick()
        val question = popups(reset).filterIsInstance<PwdForgetDialog>().single()
        question.findViewById<EditText>(R.id.answer).setText("blue")
        question.findViewById<View>(R.id.confirm).performClick()
        assertEquals("blue", TextLockManager.answer)

        val grid = reset.findViewById<TextLockerView>(R.id.textLockView)
        drag(grid, 6, 7, 8)
        drag(grid, 6, 7, 8)
        assertTrue(reset.isFinishing)

        chooseOneHourWithoutLock()
        drag(lockScreen(), 6, 7, 8)
        assertTrue(lockHiddenAfterScreenOff())
    }

    /** The detail page's text-lock mode sets its LockView up (Detail4DynamicAdapter.bindLockContent); "next", then twice the pattern. */
    private fun setPatternOnSetupScreen(vararg cells: Int) {
        // the user has allowed the overlay and turned the app's accessibility service on in the system settings
        ShadowSettings.setCanDrawOverlays(true)
        val service = AccessibilityServiceInfo()
        ReflectionHelpers.setField(service, "mResolveInfo",
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = host.packageName } })
        shadowOf(host.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(service))

        val setup = LockView(host).setActivity(host).setWallPaperBean(WallPaperBean()).setLockCode(null)
        host.setContentView(setup)
        setup.resetToInputText()
        main.idle()
        setup.findViewById<View>(R.id.tvNextSet).performClick()
        val grid = setup.findViewById<TextLockerView>(R.id.textLockView)
        drag(grid, *cells)
        drag(grid, *cells)
        assertTrue(TextLockManager.isSetupDone())
    }

    private fun openSettings(): Activity {
        TextLockParameterActivity.start(host)
        return Robolectric.buildActivity(TextLockParameterActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
    }

    /** Settings: "do not disturb" time, one hour (the last choice). */
    private fun chooseOneHourWithoutLock() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.exemptDisturbTime).performClick()
        val list = popups(settings).single().findViewById<LinearLayout>(R.id.llExemptTimeList)
        list.getChildAt(list.childCount - 1).performClick()
    }

    private fun lockScreen(): TextLockerView {
        val binder = ReflectionHelpers.getField<TextLockService.TextLockBinder>(TextLockManager, "binder")
        return binder.getTextLockViewLayout(host.application).findViewById(R.id.textLockView)
    }

    private fun lockHiddenAfterScreenOff(): Boolean {
        host.application.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        main.idle()
        return ReflectionHelpers.getField<TextLockService.TextLockBinder>(TextLockManager, "binder").isHidden()
    }

    private fun popups(activity: Activity): List<BasePopupView> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>().filter { it.isShow }
    }

    /** Draws the grid (it places its cells when first drawn), then drags a finger over the given cells. */
    private fun drag(grid: TextLockerView, vararg cells: Int) {
        main.idleFor(Duration.ofSeconds(2)) // the grid stays frozen a moment after a pattern
        if (grid.width == 0) { // not in a window: lay it out as the screen would
            val root = grid.rootView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        grid.draw(Canvas(Bitmap.createBitmap(grid.width, grid.height, Bitmap.Config.ARGB_8888)))
        val centres = ReflectionHelpers.getField<List<Cell>>(grid, "cells")
        val t = SystemClock.uptimeMillis()
        cells.forEachIndexed { i, index ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, centres[index].x, centres[index].y, 0))
        }
        val last = centres[cells.last()]
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.size, MotionEvent.ACTION_UP, last.x, last.y, 0))
        main.idle()
    }
}
