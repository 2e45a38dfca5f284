/*
 * Drives the app's launch screen through a fixed chain of startup steps, then decides where the
 * user goes next. Each step runs on the main thread when its launch message is handled. When the
 * step's network request or callback finishes, it posts the next message, whether the result was
 * success or failure. The chain runs as init, privacy check, experiments, main tab, ad switch, ad
 * config, platform info, user info, and then the route decision. That decision either opens the
 * grant-VIP page directly, or shows a launch ad and then forwards the intent. A single flag makes
 * sure only one navigation happens and the launcher finishes once.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABEnum
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.vip.GrantVipForLaunchAct
import com.dalritro.pipi.wallpaper.widget.Widget4DynamicWallpaperManager
import com.dalritro.pipi.wallpaper.widget.WidgetPopHelper
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.json.JSONObject
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.AdStatsManager
import unnamed.AnalyticsInitializer
import unnamed.AnalyticsReporter
import unnamed.AppConfig2
import unnamed.AbConfigCache
import unnamed.ConfigCallback
import unnamed.DeepLinkRouter
import unnamed.EventBuilderHost
import unnamed.ExperimentManager
import unnamed.InterstitialPreloader
import unnamed.LaunchStats
import unnamed.LockScreenManager
import unnamed.LoginCheckCallback
import unnamed.PageIntentFactory
import unnamed.PageRouter
import unnamed.PushTagManager
import unnamed.ResultCallback2
import unnamed.RouteRecorder
import unnamed.SdkManager
import unnamed.StartupTasks
import unnamed.StringCrypto
import unnamed.TabConfig
import unnamed.WallpaperSourceLoader
import unnamed.WidgetPrefetcher

/**
 * Holds the launcher activity and steps it through startup; call start() once to begin, and
 * clearMessages() to drop steps that have not run yet.
 */
class LauncherPresenter constructor(mActivity: MyLauncherActivity) {
    private var mActivity: MyLauncherActivity = mActivity
    /**
     * Set by whichever navigation runs first; after that, later calls to routeLaunchIntent or
     * openGrantVipForLaunch return early, so duplicate ad callbacks cannot start a second page.
     */
    private var isToMain = false
    /**
     * Reads and writes the same reference as mActivity, so code using either name sees a replaced
     * activity.
     */
    var activity: MyLauncherActivity
        get() = mActivity
        set(activity) {
            mActivity = activity
        }

