/*
 * Displays an air conditioner widget's on/off state, mode, wind speed, wind direction and
 * temperature over a background image with a settable color and alpha. Its logic matches the
 * control view, but it inflates a different base layout and can also attach an extra cold sweep
 * layout into itself. All child access goes through an id-to-view cache filled on first use. The
 * cache does not notice layouts added later, so clearViewCache has to run before lookups can see
 * new views.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundColorHelper
import unnamed.ImageAlphaHelper

class AirConditionerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_air_conditioner, this)
    }
    
    /**
     * Per-id memo of findViewById. getOrPut treats a stored null as missing, so an id that was not
     * found is searched again. The casts below throw if an id is missing or has another view type.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private fun findCachedView(id: Int) = viewCache.getOrPut(id) {
        findViewById(id)
    }
    /**
     * Forgets every cached view so the next lookup searches the current tree, including anything
     * added by inflateColdSweepLayout.
     */
    fun clearViewCache() = viewCache.clear()
    
    fun inflateColdSweepLayout() {
        // Attaches the extra layout as children of this view. Each call adds another copy, and
        // views cached before the call stay cached.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_creativity_air_conditioner_cold_sweep, this, true)
    }
    
    fun updateState(state: AirConditionerWidgetState) {
        // The off branch uses INVISIBLE instead of GONE, so the indicators keep their space and
        // the layout does not jump when toggled.
        if (state.state) {
            (findCachedView(R.id.ivMode) as ImageView).visibility = VISIBLE
            (findCachedView(R.id.tvWindSpeed) as TextView).visibility = VISIBLE

            (findCachedView(R.id.ivWindSpeed) as ImageView).visibility = VISIBLE
            (findCachedView(R.id.tvWindDirection) as TextView).visibility = VISIBLE
            (findCachedView(R.id.ivWindDirection) as ImageView).visibility = VISIBLE

            (findCachedView(R.id.tvTemperature) as TextView).visibility = VISIBLE
            (findCachedView(R.id.tvTemperature2) as TextView).visibility = VISIBLE

            (findCachedView(R.id.ivMode) as ImageView).setImageResource(
                if (state.mode == 2) {
                    R.mipmap.ic_widget_creativity_air_conditioner_hot
                } else {
                    R.mipmap.ic_widget_creativity_air_conditioner_cold
                }
            )
            (findCachedView(R.id.ivWindSpeed) as ImageView).setImageResource(
                when(state.windSpeed) {
                    2 -> R.mipmap.ic_widget_creativity_air_conditioner_speed2
                    3 -> R.mipmap.ic_widget_creativity_air_conditioner_speed3
                    else -> R.mipmap.ic_widget_creativity_air_conditioner_speed1
                }
            )
            // The two direction views were set VISIBLE just above, and this later assignment wins.
            // They stay shown only when windDirection equals 1, and are INVISIBLE for 0 or 2.
            val direction = state.windDirection == 1
            (findCachedView(R.id.tvWindDirection) as TextView).visibility = if (direction) VISIBLE else INVISIBLE
            (findCachedView(R.id.ivWindDirection) as ImageView).visibility = if (direction) VISIBLE else INVISIBLE
            (findCachedView(R.id.tvTemperature) as TextView).text = state.temperature.toString()
        } else {
            (findCachedView(R.id.ivMode) as ImageView).visibility = INVISIBLE
            (findCachedView(R.id.tvWindSpeed) as TextView).visibility = INVISIBLE

            (findCachedView(R.id.ivWindSpeed) as ImageView).visibility = INVISIBLE
            (findCachedView(R.id.tvWindDirection) as TextView).visibility = INVISIBLE
            (findCachedView(R.id.ivWindDirection) as ImageView).visibility = INVISIBLE

            (findCachedView(R.id.tvTemperature) as TextView).visibility = INVISIBLE
            (findCachedView(R.id.tvTemperature2) as TextView).visibility = INVISIBLE
        }
    }
    
    fun updateBackground(backgroundColorChoose: BackgroundColorChoose) {
        // Passes ivBg and the chosen color to the helper, with a callback that sets the image to
        // the transparent color resource. The helper decides whether and when that callback runs.
        BackgroundColorHelper.applyBackground(context, findCachedView(R.id.ivBg) as ImageView, backgroundColorChoose) {
            (findCachedView(R.id.ivBg) as ImageView).setImageResource(android.R.color.transparent)
        }
    }
    /**
     * The progress value goes unchanged to ImageAlphaHelper, which decides how it maps to alpha on
     * ivBg.
     */
    fun setBackgroundAlpha(currentProgress: Int) = ImageAlphaHelper.applyAlpha(findCachedView(R.id.ivBg) as ImageView, currentProgress)
}
