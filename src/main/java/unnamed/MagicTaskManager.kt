package unnamed

import android.app.WallpaperManager
import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService

/**
 * The magic the live wallpaper draws (its picture path and element), and whether setting it is still to be confirmed:
 * a set waits until the magic wallpaper is the system's live wallpaper.
 */
object MagicTaskManager {
    private const val KEY_PATH = "magic_wallpaper_path"
    private const val KEY_TOPIC = "magic_wallpaper_topic"

    private var pending = false

    /** Stores the magic to draw and marks its set as pending. */
    fun startTask(path: String, topicId: String) {
        SPUtils.getInstance().put(KEY_PATH, path)
        SPUtils.getInstance().put(KEY_TOPIC, topicId)
        pending = true
    }

    /** The page setting the stored magic: its set is pending again. */
    fun attach(context: Context) {
        pending = true
    }

    /** The magic wallpaper is the live wallpaper already: a new magic needs no system chooser. */
    fun hasTask(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        return info.packageName == context.packageName && info.serviceName == MagicService::class.java.name
    }

    /** A set was pending and the magic wallpaper is now the live wallpaper. */
    fun hasPendingTask(context: Context): Boolean = pending && hasTask(context)

    fun consumeTask() {
        pending = false
    }

    fun clearTask() = consumeTask()
}
