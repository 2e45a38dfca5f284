/*
 * Drives an editable memorial-day widget view. A MemorialDayConfig is parsed lazily from the
 * stored widget config, or built as the default for its code. Each setter writes one field of that
 * object and then has the shared MemorialDayViewLogic redraw only the matching part of rootView.
 * onInit paints every part, update and onDetached refresh only the texts, and onResume reports the
 * settings to EventTracker.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.MemorialDayViewLogic
import unnamed.BaseWidgetView
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.WidgetConfig

class MemorialEditProvider(widget: WidgetConfig) : BaseWidgetView(widget) {
    /**
     * When parsing yields null, the default for widgetConfig.code is used. The parse runs on first
     * access, and every setter then changes that same instance, so getWidgetType's JSON shows all
     * edits.
     */
    private val config: MemorialDayConfig by lazy {
        widgetConfig.parseConfig(MemorialDayConfig::class.java)
            ?: MemorialDayConfig.createDefault(widgetConfig.code)
    }

    private val viewLogic = MemorialDayViewLogic()

    override fun getWidgetType() = GsonUtils.toJson(config)

    override fun setAlpha(alpha: Int) {
        config.alpha = alpha
        viewLogic.updateAlpha(rootView,rootView.context,config)
    }

    override fun getEditConfigs() = listOf(
        config.text,
        config.memorialSetting,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor)
    )

    /**
     * Rabbit and Love 22 codes use the 22_1 layout, and Rabbit, Love and Birthday 42 codes use
     * 42_1. Any other code, such as an unknown string, also falls back to 22_1.
     */
    override fun getResIdByCode(code: String) = if (code == WidgetType.Memorial_Cute_Rabbit_22.code
        || code == WidgetType.Memorial_Love_22.code
    ) R.layout.view_widget_memorial_day_custom_22_1
    else if (code == WidgetType.Memorial_Cute_Rabbit_42.code
        || code == WidgetType.Memorial_Love_42.code
        || code == WidgetType.Memorial_Birthday_42.code
    ) R.layout.view_widget_memorial_day_custom_42_1
    else R.layout.view_widget_memorial_day_custom_22_1

    override fun onInit(context: Context) {
        // A fresh default config for the same code goes to updateBackground next to the edited
        // config, here and in setBackgroundChoice.
        val desConfig = MemorialDayConfig.createDefault(widgetConfig.code)
        viewLogic.updateTexts(rootView, context, config)
        viewLogic.updateBackground(rootView, context, config, desConfig)
        viewLogic.updateTextColor(rootView, context, config)
        viewLogic.updateAlpha(rootView, context, config)
    }

    override fun setBackgroundChoice(choice: BackgroundColorChoose) {
        config.backgroundColor = choice
        val desConfig = MemorialDayConfig.createDefault(widgetConfig.code)
        viewLogic.updateBackground(rootView, rootView.context, config, desConfig)
    }

    override fun update() {
        viewLogic.updateTexts(rootView, rootView.context, config)
    }

    override fun setColor(colorBean: ColorBean) {
        config.textColor = colorBean
        viewLogic.updateTextColor(rootView, rootView.context, config)
    }

    override fun onDetached() {
        viewLogic.updateTexts(rootView, rootView.context, config)
    }

    // Reports the memorial widget's current settings to the event tracker
    override fun onResume() {
        // cycleTime values 1, 2 and 3 each pick their own label, and any other value, 0 included,
        // takes the else branch.
        val flashType = when (config.memorialSetting.cycleTime) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        // This is set only when cycleTime is 0, split on whether viewLogic.daysLeft is above zero,
        // so zero and negative days share a branch. Otherwise it is an empty string.
        val 密度 = if (config.memorialSetting.cycleTime == 0) {
            if (viewLogic.daysLeft > 0) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
        } else {
            ""
        }

        // The default label comes from the launcher's held activity. If the holder, its reference
        // or the activity is missing, an empty string is sent.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                label = StringDecoder.decode(""),
                empty = StringDecoder.decode(""),
                editSwitch = StringDecoder.decode(""),
                flashType = flashType,
                密度 = 密度,
                default = (WidgetDetailAct.launcher.getHolder()?.actReference?.get()
                    ?.let { it.buildLabelDefault() } ?: ""),
                widgetKey = widgetConfig.code //这里用的是Code
            )
        )
    }
}
