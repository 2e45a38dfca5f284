package com.dalritro.pipi.wallpaper.charge

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/**
 * J12: choosing a charging animation asks for the permissions still missing, binds the charging-animation service, and
 * when the power is connected the service puts up its overlay.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeAnimationTest {
    @Test
    fun powerConnectedShowsTheChargingOverlay() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        ChargeManager.showChargeWallPaper(activity, WallPaperBean())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PermissionForChargeActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
        // the overlay's state is kept by the service's binder, which ChargeManager holds once bound
        val binder = ChargeManager::class.java.getDeclaredField("binder").apply { isAccessible = true }
            .get(ChargeManager) as ChargeAnimServices.ChargeBinder
        assertTrue(binder.isIdle)

        activity.application.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(binder.isIdle)
    }
}
