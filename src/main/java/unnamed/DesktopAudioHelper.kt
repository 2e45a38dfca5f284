package unnamed

import android.content.Context
import android.widget.Toast
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/** While the desktop-audio widget plays its voice, its message text pops up on the screen. */
object DesktopAudioHelper {
    fun onPlay(context: Context, setting: EditConfig.DesktopAudioSetting) {
        if (setting.messageText.isNotEmpty()) Toast.makeText(context, setting.messageText, Toast.LENGTH_SHORT).show()
    }
}
