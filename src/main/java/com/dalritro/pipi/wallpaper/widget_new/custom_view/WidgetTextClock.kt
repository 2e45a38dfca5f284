/*
 * A TextClock that, once at construction, picks a single pattern for the current hour mode and
 * sets the current time formatted with it as its text. It falls back to the other pattern when the
 * preferred one is null. It also holds an open per-id view cache that subclasses may replace.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.TextClock
import androidx.annotation.IdRes
import java.util.Calendar
import java.util.TimeZone

/**
 * format12Hour 和 format24Hour 混合使用，以适用 24小时 和 12小时
 */
open class WidgetTextClock : TextClock {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, -1)

    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        updateTimeText()
    }

    /**
     * The rule is that 24-hour mode uses format24Hour, or format12Hour if that is null, and
     * 12-hour mode uses format12Hour if it is present, otherwise format24Hour; when both are null
     * the text is left as it is.
     */
    private fun updateTimeText() {
        val is24HourModeEnabled = is24HourModeEnabled
        var format24Hour = format24Hour
        val format12Hour = format12Hour
        if (format24Hour == null && format12Hour == null) {
            return
        }
        if (is24HourModeEnabled) {
            if (format24Hour == null) {
                format24Hour = format12Hour
            }
        } else {
            if (format12Hour != null) {
                format24Hour = format12Hour
            }
        }
        // Uses the view's timeZone id when one is set, otherwise the default zone, with the clock
        // set to the moment of the call.
        val calendar = (timeZone?.let { Calendar.getInstance(TimeZone.getTimeZone(it)) } ?: Calendar.getInstance()).apply {
            timeInMillis = System.currentTimeMillis()
        }
        text = DateFormat.format(format24Hour, calendar)
    }

    open val viewCache: MutableMap<Int, View> = mutableMapOf() //控件缓存，

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only views that are found are cached; entries stay until clearViewCache is called.
     */
    open fun findCachedViewById(@IdRes id: Int): View? = viewCache.getOrPut(id) {
        findViewById<View>(id) ?: return null
    }
}
