/*
 * Asks the user to confirm using a multiclass wallpaper in a centered popup. The companion show
 * builds it through DialogBuilder with back-press and outside-touch cancelling turned off, so only
 * the three buttons can close it. The close icon and cancel both run closeCallBack, apply runs
 * useCallback, and each button then dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.DialogBuilder

/**
 * 确认使用多类型壁纸
 */
class MakeSure4UseMulticlassWallpaperDialog(
    var activity: Activity,
    var closeCallBack: () -> Unit,
    var useCallback: () -> Unit
) : BaseCenterPopupView(activity) {

    /**
     * Keeps a 48dp margin in total across the screen width; on a 1080px-wide screen at density 3
     * this gives 1080 - 144 = 936px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48F)

    override fun onCreate() {
        super.onCreate()
        // Each callback runs before dismiss, so it executes while the popup is still on screen.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            closeCallBack.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            closeCallBack.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tvApply).setOnClickListener {
            useCallback.invoke()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_make_sure_use_multiclass_wallpaper

    companion object {
        /**
         * 展示弹窗
         */
        fun show(
            activity: Activity,
            closeCallBack: () -> Unit,
            useCallback: () -> Unit
        ) {
            DialogBuilder.Builder(activity)
                .setCancelable(false)
                /*点击弹窗以外区域能否取消*/
                .setCanceledOnTouchOutside(false)
                .setCustomDialog(
                    MakeSure4UseMulticlassWallpaperDialog(
                        activity,
                        closeCallBack,
                        useCallback
                    )
                )
                .show()
        }
    }
}
