/*
 * Base FrameLayout for widget previews: construction runs setupContent, where subclasses stack
 * layouts via addLayout; loadWeather later fetches getWeatherDays days for a location and hands
 * only successful results to onWeatherLoaded.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher.LocationWeather
import unnamed.WidgetHelper

abstract class SuperWidgetDetailView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1,
) : FrameLayout(context, attr, defStyleAttr) {

    /**  控件布局帮助类 */
    val helper = WidgetHelper()

    /**
     * Placed after helper so it is already set; setupContent runs here, before subclass properties
     * are initialized.
     */
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        //初始化View
        initViews()
    }

    /**
     * 设置Widget的内容
     */
    abstract fun setupContent()

    /**
     * 天气的预测天数
     * 默认为4天
     */
    open fun getWeatherDays(): Int = 4

    /**
     * 当天气加载完毕
     */
    open fun onWeatherLoaded(weather: LocationWeather) {
    }

    /**
     * 天气接口回调
     */
    private fun onWeatherResult(
        self: SuperWidgetDetailView, result: Result<LocationWeather>,
    ) {
        // A failed fetch yields null, so nothing is called.
        result.getOrNull()?.let { self.onWeatherLoaded(it) }
    }

    /**
     * 初始化View
     */
    private fun initViews() {
        //设置布局
        setupContent()
    }

    /**
     * 添加布局
     * @param resId Int
     */
    fun addLayout(@LayoutRes resId: Int) {
        // Inflating against this frame without attaching yields matching layout params; addView
        // then places the child above earlier ones.
        LayoutInflater.from(context).inflate(resId, this, false).also { addView(it) }
    }

    /**
     * 加载天气
     */
    fun loadWeather(bean: LocationBean) {
        //获取天气
        WeatherFetcher(context).fetchWeather(bean, getWeatherDays()) { r -> onWeatherResult(this, r) }
    }

}
