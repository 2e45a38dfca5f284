package unnamed

import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum

/** The built-in avatar of a stored avatar name. */
object CustomAvatarLookup {
    fun findByResName(resName: String) = CustomAvatarEnum.values().find { it.resName == resName }
}

/** The built-in avatars under the name the desktop-audio widget uses. */
object AvatarEnumLookup {
    fun find(resName: String) = CustomAvatarLookup.findByResName(resName)
}
