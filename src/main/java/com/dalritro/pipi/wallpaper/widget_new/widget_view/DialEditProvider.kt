/*
 * Renders the editable preview of dial and clock widgets and keeps a per-code config object in
 * step with the user's edits. A lazily built config is chosen by the widget code: a weather-clock
 * config for the vintage and broken-screen codes, a custom clock config for the rest. Each edit
 * callback calls the base class, writes the value into that config, then asks DialViewLogic to
 * redraw only the affected part of rootView. onInit draws the dial content before styling,
 * onResume reports a tracking event for the weather clocks, and onPause reschedules the layout
 * animations of the moving dial frames.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic
import unnamed.BaseWidgetView
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WallpaperEntity

/**
 * 表盘组件的编辑界面展示相关
 */
class DialEditProvider(appWidgetPo: WallpaperEntity) : BaseWidgetView(appWidgetPo) {

    /**
     * Stateless helper that applies config values to views; every call here passes rootView, a
     * context, the widget config and dialConfig.
     */
    private val logic = DialViewLogic()

    /**
     * Kept as a Lazy so config.code is read on first use, not at construction. If parsing the
     * stored config fails or yields null, a default is used: an empty ClockWeatherConfig for
     * weather clocks, or ClockCustomConfig.defaultConfig(code) for other codes.
     */
    private val configLazy = lazy {
        when (config.code) {
            // 天气时钟 -- 负三屏-古典风
            WidgetType.XPanel_Dial_Vintage.code,
            // 天气时钟 -- 负三屏-残碎屏
            WidgetType.XPanel_Dial_Broken_Screen.code,
            -> {
                (appWidgetPo.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig())
            }

            else -> {
                appWidgetPo.parseConfig(ClockCustomConfig::class.java)
                    ?: ClockCustomConfig.defaultConfig(config.code)
            }
        }
    }
    /**
     * Its type is the common supertype of both config classes, so only shared fields such as
     * textColor, backgroundColor and alpha are reachable without a cast. Because it is a delegated
     * property, Kotlin cannot smart-cast it, which is why later code casts explicitly after each
     * is-check.
     */
    private val dialConfig by configLazy

    /**
     * Only the Taikongren, Macaron and simple-dial codes are reported as supported; the
     * weather-clock codes are still handled by the other overrides below.
     */
    override fun isSupported(code: String): Boolean {
        return code == WidgetType.XPanel_Dial_Taikongren.code ||
                code == WidgetType.XPanel_Dial_Macaron.code ||
                code == WidgetType.Clock_Dial_Simple.code
    }

    override fun getWidgetType(): String {
        // For the two weather clocks and the simple dial, the current dialConfig, including any
        // edits made so far, is serialized to JSON with Gson.
        return when (config.code) {
            // 天气时钟 -- 负三屏-古典风
            WidgetType.XPanel_Dial_Vintage.code,
            // 天气时钟 -- 负三屏-残碎屏
            WidgetType.XPanel_Dial_Broken_Screen.code,
            WidgetType.Clock_Dial_Simple.code,
            -> GsonUtils.toJson(dialConfig)

            else -> StringCrypto.decrypt("")
        }
    }

    override fun setColor(bean: ColorBean) {
        // The base class is updated first, then the new color is stored in dialConfig before
        // redrawing, because updateTextColor reads the color back from dialConfig.
        super.setColor(bean)
        dialConfig.textColor = bean
        logic.updateTextColor(rootView, rootView.context, config, dialConfig)
    }

    override fun setAlpha2(value: Int) {
        // Same order as setColor: store the alpha in dialConfig first so updateBackgroundAlpha
        // renders the new value.
        super.setAlpha2(value)
        dialConfig.alpha = value
        logic.updateBackgroundAlpha(rootView, rootView.context, config, dialConfig)
    }

