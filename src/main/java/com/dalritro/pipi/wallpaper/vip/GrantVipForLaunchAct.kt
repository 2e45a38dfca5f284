/*
 * Runs a VIP purchase screen shown at launch, with an ad played on the way out before the main
 * screen opens. Product taps can pass through a login dialog and then reach startPay, which hands
 * a PayArgs bundle to PayManager. A reported success lands in onPaymentResult, which after a
 * one-second delay re-enters onBackPressed. Back presses are routed through detainHelper, whose
 * chosen scene either starts the exit path or reuses the payment-success path. The exiting and
 * mainLaunched flags are shared by these paths, so in each instance the exit sequence and the
 * main-screen launch each run at most once.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.RetainVipDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import kotlinx.android.synthetic.main.activity_vip_for_launch.*
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.ActivityStack
import unnamed.AppConfig2
import unnamed.BackPressHelper
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.LockScreenManager
import unnamed.PayArgs
import unnamed.ResultCallback3
import unnamed.StringCrypto
import unnamed.ViewCacheHost

/**
 * 开屏广告 + VIP 引导页面
 */
class GrantVipForLaunchAct : BaseVipActivity(), ViewCacheHost {

    /**
     * Attached to eventHelper in initData. Its finish callback closes this screen and opens the
     * main screen directly, without going through detainHelper.
     */
    private val aliPayHelper = AliPayHelper(this)
    /**
     * Decides on each back press which scene to report. It is reset whenever a purchase tap is
     * handled.
     */
    var detainHelper = BackPressHelper(this)

    /**
     * Set once handleExit begins. From then on every back press is ignored.
     */
    private var exiting = false
    /**
     * Keeps startMainActivity from opening MainActivity twice, since both the AliPay finish
     * callback and the exit path call it.
     */
    private var mainLaunched = false

