/*
 * Renders the desktop audio widget in a 2x2 or 4x2 size and plays the configured voice clip when
 * the widget is tapped. onUpdateContent picks layouts by whether model.code is the 4x2 type and
 * lets DesktopAudioViewLogic style an inflated view. It captures that view as the background
 * bitmap and attaches a broadcast to AppWidget22Provider that carries this widget id and
 * audioUpdateAction. onReceiveHook handles that broadcast: it ignores other widget ids and taps
 * that arrive while audioStarted is set, and otherwise starts AudioPlayer and calls
 * DesktopAudioHelper.onPlay. audioStarted is shared between the tap handler and the player
 * listener, which clears it when playback ends.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater

import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic

import unnamed.AudioPlayer
import unnamed.BaseWidgetProvider
import unnamed.DesktopAudioHelper
import unnamed.MonthUsage
import unnamed.StringDecoder
import unnamed.WidgetConfig
import unnamed.WidgetInfo

/**
 * 桌面挂件 - 创意挂件 桌面音频 2*2、4*2小部件
 */
class DesktopAudioAdapter(appWidgetId: Int, model: WidgetConfig) :
    BaseWidgetProvider(appWidgetId, model, false) {

    /**
     * True from the start of a playback until the player reports STATE_ENDED; while it is true,
     * further taps are ignored.
     */
    private var audioStarted = false

    // 视图逻辑处理器
    private val viewLogic = DesktopAudioViewLogic()

    companion object {
        // This action is set on the click intent and checked in onReceiveHook, which is how a tap
        // broadcast is recognised.
        @JvmField
        val audioUpdateAction = StringDecoder.decode("")
    }

    // 延迟初始化
    private val audioPlayer by lazy { AudioPlayer()  }

    override fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: WidgetInfo,
        currentWidget: WidgetConfig
    ) {
        // Any code other than the 4x2 type gets the 2x2 layouts, both here and for the RemoteViews
        // template below.
        val appwidgetView = LayoutInflater.from(context)
            .inflate(
                if (model.code == WidgetType.Creativity_DesktopAudio_42.code)
                    R.layout.view_widget_desktop_audio_42_1 else R.layout.view_widget_desktop_audio_22_1, null
            )
        val currentConfig = model.parseConfig(DesktopAudioConfig::class.java)
            ?: DesktopAudioConfig.createDefault(model.code)
        val defaultConfig = DesktopAudioConfig.createDefault(model.code)
        // 头像
        viewLogic.updateAvatar(appwidgetView, currentConfig)
        // 背景
        viewLogic.updateBackground(appwidgetView, context, currentConfig, defaultConfig)
        // 文字色值
        viewLogic.updateTextColor(appwidgetView, context, currentConfig)
        // 背景透明度
        viewLogic.updateBackgroundAlpha(appwidgetView, context, currentConfig)

        val remoteViews = createRemoteViews(
            context,
            if (model.code == WidgetType.Creativity_DesktopAudio_42.code)
                R.layout.layout_widget_custom_remote_temple_42 else R.layout.layout_widget_custom_remote_temple_22
        )

        remoteViews.setImageViewBitmap(
            com.vellalia.kmbz.R.id.bg,
            MonthUsage.captureWidgetView(appwidgetView, model)
        )

        // The request code is derived from the widget id, so each widget keeps its own
        // PendingIntent; for example, id 7 gives 1007.
        val requestCodeRandom = (appWidgetId + 1000)
        val intent = Intent(context, AppWidget22Provider::class.java)
        // onReceiveHook reads this extra back through the same StringDecoder call, with -1 as the
        // default when it is missing.
        intent.putExtra(StringDecoder.decode(""), appWidgetId)
        intent.action = audioUpdateAction
        // FLAG_UPDATE_CURRENT makes a repeated update replace the extras of the existing
        // PendingIntent that has the same request code.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCodeRandom,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        remoteViews.setOnClickPendingIntent(
            com.vellalia.kmbz.R.id.rootView,
            pendingIntent
        )

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

    }

    override fun onReceiveHook(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored by this hook.
        if (intent.action == audioUpdateAction) {
            if (audioStarted) {
                return
            }
            // A missing extra yields -1, which fails the id check, so broadcasts meant for other
            // widgets end here.
            val receiveAppWidgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
            if (receiveAppWidgetId != appWidgetId) {
                return
            }
            // 现在的配置
            val currentConfig = model.parseConfig(DesktopAudioConfig::class.java)
                ?: DesktopAudioConfig.createDefault(model.code)

            val localVoicePath = currentConfig.desktopAudio.voice.localVoicePath
            // With an empty path nothing plays, and audioStarted stays false so the next tap tries
            // again.
            if (localVoicePath.isNotEmpty()) {
                audioPlayer.play(context, localVoicePath, object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when(playbackState) {
                            // Only STATE_ENDED clears the flag; other state changes leave it set.
                            Player.STATE_ENDED -> { // 播放完毕
                                audioStarted = false
                            }
                        }
                    }
                })
                DesktopAudioHelper.onPlay(
                    context,
                    currentConfig.desktopAudio
                )
                // The flag is set as soon as playback has been requested, before the clip ends.
                audioStarted = true
            }

        }
    }

}
