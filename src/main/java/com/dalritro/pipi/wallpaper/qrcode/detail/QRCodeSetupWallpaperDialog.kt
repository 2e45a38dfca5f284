/*
 * Shows a bottom sheet that applies an already saved image file as the static wallpaper for the
 * lock screen, the home screen or both. Each of the three buttons reports a click event, then
 * calls setWallpaper. That method shows a progress overlay, runs the set on an IO coroutine and,
 * back on the main thread, records the chosen type and dismisses. onDismiss then reads the stored
 * result: on success it posts SetWallpaperEvent, and any other dismissal, including the close
 * button, is tracked and toasted as a failure. The companion's show builds and displays the
 * dialog.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.SetupStaticWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers as CoroutineDispatchers
import unnamed.DialogBuilder
import unnamed.EventTracker
import unnamed.SetWallpaperEvent
import unnamed.StringCrypto
import unnamed.withMain

/**
 * 二维码壁纸设置对话框
 * 提供图片设置壁纸功能
 */
class QRCodeSetupWallpaperDialog(
    val mContext: Context,
    val qrCodeWpBean: QRCodeWpBean,
    private val savedFilePath: String
) : BaseBottomPopupView(mContext) {

    /**
     * Written by the IO coroutine in setWallpaper and read in onDismiss. It stays false if the
     * sheet is closed before any set finishes, which sends onDismiss into its failure branch.
     */
    private var success = false
    /**
     * Defaults to DESKTOP and is only overwritten after a set completes, so onDismiss relies on it
     * only when success is true.
     */
    private var wallpaperType = SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP

    override fun getImplLayoutId(): Int = R.layout.dialog_qr_code_setup_wallpaper

    override fun onCreate() {
        // 上报显示事件
        reportEvent(
            "",
            StringCrypto.decrypt("")
        )

        // 关闭按钮
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        // 锁屏按钮
        findViewById<ImageView>(R.id.lock).setOnClickListener {
            // 上报点击事件
            reportEvent(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            // Below API 24 (Android N) this click only shows a toast and returns, leaving the
            // dialog open without calling setWallpaper.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                return@setOnClickListener
            }
            setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.LOCK)
        }

        // 主屏按钮
        findViewById<ImageView>(R.id.desktop).setOnClickListener {
            // 上报点击事件
            reportEvent(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP)
        }

        // 全局按钮
        findViewById<ImageView>(R.id.allSetup).setOnClickListener {
            // 上报点击事件
            reportEvent(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                return@setOnClickListener
            }
            setWallpaper(SetupStaticWallpaperDialog.StaticWallpaperType.ALL)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (success) {
            // 桌面壁纸或非小米设备时发送设置事件
            if (wallpaperType == SetupStaticWallpaperDialog.StaticWallpaperType.DESKTOP || !RomUtils.isXiaomi()) {
                EventBus.getDefault().post(SetWallpaperEvent())
            }
        } else {
            // 未设置成功：上报并提示
            EventTracker.track2(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    source = StringCrypto.decrypt(""),
                    scene = StringCrypto.decrypt(""),
                    action = "",
                    type = StringCrypto.decrypt(""),
                    id = qrCodeWpBean.id.toString()
                )
            )
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    /**
     * The set runs on the IO dispatcher inside lifecycleScope, so the coroutine's lifetime follows
     * this popup's lifecycle owner; the overlay is hidden and the sheet closed only after the call
     * returns.
     */
    private fun setWallpaper(type: SetupStaticWallpaperDialog.StaticWallpaperType) {
        findViewById<RelativeLayout>(R.id.progress).visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lifecycleScope.launch(CoroutineDispatchers.IO) {
                success = WallPaperModuleHelper.setStaticWallpaper(context, savedFilePath, type)
                withMain {
                    hideProgressView()
                    // wallpaperType must be assigned before dismiss(), because onDismiss reads it
                    // to decide whether to post SetWallpaperEvent.
                    wallpaperType = type
                    dismiss()
                }
            }
        }
    }

    private fun hideProgressView() {
        // Queues the visibility change through mainHandler instead of applying it immediately.
        mainHandler.post {
            findViewById<RelativeLayout>(R.id.progress).visibility = View.GONE
        }
    }

    /**
     * Shared by all three buttons; it pairs the given action and type with this wallpaper's id as
     * the params for track2.
     */
    private fun reportEvent(action: String, type: String) {
        EventTracker.track2(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(
                source = StringCrypto.decrypt(""),
                scene = StringCrypto.decrypt(""),
                action = action,
                type = type,
                id = qrCodeWpBean.id.toString()
            )
        )
    }

    /**
     * 设置壁纸回调接口
     */
    interface SetupCallback {
        fun onSetupResult(success: Boolean, type: SetupStaticWallpaperDialog.StaticWallpaperType)
    }

    companion object {
        /**
         * 显示设置壁纸弹窗
         */
        fun show(context: Context, qrCodeWpBean: QRCodeWpBean, savedFilePath: String) {
            // Touches outside the sheet don't dismiss it, so a stray tap cannot reach onDismiss's
            // failure toast.
            DialogBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(QRCodeSetupWallpaperDialog(context, qrCodeWpBean, savedFilePath))
                .show()
        }
    }
}