    companion object Launcher {
        /**
         * Stores the helper before starting the activity, because initData, the click handlers and
         * onStart read eventHelper.
         */
        fun launch(context: Context, helper: EventHelper) {
            eventHelper = helper
            val intent = Intent(context, GrantVipForLaunchAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_vip_for_launch

    override fun initData() {
        super.initData()
        // Loads the same ad tag that showAdThen later loads, here with no listener attached.
        loadAd()
        aliPayHelper.attach(eventHelper)
        aliPayHelper.setOnFinished {
            super.onBackPressed()
            startMainActivity()
        }
    }

    override fun initScene() {
        super.initScene()
        vipProductView.setScene(VipProductView.Scene.LAUNCH_VIP)
    }

    override fun initEvent() {
        super.initEvent()
        imgClose.setOnClickListener { onBackPressed() }
        // Each purchase tap resets the back-press state and records the event. It then pays at
        // once unless the lock-screen login flag is set and no login info is stored. In that case
        // a non-cancelable login dialog must succeed before payment starts.
        vipProductView.setOpenVipCallback { pkg ->
            detainHelper.reset()
            val fromPage = eventHelper?.fromPage ?: ""
            val payMode = vipProductView.getPayType().code
            EventTracker3.track(
                    StringCrypto.decode(""),
                    EventTracker3.buildParams(
                            StringCrypto.decode(""), StringCrypto.decode(""),
                            StringCrypto.decode(""), StringCrypto.decode(""),
                            "${pkg.showGoodsName}", payMode = payMode, fromPage = fromPage
                    )
            )
            if (!LockScreenManager.isLoggedIn || AppConfig2.hasLoginInfo()) {
                startPay(pkg)
            } else {
                DialogBuilder.Builder(this)
                        .setCancelable(false)
                        .setContent(LoginDialog(this)
                                .withLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallBack {
                                    override fun onLoginSuccess() {
                                        startPay(pkg)
                                    }
                                }))
                        .show()
            }
        }
    }

    /**
     * The pay type is read from the product view at call time, so a choice changed between the tap
     * and the login success is picked up.
     */
    private fun startPay(productBean: VipProductBean) {
        val payMode = vipProductView.getPayType()
        Tag.tag(StringCrypto.decode("") + payMode.des)
        EventTracker3.track(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                        StringCrypto.decode(""), StringCrypto.decode(""),
                        StringCrypto.decode(""), StringCrypto.decode(""),
                        "${productBean.showGoodsName}", payMode = payMode.code,
                        fromPage = eventHelper?.fromPage ?: ""
                )
        )
        // Subscription products get aliPayHelper prepared before PayArgs is built, since the same
        // helper is then passed into the args.
        if (PayManager.isSubscriptionProduct(productBean)) {
            aliPayHelper.prepareSubscription(productBean)
        }
        val args = PayArgs(this, productBean)
        args.setResultCallback(object : ResultCallback3<Int, Int> {
            override fun onSuccess(data: Int) {
                // The callback's value is not passed on, and success is always reported as code 0.
                // Failure does nothing, so the page stays open.
                onPaymentResult(0)
            }

            override fun onFailure(data: Int) {}
        })
        args.setPayType(payMode)
        // Written to eventHelper before the helper is attached to args, so the payment flow
        // receives the chosen mode.
        eventHelper?.payMode = payMode
        args.setEventHelper(eventHelper)
        args.setAliPayHelper(aliPayHelper)
        args.setAgreeBox(vipProductView.findViewById<CheckBox>(R.id.cbAgree))
        PayManager.startPay(args)
    }

    /**
     * Dismissing the retain dialog does nothing. Confirming starts payment for the product the
     * dialog passes back.
     */
    private fun showRetainDialog(pkg: VipProductBean) {
        DialogBuilder.Builder(this)
                .setContent(RetainVipDialog(this, pkg, { }, { startPay(it) }))
                .show()
    }

    /**
     * Shows a progress indicator, then loads the exit ad. The callback runs when the ad closes,
     * fails, is skipped or times out. reportPageEnter hides the progress in each of those cases
     * and also on a click.
     */
    fun showAdThen(callback: () -> Unit) {
        AppConfig2.showProgress(StringCrypto.decode(""), topActivity = this)
        AdSlot2.AdSlotBuilder(AdTag.AD_11003)
                .withListener(object : AdCallbackAdapter() {

                    override fun onAdLoaded(slot: AdSlot2) {
                        // The ad renders into flLaunch4Ad, and its wrapper llLaunchAd is made
                        // visible only once an ad has loaded.
                        val container = AdContainer().apply { bindTo(flLaunch4Ad) }
                        llLaunchAd?.visibility = View.VISIBLE
                        slot.show(this@GrantVipForLaunchAct, container)
                    }

                    override fun onAdClosed(slot: AdSlot2) {
                        reportPageEnter()
                        callback.invoke()
                    }

                    override fun onAdFailed(slot: AdSlot2) {
                        reportPageEnter()
                        callback.invoke()
                    }

                    override fun onAdSkipped(slot: AdSlot2) {
                        reportPageEnter()
                        callback.invoke()
                    }

                    override fun onAdTimeout(slot: AdSlot2) {
                        reportPageEnter()
                        callback.invoke()
                    }

                    override fun onAdClicked(slot: AdSlot2) {
                        // A click hides the progress but does not run the callback, so the exit
                        // waits for a later close, skip, failure or timeout.
                        reportPageEnter()
                    }
                })
                .build().load(this)
    }

    private fun loadAd() {
        AdSlot2.AdSlotBuilder(AdTag.AD_11003).build().load(this)
    }

    private fun startMainActivity() {
        if (mainLaunched) return
        mainLaunched = true
        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * Shows progress for 1000 ms on the main looper, then hides it and calls onBackPressed. The
     * exit therefore still goes through detainHelper.
     */
    private fun scheduleBackAfterDelay() {
        AppConfig2.showProgress(StringCrypto.decode(""), topActivity = this)
        Handler(Looper.getMainLooper()).postDelayed({
            AppConfig2.dismissProgress(this)
            onBackPressed()
        }, 1000)
    }

    override fun onPaymentResult(code: Int) {
        // Other activities are finished and the popup held by WallPaperModuleHelper is dismissed
        // before the delayed back press. The code argument is not read.
        ActivityStack.finishOthers()
        WallPaperModuleHelper.popupRef?.get()?.dismiss()
        scheduleBackAfterDelay()
    }

    /**
     * Guarded by exiting, so repeated back presses or callbacks start the tracking and the ad only
     * once.
     */
    private fun handleExit() {
        if (exiting) return
        exiting = true

        val fromPage = eventHelper?.fromPage ?: ""
        EventTracker3.track(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                        StringCrypto.decode(""), StringCrypto.decode(""),
                        StringCrypto.decode(""), StringCrypto.decode(""),
                        fromPage = fromPage
                )
        )

        showAdThen {
            // If super.onBackPressed throws, the exception is printed and startMainActivity is
            // skipped.
            try {
                super.onBackPressed()
                startMainActivity()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
        if (exiting) return
        // Scenes other than CLOSE and PAY_SUCCESSFUL do nothing here, so the page stays open.
        detainHelper.handleBackPress(eventHelper) { scene ->
            when (scene) {
                Detain4ClickBackScene.CLOSE -> handleExit()
                Detain4ClickBackScene.PAY_SUCCESSFUL -> onPaymentResult(0)
                else -> {}
            }
        }
    }

    private fun reportPageEnter() {
        AppConfig2.dismissProgress(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the product view and the payment helper after the base teardown has run.
        vipProductView?.release()
        aliPayHelper.release()
    }

    override fun onStart() {
        super.onStart()
        /** 埋点 */
        val fromPage = eventHelper?.fromPage ?: ""
        // Recorded on every onStart, so returning to the page from the background records the
        // event again.
        EventTracker3.track(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                        StringCrypto.decode(""), StringCrypto.decode(""),
                        state = StringCrypto.decode(""), fromPage = fromPage
                )
        )
    }
}
