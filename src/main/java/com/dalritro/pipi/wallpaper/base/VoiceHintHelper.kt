/*
 * Plays a voice hint from a per-scene URL using one shared MediaPlayer. Each call releases the
 * previous player first, so only the latest hint sounds. Playback starts when asynchronous
 * preparation finishes, and the player releases itself on completion.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.media.MediaPlayer
import unnamed.StringCrypto

/**
 * 权限引导语音提示
 */
object VoiceHintHelper {

    enum class SceneType(val url: String) {
        FLOAT(StringCrypto.decrypt("")),
        ACCESSIBILITY(StringCrypto.decrypt(""))
    }

    private var player: MediaPlayer? = null

    fun play(context: Context, scene: SceneType) {
        player?.release()
        player = null
        // An empty URL plays nothing, but only after the previous hint has already been stopped.
        if (scene.url.isEmpty()) return
        try {
            player = MediaPlayer().apply {
                setDataSource(context.applicationContext, android.net.Uri.parse(scene.url))
                setOnPreparedListener { it.start() }
                setOnCompletionListener {
                    it.release()
                    // Clears the field only if it still holds this player, so a newer hint started
                    // meanwhile keeps its reference.
                    if (player === it) player = null
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            player?.release()
            player = null
        }
    }

    fun playHint(context: Context, scene: SceneType) = play(context, scene)
}
