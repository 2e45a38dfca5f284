/*
 * Routes a tap on a gravity wallpaper element through optional payment and rewarded-ad steps
 * before the wallpaper is set. onLandingClick uses canShowRewardAd to decide whether to ask for
 * payment, a failed payment falls through to loadRewardedAd, and the success and reward paths end
 * in applyWallpaperOrStartService. That method and showSetSuccessDialog share one gate,
 * LandingStore.canShow. When it is true they record a show and a set-success and report success.
 * When it is false both hand off to startLandingService, which marks an ad check pending and
 * launches an activity for result with request code 400.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService as LandingWallpaperService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

/**
 * 动态壁纸激励广告处理器
 */
object LandingWallpaperHelper {

    /**
     * 处理重力壁纸元素点击：广告检查 + VIP 检查 + 设置壁纸
     */
    fun onLandingClick(activity: Activity, landing: LandingBean, group: LandingElementGroupBean, adContentLayout: ViewGroup) {
        // Only users who pass this gate see the pay step. VIPs, users outside channel 288 who
        // still have a free trial, and sessions where ads are off go straight to applying.
        if (canShowRewardAd()) {

            WallPaperModuleHelper.checkVipAndPay(
                activity, EventHelper().apply {
                    this.bean = landing
                    this.actionType = 8
                    this.beanType = StringDecoder.decode("")
                    this.fromPage = StringDecoder.decode("")
                }, object : ResultCallback3<Int, Int> {
                    // The success branch applies the wallpaper directly, and the failure branch
                    // offers the rewarded ad instead.
                    override fun onSuccess(value: Int) {
                        applyWallpaperOrStartService(activity, landing, group)
                    }

                    override fun onFailure(value: Int) {
                        loadRewardedAd(activity, landing, group, adContentLayout)
                    }
                })
        } else {
            applyWallpaperOrStartService(activity, landing, group)
        }
    }

    /**
     * 可展示时直接走设置成功流程，否则跳转到系统动态壁纸设置
     */
    private fun applyWallpaperOrStartService(activity: Activity, landing: LandingBean, group: LandingElementGroupBean) {
        val context = activity.applicationContext
        // Both LandingStore records are made before the success callback runs. When canShow is
        // false nothing is recorded and the service route is taken.
        if (LandingStore.canShow(context)) {
            LandingStore.recordShow()
            LandingStore.recordSetSuccess()
            WallPaperModuleHelper
                .callBySetSuccessful(
                    activity,
                    SetSuccessScene.GRAVITY_WALLPAPER,
                    landing, PageTagResolver.resolve(activity)
                )
        } else {
            startLandingService(activity)
        }
    }

    /**
     * VIP 检查的前置条件：非 VIP、渠道288豁免、或 免费试用已用完
     */
    private fun canShowRewardAd(): Boolean {
        // The checks run in order and each can veto the ad: ads disabled, then any of the three
        // VIP tiers, then a free trial that is still available, which is ignored on channel 288.
        // Example: a non-VIP on channel 288 with a trial left still returns true.
        if (!AdManager.canShowAd())
            return false
        if (AppConfig2.isMonthVip() || AppConfig2.isAnnualVip() || AppConfig2.isSuperVip())
            return false
        if (!AppConfig2.isSameChannel(288)) {
            if (WallPaperModuleHelper.isFreeTrialAvailable()) {
                return false
            }
        }
        return true
    }

    /**
     *  加壁纸广告
     */
    private fun loadRewardedAd(activity: Activity, landing: LandingBean, group: LandingElementGroupBean, adContentLayout: ViewGroup) {
        WallPaperModuleHelper
            .showSupportAuthorDialog(activity, EventHelper().apply {
                this.bean = landing
                this.actionType = 8
                this.fromPage = StringDecoder.decode("")
            }, object : ModuleCallback {
                // Runs only when the support-author dialog reports its action. The ad is built
                // with auto show, so load also displays it inside adContentLayout.
                override fun onAction() {
                    AppConfig2.recordEvent(StringDecoder.decode(""), 1)
                    AdSlot2.AdSlotBuilder(
                        StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL
                    )
                        .enableAutoShow()
                        .withAdView(
                            AdContainer()
                                .apply { setContainer(adContentLayout) }
                        )
                        .withListener(
                            object : AdCallbackAdapter() {
                                // A reward logs an event and then applies the wallpaper.
                                override fun onAdRewarded(ad: AdSlot2) {
                                    EventTracker3.track2(
                                        StringDecoder.decode(""),
                                        EventTracker3.buildParams(
                                            param1 = StringDecoder.decode(""),
                                            param1Value = StringDecoder.decode(""),
                                            param2 = StringDecoder.decode(""),
                                            param2Value = StringDecoder.decode(""),
                                            param3 = StringDecoder.decode("")
                                        )
                                    )
                                    applyWallpaperOrStartService(activity, landing, group)
                                }

                                override fun onAdShown(ad: AdSlot2) {
                                    EventTracker3.track2(
                                        StringDecoder.decode(""),
                                        EventTracker3.buildParams(
                                            param1 = StringDecoder.decode(""),
                                            param1Value = StringDecoder.decode(""),
                                            param2Value = StringDecoder.decode(""),
                                            param3 = StringDecoder.decode("")
                                        )
                                    )
                                }

                                // Closing the ad also reloads user info and applies the wallpaper,
                                // whether or not the reward callback ran.
                                override fun onAdClosed(ad: AdSlot2) {
                                    AppConfig2.loadUserInfo()
                                    applyWallpaperOrStartService(activity, landing, group)
                                }

                                // On error only user info is reloaded, and the wallpaper is not
                                // applied.
                                override fun onAdError(ad: AdSlot2) {
                                    AppConfig2.loadUserInfo()
                                }

                            })
                        .build().load(activity)
                }
            })


    }

    fun startLandingService(activity: Activity) {
        // A full-screen ad is requested before the intent is built. The extra names
        // LandingWallpaperService as the component for the launched activity.
        AdDisplayer.showFullAd(activity)
        val intent = Intent(StringDecoder.decode(""))
        intent.putExtra(
            StringDecoder.decode(""),
            ComponentName(activity.application, LandingWallpaperService::class.java)
        )
        // The check is marked pending before launch, so the flag is already set when the result
        // for request code 400 comes back.
        AdLifecycleManager.markAdCheckPending()
        activity.startActivityForResult(intent, 400)
    }

    /**
     * Uses the same canShow gate as applyWallpaperOrStartService, but shows a non-cancelable
     * success dialog instead of calling callBySetSuccessful.
     */
    fun showSetSuccessDialog(activity: Activity) {
        val context = activity.applicationContext
        if (LandingStore.canShow(context)) {
            LandingStore.recordShow()
            LandingStore.recordSetSuccess()
            val makeWallpaperSetUpDialog = MakeWallpaperSetUpDialog(
                activity,
                SetUpDialogType.success,
                null, StringDecoder.decode("")
            )
            DialogBuilder.Builder(activity).setCancelable(false).setContent(makeWallpaperSetUpDialog)
                .show()
        } else {
            startLandingService(activity)
        }
    }
}
