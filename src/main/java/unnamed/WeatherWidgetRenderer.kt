/*
 * Fills a weather widget's views from a LocationWeather result and tints connection icons from
 * device status. bindWeather writes today's conditions, then, only when at least four daily
 * entries exist, passes entries 1 to 3 to bindForecast, which sets each slot's icon, min/max text
 * and, for later slots, a date. tintConnectionIcons gives each icon one of two decoded colours.
 * Views are looked up by id on every call.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDailyWeather
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDto
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import java.util.Calendar

class WeatherWidgetRenderer {

    // Both byte counts are shown in whole gigabytes.
    private fun formatStorage(usedBytes: Long, totalBytes: Long): String {
        // Long division truncates, so 5,500,000,000 bytes over 1,073,741,824 gives 5.
        val total = totalBytes / (1024 * 1024 * 1024)
        val used = usedBytes / (1024 * 1024 * 1024)
        val totalCeil = Math.ceil(total.toDouble()).toInt()
        val usedCeil = Math.ceil(used.toDouble()).toInt()
        return usedCeil.toString() + "/" + totalCeil.toString() + strCentox.decode("")
    }

    private fun bindForecast(
        daily: List<WeatherQueryDailyWeather>,
        icon: ImageView,
        maxMin: TextView,
        date: TextView,
        index: Int
    ) {
        // bindWeather calls this only after checking that daily has at least four entries, so
        // indices 1 to 3 are in range.
        val day = daily[index]
        val skycon = day.skycon ?: ""
        icon.setImageResource(IconResolver.getBackgroundRes(skycon))
        // A missing temperature shows as 0, giving for example "0/0", with the minimum first.
        val min = day.temperatureMin ?: 0
        val max = day.temperatureMax ?: 0
        maxMin.text = min.toString() + "/" + max.toString() + ""
        // Only slots 2 and 3 get a date, so slot 1 keeps whatever text its view already holds.
        if (index >= 2) {
            val calendar = Calendar.getInstance()
            // The date is today plus index days, so index 3 gives the date three days from now,
            // formatted with the decoded pattern.
            calendar.add(Calendar.DATE, index)
            date.text = TimeUtils.millis2String(calendar.timeInMillis, strCentox.decode(""))
        }
    }

    public fun bindWeather(rootView: View, areaWeather: WeatherFetcher.LocationWeather) {
        val weather: WeatherQueryDto = areaWeather.weatherQuery

        val tvTodayWeather: ImageView = rootView.findViewById(R.id.ivTodayWeather)
        val tvTodayWeather1: TextView = rootView.findViewById(R.id.tvTodayWeather)
        val tvTodayTemperature: TextView = rootView.findViewById(R.id.tvTodayTemperature)
        val tvTodayMaxMinTemperature: TextView = rootView.findViewById(R.id.tvTodayMaxMinTemperature)
        val curWeather = weather.curWeather
        // With no current weather, the four today views keep their previous content.
        if (curWeather != null) {
            val skycon = curWeather.skycon ?: ""
            val skyconDes = curWeather.skyconDes ?: ""
            tvTodayWeather.setImageResource(IconResolver.getThumbRes(skycon))
            tvTodayWeather1.text = curWeather.temperature.toString()
            // The label comes from IconResolver mapping the skycon code together with its
            // description.
            tvTodayTemperature.text = IconResolver.mapValue(skycon, skyconDes)
            val min = curWeather.temperatureMin ?: 0
            val max = curWeather.temperatureMax ?: 0
            tvTodayMaxMinTemperature.text = min.toString() + "/" + max.toString() + ""
        }

        val daily = weather.dailyWeather ?: emptyList()
        // With fewer than four daily entries, all three forecast slots stay unchanged; entry 0 is
        // never shown in this row.
        if (daily.size < 4) {
            return
        }
        val tvTemperature1: ImageView = rootView.findViewById(R.id.ivTemperature)
        val tvDay1: TextView = rootView.findViewById(R.id.tvDay)
        val tvMaxMinTemperature1: TextView = rootView.findViewById(R.id.tvMaxMinTemperature)
        bindForecast(daily, tvTemperature1, tvMaxMinTemperature1, tvDay1, 1)

        val tvTemperature2: ImageView = rootView.findViewById(R.id.ivTemperature2)
        val tvDay2: TextView = rootView.findViewById(R.id.tvDay2)
        val tvMaxMinTemperature2: TextView = rootView.findViewById(R.id.tvMaxMinTemperature2)
        bindForecast(daily, tvTemperature2, tvMaxMinTemperature2, tvDay2, 2)

        val tvTemperature3: ImageView = rootView.findViewById(R.id.ivTemperature3)
        val tvDay3: TextView = rootView.findViewById(R.id.tvDay3)
        val tvMaxMinTemperature3: TextView = rootView.findViewById(R.id.tvMaxMinTemperature3)
        bindForecast(daily, tvTemperature3, tvMaxMinTemperature3, tvDay3, 3)
    }

    public fun tintConnectionIcons(rootView: View) {
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        val bluetooth: ImageView = rootView.findViewById(R.id.ivBluetooth)
        val cellular: ImageView = rootView.findViewById(R.id.ivCellular)
        val wifi: ImageView = rootView.findViewById(R.id.ivWifi)
        // Color.parseColor throws IllegalArgumentException if a decoded string is not a valid
        // colour.
        val inactiveColor = Color.parseColor(strCentox.decode(""))
        val activeColor = Color.parseColor(strCentox.decode(""))
        // Bluetooth follows isLockedFlag, cellular follows isVisibleFlag and wifi follows
        // isEnabledFlag; a true flag gives activeColor.
        bluetooth.imageTintList = ColorStateList.valueOf(if (deviceStatus.isLockedFlag) activeColor else inactiveColor)
        cellular.imageTintList = ColorStateList.valueOf(if (deviceStatus.isVisibleFlag) activeColor else inactiveColor)
        wifi.imageTintList = ColorStateList.valueOf(if (deviceStatus.isEnabledFlag) activeColor else inactiveColor)
    }
}
