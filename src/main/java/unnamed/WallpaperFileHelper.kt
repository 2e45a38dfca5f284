package unnamed

import android.content.Context
import java.io.File

/** Where made wallpapers are written: a folder of the app's external files. */
object WallpaperFileHelper {
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun buildFilePath(dirName: String, context: Context, fileName: String): String {
        val dir = context.getExternalFilesDir(dirName) ?: File(context.filesDir, dirName)
        dir.mkdirs()
        return File(dir, fileName).absolutePath
    }
}