    override fun getDefaultValue(): Int {
        return when (config.code) {
            // 天气时钟 -- 负三屏-古典风
            WidgetType.XPanel_Dial_Vintage.code,
            // 天气时钟 -- 负三屏-残碎屏
            WidgetType.XPanel_Dial_Broken_Screen.code,
            -> {
                // For weather clocks, the default value is the number of forecast days in the
                // custom area; any other config type falls back to the base default.
                if (dialConfig is ClockWeatherConfig) {
                    (dialConfig as ClockWeatherConfig).customArea.dailyNum
                } else {
                    super.getDefaultValue()
                }
            }

            else -> super.getDefaultValue()
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        return when (config.code) {
            // 新版数字表盘
            WidgetType.Clock_Dial_Simple.code -> {
                // The simple dial offers three editors, seeded with the current text color,
                // background and alpha.
                listOf(EditConfig.TextColor(dialConfig.textColor),
                    EditConfig.BackgroundColor(dialConfig.backgroundColor),
                    EditConfig.Alpha(dialConfig.alpha))
            }

            // 天气时钟 -- 负三屏-古典风
            WidgetType.XPanel_Dial_Vintage.code,
            // 天气时钟 -- 负三屏-残碎屏
            WidgetType.XPanel_Dial_Broken_Screen.code,
            -> {
                if (dialConfig is ClockWeatherConfig) {
                    // Weather clocks put their custom area editor first, followed by background
                    // and alpha. If the parsed config is not a ClockWeatherConfig, only the last
                    // two are offered.
                    listOf((dialConfig as ClockWeatherConfig).customArea,
                        EditConfig.BackgroundColor(dialConfig.backgroundColor),
                        EditConfig.Alpha(dialConfig.alpha))
                } else {
                    listOf(EditConfig.BackgroundColor(dialConfig.backgroundColor),
                        EditConfig.Alpha(dialConfig.alpha))
                }
            }

            else -> {
                // Dial codes without a matching branch expose no editors.
                emptyList()
            }
        }
    }

    override fun onInit(context: Context) {
        // The dial content is drawn for every code before any styling, so the colour and alpha
        // updates below act on views that already hold content.
        logic.updateDialContent(rootView, context, config)

        when (config.code) {
            WidgetType.Clock_Dial_Simple.code -> {
                // Only the simple dial gets a text color applied; weather clocks get background
                // and alpha only, and other codes keep their layout's default look.
                logic.updateTextColor(rootView, context, config, dialConfig)
                logic.updateBackground(rootView, context, config, dialConfig)
                logic.updateBackgroundAlpha(rootView, context, config, dialConfig)
            }

            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
            -> {
                logic.updateBackground(rootView, context, config, dialConfig)
                logic.updateBackgroundAlpha(rootView, context, config, dialConfig)
            }

            else -> {}
        }
    }


    override fun getResIdByCode(code: String): Int {
        // Codes that match no branch, the Macaron code included, fall through to the Macaron
        // preview layout.
        return when (code) {
            WidgetType.XPanel_Dial_Taikongren.code -> {
                R.layout.layout_widget_dial_taikongren_22_1_preview
            }  //副屏-太空人彩色表盘

            WidgetType.Clock_Dial_Simple.code -> {
                R.layout.layout_widget_dial_simple_22_1_preview
            } //新版数字表盘

            WidgetType.XPanel_Dial_Vintage.code -> {
                R.layout.layout_widget_xpanel_vintage_clock_44_1_preview
            } //天气时钟 -- 负三屏-古典风

            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                R.layout.layout_widget_xpanel_broken_screen_clock_22_1_preview
            } //天气时钟 -- 负三屏-残碎屏

            else -> {
                R.layout.layout_widget_dial_macaron_22_1_preview
            }  //副屏-马卡龙双色表盘
        }
    }


    override fun onWeatherLoaded(weather: WeatherFetcher.LocationWeather?) {
        // The weather may be null; it is passed on unchanged, together with dialConfig, so the
        // logic can read the chosen location and display settings.
        logic.updateWeather(rootView, rootView.context, config, dialConfig, weather)
    }


