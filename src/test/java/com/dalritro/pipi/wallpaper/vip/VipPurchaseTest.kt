package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.pay.dialog.PayFailedDetainDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.detail.elment.PaySuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.waitFor
import com.lxj.xpopup.core.BasePopupView
import com.yao.guang.base.services.function.FunctionInnerBuy
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfig2
import unnamed.PayArgs
import unnamed.ResourceConfig
import unnamed.ResultCallback3
import unnamed.SdkManager

/**
 * J40, the pay tap on the VIP screen (GrantVipAct) by a user who signs in at the gate it shows, then pays through
 * PayManager and the SDK's pay (InnerBuyManager) with the billing stand-in unpaid, or set paid by the test.
 */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {

    @get:Rule val content = ContentServerRule() // one per test: it keeps the paid orders reported to it

    @After
    fun signOut() {
        FunctionInnerBuy.setPaidForTest(false)
        SdkManager.setSignInForTest(null)
        AppConfig2.setLoginInfo(null)
        SPUtils.getInstance().clear() // the stored sign-in and user info
    }

    private fun popups(activity: Activity): List<BasePopupView> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>().filter { it.isShow }
    }

    private fun openVipPage(): GrantVipAct {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GrantVipAct.start2(host)
        val vip = Robolectric.buildActivity(GrantVipAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor("the products") { vip.adapter.data.takeIf { it.isNotEmpty() } }
        return vip
    }

    /** Taps pay on the VIP page; the sign-in dialog it asks for first is agreed to and signed in with. */
    private fun payAsANewlySignedInUser(): GrantVipAct {
        SdkManager.setSignInForTest(ResourceConfig().apply { size = 0; info = ResourceConfig.Metadata2().apply { title = "Ann" } })
        val vip = openVipPage()
        vip.findViewById<View>(R.id.tvVipGrant).performClick()
        val login = waitFor("the sign-in dialog") { popups(vip).filterIsInstance<LoginDialog>().firstOrNull() }
        login.findViewById<View>(R.id.rlSwitch).performClick()
        login.findViewById<View>(R.id.vLogin).performClick()
        assertTrue(AppConfig2.hasLoginInfo())
        return vip
    }

    @Test
    fun unpaidPurchaseShowsThePayFailedDialogAndGivesNoVip() {
        val vip = payAsANewlySignedInUser()

        waitFor("the pay-failed dialog") { popups(vip).filterIsInstance<PayFailedDialog>().firstOrNull() }
        assertFalse(AppConfig2.hasAnyVip())
    }

    @Test
    fun paidPurchaseMakesTheUserVip() {
        FunctionInnerBuy.setPaidForTest(true)
        val vip = payAsANewlySignedInUser()

        val done = waitFor("the pay-success dialog") { popups(vip).filterIsInstance<PaySuccessfulDialog>().firstOrNull() }
        done.findViewById<View>(R.id.tvSure).performClick()
        // the VIP page opened again loads the user info, where the server lists the VIP the reported order bought
        openVipPage()
        waitFor("the VIP") { AppConfig2.hasAnyVip().takeIf { it } }
        // and the detail page's gate lets a VIP-only wallpaper through
        var allowed = false
        WallPaperModuleHelper.checkVipAndPay(vip, EventHelper().apply { bean = WallPaperBean().apply { vipFeatures = 1 } },
            object : ResultCallback3<Int, Int> { override fun onSuccess(result: Int) { allowed = true } })
        assertTrue(allowed)
    }

    /** The offer PayManager keeps a user with after a failed payment hides its countdown when the countdown runs out. */
    @Test
    fun detainOfferHidesItsCountdownWhenItRunsOut() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PayManager.detainUser(PayArgs(host, VipProductBean()))
        val offer = waitFor("the detain offer") { popups(host).filterIsInstance<PayFailedDetainDialog>().firstOrNull() }
        val countdownTop = offer.findViewById<View>(R.id.tvCountInfo).top
        offer.count = 1 // its last second of three minutes

        // the countdown gone, the open button below it takes its place
        waitFor("the countdown hidden") { offer.findViewById<View>(R.id.tvOpen).takeIf { it.top == countdownTop } }
    }
}
