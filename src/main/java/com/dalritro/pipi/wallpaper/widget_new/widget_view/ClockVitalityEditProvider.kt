/*
 * Edit-mode view for the vitality clock widget. It keeps one ClockCustomConfig, and each setter
 * writes its value into that config before updating the layout. onInit collects every TextView
 * under the root, replays background, text color, alpha and time format from the config, then
 * shows a weekday image chosen by name. getEditConfigs exposes the same four values, and
 * getWidgetType serializes the config as JSON, so edits made through the setters are what gets
 * returned.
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
import unnamed.LazyFactory
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

class ClockVitalityEditProvider(m: WallpaperEntity) : BaseWidgetView(m) {
    /**
     * Parsed once, on first access. If parsing gives null, the defaults built from this entity's
     * code are used instead. Every setter changes this one instance.
     */
    private val lazyConfig = LazyFactory.create {
        getConfig().parseConfig(ClockCustomConfig::class.java)
            ?: ClockCustomConfig.fromCode(m.code)
    }
    /**
     * A separate instance built from the code alone; the setters never change it, and it is read
     * only inside the callbacks passed to ColorUpdater and BackgroundColorHelper.
     */
    private val config = ClockCustomConfig.fromCode(m.code)
    private fun getClockConfig(): ClockCustomConfig = lazyConfig.value

    private val textViews = ArrayList<TextView>()


    override fun getWidgetType(): String {
        return GsonUtils.toJson(getClockConfig())
    }

    override fun setDarkMode(isDark: Boolean) {
        super.setDarkMode(isDark)
        val is24Hour = isDark // isDark 为 true 表示 24 小时制

        getClockConfig().is24HourFormat = is24Hour

        // 更新 TextClock
        val textClock =
            getRootView().findViewById<TextClock>(R.id.textClock2)
        if (textClock != null) {
            // Layouts with the 22 code use their own pair of format strings, and every other code
            // uses the second pair. The chosen string goes into both format properties, so the
            // clock shows it whether or not the system uses 24-hour time.
            val format = if (getConfig().code == WidgetType.Clock_Vitality_22.code) {
                if (is24Hour) StringCrypto.decrypt("") else StringCrypto.decrypt(
                    ""
                )
            } else {
                if (is24Hour) StringCrypto.decrypt("") else StringCrypto.decrypt(
                    ""
                )
            }

            textClock.format12Hour = format
            textClock.format24Hour = format
        }
    }


    override fun setColor(bean: ColorBean) {
        getClockConfig().textColor = bean

        // 更新文字颜色
        for (textView in textViews) {
            ColorUpdater.applyColor(textView, bean) {
                textView.setTextColor(config.textColor.color)
            }
        }
    }


    /**
     * 设置背景透明度
     */
    override fun setAlpha2(alpha: Int) {
        super.setAlpha2(alpha)

        // 保存透明度
        getClockConfig().alpha = alpha

        // 设置透明度
        
        val ivBg = getRootView().findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
        // If the layout has no ivBg view, only the stored alpha changes.
        if (ivBg != null) {
            ImageAlphaHelper.setImageAlpha(ivBg, alpha)
        }
    }

    override fun getEditConfigs(): List<EditConfig> =
        listOf(
            EditConfig.TimeFormat(getClockConfig().is24HourFormat),
            EditConfig.BackgroundColor(getClockConfig().backgroundColor),
            EditConfig.Alpha(getClockConfig().alpha),
            EditConfig.TextColor(getClockConfig().textColor),
        )

    override fun onInit(context: Context) {
        // 重置 TextView 列表
        textViews.clear()
        // The list is cleared first so that calling onInit again does not add duplicate entries.
        WidgetHelper2.collectTextViews(getRootView(), textViews)

        // 初始化背景、颜色、透明度
        setBackgroundChoice(getClockConfig().backgroundColor)
        setColor(getClockConfig().textColor)
        setAlpha2(getClockConfig().alpha)

        // 初始化 24 小时制状态
        val is24Hour = getClockConfig().is24HourFormat
        // Reuses setDarkMode to apply the saved time format; it writes the same value back into
        // the config.
        setDarkMode(is24Hour)
        // 获取当前星期的数字，1表示星期日，2表示星期一，以此类推
        val weekDayNumber = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // 根据相应数字拿到对应的图片id
        val weekDayResId  =
            context.resources.getIdentifier(StringCrypto.decrypt("") + weekDayNumber, StringCrypto.decrypt(""), context.packageName)
        // getIdentifier returns 0 when no resource has that name, and then the image is left as it
        // is. On a Monday, DAY_OF_WEEK is 2, so 2 is appended to the name prefix.
        if (weekDayResId  != 0) {
            // 设置ImageView资源文件
            getRootView().findViewById<ImageView>(R.id.ivWeekDay).setImageResource(weekDayResId)
        }
    }


    override fun getResIdByCode(code: String): Int {
        // Only the 42 code selects the 42 layout; any other code, including an unknown one, gets
        // the 22 layout.
        return if (code == WidgetType.Clock_Vitality_42.code) {
            R.layout.layout_widget_clock_vitality_42_1
        } else {
            R.layout.layout_widget_clock_vitality_22_1
        }
    }

    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        getClockConfig().backgroundColor = choose
        val rootView = getRootView()
        val context = rootView.context
        val ivBg = rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
        // The config was already updated, so the choice is kept even when the layout has no
        // background view.
        if(ivBg ==null){
            return
        }
        BackgroundColorHelper.applyBackground(
            context = context,
            imageView = ivBg,
            bean = choose
        ) {
            ivBg.setImageResource(config.backgroundColor.resId)
        }
    }
}