    // 启动流程按消息顺序逐步推进
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val what: Int = msg.what
            if (what == LaunchMessage.INIT.code) {
                onInitMessage(this@LauncherPresenter)
            } else if (what == LaunchMessage.REQUEST_AB_CODE.code) {
                onAbCodeMessage(this@LauncherPresenter)
            } else if (what == LaunchMessage.REQUEST_MAIN_TAB.code) {
                // Widget prefetch and the optional widget pop run synchronously first; the main
                // tab request is then issued and advances the chain from its own callback.
                onMainTabMessage(this@LauncherPresenter)
                onRequestMainTabMessage(this@LauncherPresenter)
            } else if (what == LaunchMessage.REQUEST_AD_SWITCH.code) {
                onAdSwitchMessage(this@LauncherPresenter)
            } else if (what == LaunchMessage.REQUEST_APP_CONFIG.code) {
                requestAppConfig()
            } else if (what == LaunchMessage.REQUEST_PLATFORM_INFO.code) {
                loadAdsThenUser()
            } else if (what == LaunchMessage.REQUEST_USER_INFO.code) {
                onUserInfoMessage(this@LauncherPresenter)
            } else if (what == LaunchMessage.EXECUTE_AD_AND_GO.code) {
                PayManager.initInfo4SupportAuthorDialogButtonByVipProductList()
                onExecuteAdAndGoMessage(this@LauncherPresenter)
            }
        }
    }

    /**
     * The experiment result value is ignored; any completion, whatever the code, advances to the
     * main tab step.
     */
    private fun subscribeMainTabEvent() {
        val requestFinished4ExpListener: ResultCallback2<Int> = object : ResultCallback2<Int> {
            override fun call(result: Int) {
                dispatchMessage(this@LauncherPresenter, LaunchMessage.REQUEST_MAIN_TAB)
            }
        }
        ExperimentManager.fetchExperiments(requestFinished4ExpListener)
    }

    /**
     * Picks exactly one target from the launch intent, in priority order: first launch with
     * wallpapers, day-recommend push, custom push, deep link, fixed page, and otherwise the main
     * screen.
     */
    private fun routeLaunchIntent() {
        if (isToMain) {
            return
        }
        isToMain = true
        val firstOpen: Boolean = AppConfig2.isFirstLaunch()
        // Checked before any push or deep link, so a first launch that has wallpapers always opens
        // the detail page, even if the intent came from a push.
        if (firstOpen && WallpaperSourceLoader.hasWallpapers()) {
            WallpaperSourceLoader.openDetailPage(mActivity)
        } else if (DayRecommendActivity.isFromPush(activity.getIntent())) {
            DayRecommendActivity.start(mActivity, true)
        } else if (PushNotificationCustomManager.isFromPush(activity.getIntent())) {
            PushNotificationCustomManager.openTargetPage(mActivity, activity.getIntent())
        } else if (DeepLinkRouter.isDeepLink(activity.getIntent())) {
            DeepLinkRouter.openDeepLink(mActivity, activity.getIntent())
        } else if (PageIntentFactory.isPageIntent(activity.getIntent())) {
            //跳转固定页
            mActivity.startActivity(
                PageRouter.createPageIntent(
                    mActivity,
                    activity.getIntent().getIntExtra(StringCrypto.decrypt(""), 0)
                )
            )
        } else {
            // The boolean extra from the incoming intent is copied onto the main-screen intent,
            // with false when it is absent.
            val reActivity: Boolean =
                activity.getIntent().getBooleanExtra(StringCrypto.decrypt(""), false)
            val intentMain = Intent(mActivity, MainActivity::class.java)
            intentMain.putExtra(StringCrypto.decrypt(""), reActivity)
            mActivity.startActivity(intentMain)
        }
        // Runs after every branch, so the launcher never stays under the page it opened.
        activity.finish()
    }

    /**
     * Shares the isToMain guard with routeLaunchIntent, so whichever runs first wins and the other
     * does nothing.
     */
    private fun openGrantVipForLaunch() {
        if (isToMain) {
            return
        }
        isToMain = true
        val helper = EventHelper()
        helper.fromPage = PageTag.LAUNCH.des
        GrantVipForLaunchAct.launch(mActivity, helper)
        LaunchStats.markLaunched()
        activity.finish()
    }

    /**
     * The pay tag from the user-info load is only logged; the wallpaper source load always
     * follows, and its finish posts the route step.
     */
    private fun fetchUserInfo() {
        val resultListener: AppConfig2.ResultCallback = object : AppConfig2.ResultCallback {
            override fun onResult(payTag: Int) {
                Tag.logMessage(StringCrypto.decrypt("") + payTag)
                val callback: WallpaperSourceLoader.FinishCallback =
                    object : WallpaperSourceLoader.FinishCallback {
                        override fun onFinish() {
                            dispatchMessage(this@LauncherPresenter, LaunchMessage.EXECUTE_AD_AND_GO)
                        }
                    }
                WallpaperSourceLoader.loadWithCallback(callback)
            }
        }
        AppConfig2.loadUserInfo(resultListener)
    }

    /**
     * 是否展示小组件弹窗
     */
    private fun canShowWidgetPop(): Boolean {
        // True only when the intent carries no push, deep link or page target and there are no
        // wallpapers, which is the same case in which routeLaunchIntent falls through to the main
        // screen.
        return (!WallpaperSourceLoader.hasWallpapers()
                && !DayRecommendActivity.isFromPush(activity.getIntent())
                && !PushNotificationCustomManager.isFromPush(activity.getIntent())
                && !DeepLinkRouter.isDeepLink(activity.getIntent())
                && !PageIntentFactory.isPageIntent(activity.getIntent()))
    }

    /**
     * The prefetch runs on every launch; the pop is shown only when the launch leads to the plain
     * main screen.
     */
    private fun prepareMainTabWidgets() {
        WidgetPrefetcher.prefetch()
        if (canShowWidgetPop()) {
            WidgetPopHelper.showPop(activity)
        }
    }

    /**
     * The interstitial preload starts before the route decision so that it can be ready by the
     * time the next screen is shown. Month VIP users skip the launch ad. Logged-in users see the
     * ad and then go to the intent target.
     */
    private fun chooseLaunchRoute() {
        InterstitialPreloader.preload(activity)
        if (AppConfig2.isMonthVip()) {
            routeLaunchIntent()
        } else if (AppConfig2.isLoggedIn()) {
            showLaunchAdThen {
                continueToTarget(this@LauncherPresenter)
            }
        } else if (!LaunchStats.isRouteBlocked()
            && canShowWidgetPop()
            && !AppConfig2.hasAnyVip()
            && (AppConfig2.isIapMode() || AppConfig2.isIaaMode() && !AppConfig2.isFirstDay())
        ) {
            // Needs route not blocked, a plain launch, no VIP of any kind, and IAP mode or IAA
            // mode past the first day, since && binds tighter than ||. For example, IAA mode on
            // the first day fails this check, so the user gets the ad path instead.
            openGrantVipForLaunch()
        } else {
            showLaunchAdThen {
                continueToTarget(this@LauncherPresenter)
            }
        }
    }

    /**
     * If the response or its bean is missing, the state defaults to 1, which enables ads. A value
     * of 0 disables them, and any other value leaves AdManager unchanged. A failure changes
     * nothing and still moves on to the ad config step.
     */
    private fun requestAdOpenState() {
        AnalyticsReporter().fetchAdOpenState(object : EventBuilderHost.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val bean: AdBean? = if (response != null) GsonUtils.fromJson(
                    response.optString(StringCrypto.decrypt("")),
                    AdBean::class.java
                ) else null
                Tag.log(StringCrypto.decrypt("") + bean?.adOpenState)
                val adOpenState: Int = if (bean != null) bean.adOpenState else 1
                when (adOpenState) {
                    0 -> {
                        AdManager.disable()
                    }
                    1 -> {
                        AdManager.enable()
                    }
                    else -> {}
                }
                dispatchMessage(this@LauncherPresenter, LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onFailure(response: JSONObject?) {
                Tag.log(StringCrypto.decrypt(""))
                dispatchMessage(this@LauncherPresenter, LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Runs right after the request is issued, without waiting for the open-state result.
        AdManager.startRefreshTimer()
    }

    /**
     * Posts only the message code with no payload; handleMessage dispatches on that code.
     */
    private fun postMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.code)
    }

    /**
     * 是否有指定主页
     */
    private fun requestMainTab() {
        // A null response stores a null main tab, while a failure leaves the stored tab untouched;
        // both outcomes continue to the ad switch step.
        AnalyticsReporter().fetchMainTab(object : EventBuilderHost.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val bean: MainTabBean? =
                    if (response != null) GsonUtils.fromJson(
                        response.optString(StringCrypto.decrypt("")),
                        MainTabBean::class.java
                    ) else null
                Tag.logMessage(StringCrypto.decrypt(""))
                AppConfig2.setMainTab(bean)
                dispatchMessage(this@LauncherPresenter, LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onFailure(response: JSONObject?) {
                Tag.logMessage(StringCrypto.decrypt(""))
                dispatchMessage(this@LauncherPresenter, LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * Loads slot AD_11001 and calls onDone once the ad is skipped, not filled, failed or
     * dismissed. If more than one of these fires, routeLaunchIntent's isToMain guard stops a
     * second navigation.
     */
    private fun showLaunchAdThen(onDone: () -> Unit) {
        AdSlot2.AdSlotBuilder(AdTag.AD_11001)
            .withListener(object : AdCallbackAdapter() {
                // Nothing in the listener sets this to false, so the failed and dismissed paths
                // call onDone whenever they fire.
                var needInvoke: Boolean = true

                override fun onAdShown(adSlot: AdSlot2) {
                    super.onAdShown(adSlot)
                }

                override fun onAdSkipped(adSlot: AdSlot2) {
                    onDone.invoke()
                }

                override fun onAdNoFill(adSlot: AdSlot2) {
                    onDone.invoke()
                }

                override fun onAdFailed(adSlot: AdSlot2) {
                    if (needInvoke) {
                        onDone.invoke()
                    }
                }

                override fun onAdDismissed(adSlot: AdSlot2) {
                    if (needInvoke) {
                        onDone.invoke()
                    }
                }

                override fun onAdReady(adSlot: AdSlot2) {
                    // The ad is drawn into the flLaunch4Ad frame, and its parent layout is made
                    // visible only at this point, so the launch screen shows no ad area until an
                    // ad is ready.
                    val rr: AdContainer = AdContainer()
                    rr.setFrame(activity.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                    activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).setVisibility(View.VISIBLE)
                    adSlot.show(activity, rr)
                }
            })
            .build()
            .load(activity)
    }

    /**
     * Starts the SDKs and the managers that do not block the chain. Only the
     * LockScreenManager.login callback advances to the next step, so the launch stalls if that
     * callback never fires.
     */
    private fun initApp() {
        MainActivityAdManage.setSuppressNextAd(false)
        Widget4DynamicWallpaperManager.init(activity)
        AdStatsManager.start()
        AnalyticsInitializer.init(activity.getApplication())
        StartupTasks.prepare()
        PushTagManager.initPush(activity.getApplicationContext())
        RouteRecorder.record(activity.getIntent())

        val name: String? = activity.getIntent().getStringExtra(StringCrypto.decrypt(""))
        // A missing extra becomes an empty tab name rather than null.
        TabConfig.setTabName(if (name != null) name else "")

        LockScreenManager.login(object : ResultCallback2<Int> {
            override fun call(result: Int) {
                runAfterPrivacyCheck {
                    PayManager.getVipProduct4SinglePay()
                    dispatchMessage(this@LauncherPresenter, LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })
        val configData: ConfigCallback = object : ConfigCallback {
            override fun onError(i: Int, msg: String?) {
                Tag.logMessage(StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + msg)
            }
        }
        // The AB config runs alongside the launch chain; its errors are only logged and do not
        // stop the chain.
        AbConfigCache.requestConfig(configData)
        PiPiABManager.postAB(PiPiABEnum.All)

        NewAppWidgetManager.initialize(activity.getApplicationContext())
    }

    /**
     * Stores the event helper in a static field before starting GrantVipAct, so that the page can
     * read where it was opened from.
     */
    private fun openGrantVipPage(activity: MyLauncherActivity) {
        try {
            val helper = EventHelper()
            helper.fromPage = StringCrypto.decrypt("")
            BaseVipActivity.eventHelper = helper
            val intent: Intent = Intent(activity, GrantVipAct::class.java)
            intent.putExtra(StringCrypto.decrypt(""), true)
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The platform info callback posts the user-info step with no check on the result.
     */
    fun loadAdsThenUser() {
        val callback: () -> Unit = {
            dispatchMessage(this@LauncherPresenter, LaunchMessage.REQUEST_USER_INFO)
        }
        AdManager.fetchPlatformInfo(callback)
    }

    /**
     * fetchAdConfig is the call that moves the chain on to the platform info step.
     */
    fun requestAppConfig() {
        AnalyticsReporter()
            .fetchAdConfig(object : EventBuilderHost.JsonCallback {
                override fun onSuccess(response: JSONObject?) {
                    Tag.logMessage(StringCrypto.decrypt("") + response)
                    val adConfigBean: InnerAdConfigBean? =
                        if (response != null) GsonUtils.fromJson(
                            response.optString(StringCrypto.decrypt("")),
                            InnerAdConfigBean::class.java
                        ) else null
                    // On success, AdManager.adConfig is replaced, and becomes null when the
                    // response is null. On failure, the previous config is kept.
                    AdManager.adConfig = adConfigBean
                    dispatchMessage(this@LauncherPresenter, LaunchMessage.REQUEST_PLATFORM_INFO)
                }

                override fun onFailure(response: JSONObject?) {
                    Tag.logMessage(StringCrypto.decrypt("") + response)
                    dispatchMessage(this@LauncherPresenter, LaunchMessage.REQUEST_PLATFORM_INFO)
                }
            })
    }

    /**
     * onChecked(false) runs onDone at once. onChecked(true) waits for onAccepted, so onDone runs
     * only after the user accepts the privacy prompt.
     */
    fun runAfterPrivacyCheck(onDone: () -> Unit) {
        val callback: LoginCheckCallback = object : LoginCheckCallback {
            override fun onChecked(result: Boolean) {
                if (!result) {
                    onDone.invoke()
                }
            }

            override fun onAccepted() {
                onDone.invoke()
            }
        }
        SdkManager.requestPrivacy(activity, callback)
    }

    /**
     * Queues the INIT step instead of running it inline, so initApp runs on a later loop pass of
     * the main thread.
     */
    fun start() {
        postMessage(LaunchMessage.INIT)
    }

    /**
     * A null token removes every pending message and callback on the handler. Requests already in
     * flight can still post new steps when they finish.
     */
    fun clearMessages() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The static forwarders let message handling and anonymous callbacks call the presenter's
     * private steps through an explicit instance.
     */
    companion object {
        private fun onMainTabMessage(presenter: LauncherPresenter) {
            presenter.prepareMainTabWidgets()
        }

        private fun onAdSwitchMessage(presenter: LauncherPresenter) {
            presenter.requestAdOpenState()
        }

        private fun dispatchMessage(presenter: LauncherPresenter, message: LaunchMessage) {
            presenter.postMessage(message)
        }

        private fun onUserInfoMessage(presenter: LauncherPresenter) {
            presenter.fetchUserInfo()
        }

        private fun onInitMessage(presenter: LauncherPresenter) {
            presenter.initApp()
        }

        private fun onAbCodeMessage(presenter: LauncherPresenter) {
            presenter.subscribeMainTabEvent()
        }

        private fun onRequestMainTabMessage(presenter: LauncherPresenter) {
            presenter.requestMainTab()
        }

        private fun onExecuteAdAndGoMessage(presenter: LauncherPresenter) {
            presenter.chooseLaunchRoute()
        }

        /**
         * Used as the onDone action of showLaunchAdThen; it goes through routeLaunchIntent, so the
         * isToMain guard still applies.
         */
        private fun continueToTarget(presenter: LauncherPresenter) {
            presenter.routeLaunchIntent()
        }
    }
}
