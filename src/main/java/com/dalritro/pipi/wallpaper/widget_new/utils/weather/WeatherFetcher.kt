/*
 * Requests weather for an already resolved location through AnalyticsReporter.queryWeather and
 * returns it, paired with that location, as a Result to a Consumer. fetchWeather packs the day
 * count and the LocationBean's place names and coordinates into a JSONObject. The JsonCallback
 * then turns the response into a WeatherQueryDto. When the context is a FragmentActivity, its
 * destroy event sets a flag that makes both callbacks return without calling the consumer.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import androidx.annotation.IntRange
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDto
import kotlin.Result
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.EventBuilderHost
import unnamed.StringCrypto

class WeatherFetcher(private val context: Context) {

    // Set once the hosting activity is destroyed; later results are dropped
    private var destroyed = false

    /**
     * Keeps the request's LocationBean next to the parsed weather, so the caller knows which place
     * the data belongs to.
     */
    data class LocationWeather(val location : LocationBean, val weatherQuery: WeatherQueryDto)

    init {
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    destroyed = true
                }
            })
        }
    }

    /**
     * The day parameter is annotated 1..15 and defaults to 1. The annotation is only a lint check,
     * so out-of-range values are sent as given. Nothing here switches threads, so the consumer
     * runs on whichever thread the reporter uses for its JsonCallback.
     */
    fun fetchWeather(bean : LocationBean, @IntRange(from = 1, to = 15) day : Int = 1, callback : Consumer<Result<LocationWeather>>) {
        val jsonObject = JSONObject().apply {
            put(StringCrypto.decrypt(""), day)
            put(StringCrypto.decrypt(""), bean.province)
            put(StringCrypto.decrypt(""), bean.city)
            put(StringCrypto.decrypt(""), bean.district)
            // Latitude and longitude are sent as strings, while day is sent as a number.
            put(StringCrypto.decrypt(""), bean.latitude.toString())
            put(StringCrypto.decrypt(""), bean.longitude.toString())
        }
        AnalyticsReporter().queryWeather(jsonObject, object : EventBuilderHost.JsonCallback {
            override fun onFailure(response: JSONObject?) {
                // The failure response body is ignored, and every failure becomes an
                // IllegalStateException.
                if (destroyed) return
                val result = Result.failure<LocationWeather>(IllegalStateException(StringCrypto.decrypt("")))
                callback.accept(result)
            }

            override fun onSuccess(response: JSONObject?) {
                if (destroyed) return
                // The weather data is read from a string field of the response that holds JSON,
                // which Gson parses into WeatherQueryDto. A null response gives a null dto, which
                // is reported as a failure.
                val dto = response?.let { json ->
                    GsonUtils.fromJson(json.optString(StringCrypto.decrypt("")), WeatherQueryDto::class.java)
                }
                if (dto == null) {
                    val result = Result.failure<LocationWeather>(IllegalStateException(StringCrypto.decrypt("")))
                    callback.accept(result)
                }
                else {
                    val data = LocationWeather(bean, dto)
                    val result = Result.success(data)
                    callback.accept(result)
                }
            }

        })
    }

}
