package unnamed

import android.net.Uri
import com.blankj.utilcode.util.UriUtils

/** The file path behind a content or file Uri. */
object UriPathHelper {
    fun getPath(uri: Uri): String = UriUtils.uri2File(uri)?.absolutePath ?: uri.path.orEmpty()
}
