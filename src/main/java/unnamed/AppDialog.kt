package unnamed

import android.content.Context

/** Another name under which callers open a popup through [DialogBuilder]. */
object AppDialog {
    @Suppress("FunctionName")
    fun Builder(context: Context?) = DialogBuilder.Builder(context!!)
}
