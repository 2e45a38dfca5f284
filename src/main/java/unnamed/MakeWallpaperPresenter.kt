package unnamed

import android.os.Handler
import android.os.Looper
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import java.io.File

/**
 * Makes the wallpaper file of a make-wallpaper page: copies the picked media to [dstFile] off the main thread, then
 * tells the page on the main thread ([MakeWallpaperCallback.loadData] when made, [MakeWallpaperCallback.showLoading]
 * when it failed).
 */
class MakeWallpaperPresenter(
    private val wallpaperType: Int,
    private val saveDir: String,
    private val callback: MakeWallpaperCallback
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun makeWallpaper(dstFile: String, parameters: MakeWallpaperParameters?) {
        Thread {
            val made = runCatching {
                File(parameters?.path!!).copyTo(File(dstFile), overwrite = true)
            }.isSuccess
            mainHandler.post {
                if (made) callback.loadData() else callback.showLoading()
            }
        }.start()
    }
}
