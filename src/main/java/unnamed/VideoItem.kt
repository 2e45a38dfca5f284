package unnamed

import com.google.android.exoplayer2.MediaItem

/** Makes the player's media item of a video address. */
object VideoItem {
    fun fromUrl(url: String): MediaItem = MediaItem.fromUri(url)
}