    override fun onResume() {
        super.onResume()

        // Tracking applies only to the two weather clocks, and only when their config parsed as a
        // ClockWeatherConfig.
        when (config.code) {
            // 天气时钟 -- 负三屏-古典风
            WidgetType.XPanel_Dial_Vintage.code,
            // 天气时钟 -- 负三屏-残碎屏
            WidgetType.XPanel_Dial_Broken_Screen.code,
            -> {
                if (dialConfig is ClockWeatherConfig) {
                    val clockConfig = dialConfig as ClockWeatherConfig

                    val source = clockConfig.customArea.locationBean.source
                    // The location source is mapped to an area-type label: values 1, 2 and 3 each
                    // have their own branch, and every other value, including 0 or a negative
                    // number, takes the else branch.
                    val areaType = when (source) {
                        1 -> {
                            StringCrypto.decrypt("")
                        }

                        2 -> {
                            StringCrypto.decrypt("")
                        }

                        3 -> {
                            StringCrypto.decrypt("")
                        }

                        else -> {
                            StringCrypto.decrypt("")
                        }
                    }

                    // The city comes from the saved location. The unlock way and the site label
                    // come from the launcher's current state, and each falls back to an empty
                    // string when that state or its activity reference is missing.
                    EventTracker3.track2(
                        StringCrypto.decrypt(""),
                        EventTracker3.buildParams(
                            eventName = StringCrypto.decrypt(""),
                            thedate = StringCrypto.decrypt(""),
                            day_code = StringCrypto.decrypt(""),
                            theinformation = StringCrypto.decrypt(""),
                            city_name = clockConfig.customArea.locationBean.city,
                            way = WidgetDetailAct.launcher.currentState?.unlockWay ?: "",
                            siteType = WidgetDetailAct.launcher.currentState?.actReference?.get()
                                ?.let { it.buildLabelDefault() } ?: "",
                            areaType = areaType,
                            elementId = config.code,
                        )
                    )
                }
            }

            else -> {}
        }
    }

    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        // Same order as the other setters: the choice is stored in dialConfig before
        // updateBackground reads it.
        super.setBackgroundChoice(choose)
        dialConfig.backgroundColor = choose
        logic.updateBackground(rootView, rootView.context, config, dialConfig)
    }

    override fun onPause() {
        // Each branch finds the frames that animate in that dial's layout and reschedules their
        // layout animation. The null-safe calls skip any frame id missing from the inflated
        // layout, and the simple-dial code matches no branch, so it does nothing here.
        when (config.code) {
            WidgetType.XPanel_Dial_Macaron.code -> { //副屏-马卡龙双色表盘
                val flSecond = rootView.findViewById<FrameLayout>(R.id.flSecond)
                flSecond?.scheduleLayoutAnimation()
            }

            WidgetType.XPanel_Dial_Taikongren.code -> { //副屏-太空人彩色表盘
                val flSecond = rootView.findViewById<FrameLayout>(R.id.flSecond)
                val flTranslate1 = rootView.findViewById<FrameLayout>(R.id.flTranslate1)
                val flTranslate2 = rootView.findViewById<FrameLayout>(R.id.flTranslate2)
                val flTranslateLight = rootView.findViewById<FrameLayout>(R.id.flTranslateLight)
                flSecond?.scheduleLayoutAnimation()
                flTranslate1?.scheduleLayoutAnimation()
                flTranslate2?.scheduleLayoutAnimation()
                flTranslateLight?.scheduleLayoutAnimation()
            }


            //天气时钟 -- 负三屏-古典风
            WidgetType.XPanel_Dial_Vintage.code,
            //天气时钟 -- 负三屏-残碎屏
            WidgetType.XPanel_Dial_Broken_Screen.code,
            -> {
                val flSecond = rootView.findViewById<FrameLayout>(R.id.flSecond)
                flSecond?.scheduleLayoutAnimation()
            }
        }
    }
}
