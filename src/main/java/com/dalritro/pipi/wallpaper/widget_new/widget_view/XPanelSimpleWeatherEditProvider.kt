/*
 * Backs the edit screen of a simple weather widget by keeping a config object and a rendered
 * preview in step. The config is parsed lazily from the widget data, and it is built from the
 * widget code when parsing yields null. Each editor setter first calls super, then writes the
 * value into the config and then redraws through XPanelSimpleWeatherLogic. onInit replays the
 * stored values through those same setters. onResume reports an event carrying the city and the
 * location source.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSimpleWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelSimpleWeatherLogic
import unnamed.BaseWidgetView
import unnamed.EventTracker
import unnamed.LazyFactory
import unnamed.StringDecoder
import unnamed.WidgetConfig

class XPanelSimpleWeatherEditProvider(widgetConfig: WidgetConfig) : BaseWidgetView(widgetConfig) {
    private val logic = XPanelSimpleWeatherLogic()

    /**
     * Built on first access. A widget whose data has no parseable config gets the defaults that
     * fromCode derives from its code.
     */
    private val configLazy = LazyFactory.create {
        widgetData.parseConfig(XPanelSimpleWeatherConfig::class.java) ?: XPanelSimpleWeatherConfig.fromCode(widgetData.code)
    }

    private val config get() = configLazy.value
    /**
     * The whole config is serialized to JSON, so every setter that mutates config changes this
     * result.
     */
    override fun getWidgetType(): String = GsonUtils.toJson(config)

    override fun setColor(i: ColorBean) {
        super.setColor(i)
        config.textColor = i
        // Only widgetData is passed here, not rootView. The views it recolors come from what
        // onInit collected.
        logic.updateTextColor(i, widgetData)
    }

    override fun setAlpha(i: Int) {
        super.setAlpha(i)
        config.alpha = i
        logic.setBackgroundAlpha(rootView, i)
    }

    override fun getDefaultValue(): Int {
        // The default shown in the editor is the custom area's daily count.
        return config.customArea.dailyNum
    }

    override fun getEditConfigs(): List<EditConfig> {
        // customArea is handed over as the same object, so edits through it change config
        // directly. The other three entries wrap the current values.
        return listOf(config.customArea, EditConfig.BackgroundColor(config.backgroundColor), EditConfig.Alpha(config.alpha), EditConfig.TextColor(config.textColor))
    }

    override fun onInit(context: Context) {
        // Must run before the setters below, because setColor's logic call relies on the views
        // collected here.
        logic.collectTextViews(rootView)
        // Replays the stored values through the public setters, so config and preview start out
        // identical.
        setBackgroundChoice(config.backgroundColor)
        setAlpha(config.alpha)
        setColor(config.textColor)
    }

    override fun getResIdByCode(code: String): Int {
        // Only the 42 code picks the wide preview layout. Every other code, unknown ones included,
        // falls back to the 22 layout.
        return if (code == WidgetType.XPanel_Simple_Weather_42.code) {
            R.layout.layout_widget_simple_weather_42_1_preview
        } else {
            R.layout.layout_widget_simple_weather_22_1_preview
        }
    }

    override fun onWeatherLoaded(weather: WeatherFetcher.LocationWeather?) {
        super.onWeatherLoaded(weather)
        // Runs after super and may pass a null weather through to the logic.
        logic.updateWeather(rootView, widgetData, weather)
    }

    override fun onResume() {
        super.onResume()
        // Location source values 1, 2 and 3 each map to their own label. Any other value gets the
        // fallback label.
        val source = when (config.customArea.locationBean.source) {
            1 -> {
                StringDecoder.decode("")
            }

            2 -> {
                StringDecoder.decode("")
            }

            3 -> {
                StringDecoder.decode("")
            }

            else -> {
                StringDecoder.decode("")
            }
        }
        // Unlock way and label fall back to "" when there is no current state, or when the
        // activity reference has been cleared.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                config.customArea.locationBean.city,
                WidgetDetailAct.launcher.currentState?.unlockWay ?: "",
                label = WidgetDetailAct.launcher.currentState?.actReference?.get()?.buildLabelDefault() ?: "",
                content = source,
                code = widgetData.code
            )
        )
    }

    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        super.setBackgroundChoice(choose)
        config.backgroundColor = choose
        // The preview is updated only after the choice is stored, so config and display agree.
        logic.updateBackgroundColor(rootView, choose, widgetData)
    }
}
