/*
 * A live wallpaper service that draws one static image chosen by the user. The companion object
 * saves the chosen WallPaperBean as JSON in SPUtils. setAsWallpaper then either restarts the
 * already active service with an intent extra or launches a system intent naming this service. The
 * engine reads the bean back, loads the file from a path or a Uri, scales it to cover the screen,
 * and draws it when the surface is created or refreshed. The service keeps the most recently
 * created engine in a field so that onStartCommand can refresh it.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.view.SurfaceHolder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import org.greenrobot.eventbus.EventBus
import unnamed.AdLifecycleManager
import unnamed.IntBoxAlt
import unnamed.StringCrypto

/**
 * 图片动态壁纸
 */
class ImgWallpaperService : WallpaperService() {
    /**
     * Each onCreateEngine call overwrites this, so only the most recently created engine gets
     * refreshed.
     */
    private var engine: WallpaperEngine? = null
    override fun onCreateEngine(): Engine {
        engine = WallpaperEngine()
        return engine!!
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If the intent is null or no engine exists yet, nothing is refreshed; a newly created
        // engine draws the image in onSurfaceCreated anyway.
        if (intent != null && engine != null) {
            val action = intent.getStringExtra(StringCrypto.decrypt(""))
            if (TextUtils.equals(action, StringCrypto.decrypt(""))) {
                engine?.refreshWallpaper()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    inner class WallpaperEngine : Engine() {
        /**
         * Any exception on the way gives null, for example a file that fails to decode, because
         * bitmap.width then throws inside the try.
         */
        private fun loadBitmap(): Bitmap? {
            return try {
                val wallpaperBean = readBean() ?: return null
                // Type 0 is a plain file path and 1 is a Uri string. Any other type maps to
                // File(""), which fails the exists check and gives null.
                val type = wallpaperBean.localPathBean?.type ?: 0
                val path = wallpaperBean.localPathBean?.path ?: ""
                val file: File? = when (type) {
                    0 -> File(path)
                    1 -> UriUtils.uri2File(Uri.parse(path))
                    else -> File("")
                }
                if (file == null || file.exists().not()) return null
                val bitmap = BitmapFactory.decodeFile(file.path)
                //固定图片从屏幕左上角开始填充
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                val screenWidth = ScreenUtils.getScreenWidth()
                val screenHeight = ScreenUtils.getScreenHeight()
                val bitmapRatio = bitmapWidth / (bitmapHeight * 1f)
                val ratio = screenWidth / (screenHeight * 1f)
                val scale: Float
                val dx: Float
                // Example with a 1080x2340 screen (ratio about 0.46) and a 1000x1000 image (ratio
                // 1): the else branch scales by 2340/1000 = 2.34, so the image is 2340 wide and dx
                // = (2340 - 1080) / 2 = 630. With a 500x2000 image (ratio 0.25), the scale is
                // 1080/500 = 2.16 and the height of 4320 overflows at the bottom.
                if (ratio > bitmapRatio) {
                    //屏幕宽高比大于图片的宽高比
                    scale = screenWidth / (bitmapWidth * 1f)
                    dx = 0F
                } else {
                    scale = screenHeight / (bitmapHeight * 1f)
                    dx = (bitmapWidth * scale - screenWidth) / 2
                }
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                matrix.postTranslate(dx, 0F)
                val target = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix,
                    true
                )
                // The scaled bitmap is drawn at 0,0, so whatever goes past the right or bottom
                // edge is cut off by the surface.
                target
            } catch (e: Exception) {
                null
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            holder ?: return
            // With no holder or no loadable image, the surface is left undrawn.
            val bitmap = loadBitmap() ?: return

            //仅支持localPath
            val canvas = holder.lockCanvas()
            canvas.drawBitmap(bitmap, 0F, 0F, Paint())
            holder.unlockCanvasAndPost(canvas)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        fun refreshWallpaper() {
            surfaceHolder ?: return
            val bitmap = loadBitmap()
            bitmap ?: return
            // lockCanvas can return null when the surface is not valid, and then the refresh is
            // dropped.
            val canvas = surfaceHolder.lockCanvas() ?: return
            canvas.drawBitmap(bitmap, 0F, 0F, Paint())
            surfaceHolder.unlockCanvasAndPost(canvas)
            // The event is posted only after a successful draw; every earlier return skips it.
            EventBus.getDefault().post(IntBoxAlt())
        }
    }

    companion object {
        /**
         * A parse failure yields null, and loadBitmap then returns null.
         */
        private fun readBean(): WallPaperBean? {
            return try {
                GsonUtils.fromJson(
                    SPUtils.getInstance().getString(StringCrypto.decrypt("")),
                    WallPaperBean::class.java
                )
            } catch (e: Exception) {
                null
            }
        }

        private fun startService(context: Context) {
            val intent = Intent(context, ImgWallpaperService::class.java)
            intent.putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            context.startService(intent)
        }

        private fun saveBean(bean: WallPaperBean) {
            val json = GsonUtils.toJson(bean)
            SPUtils.getInstance().put(StringCrypto.decrypt(""), json)
        }

        /**
         * The bean is saved first so that both branches draw the new image. If this wallpaper is
         * already active, startService makes onStartCommand refresh it; otherwise the caller gets
         * REQUEST_CODE back in its onActivityResult.
         */
        fun setAsWallpaper(activity: Activity, bean: WallPaperBean) {
            saveBean(bean)
            if (isWallpaperActive(activity)) {
                startService(activity)
            } else {
                val intent = Intent(StringCrypto.decrypt(""))
                intent.putExtra(
                    StringCrypto.decrypt(""),
                    ComponentName(activity.application, ImgWallpaperService::class.java)
                )
                AdLifecycleManager.markAdCheckPending()
                activity.startActivityForResult(intent, REQUEST_CODE)
            }
        }

        /**
         * True only when the current live wallpaper's service class and package both match this
         * app, compared case-insensitively. A null context or no live wallpaper gives false.
         */
        fun isWallpaperActive(context: Context?): Boolean {
            var wallpaper = WallpaperManager.getInstance(context)
            var wallpaperInfo = wallpaper?.wallpaperInfo
            var isWallpaperOpen: Boolean = false
            if (wallpaperInfo != null) {
                isWallpaperOpen =
                    context != null && ImgWallpaperService::class.java.name.equals(
                        wallpaperInfo.serviceName
                        , true
                    ) && context.packageName.equals(wallpaperInfo.packageName, true)
            }
            return isWallpaperOpen
        }

        const val REQUEST_CODE = 100
    }
}
