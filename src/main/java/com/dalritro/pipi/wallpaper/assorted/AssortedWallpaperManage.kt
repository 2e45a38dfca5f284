/*
 * Gates applying a wallpaper category behind membership or a rewarded ad. showWallpaper checks
 * month VIP status and either applies at once or loads an auto-shown ad, whose close callback runs
 * the apply step. The apply step picks one of three helpers, all built from the same activity,
 * based on the bean's wallpaper type. The charge and decorate helpers receive the constructor's
 * wallpaper. resume and pause forward to the theme helper, and updateLabelOnUi posts label and
 * group visibility changes to the UI thread.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.assorted.decorate.AssortedDecorate
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.ChargeApplier
import unnamed.StringCrypto
import unnamed.ThemeApplier

/**
 * 各种壁纸管理
 */
class AssortedWallpaperManage(val activity: BaseActivity, val wallpaper: WallPaperBean?) {

    private val charge = ChargeApplier(activity)
    private val decorate = AssortedDecorate(activity)
    private val theme = ThemeApplier(activity)

    /**
     * Checked before loading an ad or posting UI work, so nothing starts once the activity is
     * closing.
     */
    private fun isFinishing(): Boolean {
        return activity.isFinishing
    }

    /**
     * 壁纸显示
     */
    fun showWallpaper(tag: AssortedWallpaperBean) {
        // 会员直接应用
        if (AppConfig2.isMonthVip()) {
            applyWallpaperType(tag)
        } else {
            // 否则先看激励广告
            loadAdThenRun(tag.ad!!) {
                // Runs only after the ad closes having been shown or rewarded; a failed load never
                // reaches it.
                applyWallpaperType(tag)
            }
        }
    }

    /**
     * 应用
     */
    private fun applyWallpaperType(tag: AssortedWallpaperBean) {
        // Any type other than these three falls into the empty branch and applies nothing.
        when (tag.wallpaperType) {
            WallpaperEnumType.ChargeWallpaper -> { //充电
                // The wallpaper may be null, as the constructor allows, and is passed on
                // unchanged.
                charge.applyCharge(wallpaper)
            }
            WallpaperEnumType.ThemeWallpaper -> { // 主题
                // 应用主题
                theme.applyTheme()
            }
            WallpaperEnumType.DecorateWallpaper -> {
                decorate.setDecorate(wallpaper)
            }
            else -> {

            }
        }
    }

    fun resume() {
        theme.fetchTheme()
    }

    fun pause() {
        theme.logEvent()
    }

    /**
     * 加载激励广告
     */
    private fun loadAdThenRun(tag: AdTag, tl: () -> Unit) {
        if (isFinishing()) return
        // 加载激励广告
        AdSlot2.AdSlotBuilder(tag)
                .enableAutoShow() //  是否自动展示
                .withAdView(AdContainer()) //  设置广告View
                .withListener(object : AdCallbackAdapter() {

                    // Each load creates a new listener, so every ad starts with the flag false.
                    private var rewarded = false

                    override fun onAdLoaded(ad: AdSlot2) {}

                    // 广告展示成功回调
                    override fun onAdShown(ad: AdSlot2) {
                        rewarded = true
                    }

                    // 广告关闭回调
                    override fun onAdClosed(ad: AdSlot2) {
                        // A close with no prior show or reward skips the action.
                        if (rewarded) {
                            tl()
                        }
                    }

                    override fun onAdFailed(ad: AdSlot2) {
                        // A failed load only shows a toast and drops the pending action.
                        ToastUtils.showLong(StringCrypto.decrypt(""))
                    }

                    override fun onAdRewarded(ad: AdSlot2) {
                        rewarded = true
                    }
                })
                .build()
                .load(activity)
    }


    companion object {
        private fun updateLabel(tag: AssortedWallpaperBean, tv: TextView, group: Group) {
            when (tag.wallpaperType) {
                WallpaperEnumType.ThemeWallpaper -> { // 主题
                    tv.text = StringCrypto.decrypt("")
                    // Theme and charge labels show the group, while decorate hides it.
                    group.visibility = View.VISIBLE
                }
                WallpaperEnumType.ChargeWallpaper -> {//充电
                    tv.text = StringCrypto.decrypt("")
                    group.visibility = View.VISIBLE
                }
                WallpaperEnumType.DecorateWallpaper -> {
                    tv.text = StringCrypto.decrypt("")
                    group.visibility = View.GONE
                }
                else -> {} // Kotlin 1.7 wants this when over the enum exhaustive
            }
            // Stores the bean on the view so later code can read which category the label shows.
            tv.tag = tag
        }
    }

    fun updateLabelOnUi(textView: TextView, group: Group, tag: AssortedWallpaperBean) {
        if (isFinishing()) return
        // The finishing check runs before posting, not inside the posted block.
        activity.runOnUiThread {
            updateLabel(tag, textView, group)
        }
    }
}
