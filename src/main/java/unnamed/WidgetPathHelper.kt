package unnamed

import android.content.Context
import java.io.File

/** Where a super widget's background picture is downloaded to. */
object WidgetPathHelper {
    fun resolvePath(context: Context, widgetCode: String): String =
        File(context.getExternalFilesDir("widget") ?: context.filesDir, "$widgetCode.jpg").path
}
