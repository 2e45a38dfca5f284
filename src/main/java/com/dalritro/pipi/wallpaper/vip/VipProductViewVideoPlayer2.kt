/*
 * Factory that builds a SimplePlayer which repeats the current item without end, plays at volume
 * zero and has a VipProductViewVideoPlayer21 listener.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import com.google.android.exoplayer2.Player
import unnamed.SimplePlayer

class VipProductViewVideoPlayer2(val context: Context) : () -> SimplePlayer {
    override fun invoke(): SimplePlayer {
        return SimplePlayer.Builder(context).build().also {
            it.repeatMode = Player.REPEAT_MODE_ONE
            it.addListener(VipProductViewVideoPlayer21())
            it.volume = 0.0f
        }
    }

}
