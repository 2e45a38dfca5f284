/*
 * Shows a preview of a theme: a background that is either a muted, looping video or a still image,
 * chosen by the wallpaper's type, plus the theme's first carousel image in its own view.
 * readIntentExtras pulls both beans from the launching Intent and updateUi reads them, so the
 * beans must be set before updateUi runs or nothing is loaded. One lazily built player is shared
 * by the player view and playVideo, and is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.theme

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_theme_pre_view.*
import unnamed.ImageLoader3
import unnamed.SimplePlayer
import unnamed.StringCrypto
import unnamed.VideoItem

class ThemePreViewAct : BaseActivity() {

    var wallpaperBean: ThemeWallpaperBean? = null
    var themeBean: ThemeBean? = null

    /**
     * The player loops its single item, starts playing as soon as it is prepared, and stays
     * silent.
     */
    val exoPlayer: SimplePlayer by lazy {
        SimplePlayer.Builder(this@ThemePreViewAct)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_ONE
                setPlayWhenReady(true)
                setVolume(0.0f)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy property here builds the player if it was never used, only to release
        // it at once.
        exoPlayer.release()
    }


    override fun getLayoutId(): Int = R.layout.activity_theme_pre_view

    /**
     * 更新UI
     */
    override fun updateUi() {
        super.updateUi()
        wallpaperBean?.let { bean ->
            if (bean.wpType == 0) {
                findViewById<StyledPlayerView>(R.id.playerView)?.let { view ->
                    view.visibility = View.VISIBLE
                    view.useController = false
                    view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    // The player is attached before playVideo sets the media and prepares it, and
                    // playback then starts on its own because playWhenReady is true.
                    view.player = exoPlayer
                }
                findViewById<ImageView>(R.id.imgThemeBg).visibility = View.GONE
                playVideo(bean)
            } else if (bean.wpType == 1) {
                findViewById<ImageView>(R.id.imgThemeBg).visibility = View.VISIBLE
                findViewById<StyledPlayerView>(R.id.playerView)?.visibility = View.GONE
                loadBackground(bean)
            }
        }
        themeBean?.let { theme ->
            val carousels = theme.carousels
            carousels?.let {
                // Only the first carousel entry is shown; a null or empty list leaves imgThemePre
                // untouched.
                if (it.size > 0) {
                    val item = it[0]
                    val url = item.url
                    ImageLoader3.with(this)
                        .load(url)
                        .into(findViewById<ImageView>(R.id.imgThemePre))
                }
            }
        }
    }

    private fun playVideo(bean: ThemeWallpaperBean) {
        val item = VideoItem.fromUrl(bean.wpUrl)
        exoPlayer.setMediaItem(item)
        exoPlayer.prepare()
    }

    /**
     * 读取Intent中的参数
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        // getSerializableExtra returns null for a missing key, and the is check assigns only a
        // matching type, so a missing or wrongly typed extra leaves the field null.
        val wallpaperbean =
            intent.getSerializableExtra(WALLPAPER_EXTRA_KEY)

        wallpaperbean.let {
            when (it) {
                is ThemeWallpaperBean -> wallpaperBean = it
            }
        }

        val themebean =
            intent.getSerializableExtra(ThemeDetailAct.themeBeanExtraKey)

        themebean.let {
            when (it) {
                is ThemeBean -> themeBean = it
            }
        }
    }

    private fun loadBackground(bean: ThemeWallpaperBean) {
        // Custom wallpapers keep wpUrl as a Uri string, so it is parsed and loaded through
        // loadUri; all others pass the string straight to load.
        if (bean.isCustom) {
            ImageLoader3.with(this)
                .loadUri(Uri.parse(bean.wpUrl))
                .into(findViewById<ImageView>(R.id.imgThemeBg))
        } else {
            ImageLoader3.with(this)
                .load(bean.wpUrl)
                .into(findViewById<ImageView>(R.id.imgThemeBg))
        }
    }

    override fun initListeners() {
        super.initListeners()
        imgClose.setOnClickListener {
            finish()
        }
    }

    companion object {
        @JvmField
        val WALLPAPER_EXTRA_KEY = StringCrypto.decrypt("")
    }
}
