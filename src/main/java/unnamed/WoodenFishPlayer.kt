/*
 * Plays one wooden fish sound at a time through a SimplePlayer at full volume, without repeat.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

class WoodenFishPlayer {

    private var player: SimplePlayer? = null

    private fun initPlayer(context: Context) {
        player = SimplePlayer.Builder(context).build()

        player?.repeatMode = Player.REPEAT_MODE_OFF
        player?.volume = 1.0F
    }



    fun release() {
        player?.release()
        player = null
    }

    fun playSound(context: Context, sound: WoodenFishSound) {
        // Each call releases the previous player and builds a new one, so a new sound cuts off any
        // sound still playing.
        release()
        initPlayer(context)

        if (player != null) {
            val mediaItem = AdRequestInfo2.fromUri(
                StringCrypto.decrypt("") + context.packageName + "/" + sound.resId
            )

            player?.setMediaItem(mediaItem)
            player?.prepare()
            player?.play()
        }
    }
}
