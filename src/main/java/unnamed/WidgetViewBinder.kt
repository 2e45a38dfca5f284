/*
 * Fills home-screen widget layouts with data. One part shows weather: current conditions plus
 * three daily forecasts. The other shows system status: steps, month progress, the device status
 * values, storage, and three connectivity icons. Each bind method looks up views by id in the
 * given root view and writes text, images or progress values. All visible text is built on the
 * spot, and fixed labels come from StringCrypto.decrypt.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vellalia.kmbz.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDailyWeather
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import java.util.Calendar

class WidgetViewBinder {
    // 存储字节数换算为 "已用/总量" 的GB文本
    private fun formatStorage(used: Long, total: Long): String {
        // The Int product 1024*1024*1024 is 1073741824, which still fits in an Int. Dividing as
        // Double keeps the fraction until the ceiling. For example, 5,000,000,000 used bytes give
        // 4.66, which rounds up to 5, and 68,719,476,736 total bytes give exactly 64, so the text
        // starts "5/64".
        val usedGb = used.toDouble() / (1024 * 1024 * 1024)
        val totalGb = total.toDouble() / (1024 * 1024 * 1024)
        return "${Math.ceil(usedGb).toInt()}/${Math.ceil(totalGb).toInt()}${StringCrypto.decrypt("")}"
    }

    private fun bindDailyWeather(result: List<WeatherQueryDailyWeather>, ivTemperature: ImageView, tvMaxMinTemperature: TextView, tvDay: TextView, index: Int) {
        // The caller must make sure index is within the list; bindWeather binds only after
        // checking there are at least three entries.
        val wd = result[index]
        val skycon = wd.skycon ?: ""
       ivTemperature.setImageResource(IconResolver.getBackgroundRes(skycon))
        // Missing temperatures show as 0, so a day with no data reads "0/0".
        val min = wd.temperatureMin ?: 0
        val max = wd.temperatureMax ?: 0
        tvMaxMinTemperature.setText("$min/$max")
        // Index 0 leaves tvDay as the layout set it. Later days get a weekday label counted from
        // today.
        if (index >= 1) {
            val view = Calendar.getInstance()
            // Adding to DAY_OF_WEEK moves the date forward by whole days. For example, on a
            // Saturday index 2 lands on Monday.
            view.add(Calendar.DAY_OF_WEEK, index)
            var s = ""
            when (view.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> s = StringCrypto.decrypt("")
                Calendar.MONDAY -> s = StringCrypto.decrypt("")
                Calendar.TUESDAY -> s = StringCrypto.decrypt("")
                Calendar.WEDNESDAY -> s = StringCrypto.decrypt("")
                Calendar.THURSDAY -> s = StringCrypto.decrypt("")
                Calendar.FRIDAY -> s = StringCrypto.decrypt("")
                Calendar.SATURDAY -> s = StringCrypto.decrypt("")
            }
            tvDay.setText(s)
        }
    }

    fun bindWeather(view: View, weather: WeatherFetcher.LocationWeather) {
        val result = weather.weatherQuery
        val ivTodayWeather = view.findViewById<ImageView>(R.id.ivTodayWeather)
        val tvTodayWeather = view.findViewById<TextView>(R.id.tvTodayWeather)
        val tvTodayTemperature = view.findViewById<TextView>(R.id.tvTodayTemperature)
        // When there is no current weather, the three today views keep their previous content.
        result.curWeather?.let { sk ->
            val skycon = sk.skycon ?: ""
            val skyconDes = sk.skyconDes ?: ""
            // The current-weather icon uses the thumb resource, while each daily row uses the
            // background resource for its skycon.
            ivTodayWeather.setImageResource(IconResolver.getThumbRes(skycon))
            tvTodayWeather.setText("${sk.temperature}")
            // The description text comes from mapping the skycon together with its description
            // string.
            tvTodayTemperature.setText(IconResolver.mapValue(skycon, skyconDes))
        }
        val dailyWeather = result.dailyWeather ?: emptyList()
        // With fewer than three daily entries none of the forecast rows are bound, but the current
        // weather above has already been applied.
        if (dailyWeather.size < 3) return
        val ivTemperature = view.findViewById<ImageView>(R.id.ivTemperature)
        val tvDay = view.findViewById<TextView>(R.id.tvDay)
        val tvMaxMinTemperature = view.findViewById<TextView>(R.id.tvMaxMinTemperature)
        bindDailyWeather(
            dailyWeather,
            ivTemperature,
            tvMaxMinTemperature,
            tvDay,
            0
        )
        val ivTemperature2 = view.findViewById<ImageView>(R.id.ivTemperature2)
        val tvDay2 = view.findViewById<TextView>(R.id.tvDay2)
        val tvMaxMinTemperature2 = view.findViewById<TextView>(R.id.tvMaxMinTemperature2)
        bindDailyWeather(
            dailyWeather,
            ivTemperature2,
            tvMaxMinTemperature2,
            tvDay2,
            1
        )
        val ivTemperature3 = view.findViewById<ImageView>(R.id.ivTemperature3)
        val tvDay3 = view.findViewById<TextView>(R.id.tvDay3)
        val tvMaxMinTemperature3 = view.findViewById<TextView>(R.id.tvMaxMinTemperature3)
        bindDailyWeather(
            dailyWeather,
            ivTemperature3,
            tvMaxMinTemperature3,
            tvDay3,
            2
        )
    }

    fun bindSystemStatus(view: View) {
        val steps = StepCounter.getSteps()
        val tvTodayStep = view.findViewById<TextView>(R.id.tvTodayStep)
        tvTodayStep.setText(steps.toString())
        view.findViewById<SimpleHorizontalProgressBar>(R.id.pbTodayStep)
            .setProgress((steps.toFloat() / 10000) * 100f)
        val tvMonthLast = view.findViewById<TextView>(R.id.tvMonthLast)
        val pbMonthLast = view.findViewById<SimpleHorizontalProgressBar>(R.id.pbMonthLast)
        val s = StringCrypto.decrypt("")
        // The remaining-days number is appended right after the decrypted prefix text.
        tvMonthLast.setText("$s${WidgetHelper2.getRemainingDays()}")
        pbMonthLast.setProgress(WidgetHelper2.getMonthProgress())
        val ds = NewAppWidgetManager.getDeviceStatus()
        val tvBrightness = view.findViewById<TextView>(R.id.tvBrightness)
        // The brightness label shows the device status count value followed by a percent sign.
        tvBrightness.setText("${ds.count}%")
        val tvBattery = view.findViewById<TextView>(R.id.tvBattery)
        val pbBattery = view.findViewById<SimpleHorizontalProgressBar>(R.id.pbBattery)
        tvBattery.setText("${ds.mode}%")

        // The battery bar and the battery text both come from the same mode value.
        pbBattery.setProgress(ds.mode.toFloat())
        val pbStorage = view.findViewById<CircularProgressBar>(R.id.pbStorage)
        val tvStorage = view.findViewById<TextView>(R.id.tvStorage)
        // The storage ring takes usedPercent directly, while the label is computed separately from
        // the raw used and total byte counts.
        pbStorage.progress = ds.internalStorageValue.usedPercent
        tvStorage.setText(formatStorage(ds.internalStorageValue.used, ds.internalStorageValue.total))
        val ivBluetooth = view.findViewById<ImageView>(R.id.ivBluetooth)
        val ivCellular = view.findViewById<ImageView>(R.id.ivCellular)
        val ivWifi = view.findViewById<ImageView>(R.id.ivWifi)
        // Each connectivity icon picks its on or off image from a separate boolean flag of the
        // device status.
        ivBluetooth.setImageResource(
            if (ds.isLockedFlag) R.mipmap.widget_bluetooth_on
            else R.mipmap.widget_bluetooth_off
        )
        ivCellular.setImageResource(
            if (ds.isVisibleFlag) R.mipmap.widget_cellular_on
            else R.mipmap.widget_cellular_off
        )
        ivWifi.setImageResource(
            if (ds.isEnabledFlag) R.mipmap.widget_wifi_on
            else R.mipmap.widget_wifi_off
        )
    }
}
