/*
 * Renders dial-style clock widgets for one app widget id, picking one of five layouts by
 * model.code. Each update method inflates an off-screen view and lets the shared DialViewLogic
 * fill in time, colours and weather. It then captures that view as a bitmap into RemoteViews and
 * pushes it through AppWidgetManager. onUpdateContent stores the Context the other methods depend
 * on, draws once, and for the two weather dials submits a weather request whose callback redraws.
 * onDisableHook cancels that request, and device status events redraw some dials when their
 * watched keys change.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorHelper
import unnamed.BaseWidget
import unnamed.DesktopAppWidgetPo
import unnamed.DeviceStatusEvent
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

class DialViewAdapter(appWidgetId: Int, model: WallpaperEntity) : BaseWidget(appWidgetId, model) {
    /**
     * Null until onUpdateContent runs; every update method returns early while it is null, so
     * events or weather results arriving before the first update draw nothing.
     */
    private var context: Context? = null

    /**
     * One DialViewLogic instance is reused across all dial types and every redraw.
     */
    private val viewLogic = DialViewLogic()
    
    /**
     * The only dial pushed straight to AppWidgetManager without the animation container, and the
     * only one whose config falls back to a code-derived ClockCustomConfig.
     */
    private fun updateSimpleDial() {
        val context = context ?: return
        val layout = LayoutInflater.from(context).inflate(R.layout.view_widget_dial_simple_22_1, null)
        val configData: ClockCustomConfig? = model.parseConfig(ClockCustomConfig::class.java)
        // When parseConfig yields null, a config built from model.code supplies the values so text
        // colour, background and alpha still get applied.
        val customConfig = configData ?: ClockCustomConfig.fromCode(model.code)
    
        // 更新表盘内容
        viewLogic.updateDialContent(layout, context, model)
        
        // 更新背景
        viewLogic.updateTextColor(layout, context, model, customConfig)
        viewLogic.updateBackground(layout, context, model, customConfig)
        viewLogic.updateBackgroundAlpha(layout, context, model, customConfig)
    
        // The layout is rasterised just below, so every DialViewLogic change must happen before
        // this point; anything changed on the layout afterwards never reaches the home screen.
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_dial_simple_22_1)
        remoteViews.setImageViewBitmap(com.vellalia.kmbz.R.id.ivBg, WidgetHelper2.captureRoundedWidget(layout, model))
        remoteViews.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(context, appWidgetId))
        
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

     /**
      * Builds two bitmaps, the dial content on bg and a separately coloured, alpha-adjusted
      * background plate on ivBg, then nests the result in the animation container.
      */
     private fun updateBrokenScreen() {
        val context = context ?: return
        val layout = LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_broken_screen_clock_22_1, null)
        val configData: ClockWeatherConfig? = model.parseConfig(ClockWeatherConfig::class.java)
        val weatherConfig = configData ?: ClockWeatherConfig()
    
        // 更新表盘内容
        viewLogic.updateDialContent(layout, context, model)

        // Weather is read from WeatherQueryManager by widget id, not taken from the callback's
        // argument; the callback only triggers this method so it re-reads the value here.
        val weather = WeatherQueryManager.getInstanceLazy().getWeather(appWidgetId)

        viewLogic.updateWeather(layout, context, model, weatherConfig, weather)
    
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_xpanel_broken_screen_clock_22_1)
        remoteViews.setImageViewBitmap(com.vellalia.kmbz.R.id.bg, WidgetHelper2.captureWidgetView(layout, model))

        // A second template is inflated only to take its bg ImageView, tint it with the config's
        // background colour and capture it rounded with the config's alpha; the rest of that
        // template is not used.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_22, null)
        val bg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)
        BackgroundColorHelper.applyBackgroundColor(context, bg, weatherConfig.backgroundColor) {
        }
        remoteViews.setImageViewBitmap(com.vellalia.kmbz.R.id.ivBg, WidgetHelper2.captureRoundedWidget(bg, model, alpha = weatherConfig.alpha))

        remoteViews.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(context, appWidgetId))
        
        // The content RemoteViews is nested inside a container layout; removeAllViews clears the
        // previous child first so repeated updates replace the dial instead of stacking copies.
        val mainViews = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        mainViews.removeAllViews(R.id.flAnimationContainer)
        mainViews.addView(R.id.flAnimationContainer, remoteViews)
        
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, mainViews)
         
    }

    /**
     * Draws only the time content, with no config or weather, and captures the view without
     * rounding.
     */
    private fun updateTaikongren() {
        val context = context ?: return
        val layout = LayoutInflater.from(context).inflate(R.layout.view_widget_dial_taikongren_22_1, null)
    
        // 更新表盘内容
        viewLogic.updateDialContent(layout, context, model)

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_dial_taikongren_22_1)
        remoteViews.setImageViewBitmap(com.vellalia.kmbz.R.id.ivBg, WidgetHelper2.captureWidgetView(layout, model))
        remoteViews.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(context, appWidgetId))
        
        val mainViews = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        mainViews.removeAllViews(R.id.flAnimationContainer)
        mainViews.addView(R.id.flAnimationContainer, remoteViews)
        
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, mainViews)
    }

    /**
     * Unlike the broken screen dial, background and alpha are drawn into the layout itself and the
     * whole view is captured rounded onto bg.
     */
    private fun updateVintage() {
        val context = context ?: return
        val layout = LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_vintage_clock_44_1, null)
        val configData: ClockWeatherConfig? = model.parseConfig(ClockWeatherConfig::class.java)
        val weatherConfig = configData ?: ClockWeatherConfig()
    
        // 更新表盘内容
        viewLogic.updateDialContent(layout, context, model)
        
        // 更新背景
        viewLogic.updateBackground(layout, context, model, weatherConfig)
        viewLogic.updateBackgroundAlpha(layout, context, model, weatherConfig)

        val weather = WeatherQueryManager.getInstanceLazy().getWeather(appWidgetId)

        viewLogic.updateWeather(layout, context, model, weatherConfig, weather)
    
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_xpanel_vintage_clock_44_1)
        remoteViews.setImageViewBitmap(com.vellalia.kmbz.R.id.bg, WidgetHelper2.captureRoundedWidget(layout, model))
        remoteViews.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(context, appWidgetId))

        // Uses the 44 container to match its 44 layouts, while the other nested dials use the 22
        // container.
        val mainViews = createRemoteViews(context, R.layout.layout_widget_anim_container_44)
        mainViews.removeAllViews(R.id.flAnimationContainer)
        mainViews.addView(R.id.flAnimationContainer, remoteViews)

        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, mainViews)
    }

    /**
     * Same flow as updateTaikongren, with its own pair of layouts.
     */
    private fun updateMacaron() {
        val context = context ?: return
        val layout = LayoutInflater.from(context).inflate(R.layout.view_widget_dial_macaron_22_1, null)
    
        // 更新表盘内容
        viewLogic.updateDialContent(layout, context, model)

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_dial_macaron_22_1)
        remoteViews.setImageViewBitmap(com.vellalia.kmbz.R.id.ivBg, WidgetHelper2.captureWidgetView(layout, model))
        remoteViews.setOnClickPendingIntent(com.vellalia.kmbz.R.id.rootView, createPendingIntent(context, appWidgetId))

        val mainViews = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        mainViews.removeAllViews(R.id.flAnimationContainer)
        mainViews.addView(R.id.flAnimationContainer, remoteViews)
        
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, mainViews)
    }

    /**
     * Runs on the main thread through EventBus. Macaron and Taikongren redraw when their one
     * watched key is in changedKeys, Vintage only when all three of its keys are present together,
     * Broken Screen on every event regardless of keys, and Simple Dial never.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        when (model.code) {
            WidgetType.XPanel_Dial_Macaron.code -> {
                if (event.changedKeys.contains(StringCrypto.decrypt(""))) {
                    updateMacaron()
                }
            }

            WidgetType.XPanel_Dial_Taikongren.code -> {
                if (event.changedKeys.contains(StringCrypto.decrypt(""))) {
                    updateTaikongren()
                }
            }

            WidgetType.XPanel_Dial_Vintage.code -> {
                // Because of containsAll, an event that changes only one or two of these keys
                // leaves the Vintage dial as it was.
                if (event.changedKeys.containsAll(listOf(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))) {
                    updateVintage()
                }
            }

            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                updateBrokenScreen()
            }
        }
    }

    /**
     * Receives the results of the request submitted in onUpdateContent.
     */
    private val callback = object : WeatherQueryManager.ResultCallback{
        override fun onResult(
            appWidgetId: Int,
            weather: WeatherFetcher.LocationWeather
        ) {
            // Results for any other widget id are ignored, so only this widget redraws.
            if(this@DialViewAdapter.appWidgetId != appWidgetId) {
                return
            }
            // Only the two dials that request weather redraw; any other code does nothing here.
            when (model.code) {
                WidgetType.XPanel_Dial_Vintage.code -> {
                    updateVintage()
                }

                WidgetType.XPanel_Dial_Broken_Screen.code -> {
                    updateBrokenScreen()
                }
            }
        }
    }

    /**
     * Removes the request only for the same two codes that submit one in onUpdateContent; the two
     * conditions must be kept in step when dial types change.
     */
    override fun onDisableHook() {
        super.onDisableHook()
        if (model.code == WidgetType.XPanel_Dial_Vintage.code || model.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            WeatherQueryManager.getInstanceLazy().removeRequest(appWidgetId)
        }
    }

    /**
     * Stores the Context first because every update method reads that field, then draws the dial
     * selected by model.code.
     */
    override fun onUpdateContent(context: Context, appWidgetManager: AppWidgetManager, appWidget: DesktopAppWidgetPo, wallpaperInfo: WallpaperEntity) {

        this.context = context

        when (model.code) {
            WidgetType.XPanel_Dial_Macaron.code -> {
                updateMacaron()
            }

            WidgetType.XPanel_Dial_Taikongren.code -> {
                updateTaikongren()
            }

            WidgetType.Clock_Dial_Simple.code-> {
                updateSimpleDial()
            }

            WidgetType.XPanel_Dial_Vintage.code -> {
                updateVintage()
            }

            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                updateBrokenScreen()
            }
        }

        // The request is submitted after the first draw, so that draw uses whatever weather the
        // manager already holds for this id. For example, a Vintage widget is drawn once here and
        // again when onResult fires for its id.
        if (model.code == WidgetType.XPanel_Dial_Vintage.code || model.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            val weatherConfig = model.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()
            // Location and number of days come from the parsed config's customArea, or from a
            // default ClockWeatherConfig when parsing yields null.
            WeatherQueryManager.getInstanceLazy().submitRequest(appWidgetId, weatherConfig.customArea.locationBean, weatherConfig.customArea.dailyNum, callback)
        }
        
    }

}
