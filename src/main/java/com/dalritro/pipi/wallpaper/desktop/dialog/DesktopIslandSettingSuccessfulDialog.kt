/*
 * A centered popup confirming a successful setting; it reports an event when it opens and loads an
 * auto-showing banner ad into the flAd frame. The close icon and the confirm button each report an
 * event and then call dismiss, and the dismiss override invokes closListeners after the base
 * dismissal. The three constructor texts are used here only as fields of the reported events.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.EventTracker3
import unnamed.StringCrypto

class DesktopIslandSettingSuccessfulDialog(
    activity: Activity,
    private val titleText: String = "",                                // 默认空串
    private val contentText: String = "",                              // 默认空串
    private val buttonText: String = "",                               // 默认空串
    val closListeners: (() -> Unit),                                   // 关闭时的回调
)
    : BaseCenterPopupView(activity) {

    /**
     * Used only to load the banner ad.
     */
    var activity: Activity = activity

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_island_setting_success

    override fun onCreate() {

        showAd("", StringCrypto.decrypt(""))

        // 设置点击事件
        setupClickListeners()

        //加载广告
        loadBannerAd()

    }

    private fun setupClickListeners() {
        // 关闭
        findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
            showAd(StringCrypto.decrypt(""))
            dismiss()
        }
        // 确认
        findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener {
            showAd(StringCrypto.decrypt(""))
            dismiss()
        }
    }

    /**
     * The callback runs after the base dismissal, for both buttons and for any other caller of
     * dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        closListeners.invoke()
    }

    /**
     * 加载广告到 flAd 容器
     */
    private fun loadBannerAd() {
        // 1. 创建广告构建器
        val adSlot = AdSlot2.AdSlotBuilder(AdTag.AD_33033)
            .enableAutoShow()

        // 2. 创建AdContainer并绑定到容器
        val adContainer = AdContainer()
        // The container is attached to flAd before withAdView, so the ad is built around a view
        // already in this layout.
        adContainer.attach(findViewById<FrameLayout>(R.id.flAd))

        // 3. 构建广告对象并加载
        val ad = adSlot
            .withAdView(adContainer)
            .build()

        ad.load(activity)
    }

    /**
     * 通过 EventTracker3 上报事件
     */
    private fun showAd(title: String,message: String = StringCrypto.decrypt("")){
        // Unlike the repair popup, no content field is sent; buttonText fills desc, titleText
        // activityEnter and contentText orderId.
        EventTracker3.track2(
            objectCode = StringCrypto.decrypt(""),
            params = EventTracker3.buildParams(
                objectType = StringCrypto.decrypt(""),
                activityCode = StringCrypto.decrypt(""),
                activityName = title,
                titleConfigJson = message,
                desc = buttonText,  // 使用传值，默认空串
                activityEnter = titleText,  // 使用传值，默认空串
                orderId = contentText  // 使用传值，默认空串
            )
        )
    }

}
