/*
 * Holds the touch wallpaper's current beans and starts applying the app's wallpaper service. Two
 * singleton fields keep the preview and desktop beans, and getBean picks one by renderer type.
 * applyWallpaper stores the desktop bean first, then either reports 1 through the callback when
 * this app's service is already the active wallpaper, or starts an activity for result with
 * request code 300. Cache paths are built under the app's external cache directory, and a stored
 * preference flag records guide state.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperRenderer
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperService
import java.io.File

object TouchWallpaperManager {
    /**
     * Neither bean is set at start, so getBean returns null until the matching update call runs.
     */
    private var previewBean: TouchWallpaperBean? = null
    private var desktopBean: TouchWallpaperBean? = null

    fun getBean(type: TouchWallpaperRenderer.Type): TouchWallpaperBean? {
        return when (type) {
            TouchWallpaperRenderer.Type.PREVIEW -> previewBean
            TouchWallpaperRenderer.Type.DESKTOP_WALLPAPER -> desktopBean
        }
    }

    fun updatePreviewBean(bean: TouchWallpaperBean) {
        previewBean = bean
    }

    fun isActiveWallpaper(context: Context): Boolean {
        val wallpaperManager =
            context.getSystemService(StringCrypto.decrypt(""))
                ?: throw NullPointerException(StringCrypto.decrypt(""))
        val wallpaperInfo = (wallpaperManager as WallpaperManager).wallpaperInfo
        // Active only when wallpaper info exists and both its package and service class match this
        // app's TouchWallpaperService; a static image wallpaper has null info, which gives false.
        return wallpaperInfo != null && TextUtils.equals(
            context.packageName,
            wallpaperInfo.packageName
        ) && TextUtils.equals(
            wallpaperInfo.serviceName,
            TouchWallpaperService::class.java.name
        )
    }

    fun applyWallpaper(activity: Activity, bean: TouchWallpaperBean, onResult: ((result: Int) -> Unit)) {
        if (isActiveWallpaper(activity)) {
            updateDesktopBean(bean)
            // onResult is called only on this branch; the other branch never invokes it.
            onResult(1)
        } else {
            updateDesktopBean(bean)
            // The pending mark is set before the activity is launched.
            AdLifecycleManager.markAdCheckPending()
            val intent = Intent(StringCrypto.decrypt(""))
            intent.putExtra(
                StringCrypto.decrypt(""),
                ComponentName(activity, TouchWallpaperService::class.java)
            )
            activity.startActivityForResult(
                intent,
                300
            )
        }
    }

    fun getCachePath(suffix: String): String {
        // If the application, its context or the external cache directory is null, StringBuilder
        // appends the text null, so the path starts with null.
        return StringBuilder().append(MainApplication.instance?.applicationContext?.externalCacheDir?.absolutePath)
            .append(File.separator).append(StringCrypto.decrypt(""))
            .append(File.separator).append(StringCrypto.decrypt(""))
            .append(suffix).append(StringCrypto.decrypt(""))
            .toString()
    }

    fun updateDesktopBean(bean: TouchWallpaperBean) {
        desktopBean = bean
    }

    fun getCacheFilePath(suffix: String): String {
        // Same null handling as getCachePath applies here.
        return StringBuilder().append(MainApplication.instance?.applicationContext?.externalCacheDir?.absolutePath)
            .append(File.separator).append(StringCrypto.decrypt(""))
            .append(File.separator).append(StringCrypto.decrypt(""))
            .append(suffix).append(StringCrypto.decrypt(""))
            .toString()
    }

    fun isGuideShown(): Boolean {
        // Returns false when the key was never stored.
        return SPUtils.getInstance().getBoolean(StringCrypto.decrypt(""), false)
    }
}
