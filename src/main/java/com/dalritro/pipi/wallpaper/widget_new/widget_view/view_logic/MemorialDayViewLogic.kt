/*
 * Works out a memorial-day countdown and applies it to an inflated widget view driven by a
 * MemorialDayConfig, along with the text colour, the background image and the background alpha.
 * computeCountdown turns the setting's stored time and repeat cycle into the next target date. It
 * resets both that date and today to midnight, then returns the formatted target date with the
 * signed day difference. updateTexts is its only caller; it writes the title, the absolute day
 * count and the date, then stores the signed difference in daysLeft. Each of the other update
 * methods touches one aspect of the view.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs
import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.ImageAlphaHelper
import unnamed.StringCrypto
import unnamed.WidgetHelper2

class MemorialDayViewLogic {
    /**
     * Signed day count from the latest updateTexts call, where a negative value means the target
     * date has passed; it stays 0 until updateTexts runs.
     */
    var daysLeft: Int = 0

    /**
     * Returns the target date as text plus the whole days from today to it. Yearly example: stored
     * March 10, today June 1 of year Y; the year becomes Y, which is before now, so one year is
     * added and the target is March 10 of Y+1.
     */
    private fun computeCountdown(setting: EditConfig.MemorialDaySetting): Pair<String, Int> {
        val today = Calendar.getInstance()
        // cycleTime: 1 = yearly, 2 = monthly, 3 = weekly
        val target = when (setting.cycleTime) {
            1, 2 -> {
                Calendar.getInstance().apply {
                    timeInMillis = setting.time
                    if (setting.cycleTime == 1) {
                        set(Calendar.YEAR, today.get(Calendar.YEAR))
                        if (timeInMillis < today.timeInMillis) {
                            add(Calendar.YEAR, 1)
                        }
                    } else {
                        val date = get(Calendar.DAY_OF_MONTH)
                        val currentDay = today.get(Calendar.DAY_OF_MONTH)
                        set(Calendar.YEAR, today.get(Calendar.YEAR))
                        // Monthly keeps the stored day of month. If today is on or past it, or
                        // this month is too short to hold it, a later month is used; otherwise the
                        // target stays in the current month.
                        if (currentDay >= date || today.getActualMaximum(Calendar.DAY_OF_MONTH) < date) {
                            var i = 1
                            set(Calendar.DAY_OF_MONTH, 1)
                            set(Calendar.MONTH, today.get(Calendar.MONTH) + i)
                            // Steps month by month until one has enough days. Example: stored
                            // 31st, today April 5; April has 30 days, May has 31, so the target is
                            // May 31.
                            while (getActualMaximum(Calendar.DAY_OF_MONTH) < date) {
                                i++
                                set(Calendar.MONTH, today.get(Calendar.MONTH) + i)
                            }
                            set(Calendar.DAY_OF_MONTH, date)
                        } else {
                            set(Calendar.MONTH, today.get(Calendar.MONTH))
                        }
                    }
                }
            }
            3 -> {
                val dayOfWeek = Calendar.getInstance().apply {
                    timeInMillis = setting.time
                }.get(Calendar.DAY_OF_WEEK)
                val currentDay = today.get(Calendar.DAY_OF_WEEK)
                Calendar.getInstance().apply {
                    // Weekly compares Calendar weekday numbers; if today's is higher, the target
                    // moves one week ahead before the weekday is set, and an equal weekday gives
                    // today, so the count is 0.
                    if (currentDay > dayOfWeek) {
                        add(Calendar.WEEK_OF_YEAR, 1)
                    }
                    set(Calendar.DAY_OF_WEEK, dayOfWeek)
                }
            }
            else -> {
                // Any other cycle value uses the stored date unchanged, so the difference turns
                // negative once that date has passed.
                Calendar.getInstance().apply { timeInMillis = setting.time }
            }
        }

        // 把两个日历对象的时间设置为0点
        today.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        target.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // Both dates sit at midnight, so integer division by one day's milliseconds yields whole
        // days; a target three days ahead gives 3.
        val diff = (target.timeInMillis - today.timeInMillis) / (1000 * 60 * 60 * 24)
        return Pair(TimeUtils.millis2String(target.timeInMillis, StringCrypto.decrypt("")), diff.toInt())
    }

    fun updateTextColor(view: View, context: Context, config: MemorialDayConfig) {

        val textViews = ArrayList<TextView>()
        // Every TextView under the view is gathered so all of them receive the configured colour.
        WidgetHelper2.collectTextViews(view, textViews)

        textViews.forEach {
            // The lambda sets the choice's plain colour value on the TextView; when it runs is
            // decided by ColorUpdater.
            ColorUpdater.updateColor(it, config.textColor) {
                it.setTextColor(config.textColor.color)
            }
        }
    }

    fun updateAlpha(view: View, context: Context, config: MemorialDayConfig) {
        val ivBg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)
        ImageAlphaHelper.setImageAlpha(ivBg, config.alpha)
    }

    fun updateTexts(view: View, context: Context, config: MemorialDayConfig) {
        val tvTitle = view.findViewById<TextView>(com.vellalia.kmbz.R.id.tvTitle)
        val tvNumber = view.findViewById<TextView>(R.id.tvDayNumber)
        val tvTime = view.findViewById<TextView>(R.id.tvMemorialDay)

        val (time, diff) = computeCountdown(config.memorialSetting)
        
        // The suffix is chosen by the sign of diff: one for past dates, another for today or a
        // future date.
        val suffix = if (diff < 0) StringCrypto.decrypt("") else StringCrypto.decrypt("")
        tvTitle.text = config.text.text + suffix
        // Only the magnitude is shown, so -5 displays as 5; past and future are told apart by the
        // title suffix.
        tvNumber.text = abs(diff).toString()
        tvTime.text = time

        daysLeft = diff
    }


    fun updateBackground(view: View, context: Context, config: MemorialDayConfig, defaultConfig: MemorialDayConfig) {
        val ivBg = view.findViewById<ImageView>(com.vellalia.kmbz.R.id.ivBg)

        // The callback puts the default config's background resource on ivBg;
        // BackgroundColorHelper decides when it is called.
        BackgroundColorHelper.updateBackgroundColor(context, ivBg, config.backgroundColor) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }
}
