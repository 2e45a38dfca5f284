/*
 * Presents a 12- or 24-hour choice as a radio group and reports user changes through
 * TimeFormatListener. The field checkedId holds the last known selection. setTimeFormat updates it
 * before checking a button, so only user taps reach the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class ClockTimeFormatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val viewCache = mutableMapOf<Int, View>()
    private val radioGroup: RadioGroup by lazy { findViewById(R.id.radioGroup) }

    var listener: TimeFormatListener? = null

    private var checkedId = R.id.rb24

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_time_format_select, this)
        radioGroup.setOnCheckedChangeListener { group, _ ->
            val newCheckedId = group.checkedRadioButtonId
            // Skips the -1 that clearCheck produces and any id equal to the recorded one, so
            // programmatic changes do not notify.
            if (newCheckedId != -1 && newCheckedId != checkedId) {
                checkedId = newCheckedId
                listener?.onFormatChanged(is24 = newCheckedId == R.id.rb24)
            }
        }
    }

    fun setTimeFormat(format: EditConfig.TimeFormat) {
        radioGroup.clearCheck()
        checkedId = if (format.is24HourFormat) {
            R.id.rb24
        } else {
            R.id.rb12
        }
        // checkedId is assigned first, so the change callback sees an equal id and stays silent.
        radioGroup.check(checkedId)
    }

    fun clearCachedViews() {
        viewCache.clear()
    }

    /**
     * Misses are not cached, so an absent id is looked up again on every call.
     */
    fun findCachedView(idRes: Int): View? {
        return (viewCache[idRes] ?: findViewById<View>(idRes)?.also {
            viewCache[idRes] = it
        })
    }

    interface TimeFormatListener {
        fun onFormatChanged(is24: Boolean)
    }
}
