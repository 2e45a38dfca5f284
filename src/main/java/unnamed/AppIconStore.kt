package unnamed

import android.content.Context
import java.io.File

/** Where the quick-start widgets keep the icons of the apps the user picked, one file per app. */
object AppIconStore {
    fun iconPath(context: Context, name: String): String = File(File(context.filesDir, "quick_start_icon"), "$name.png").path

    fun getFilePath(context: Context, name: String) = iconPath(context, name)

    fun getIconPath(context: Context, name: String) = iconPath(context, name)
}

/** The app icon store under the names the quick-start widgets use. */
typealias AppPathResolver = AppIconStore
typealias IconFileHelper = AppIconStore
