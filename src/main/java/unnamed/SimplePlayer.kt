package unnamed

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/** ExoPlayer, under the name the app's video previews use; [Builder] makes one. */
interface SimplePlayer : ExoPlayer {
    /** Another name a caller uses for setMediaItem. */
    fun 玩畅畅畅玩畅转畅畅(mediaItem: MediaItem) = setMediaItem(mediaItem)

    class Builder(context: Context) {
        private val builder = ExoPlayer.Builder(context)

        fun build(): SimplePlayer = Player(builder.build())
    }

    /** A player setting switched by FlagSetter. */
    class Flag

    private class Player(player: ExoPlayer) : SimplePlayer, ExoPlayer by player
}
