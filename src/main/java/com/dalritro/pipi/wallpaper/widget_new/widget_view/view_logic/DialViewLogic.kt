/*
 * Fills the views of dial-style widgets according to entity.code, matching it against WidgetType
 * codes and looking views up under the given root with findViewById. updateDialContent writes the
 * date, lunar day, device status and step values. updateBackground, updateBackgroundAlpha,
 * updateWeather and updateTextColor each handle one more aspect and do nothing for the codes they
 * don't list. The methods share no state, so they can run in any order. Each assumes the root was
 * inflated from the layout that matches entity.code, because the looked-up views are used without
 * null checks.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import java.util.Calendar
import java.util.TimeZone
import unnamed.ColorUpdater
import unnamed.IconResolver
import unnamed.ImageAlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.LunarCalendar
import unnamed.StepCounter
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

class DialViewLogic {
    /**
     * Any code other than the three named dial types falls to the else branch, which expects
     * sector progress bars with ids pbBattery and pbStorage in the layout. Every branch reads the
     * clock or NewAppWidgetManager.getDeviceStatus() fresh on each call, so repeated calls pick up
     * current values.
     */
    fun updateDialContent(view: View, context: Context, entity: WallpaperEntity) {
        when (entity.code) {
            WidgetType.Clock_Dial_Simple.code -> {
                val tvWeekDay = view.findViewById<TextView>(R.id.tvWeekDay)
                val tvDay = view.findViewById<TextView>(R.id.tvDay)

                var calendar = Calendar.getInstance()
                var weekDayStr = ""
                // DAY_OF_WEEK returns one of the seven Calendar constants, so exactly one branch
                // assigns weekDayStr.
                when (calendar.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.MONDAY -> {
                        weekDayStr = StringCrypto.decrypt("")
                    }
                    Calendar.TUESDAY -> {
                        weekDayStr = StringCrypto.decrypt("")
                    }
                    Calendar.WEDNESDAY -> {
                        weekDayStr = StringCrypto.decrypt("")
                    }
                    Calendar.THURSDAY -> {
                        weekDayStr = StringCrypto.decrypt("")
                    }
                    Calendar.FRIDAY -> {
                        weekDayStr = StringCrypto.decrypt("")
                    }
                    Calendar.SATURDAY -> {
                        weekDayStr = StringCrypto.decrypt("")
                    }
                    Calendar.SUNDAY -> {
                        weekDayStr = StringCrypto.decrypt("")
                    }
                }
                tvWeekDay.text = weekDayStr
                // Calendar.DATE is the day of the month, written without padding, so the seventh
                // shows as 7.
                tvDay.text = calendar.get(Calendar.DATE).toString()
            }

            WidgetType.XPanel_Dial_Vintage.code -> {
                val tvLunar = view.findViewById<TextView>(R.id.tvLunar)
                val tvBattery = view.findViewById<TextView>(com.vellalia.kmbz.R.id.tvBattery)
                val tvStorage = view.findViewById<TextView>(R.id.tvStorage)
                val tvStep = view.findViewById<TextView>(R.id.tvStep)

                val bean = NewAppWidgetManager.getDeviceStatus()
                // bean.mode is shown with a percent sign appended, so 85 becomes "85%".
                tvBattery.text = "${bean.mode}%"
                tvStorage.text = "${bean.internalStorageValue.percent}%"

                val calendar = Calendar.getInstance()
                // The time zone is set before YEAR, MONTH and DAY_OF_MONTH are read, so those
                // fields are taken in that zone rather than the device default.
                calendar.timeZone = TimeZone.getTimeZone(StringCrypto.decrypt(""))
                // Calendar.MONTH is zero-based, hence the +1: March, stored as 2, is passed as 3.
                // Element 2 of the returned array is then passed to getLunarDayName.
                val lunar = LunarCalendar.calculateLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
                tvLunar.text = StringCrypto.decrypt("") + LunarCalendar.getLunarDayName(lunar[2])

                tvStep.text = "${StepCounter.getStepCount()}"

            }

            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                val tvBattery = view.findViewById<TextView>(com.vellalia.kmbz.R.id.tvBattery)
                val tvStorage = view.findViewById<TextView>(R.id.tvStorage)
                val tvStep = view.findViewById<TextView>(R.id.tvStep)
                val tvBrightness = view.findViewById<TextView>(R.id.tvBrightness)
                val pbMemory = view.findViewById<CircularProgressBar>(R.id.pbMemory)
                val tvMemory = view.findViewById<TextView>(R.id.tvMemory)

                val bean = NewAppWidgetManager.getDeviceStatus()
                tvBattery.text = "${bean.mode}%"
                tvStorage.text = "${bean.internalStorageValue.percent}%"

                tvStep.text = "${StepCounter.getStepCount()}"
                // The brightness label shows bean.count, while the battery label above shows
                // bean.mode.
                tvBrightness.text = "${bean.count}%"

                // The circular bar takes a Float, so externalStorageValue.mode is converted. The
                // label beside it shows externalStorageValue.percent, which is a separate field.
                pbMemory.progress = bean.externalStorageValue.mode.toFloat()
                tvMemory.text = "${bean.externalStorageValue.percent}%"
            }

            else -> {
                val progressBarBattery = view.findViewById<SimpleSectorProgressBar>(com.vellalia.kmbz.R.id.pbBattery)
                val tvBattery = view.findViewById<TextView>(com.vellalia.kmbz.R.id.tvBattery)
                val progressBarMemory = view.findViewById<SimpleSectorProgressBar>(R.id.pbStorage)
                val tvStorage = view.findViewById<TextView>(R.id.tvStorage)

                val bean = NewAppWidgetManager.getDeviceStatus()

                // 设置电池进度和文字
                progressBarBattery.setProgress(bean.mode.toFloat())
                // SpanUtils builds one styled text in the TextView: the number at size 10 and the
                // suffix at size 8. The true flag marks both sizes as sp.
                SpanUtils.with(tvBattery)
                    .append(bean.mode.toString()).setFontSize(10, true)
                    .append(StringCrypto.decrypt("")).setFontSize(8, true)
                    .create()

                // 设置存储进度和文字
                val ram = bean.internalStorageValue.mode.toFloat()
                // The same float drives the bar and, truncated by toInt, the label, so a value
                // such as 42.7 fills the bar to 42.7 but prints 42.
                progressBarMemory.setProgress(ram)
                SpanUtils.with(tvStorage)
                    .append(ram.toInt().toString()).setFontSize(10, true)
                    .append(StringCrypto.decrypt("")).setFontSize(8, true)
                    .create()
            }
        }

    }

    /**
     * Only the three named dial types are handled here; other codes return without any change.
     * config.backgroundColor and a lambda go to BackgroundColorHelper. Inside the lambda, the
     * simple dial gets its mipmap image and the other two get the transparent color resource.
     */
    fun updateBackground(
        view: View,
        context: Context,
        entity: WallpaperEntity,
        config: ClockCustomConfig
    ) {
        if (entity.code == WidgetType.Clock_Dial_Simple.code
            || entity.code == WidgetType.XPanel_Dial_Vintage.code
            || entity.code == WidgetType.XPanel_Dial_Broken_Screen.code
        ) {
            val ivBg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
            BackgroundColorHelper.applyBackgroundColor(
                context,
                ivBg,
                config.backgroundColor
            ) {
                if (entity.code == WidgetType.Clock_Dial_Simple.code) {
                    ivBg.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_dial_simple_22_1)
                } else {
                    ivBg.setImageResource(com.dalritro.pipi.wallpaper.R.color.transparent)
                }

            }
        }
    }

    fun updateWeather(
        view: View,
        context: Context,
        entity: WallpaperEntity,
        config: ClockCustomConfig,
        locationWeather: WeatherFetcher.LocationWeather?
    ) {
        // Only the broken-screen and vintage dials show weather, so the simple dial's layout needs
        // no tvTemperature or ivTemperature.
        if (entity.code == WidgetType.XPanel_Dial_Broken_Screen.code || entity.code == WidgetType.XPanel_Dial_Vintage.code) {
            val tvTemperature = view.findViewById<TextView>(com.vellalia.kmbz.R.id.tvTemperature)
            // With no weather data, the label gets a fixed decrypted string. With data but no
            // curWeather, the Elvis operator yields 0, which shows as "0°".
            tvTemperature.text = if (locationWeather == null) StringCrypto.decrypt("") else "${locationWeather.weatherQuery.curWeather?.temperature ?: 0}°"
            // A missing skycon is passed on as an empty string, so an icon resource is still set
            // even when locationWeather is null.
            view.findViewById<ImageView>(R.id.ivTemperature)
                .setImageResource(IconResolver.getBackgroundRes(locationWeather?.weatherQuery?.curWeather?.skycon ?: ""))
        }
    }

    fun updateBackgroundAlpha(
        view: View,
        context: Context,
        entity: WallpaperEntity,
        config: ClockCustomConfig
    ) {
        if (entity.code == WidgetType.Clock_Dial_Simple.code
            || entity.code == WidgetType.XPanel_Dial_Vintage.code
            || entity.code == WidgetType.XPanel_Dial_Broken_Screen.code
        ) {
            val ivBg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
            // config.alpha goes to ImageAlphaHelper unchanged and affects only the background
            // image, not the text views drawn over it.
            ImageAlphaHelper.applyAlpha(ivBg, config.alpha)
        }
    }

    // 更新文字颜色
    fun updateTextColor(
        view: View,
        context: Context,
        entity: WallpaperEntity,
        config: ClockCustomConfig
    ) {
        // Only the simple dial recolors its text; every other code keeps the colors from its
        // layout.
        if (entity.code != WidgetType.Clock_Dial_Simple.code) return

        val textViews = mutableListOf<TextView>()
        // collectTextViews adds the TextViews found under the root to the list passed in, and the
        // loop below walks that list.
        WidgetHelper2.collectTextViews(view, textViews)
        if (entity.code == WidgetType.Clock_Dial_Simple.code) {
            for (textView in textViews) {
                // ColorUpdater receives config.textColor and a lambda. Inside it, the date labels
                // and the four hour labels tv12, tv3, tv6 and tv9 each get their own parsed color,
                // and any other id is left as it is. Color.parseColor throws
                // IllegalArgumentException if the decrypted string is not a valid color.
                ColorUpdater.applyTextColor(textView, config.textColor) {
                    when (textView.id) {
                        R.id.tvDay, R.id.tvWeekDay -> textView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                        R.id.tv12, com.vellalia.kmbz.R.id.tv3, R.id.tv6, R.id.tv9 -> textView.setTextColor(
                            Color.parseColor(
                                StringCrypto.decrypt("")
                            )
                        )
                    }
                }

            }
        }
    }

}
