/*
 * Builds the moon-night widget preview: two stacked layouts and tinted connection icons at
 * construction, then weather bound by WeatherWidgetRenderer once the base view delivers a
 * successful result.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.WeatherWidgetRenderer

/**
 * 显示月夜格子控件的预览布局
 */
class SimpleMoonNightDetailView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    override fun setupContent() {
        //设置布局
        addLayout(R.layout.view_super_widget_simple_moonnight_46_1)
        addLayout(R.layout.layout_super_widget_simple_moonnight_46_1)

        // Runs after both layouts are added, so the renderer receives the view with all inflated
        // children.
        WeatherWidgetRenderer().tintConnectionIcons(this)
    }

    override fun onWeatherLoaded(weather: WeatherFetcher.LocationWeather) {
        super.onWeatherLoaded(weather)
        WeatherWidgetRenderer().bindWeather(this, weather)
    }
}
