package com.dalritro.pipi.wallpaper.main.give

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserGiftDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J41: a new user (ads on, not VIP) is offered the gift once; closing it marks it shown and it is not offered again. */
@RunWith(RobolectricTestRunner::class)
class NewUserGiftManageTest {

    /** The gift dialogs on the activity the manager shows them on (the top one). */
    private fun gifts(): List<NewUserGiftDialog> {
        shadowOf(Looper.getMainLooper()).idle()
        val activity = ActivityUtils.getTopActivity()
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<NewUserGiftDialog>()
    }

    // The switches' hidden keys are all blank here and SPUtils keeps its map between tests: a blank-key "true" left
    // behind would read as other switches (e.g. the desktop island) when the next test's application starts.
    @After
    fun adsOffAgain() {
        AdManager.disable()
        SPUtils.getInstance().clear()
    }

    @Test
    fun giftIsOfferedOnceToANewUser() {
        AdManager.enable() // as the start-up chain does when the server reports ads open
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertEquals(true, NewUserGiftManage.isEligibleForGift())

        NewUserGiftManage.showFloatView(View(home))
        val gift = gifts().single()
        gift.findViewById<View>(R.id.close).performClick()
        assertEquals(emptyList<NewUserGiftDialog>(), gifts())
        assertEquals(true, NewUserGiftManage.isGiftShown())
        assertEquals(false, NewUserGiftManage.isEligibleForGift())

        NewUserGiftManage.showFloatView(View(home))
        assertEquals(emptyList<NewUserGiftDialog>(), gifts())
    }
}
