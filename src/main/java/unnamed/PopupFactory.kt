package unnamed

import android.content.Context

/** Makes the app's popup builder (DialogBuilder.Builder). */
object PopupFactory {
    fun DialogBuilder(context: Context) = unnamed.DialogBuilder.Builder(context)
}
