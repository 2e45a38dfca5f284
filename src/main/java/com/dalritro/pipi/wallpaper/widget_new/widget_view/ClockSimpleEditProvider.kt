/*
 * Drives an editable clock widget view for three sizes, keeping the time format, background, alpha
 * and text colour in one lazily built config. That config is parsed from the stored widget config,
 * or else derived from the widget code. Each setter saves its value into the config before
 * restyling views under the root layout, so getWidgetType serializes the current edit state.
 * onInit collects the text views and then replays every stored value through the setters. On the
 * 22 and 44 sizes it also writes a month-and-day label built from today's calendar date.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetView
import unnamed.ColorUpdater
import unnamed.ImageAlphaHelper
import unnamed.LunarCalendar
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

class ClockSimpleEditProvider(appWidgetPo: WallpaperEntity) : BaseWidgetView(appWidgetPo) {

    /**
     * Built on first access; when parseConfig yields null, the defaults derived from the widget
     * code are used instead.
     */
    private val _config by lazy {
        getConfig().parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.fromCode(appWidgetPo.code)
    }
    // Config built from the widget code only; the colour callbacks read from it
    private val clockConfig = ClockCustomConfig.fromCode(appWidgetPo.code)
    /**
     * Filled only by onInit, so updateTextColor changes no view if it is called before onInit.
     */
    private val textViews = mutableListOf<TextView>()

    override fun getWidgetType(): String {
        // Returns the current config as JSON rather than a type name.
        return GsonUtils.toJson(_config)
    }

    override fun setDarkMode(isDark: Boolean) {
        super.setDarkMode(isDark)
        // The dark-mode flag is stored as the 24-hour switch, so the TimeFormat entry returned by
        // getEditConfigs follows setDarkMode.
        _config.is24HourFormat = isDark
        val clockView = getRootView().findViewById<TextClock>(R.id.textClock3)
        clockView?.apply {
            val format = if (isDark) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            setFormat12Hour(format)
            setFormat24Hour(format)
        }
    }

    override fun updateTextColor(bean: ColorBean) {
        _config.textColor = bean
        textViews.forEach { view ->
            ColorUpdater.updateTextColor(view, bean) {
                view.setTextColor(clockConfig.textColor.color)
            }
        }
    }

    override fun setAlpha2(alpha: Int) {
        super.setAlpha2(alpha)
        _config.alpha = alpha
        val bgView = getRootView().findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
        bgView?.let { ImageAlphaHelper.applyAlpha(it, alpha) }
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TimeFormat(_config.is24HourFormat),
            EditConfig.BackgroundColor(_config.backgroundColor),
            EditConfig.Alpha(_config.alpha),
            EditConfig.TextColor(_config.textColor)
        )
    }

    override fun onInit(context: Context) {
        // Clearing prevents duplicates on a repeated init; collecting must happen before
        // updateTextColor, which only walks this list.
        textViews.clear()
        WidgetHelper2.collectTextViews(getRootView(), textViews)
        updateBackgroundColor(_config.backgroundColor)
        updateTextColor(_config.textColor)
        setAlpha2(_config.alpha)
        setDarkMode(_config.is24HourFormat)
        // Only the 22 and 44 layouts get this date label; the 42 layout keeps the text it
        // declares.
        if (getConfig().code == WidgetType.Clock_Simple_22.code || getConfig().code == WidgetType.Clock_Simple_44.code) {
            getRootView().findViewById<TextView>(R.id.text2).let { textView ->
                val month = LunarCalendar.formatLunar(Calendar.getInstance().get(Calendar.MONTH) + 1)
                val day = LunarCalendar.formatLunar(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                textView.text = "$month${StringCrypto.decrypt("")}$day${""}"
            }
        }
    }

    override fun getResIdByCode(code: String): Int {
        // Codes other than 42 and 44, unknown ones included, map to the 22 layout.
        return when (code) {
            WidgetType.Clock_Simple_42.code -> R.layout.layout_widget_clock_simple_42_1
            WidgetType.Clock_Simple_44.code -> R.layout.layout_widget_clock_simple_44_1
            else -> R.layout.layout_widget_clock_simple_22_1
        }
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // Saved before the view lookup, so the choice is kept in the serialized state even when
        // the layout has no background image.
        _config.backgroundColor = choose
        val view = getRootView()
        val context = view.context
        val imgBgView = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg) ?: return
        BackgroundColorHelper.updateBackgroundColor(context, imgBgView, choose) {
            imgBgView.setImageResource(clockConfig.backgroundColor.resId)
        }
    }
}
