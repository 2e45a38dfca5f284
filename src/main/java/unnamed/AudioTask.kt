package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

/** A voice of the desktop-audio list with its play and download state. */
class AudioTask(val bean: DesktopAudioBean) {
    @get:JvmName("playing")
    var isPlaying = false
    var isBusy = false
    @get:JvmName("progressValue")
    var progress = 0

    fun isPlaying() = isPlaying

    fun getAudioBean() = bean

    fun isDownloading() = isBusy

    fun getProgress() = progress
}
