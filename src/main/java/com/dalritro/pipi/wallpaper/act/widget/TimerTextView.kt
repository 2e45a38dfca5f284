/*
 * Shows an hours, minutes and seconds readout inside a RelativeLayout whose child layout is picked
 * from the TimerText styleable attribute. Construction queues the inflation with post, and setTime
 * queues each update the same way, so updates run on the UI thread after the inflation. Digit
 * views are looked up once and kept in a map until clearViewCache empties it.
 */
package com.dalritro.pipi.wallpaper.act.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCrypto

class TimerTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    init {
        // Index 0 is the first attribute of TimerText; a missing value falls back to the decoded
        // default style.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TimerText)
        val style = array.getString(0)
        (style ?: StringCrypto.decode("")).let {
            post { runInflateLayout(it) }
        }
    }

    /**
     * Only two style values inflate anything; any other value leaves the view without children.
     */
    private fun inflateLayout(style: String) {
        if (style == StringCrypto.decode("")) {
            LayoutInflater.from(context).inflate(R.layout.layout_timer_count, this)
        } else if (style == StringCrypto.decode("")){
            LayoutInflater.from(context).inflate(R.layout.layout_timer_count_style_1, this)
        }
    }

    // Views looked up by id, kept after the first lookup
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Only non-null results are stored, so an id not found yet is looked up again on the next
     * call.
     */
    private fun findViewCached(id: Int): View? {
        val cachedView = viewCache[id]
        return if (cachedView == null) {
            findViewById<View>(id)?.also {
                viewCache[id] = it
            }
        } else {
            cachedView
        }
    }

    /**
     * Negative input shows as zero and hours do not wrap at 24. For 3,725,000 ms: hour 1,
     * remainder 125,000 gives minute 2, remainder 5,000 gives second 5.
     */
    private fun displayTime(time: Long) {
        var time = time

        if (time < 0) {
            time = 0
        }

        // Values below ten get a prefix
        val hour = time / (60 * 60 * 1000)
        (findViewCached(R.id.tvHour) as TextView).text = if (hour < 10) StringCrypto.decode("") + hour else "$hour"
        time %= 60 * 60 * 1000

        val minute = time / (60 * 1000)
        (findViewCached(R.id.tvMinute) as TextView).text = if (minute < 10) StringCrypto.decode("") + minute else "$minute"
        time %= 60 * 1000

        val second = time / 1000
        (findViewCached(R.id.tvSecond) as TextView).text = if (second < 10) StringCrypto.decode("") + second else "$second"
    }

    /**
     * Needed after child views are replaced, or the map keeps returning the old views.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    fun setTime(time: Long) {
        post {
            runDisplayTime(time)
        }
    }

    private fun runDisplayTime(time: Long) {
        displayTime(time)
    }

    private fun runInflateLayout(style: String) {
        inflateLayout(style)
    }
}
