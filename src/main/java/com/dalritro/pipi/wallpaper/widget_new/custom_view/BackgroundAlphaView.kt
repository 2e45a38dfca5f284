/*
 * A settings row that lets the user set background transparency with a seek bar, shows the value
 * as a percentage and passes it to one registered AlphaChangeListener. User drags go through
 * onProgressChanged to the listener. applyAlpha pushes a stored EditConfig.Alpha into the bar and
 * uses the shared isOutCall flag so that change is not sent back to the listener. When a drag
 * ends, the final value is reported through EventTracker3.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.EventTracker3
import unnamed.StringCrypto

class BackgroundAlphaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var alphaListener: AlphaChangeListener? = null

    init {
        // Inflation must come first, because the listener setup looks up R.id.progress among the
        // inflated children.
        inflateLayout()
        setupSeekBarListener()
    }

    private fun setupSeekBarListener() {
        val seekBar = findViewById<SeekBar>(R.id.progress)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val tvProgress = findViewById<TextView>(R.id.progressDisplay)
                // For example, progress 40 shows as "40%". The label updates for both user and
                // programmatic changes.
                tvProgress.text = progress.toString() + "%"
                // A change triggered by applyAlpha clears the flag instead of notifying the
                // listener.
                if (isOutCall) {
                    isOutCall = false
                } else {
                    alphaListener?.onAlphaChanged(progress)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 停止拖动滑块时上报
                var widgetId = WidgetDetailAct.launcher.currentState?.activity
                // With no current state, the widget code and label fall back to empty strings. A
                // null bar reports progress 0.
                var type = WidgetDetailAct.launcher.currentState?.widgetCode ?:""
                EventTracker3.track2(StringCrypto.decrypt(""),EventTracker3.buildParams(StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),progress = seekBar?.progress ?: 0,label = widgetId?.get()?.buildLabelDefault() ?:"",widgetCode = type))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }



    private fun inflateLayout() {
        val inflater = android.view.LayoutInflater.from(context)
        inflater.inflate(R.layout.widget_detail_customization_background_transparent, this)
    }

    fun getLayoutHeight(): Int {
        // The row height is a fixed pixel value taken from a dimension resource, whatever the
        // content.
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_50)
    }


    fun setListeners(listener: AlphaChangeListener) {
        this.alphaListener = listener
    }

    interface AlphaChangeListener {
        fun onAlphaChanged(progress:Int)
    }

    /**
     * Set just before a programmatic progress update and cleared by the onProgressChanged call
     * that follows it.
     */
    var isOutCall = false
    fun applyAlpha(alphaInfo: EditConfig.Alpha) {
        // 标记是外部更新
        isOutCall = true
        // 更新进度条
        val seekBar = findViewById<SeekBar>(R.id.progress)
        seekBar.progress = alphaInfo.alpha
    }

}
