/*
 * Wraps a newly built ExoPlayer and delegates every ExoPlayer call to it; the private constructor
 * forces creation through Builder.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer

/** 壁纸播放器：ExoPlayer 的包装（WallpaperPlayer.Builder(context).build()） */
class WallpaperPlayer private constructor(player: ExoPlayer) : ExoPlayer by player {
    class Builder(private val context: Context) {
        fun build(): WallpaperPlayer = WallpaperPlayer(ExoPlayer.Builder(context).build())
    }
}
