/*
 * Routes a request to set a magic live wallpaper through optional payment or ad gates before
 * applying it. setMagicWallpaper is the entry point: when ads are due it runs the VIP/pay check,
 * whose failure falls back to a support-author dialog and a MOTIVATIONAL ad; otherwise it applies
 * at once. Applying shows a success dialog when MagicTaskManager holds a pending task. If no task
 * is pending, it starts an activity for result whose intent names MagicService. showSetUpDialog
 * repeats the same task check but shows a different success dialog.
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
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService as MagicWallpaperService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

object MagicWallpaperHelper {
    /**
     * Every path ends here: when a pending task exists it is consumed first and then the
     * setting-success dialog is shown for this bean with the resolved page tag; otherwise
     * startLiveWallpaperPicker is called instead.
     */
    private fun applyMagicWallpaper(
        activity: Activity,
        bean: com.dalritro.pipi.wallpaper.home.bean.MagicBean
    ) {
        val taskManager = MagicTaskManager
        if (taskManager.hasTask(activity.applicationContext)) {
            taskManager.consumeTask()
            com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper.showSettingSuccessfulDialog(
                activity,
                SetSuccessScene.MAGIC_WALLPAPER,
                bean,
                PageTagResolver.resolve(activity)
            )
        } else {
            startLiveWallpaperPicker(activity)
        }
    }

    /**
     * True only when AdManager allows an ad, the user holds none of the month, annual or super VIP
     * tiers, and either the channel check against 288 passes or no free trial is available; e.g. a
     * month VIP always gets false, so setMagicWallpaper applies directly.
     */
    private fun shouldShowAd(): Boolean {
        return AdManager.canShowAd() && !AppConfig2.isMonthVip() && !AppConfig2.isAnnualVip() && !AppConfig2.isSuperVip() && (AppConfig2.isSameChannel(
            288
        )
                || !WallPaperModuleHelper.isFreeTrialAvailable())
    }

    /**
     * Shows the support-author dialog; only its confirm callback proceeds, tracking an event and
     * loading a MOTIVATIONAL ad slot set to auto-show once loaded.
     */
    private fun loadMagicWallpaper(
        activity: Activity, bean: com.dalritro.pipi.wallpaper.home.bean.MagicBean,
        parent: ViewGroup
    ) {
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity,
            EventHelper().apply {
                this.bean = bean
                actionType = 6
                fromPage = StringDecoder.decode("")
            },
            object : ModuleCallback {
                override fun onConfirm() {
                    AppConfig2.trackEvent(StringDecoder.decode(""), 1)

                    AdSlot2.AdSlotBuilder(
                        StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL
                    )
                        .enableAutoShow()
                        .withListener(object : AdCallbackAdapter() {
                            // The wallpaper is applied as soon as the ad is shown, not when it is
                            // closed.
                            override fun onAdShown(adSlot: AdSlot2) {
                                EventTracker3.track2(
                                    StringDecoder.decode(""), EventTracker3.buildParams(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("")
                                    )
                                )
                                applyMagicWallpaper(activity, bean)
                            }

                            // Closing only refreshes user info, because applying already happened
                            // in onAdShown.
                            override fun onAdClosed(adSlot: AdSlot2) {
                                AppConfig2.loadUserInfo()
                            }

                            // A failed ad still refreshes user info and applies the wallpaper, so
                            // ad failure does not stop the flow.
                            override fun onAdFailed(adSlot: AdSlot2) {
                                AppConfig2.loadUserInfo()
                                applyMagicWallpaper(activity, bean)
                            }

                            override fun onAdClicked(adSlot: AdSlot2) {
                                EventTracker3.track2(
                                    StringDecoder.decode(""), EventTracker3.buildParams(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        adGroup = StringDecoder.decode(""),
                                        adScene = StringDecoder.decode(""),
                                    )
                                )
                            }
                        })
                        .build()
                        .load(activity)
                }
            },
        )
    }

    /**
     * If shouldShowAd is false the wallpaper is applied immediately; otherwise checkVipAndPay
     * decides, with success applying it and failure moving to the support-author and ad flow.
     */
    fun setMagicWallpaper(
        activity: Activity,
        bean: com.dalritro.pipi.wallpaper.home.bean.MagicBean, parent: ViewGroup
    ) {
        if (shouldShowAd()) {
            WallPaperModuleHelper.checkVipAndPay(
                activity,
                EventHelper().apply {
                    this.bean = bean
                    actionType = 6
                    beanType = StringDecoder.decode("")
                    fromPage = StringDecoder.decode("")
                },
                object : ResultCallback3<Int, Int> {
                    override fun onSuccess(result: Int) {
                        applyMagicWallpaper(activity, bean)
                    }

                    override fun onFailure(result: Int) {
                        loadMagicWallpaper(activity, bean, parent)
                    }
                },
            )
        } else {
            applyMagicWallpaper(activity, bean)
        }
    }

    /**
     * Shows a full ad first, then starts an activity for result with request code 300; the
     * intent's extra is a ComponentName for MagicService built from the application.
     * markAdCheckPending is set just before the activity is left.
     */
    fun startLiveWallpaperPicker(activity: Activity) {
        AdDisplayer.showFullAd(activity)
        val intent = Intent(StringDecoder.decode(""))
        intent.putExtra(
            StringDecoder.decode(""),
            ComponentName(activity.application, MagicWallpaperService::class.java)
        )
        AdLifecycleManager.markAdCheckPending()
        activity.startActivityForResult(intent, 300)
    }

    /**
     * Uses the same task check as applyMagicWallpaper. A pending task leads to a non-cancelable
     * MakeWallpaperSetUpDialog of type success instead of the scene-based success dialog.
     */
    fun showSetUpDialog(activity: Activity, bean: MagicBean) {
        if (MagicTaskManager.hasTask(activity.applicationContext)) {
            MagicTaskManager.consumeTask()
            DialogBuilder.Builder(activity)
                .setCancelable(false)
                .setDialog(
                    MakeWallpaperSetUpDialog(
                        activity,
                        SetUpDialogType.success,
                        null,
                        StringDecoder.decode("")
                    )
                )
                .show()
        } else {
            startLiveWallpaperPicker(activity)
        }
    }
}
