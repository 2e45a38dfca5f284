package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.gravity.core3.GravityWallpaperService

/**
 * Hands a 3D gravity theme to the gravity live wallpaper: [hasRwPermission] tells whether that wallpaper is the
 * system's live wallpaper already (it then draws the new theme); [requestPermission] stores the theme for it and, when
 * it is not set yet, opens the system's live-wallpaper chooser on it.
 */
object PermissionChecker {
    private const val KEY_THEME = "gravity_wallpaper_theme"

    /** The theme: its id, the folder of its layers, and the folder of all themes. */
    class Request(val themeId: Int, val videoPath: String, val root: String)

    fun hasRwPermission(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        return info.packageName == context.packageName && info.serviceName == GravityWallpaperService::class.java.name
    }

    fun requestPermission(activity: Activity, requestCode: Int, request: Request) {
        SPUtils.getInstance().put(KEY_THEME, GsonUtils.toJson(request))
        if (hasRwPermission(activity)) return
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity.application, GravityWallpaperService::class.java)
        )
        AdLifecycleManager.markAdCheckPending()
        activity.startActivityForResult(intent, requestCode)
    }

    /** The theme last handed over, if any. */
    fun savedRequest(): Request? =
        GsonUtils.fromJson(SPUtils.getInstance().getString(KEY_THEME, ""), Request::class.java)
}
