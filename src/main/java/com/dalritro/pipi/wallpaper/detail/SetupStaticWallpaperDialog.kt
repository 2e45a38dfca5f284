/*
 * Bottom sheet that sets a static wallpaper on the lock screen, the desktop or both. Each button
 * goes through setWallpaper, which shows the progress overlay and downloads the original file
 * through DownloadHelper if it is not on disk. apply then sets the wallpaper on a worker thread
 * and hands the result back to the main thread. The outcome is stored in success and wallpaperType
 * before the dialog dismisses, and onDismiss reads both to decide whether to post
 * SetWallpaperEvent.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import org.greenrobot.eventbus.EventBus
import unnamed.ProgressCallback
import unnamed.SetWallpaperEvent

/**
 * 静态壁纸设置：选择锁屏、桌面或同时设置，壁纸原图未下载时先下载
 */
class SetupStaticWallpaperDialog(
    val activity: Activity,
    val bean: WallPaperBean
) : BaseBottomPopupView(activity) {

    /** 设置途径 */
    enum class StaticWallpaperType { LOCK, DESKTOP, ALL }

    /**
     * Written only by apply; it stays false when the user closes without setting, so no event is
     * posted.
     */
    private var success = false
    /**
     * Defaults to DESKTOP; it only matters once success is true.
     */
    private var wallpaperType = StaticWallpaperType.DESKTOP

    override fun getImplLayoutId(): Int = R.layout.dialog_setup_static_wallpaper

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.lock).setOnClickListener { setWallpaper(StaticWallpaperType.LOCK) }
        findViewById<ImageView>(R.id.desktop).setOnClickListener { setWallpaper(StaticWallpaperType.DESKTOP) }
        findViewById<ImageView>(R.id.allSetup).setOnClickListener { setWallpaper(StaticWallpaperType.ALL) }
    }

    override fun onDismiss() {
        super.onDismiss()
        // 桌面壁纸或非小米设备（小米走系统设置页）时通知设置成功
        if (success && (wallpaperType == StaticWallpaperType.DESKTOP || !RomUtils.isXiaomi())) {
            // E.g. a successful LOCK setting on a Xiaomi device posts nothing here, while DESKTOP
            // posts on any ROM.
            EventBus.getDefault().post(SetWallpaperEvent())
        }
    }

    private fun setWallpaper(type: StaticWallpaperType) {
        // LOCK and ALL need API 24 or newer; below that the toast shows and the progress overlay
        // never appears.
        if (type != StaticWallpaperType.DESKTOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ToastUtils.showShort(R.string.detail_set_unsupported)
            return
        }
        findViewById<RelativeLayout>(R.id.progress).visibility = View.VISIBLE
        val filePath = WallPaperModuleHelper.getWallpaperFilePath(activity, bean)
        // A file already at the wallpaper path skips the download; DownloadHelper puts it there
        // only after a complete body, via its temp file.
        if (File(filePath).exists()) {
            apply(filePath, type)
        } else {
            DownloadHelper.download(activity, bean, object : ProgressCallback<WallPaperBean> {
                override fun onProgress(current: Int, total: Int) {}

                // The download writes to this same filePath, so apply reads the freshly downloaded
                // file.
                override fun onSuccess(result: WallPaperBean) = apply(filePath, type)

                override fun onFail() {
                    findViewById<RelativeLayout>(R.id.progress).visibility = View.GONE
                    ToastUtils.showShort(R.string.detail_download_failed)
                }
            })
        }
    }

    private fun apply(filePath: String, type: StaticWallpaperType) {
        // A main-looper handler so that hiding the overlay, the toast and dismiss all run on the
        // main thread.
        val handler = Handler(Looper.getMainLooper())
        Thread {
            // Any exception while setting counts as failure, the same as a false return.
            val result = try {
                WallPaperModuleHelper.setStaticWallpaper(activity, filePath, type)
            } catch (e: Exception) {
                false
            }
            handler.post {
                findViewById<RelativeLayout>(R.id.progress).visibility = View.GONE
                success = result
                wallpaperType = type
                if (!result) ToastUtils.showShort(R.string.detail_set_failed)
                // Dismissed only after result and type are stored, so onDismiss sees them.
                dismiss()
            }
        }.start()
    }
}
