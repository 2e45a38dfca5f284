/*
 * Drives a home-screen wooden fish widget. Each refresh rebuilds RemoteViews from the stored
 * WoodenFishConfig, or from the default config for model.code when parsing gives null, and pushes
 * them through AppWidgetManager. A broadcast carrying WIDGET_ACTION comes in through onReceiveHook
 * and becomes a tap: it plays a sound and, in manual mode, draws a one-shot strike and text
 * overlay. In auto-click mode a PollingTimer calls autoTap on each tick instead, and refreshWidget
 * starts or stops that timer to match the config. The Context captured in onUpdateContent is
 * shared by every later path, so taps, ticks and device events do nothing until an update has run.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorHelper
import unnamed.BaseWidget
import unnamed.DeviceStatusEvent
import unnamed.DesktopAppWidgetPo
import unnamed.PollingTimer
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2
import unnamed.WoodenFishManager
import unnamed.WoodenFishPlayer

class WoodenFishAdapter(widgetId: Int, entity: WallpaperEntity) : BaseWidget(widgetId, entity) {
    /**
     * Set only by onUpdateContent; handleTap, refreshWidget and autoTap all return early while it
     * is still null.
     */
    private var context: Context? = null
    /**
     * Created lazily on the first playSound or release call.
     */
    private val woodenFishPlayer by lazy { WoodenFishPlayer() }
    /**
     * Each tick runs autoTap, which draws a strike only while the stored config still has auto
     * click enabled.
     */
    private val tapTimer = PollingTimer(object : PollingTimer.Callback {
        override fun onTick() {
            autoTap()
        }
    })

    private fun stopTimer() {
        tapTimer.stop()
    }

    private fun startTimer() {
        tapTimer.start()
    }

    companion object {
        /**
         * This action is set on the tap broadcast built in buildBaseRemotes and compared in
         * onReceiveHook, so both sides see the same value.
         */
        @JvmField
        val WIDGET_ACTION = StringCrypto.decrypt("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // EventBus delivers the event on the main thread. Only the one status value matched below
        // triggers a refresh, and any other status is ignored.
        for (action in event.statusList()) {
            when (action) {
                StringCrypto.decrypt("") -> {
                    refreshWidget()
                }
            }
        }
    }

    override fun onDisableHook() {
        // Called when the widget is disabled. It stops further autoTap ticks and then frees the
        // sound player.
        stopTimer()
        woodenFishPlayer.release()
    }

    override fun onUpdateContent(
        context: Context,
        manager: AppWidgetManager,
        widgetInfo: DesktopAppWidgetPo,
        entity: WallpaperEntity
    ) {
        // Stored before refreshing because refreshWidget, handleTap and autoTap all read this
        // field rather than taking a context parameter.
        this.context = context
        refreshWidget()
    }

    override fun onReceiveHook(context: Context, intent: Intent) {
        if (intent.action == WIDGET_ACTION) {
            //点击事件
            handleTap()
        }
    }

    /**
     * Counts manual taps for this adapter instance only; it is not persisted anywhere in this
     * class.
     */
    private var clickCount = 0

    private fun handleTap() {
        val context = this.context ?: return
        val currentConfig = model.parseConfig(WoodenFishConfig::class.java) ?: WoodenFishConfig.createDefault(model.code)
        // defaultConfig is kept separately so updateWidget can fall back to the default text color
        // when custom color is disabled.
        val defaultConfig = WoodenFishConfig.createDefault(model.code)

        // 1. 播放音效
        playSound(context, currentConfig.sound.soundName)

        // 2. 自动点击模式：只播放音效
        if (currentConfig.autoClick.auto) {
            // In auto mode the timer draws the strikes, so a tap adds only sound and clickCount
            // does not advance.
            return
        }

        // 3. 手动点击模式：更新UI
        updateWidget(context, currentConfig, defaultConfig)

        // 4. 触发特殊效果（每10次点击触发一次）
        clickCount++
        if (clickCount >= 10) {
            // Taps 1 to 9 only draw; the 10th resets the count to 0 and plays the effect. When the
            // effect name is empty, the counter still resets but nothing plays.
            clickCount = 0
            if (currentConfig.specialEffects.effectName.isNotEmpty()) {
                WoodenFishManager.playSpecialEffect(context, currentConfig.specialEffects.effectName)
            }
        }
    }

    /**
     * 播放敲击音效
     */
    private fun playSound(context: Context, soundName: String) {
        // A sound name that matches no enum entry gives null, and playback is skipped without
        // error.
        val sound = WoodenFishSound.values().find { it.soundName == soundName }
        sound?.let {
            woodenFishPlayer.playSound(context, it)
        }
    }

    /**
     * 刷新小组件，并按自动点击配置启停定时器
     */
    private fun refreshWidget() {
        val context = this.context ?: return
        val config = model.parseConfig(WoodenFishConfig::class.java) ?: WoodenFishConfig.createDefault(model.code)
        val defaultConfig = WoodenFishConfig.createDefault(model.code)
        val remoteViews = this.buildBaseRemotes(context, config, defaultConfig)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // The base layout holds no strike overlay, so a refresh clears any strike that was last
        // shown.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        // The timer state follows the config on every refresh, so toggling auto click takes effect
        // at the next refresh.
        if (config.autoClick.auto) {
            startTimer()
        } else {
            stopTimer()
        }
    }

    /**
     * 自动点击
     */
    private fun autoTap() {
        val context = this.context ?: return
        val config = model.parseConfig(WoodenFishConfig::class.java) ?: WoodenFishConfig.createDefault(model.code)
        val defaultConfig = WoodenFishConfig.createDefault(model.code)
        // The flag is re-read on every tick. After auto click is turned off, ticks draw nothing
        // until the next refreshWidget stops the timer.
        if (config.autoClick.auto) {
            updateWidget(context, config, defaultConfig)
        }
    }

    private fun updateWidget(
        context: Context,
        config: WoodenFishConfig,
        defaultConfig: WoodenFishConfig
    ) {
        // Every drawn strike, manual or automatic, is recorded. buildBaseRemotes runs after this,
        // so the today label already shows the new total.
        WoodenFishManager.recordClick()
        val remoteViews = this.buildBaseRemotes(context, config, defaultConfig)

        //准备两个远程布局
        remoteViews.removeAllViews(R.id.flWoodenFishContainer)
        // Both containers are cleared first, so each update shows a single strike and text layout
        // instead of stacking them.
        remoteViews.removeAllViews(R.id.flWoodenFishTextContainer)
        remoteViews.addView(
            R.id.flWoodenFishContainer,
            this.createRemoteViews(
                context, when (model.code) {
                    // The strike layout is chosen by widget code; any unmatched code falls back to
                    // the wooden_fish_22 layout.
                    WidgetType.Creativity_WoodenFish2_22.code -> R.layout.layout_widget_wooden_fish2_22_kick_once
                    WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish2_42_kick_once
                    WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_kick_once
                    else -> R.layout.layout_widget_wooden_fish_22_kick_once
                }
            )
        )
        val textLayout = this.createRemoteViews(
            context, when (model.code) {
                // Both 42 variants share one text layout, and every other code uses the 22 text
                // layout.
                WidgetType.Creativity_WoodenFish_42.code, WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish_42_text_once
                else -> R.layout.layout_widget_wooden_fish_22_text_once
            }
        )
        textLayout.setTextViewText(R.id.tvWoodenFishText, config.clickText.text)
        textLayout.setTextColor(
            R.id.tvWoodenFishText,
            if (config.textColor.disable) defaultConfig.textColor.color else config.textColor.color
        )
        remoteViews.addView(R.id.flWoodenFishTextContainer, textLayout)

        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 构建基础布局
     */
    @SuppressLint("RemoteViewLayout")
    private fun buildBaseRemotes(
        context: Context,
        config: WoodenFishConfig,
        defaultConfig: WoodenFishConfig
    ): RemoteViews {
        // The main layout is picked by the same code mapping as the strike layouts, with the same
        // wooden_fish_22 fallback.
        val main =this.createRemoteViews(
            context, when (model.code) {
                WidgetType.Creativity_WoodenFish2_22.code -> R.layout.layout_widget_wooden_fish2_22_1
                WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish2_42_1
                WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_1
                else -> R.layout.layout_widget_wooden_fish_22_1
            }
        )

        //布局
        val layout =
            LayoutInflater.from(context).inflate(
                if (model.code == WidgetType.Creativity_WoodenFish_42.code) R.layout.layout_widget_custom_remote_temple_42 else R.layout.layout_widget_custom_remote_temple_22,
                null
            )
        val layoutView = layout
        // The styled background goes onto an ordinary inflated view. That view is then rendered
        // into a bitmap sized to the widget and set on the RemoteViews image. The lambda paints
        // the default background color if applyBackground invokes it.
        BackgroundColorHelper.applyBackground(
            context,
            layoutView.findViewById<ImageView>(R.id.bg),
            config.backgroundColor,
            {
                layout.findViewById<ImageView>(R.id.bg).setBackgroundColor(Color.parseColor(
                    defaultConfig.backgroundColor.color
                ))
            }
        )
        val (width, height) = WidgetHelper2.getWidgetSize(context, model)
        val background = WidgetHelper2.viewToBitmap(layout, width, height)

        main.setImageViewBitmap(com.vellalia.kmbz.R.id.ivBg, background)
        
        //今日敲击次数
        val todayClickCount = WoodenFishManager.getTodayClickCount()
        // The label is a fixed prefix concatenated with today's count from WoodenFishManager.
        main.setTextViewText(
            R.id.tvTodayClick,
            StringCrypto.decrypt("") + todayClickCount
        )
        main.setTextColor(
            R.id.tvTodayClick,
            if (config.textColor.disable) defaultConfig.textColor.color else config.textColor.color
        )
        //放大：打开敲木鱼页面
        main.setOnClickPendingIntent(
            R.id.ivEnlarge,
            PendingIntent.getActivity(
                context,
                (appWidgetId + 2000),
                WoodenFishTappingAct.launcher.createIntent(
                    context,
                    model.code,
                    config.sound.soundName,
                    config.clickText.text
                ),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        //敲击事件
        if (!config.autoClick.auto) {
            // Only manual mode wires the tap broadcast. In auto mode the root view gets no click
            // handler, so taps produce no WIDGET_ACTION broadcast.
            val intent = Intent(
                context,
                AppWidget22Provider::class.java
            ).apply {
                // Carries appWidgetId so the broadcast identifies which widget was tapped.
                putExtra( StringCrypto.decrypt(""), appWidgetId)
                action = WIDGET_ACTION
            }
            val pendingIntent = Unit.let {
                // Request code appWidgetId + 1000 keeps this broadcast apart from the enlarge
                // activity intent (+2000) and from other widgets. For example, widget 5 uses 1005
                // and 2005. FLAG_UPDATE_CURRENT replaces the extras of a matching existing
                // PendingIntent.
                PendingIntent.getBroadcast(
                    context,
                    (appWidgetId + 1000),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            main.setOnClickPendingIntent(
                com.vellalia.kmbz.R.id.rootView,
                pendingIntent
            )
        }

        // Returns the base views; updateWidget then adds overlays into the containers before
        // pushing them.
        return main
    }
}
