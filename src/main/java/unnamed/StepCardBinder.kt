/*
 * Fills a step card view with today's step count, a monthly figure with its progress bar, and the
 * current month and day. These values are read when bindStepCard is called.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

/**
 * 计步卡片数据绑定——绑定今日步数、本月记录及当前日期日、月数字
 */

class StepCardBinder {
    fun bindStepCard(view: View) {
        view.findViewById<TextView>(R.id.tvTodayStep).text = StepCounter.getTodayStep().toString()
        val tvMonthLast = view.findViewById<TextView>(R.id.tvMonthLast)
        val pbMonthLast = view.findViewById<SimpleHorizontalProgressBar>(R.id.pbMonthLast)
        tvMonthLast.text = StringCrypto.decrypt("") + WidgetHelper2.getMonthLast() + ""
        pbMonthLast.setProgress(WidgetHelper2.getMonthLastProgress())
        val tvDate = view.findViewById<TextView>(R.id.tvDate)
        // Calendar field 2 is MONTH, counted from 0, so 1 is added: January gives 0 + 1 = 1. Field
        // 5 is DAY_OF_MONTH, used as is.
        val month = WidgetHelper2.formatDateField(TimeUtils.getValueByCalendarField(2) + 1)
        val day = WidgetHelper2.formatDateField(TimeUtils.getValueByCalendarField(5))
        tvDate.text = month + StringCrypto.decrypt("") + day + ""
    }
}
