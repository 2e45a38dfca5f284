/*
 * Binds weather data, text colours and background settings onto an already inflated widget view.
 * collectTextViews must run before updateTextColor, because updateTextColor only recolours the
 * TextViews cached in textViews. updateWeather uses wallpaperEntity.code to choose a layout
 * variant. The 22 variant fills in current conditions, and the 42 variant fills in current comfort
 * plus four daily forecast rows through bindDailyItem. The two background methods look up ivBg and
 * stop quietly when the layout lacks it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDailyWeather
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.IconResolver
import unnamed.ImageAlphaHelper
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2
import java.util.Calendar

/**
 * 简洁天气小部件逻辑实现类
 */
class XPanelSimpleWeatherLogic {

    /**
     * Filled by collectTextViews and read by updateTextColor; until collectTextViews runs, it is
     * empty and colour updates change nothing.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * 收集小部件中的 TextView
     */
    fun collectTextViews(widgetView: View) {
        // Clearing first means a second call for a new view replaces the cached set instead of
        // appending duplicates of old views.
        textViews.clear()
        val temp = mutableListOf<TextView>()
        WidgetHelper2.collectTextViews(widgetView, temp)
        textViews.addAll(temp)
    }

    /**
     * 更新字体颜色
     */
    fun updateTextColor(choose: ColorBean, wallpaperEntity: WallpaperEntity) {
        // The lambda sets white text, and ColorUpdater decides whether it runs for the given
        // choice.
        textViews.forEach { textView ->
            ColorUpdater.applyColor(textView, choose) {
                textView.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * 更新天气信息
     */
    fun updateWeather(widgetView: View, wallpaperEntity: WallpaperEntity, weather: WeatherFetcher.LocationWeather?) {
        // Without weather data, every view keeps whatever it showed before.
        weather ?: return
        val code = wallpaperEntity.code
        // The code decides which layout the view is assumed to have; a code matching neither
        // branch leaves the view untouched.
        if (code == WidgetType.XPanel_Simple_Weather_22.code){
            val tvLocation = widgetView.findViewById<TextView>(R.id.tvLocation)
            val ivTemperature = widgetView.findViewById<ImageView>(R.id.ivTemperature)
            val tvTemperature = widgetView.findViewById<TextView>(com.vellalia.kmbz.R.id.tvTemperature)
            val tvMaxMinTemperature = widgetView.findViewById<TextView>(R.id.tvMaxMinTemperature)
            val tvApparentTemperature = widgetView.findViewById<TextView>(R.id.tvApparentTemperature)
            val tvApparent = widgetView.findViewById<TextView>(R.id.tvApparent)

            val location = weather.location
            val queryIrl = weather.weatherQuery

            // The city is shown when it equals the district; otherwise the more specific district
            // is shown.
            tvLocation.text = if (location.city == location.district) location.city else location.district

            // Each curWeather read is null-safe, so a missing current-weather block yields
            // fallback text and 0 temperatures rather than an exception.
            val skycon = queryIrl.curWeather?.skycon ?: ""
            val skyconDes = queryIrl.curWeather?.skyconDes ?: ""
            ivTemperature.setImageResource(IconResolver.getBackgroundRes(skycon))
            tvTemperature.text = IconResolver.mapValue(skycon, skyconDes)

            val minTem = queryIrl.curWeather?.temperatureMin ?: 0
            val maxTem = queryIrl.curWeather?.temperatureMax ?: 0
            // Written as min/max; for example, a minimum of 12 and a maximum of 20 give "12/20".
            tvMaxMinTemperature.text = "$minTem/$maxTem"

            // A degree sign is appended, so a missing apparent temperature shows as "0°".
            tvApparentTemperature.text = "${queryIrl.curWeather?.apparentTemperature ?: 0}°"
            tvApparent.text = queryIrl.curWeather?.comfortDes ?: ""
        } else if (code == WidgetType.XPanel_Simple_Weather_42.code){
            val tvLocation = widgetView.findViewById<TextView>(R.id.tvLocation)
            val tvApparentTemperature = widgetView.findViewById<TextView>(R.id.tvApparentTemperature)
            val ivApparent = widgetView.findViewById<ImageView>(R.id.ivApparent)

            val location = weather.location
            val queryIrl = weather.weatherQuery

            tvLocation.text = if (location.city == location.district) location.city else location.district
            tvApparentTemperature.text = "${queryIrl.curWeather?.apparentTemperature ?: 0}°"
            ivApparent.setImageResource(IconResolver.getIconRes(queryIrl.curWeather?.comfortLevel ?: StringCrypto.decode("")))

            // A null forecast list is treated the same as an empty one.
            val dailyWeather = queryIrl.dailyWeather ?: emptyList()
            // bindDailyItem indexes entries 0 to 3 directly, so fewer than four entries would
            // throw. On this return, location and comfort are already updated, but all forecast
            // rows keep their old content.
            if (dailyWeather.size < 4) return

            // 第 1 天
            val ivTemperature1 = widgetView.findViewById<ImageView>(R.id.ivTemperature)
            val tvTemperature1 = widgetView.findViewById<TextView>(com.vellalia.kmbz.R.id.tvTemperature)
            val tvDay1 = widgetView.findViewById<TextView>(R.id.tvDay)
            val tvMaxMinTemperature1 = widgetView.findViewById<TextView>(R.id.tvMaxMinTemperature)
            bindDailyItem(dailyWeather, ivTemperature1, tvTemperature1, tvMaxMinTemperature1, tvDay1, 0)

            // 第 2 天
            val ivTemperature2 = widgetView.findViewById<ImageView>(R.id.ivTemperature2)
            val tvTemperature2 = widgetView.findViewById<TextView>(com.vellalia.kmbz.R.id.tvTemperature2)
            val tvDay2 = widgetView.findViewById<TextView>(R.id.tvDay2)
            val tvMaxMinTemperature2 = widgetView.findViewById<TextView>(R.id.tvMaxMinTemperature2)
            bindDailyItem(dailyWeather, ivTemperature2, tvTemperature2, tvMaxMinTemperature2, tvDay2, 1)

            // 第 3 天
            val ivTemperature3 = widgetView.findViewById<ImageView>(R.id.ivTemperature3)
            val tvTemperature3 = widgetView.findViewById<TextView>(R.id.tvTemperature3)
            val tvDay3 = widgetView.findViewById<TextView>(R.id.tvDay3)
            val tvMaxMinTemperature3 = widgetView.findViewById<TextView>(R.id.tvMaxMinTemperature3)
            bindDailyItem(dailyWeather, ivTemperature3, tvTemperature3, tvMaxMinTemperature3, tvDay3, 2)

            // 第 4 天
            val ivTemperature4 = widgetView.findViewById<ImageView>(R.id.ivTemperature4)
            val tvTemperature4 = widgetView.findViewById<TextView>(R.id.tvTemperature4)
            val tvDay4 = widgetView.findViewById<TextView>(R.id.tvDay4)
            val tvMaxMinTemperature4 = widgetView.findViewById<TextView>(R.id.tvMaxMinTemperature4)
            bindDailyItem(dailyWeather, ivTemperature4, tvTemperature4, tvMaxMinTemperature4, tvDay4, 3)
        }
    }

    /**
     * Fills one forecast row from dailyWeather[index]; the caller's size check guarantees that
     * index is in range.
     */
    private fun bindDailyItem(
        dailyWeather: List<WeatherQueryDailyWeather>,
        iv: ImageView,
        tvTemp: TextView,
        tvMaxMin: TextView,
        tvDay: TextView,
        index: Int
    ) {
        val weather = dailyWeather[index]
        val skycon = weather.skycon ?: ""
        val des = weather.skyconDes ?: ""
        iv.setImageResource(IconResolver.getBackgroundRes(skycon))
        tvTemp.text = IconResolver.mapValue(skycon, des)
        // Uses the same min/max format as the current-weather row, with 0 for a missing bound.
        tvMaxMin.text = "${weather.temperatureMin ?: 0}/${weather.temperatureMax ?: 0}"
        // 第 3 天起显示星期
        if (index >= 2) {
            // Adding index days moves the date forward and rolls into the next week, so on a
            // Friday index 2 gives Sunday and index 3 gives Monday. Rows 0 and 1 never touch tvDay
            // and keep their layout text.
            val dayStr = when (Calendar.getInstance().apply {
                add(Calendar.DAY_OF_WEEK, index)
            }.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> StringCrypto.decode("")
                Calendar.TUESDAY -> StringCrypto.decode("")
                Calendar.WEDNESDAY -> StringCrypto.decode("")
                Calendar.THURSDAY -> StringCrypto.decode("")
                Calendar.FRIDAY -> StringCrypto.decode("")
                Calendar.SATURDAY -> StringCrypto.decode("")
                Calendar.SUNDAY -> StringCrypto.decode("")
                else -> ""
            }
            tvDay.text = dayStr
        }
    }

    /**
     * 设置背景图透明度
     */
    fun setBackgroundAlpha(widgetView: View, alpha: Int) {
        // The lookup is null-checked, so a layout without ivBg skips the alpha change.
        val ivBg = widgetView.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
        ivBg?.let { ImageAlphaHelper.applyAlpha(it, alpha) }
    }

    /**
     * 更新背景颜色
     */
    fun updateBackgroundColor(widgetView: View, choose: BackgroundColorChoose, wallpaperEntity: WallpaperEntity) {
        val context = widgetView.context
        val ivBg = widgetView.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
        // Returns before building any colour when the layout has no ivBg.
        ivBg ?: return
        // The fallback lambda paints a fixed parsed colour straight onto ivBg, and
        // BackgroundColorHelper decides for which choices it runs.
        BackgroundColorHelper.applyBackgroundColor(context, ivBg, choose) {
            ivBg.setBackgroundColor(Color.parseColor(StringCrypto.decode("")))
        }
    }
}
