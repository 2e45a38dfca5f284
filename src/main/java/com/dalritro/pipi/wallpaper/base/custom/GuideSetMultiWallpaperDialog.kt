/*
 * Full-screen popup that guides the user to set multiple wallpapers. Its companion shows the popup
 * and records in SPUtils whether it has been shown. onShow marks the guide as shown, so
 * isGuideShown returns true from the first display on, even if the user closes the popup without
 * acting. Tapping the image runs setWallpaperCallback and then closes the popup. Tapping elsewhere
 * only closes it and never invokes the callback.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * 向导设置多壁纸的弹窗。
 */
class GuideSetMultiWallpaperDialog (var mContext: Context, var setWallpaperCallback : () -> Unit) : BaseFullScreenPopupView(mContext){


    companion object WallpaperGuideHelper{
        /**
         * Decrypted once when the companion is initialized, and shared by isGuideShown and
         * markGuideShown so both use the same preference key.
         */
        private val spKey = StringCrypto.decrypt("")

        fun show(context: Context, setWallpaperCallback : () -> Unit){
            DialogBuilder.Builder(context)
                .asCustom(
                    GuideSetMultiWallpaperDialog(context, setWallpaperCallback = setWallpaperCallback)
                ).show()
        }

        /**
         * 判断是否已展示过向导。
         */
        fun isGuideShown(): Boolean {
            // Returns false if the key was never written, meaning no popup has reached onShow yet.
            return SPUtils.getInstance().getBoolean(spKey, false)
        }

        /**
         * 记录向导已展示。
         */
        fun markGuideShown() {
            SPUtils.getInstance().put(spKey, true)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.guide_set_multi_wallpaper

    override fun onCreate() {
        super.onCreate()
        // 点击弹窗区域关闭弹窗
        popupImplView.setOnClickListener {
            dismiss()
        }
        // 点击图片执行设置壁纸回调
        val ivSetMultiWallpaper = popupImplView.findViewById<ImageView>(R.id.ivSetMultiWallpaper)
        ivSetMultiWallpaper.setOnClickListener {
            // The callback runs before dismiss(), so it executes while the popup is still showing.
            setWallpaperCallback.invoke()
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Marking happens on display rather than on the image tap, so any display counts as shown.
        markGuideShown()
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildEventData(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
