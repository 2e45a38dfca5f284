/*
 * A centered exit confirmation popup. The close icon and the cancel button only dismiss it, while
 * the exit button finishes all activities through ActivityUtils. When isShowAd is true, onCreate
 * also loads a flow ad into the flAd frame. Views other than the close icon are found through a
 * per-id cache.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.StringCrypto

/**
 * 退出弹窗
 */
class ExitDialog(var activity: Activity, var isShowAd: Boolean = true) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }

    /**
     * Stores only views that were found, so a missing id is searched again on each lookup.
     */
    private val views: MutableMap<Int, View> = HashMap()

    // 按 id 查找本弹窗内的控件并缓存
    private fun getViewById(id: Int): View? {
        var view = views[id]
        if (view == null) {
            val findViewById = findViewById<View>(id)
            if (findViewById != null) {
                views[id] = findViewById
                view = findViewById
            }
        }
        return view
    }

    override fun getMaxWidth(): Int {
        // Width is the screen width minus 64dp, leaving 32dp on each side.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        popupImplView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        // The !! means a layout without tvCancel or tvExit throws in onCreate.
        getViewById(R.id.tvCancel)!!.setOnClickListener {
            dismiss()
        }

        getViewById(R.id.tvExit)!!.setOnClickListener {
            // Finishes every activity that ActivityUtils tracks, without dismissing the popup
            // first.
            ActivityUtils.finishAllActivities()
        }

        if(isShowAd) {
            // 广告
            val adSlotBuilder = AdSlot2.AdSlotBuilder(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), AdType.FLOW
            ).enableAutoShow()
            val adView = AdContainer()
            // The nullable cast hands null to the container when flAd is missing, instead of
            // throwing at this line.
            adView.setContainer(getViewById(R.id.flAd) as FrameLayout?)
            adSlotBuilder.withAdView(adView).build().load(activity)
        }
    }
}
