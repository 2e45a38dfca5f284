/*
 * Fills a workday-countdown calendar widget from the current date. On weekdays, updateDateViews
 * shows the workday layout, writes Monday-to-Friday dates into numbered TextViews, and picks a
 * per-day image and a days-until-Friday text. On weekends it shows the weekend layout instead.
 * updateBackgroundAndTitle swaps the background image and moves the title with a ConstraintSet for
 * each weekday. updateTextColor recolors the TextViews that collectDayViews has cached, so
 * collectDayViews must run first on the same root view or no views in that cache are recolored.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.ColorUpdater
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2
import java.util.Calendar

class CalendarWorkerViewLogic {
    //每天对应的标题
    private val dateLabels = listOf(
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt(""),
        StringCrypto.decrypt("")
    )
    /**
     * Cache of every TextView under the widget root, refilled by collectDayViews and read only by
     * updateTextColor.
     */
    private val dayViews = mutableListOf<TextView>()

    /**
     * Both layouts are looked up without null checks, so the root view must contain clWorkDay and
     * clWeekends.
     */
    fun updateDateViews(context: Context, rootView: View) {
        val today = Calendar.getInstance()
        val day = today.get(Calendar.DAY_OF_WEEK)
        // 选择展示的 ConstraintLayout
        val workDayLayout = rootView.findViewById<ConstraintLayout>(R.id.clWorkDay)
        val weekendLayout = rootView.findViewById<ConstraintLayout>(R.id.clWeekends)
        // Saturday and Sunday only toggle visibility and leave the weekday views untouched.
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            workDayLayout.visibility = View.GONE
            weekendLayout.visibility = View.VISIBLE
        } else {
            // 工作日（周一~周五）
            workDayLayout.visibility = View.VISIBLE
            weekendLayout.visibility = View.GONE
            // 第一步：动态填充 5 个日期
            val dates = buildWeekDates()
            // 遍历 5 个 TextView，设置日期
            for (i in 1..5) {
                // The date views are found by a resource name with the suffix 1 to 5, so view i
                // receives dates[i - 1], which is Monday for i = 1 and Friday for i = 5.
                val viewName = StringCrypto.decrypt("") + i
                val resId = context.resources.getIdentifier(viewName, StringCrypto.decrypt(""), context.packageName)
                // getIdentifier returns 0 when no resource matches, and a missing or absent view
                // is skipped without error.
                if (resId != 0) {
                    val textView = rootView.findViewById<TextView>(resId)
                    if (textView != null) {
                        textView.text = dates[i - 1]
                    }
                }
            }
            // 第二步：根据星期几，设置对应图片和 TVUntilFriday 文本
            // 周一 = Calendar.MONDAY (2)，周五 = Calendar.FRIDAY (6)
            val dayIndex = when (day) {
                // Monday maps to 1 through Friday mapped to 5; the else branch cannot be reached
                // here because weekends were handled above.
                Calendar.MONDAY -> 1
                Calendar.TUESDAY -> 2
                Calendar.WEDNESDAY -> 3
                Calendar.THURSDAY -> 4
                Calendar.FRIDAY -> 5
                else -> 1
            }
            //设置图片
            val imageResId = context.resources.getIdentifier(StringCrypto.decrypt("") + dayIndex, StringCrypto.decrypt(""), context.packageName)
            val ivImage = rootView.findViewById<ImageView>(R.id.ivImage)
            // The image resource name also ends in dayIndex, so each weekday shows its own image.
            ivImage?.setImageResource(imageResId)

            // 距离周五还有几天
            val until = 5 - dayIndex
            // The number of days until Friday is 5 - dayIndex, so Tuesday (2) gives 3 and Friday
            // gives 0.
            val tvUntilFriday = rootView.findViewById<TextView>(R.id.tvUntilFriday)
            if (tvUntilFriday != null) {
                //今天就是周五
                if (until == 0) {
                    // Friday gets its own text instead of a count of zero.
                    tvUntilFriday.text = StringCrypto.decrypt("")
                } else {
                    // The count is placed between a fixed prefix and a fixed suffix.
                    tvUntilFriday.text = StringCrypto.decrypt("") + until + ""
                }
            }
        }
    }

    /**
     * Returns the dates of the current week starting on Monday, one entry per day, formatted as
     * month then day of month.
     */
    private fun buildWeekDates(): List<String> {
        // 构造完整的格式化日期列表
        val calendar = Calendar.getInstance()
        // 设置周起始为周日，从本周一开始
        calendar.firstDayOfWeek = Calendar.SUNDAY
        // With Sunday as the first day of the week, setting DAY_OF_WEEK to Monday moves to the
        // Monday of the week containing today. For example, a Wednesday moves back two days;
        // callers only use this on weekdays.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        val weekDates = mutableListOf<String>()
        // The loop runs seven times, so the list holds Monday through Sunday, but updateDateViews
        // reads only indices 0 to 4.
        for (i in 7 downTo 1) {
            // Calendar.MONTH is zero-based, so 1 is added; January gives 1.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            weekDates.add(month.toString() + "" + day + "")
            // Adding one day rolls over month and year boundaries, for example from 31 to 1 of the
            // next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1) // 下一天
        }
        return weekDates
    }

    /**
     * 更新文字颜色
     */
    fun updateTextColor(
        rootView: View,
        wallpaperEntity: WallpaperEntity,
        textBean: ColorBean,
        defaultColor: ColorBean
    ) {
        // Only the two Calendar_Worker codes are handled; any other widget code leaves the colors
        // unchanged.
        if (wallpaperEntity.code == WidgetType.Calendar_Worker_22.code) {

            // For the smaller variant, every cached TextView gets textBean, with a fallback that
            // sets defaultColor.
            dayViews.forEach {
                ColorUpdater.applyColor(it, textBean) {
                    it.setTextColor(defaultColor.color)
                }
            }

        } else if (wallpaperEntity.code == WidgetType.Calendar_Worker_42.code) {
            // 日期 TextView 的资源 ID
            val viewId = (1..5).map {
                // These are the ids of the five date views, built the same way as in
                // updateDateViews; an entry is 0 when no resource matches.
                rootView.context.resources.getIdentifier(StringCrypto.decrypt("") + it, StringCrypto.decrypt(""), rootView.context.packageName)
            }
            // All other cached views keep the plain text color, so the date numbers can be styled
            // apart from them.
            val views = dayViews.filter { it.id !in viewId }
            views.forEach {
                ColorUpdater.applyColor(it, textBean) {
                    it.setTextColor(defaultColor.color)
                }
            }
            // 日期使用调整后的颜色
            val tvNumber = ColorBean(adjustColorHsv(textBean.color), textBean.disable)
            // The date views get a lighter, less saturated version of the text color, and they
            // have a fixed fallback color of their own.
            viewId.forEach {
                // A date view that is not found is skipped, and the other date views still get
                // their color.
                val view = rootView.findViewById<TextView>(it) ?: return@forEach
                ColorUpdater.applyColor(view, tvNumber) {
                    view.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                }
            }
        }
    }

    /**
     * Lowers saturation and raises brightness by 0.2 each in HSV space. For example, S = 0.9 and V
     * = 0.5 become S = 0.7 and V = 0.7.
     */
    private fun adjustColorHsv(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)

        hsv[1] -= 0.2f // 饱和度降低0.2
        hsv[2] += 0.2f  // 明度提高0.2

        // Color.HSVToColor(float[]) returns a fully opaque color, so any alpha in the input color
        // is not kept.
        return Color.HSVToColor(hsv)
    }

    /**
     * Clearing first stops views from an earlier root from piling up when the widget is rebuilt.
     */
    fun collectDayViews(rootView: View) {
        dayViews.clear()
        WidgetHelper2.collectTextViews(rootView, dayViews)
    }

    fun updateBackgroundAndTitle(context: Context, rootView: View) {
        val today = Calendar.getInstance()
        // Saturday and Sunday both map to 6, so there are six background images and six title
        // labels.
        val day = when (today.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            else -> 6
        }
        // The background resource name ends in day, so it must exist for suffixes 1 to 6.
        val imageResId = context.resources.getIdentifier(StringCrypto.decrypt("") + day, StringCrypto.decrypt(""), context.packageName)
        val ivViewBg = rootView.findViewById<ImageView>(R.id.ivViewBg)
        ivViewBg?.setImageResource(imageResId)

        // Without the root ConstraintLayout, the method returns after setting the background, and
        // the title is not moved or relabeled.
        val rootLayout = rootView.findViewById<ConstraintLayout>(R.id.clRootView) ?: return
        val tvTitle = rootView.findViewById<TextView>(com.vellalia.kmbz.R.id.tvTitle)
        if (tvTitle != null) {
            // Cloning copies the current constraints, so only the four title margins change when
            // the set is applied.
            val set = ConstraintSet()
            set.clone(rootLayout)
            // Wednesday, Thursday and Friday use the same margins; Monday, Tuesday and the weekend
            // each have their own.
            when (day) {
                //周一
                1 -> {
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.START, getPixelSize(context, R.dimen.pipi_dp_70))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.TOP, getPixelSize(context, R.dimen.pipi_dp_59))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.END, getPixelSize(context, R.dimen.pipi_dp_26))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.BOTTOM, getPixelSize(context, R.dimen.pipi_dp_70))
                }
                //周二
                2 -> {
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.START, getPixelSize(context, R.dimen.pipi_dp_81))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.TOP, getPixelSize(context, R.dimen.pipi_dp_76))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.END, getPixelSize(context, R.dimen.pipi_dp_9))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.BOTTOM, getPixelSize(context, R.dimen.pipi_dp_44))
                }
                //周三
                3 -> {
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.START, getPixelSize(context, R.dimen.pipi_dp_14))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.TOP, getPixelSize(context, R.dimen.pipi_dp_75))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.END, getPixelSize(context, R.dimen.pipi_dp_76))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.BOTTOM, getPixelSize(context, R.dimen.pipi_dp_45))
                }
                //周四
                4 -> {
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.START, getPixelSize(context, R.dimen.pipi_dp_14))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.TOP, getPixelSize(context, R.dimen.pipi_dp_75))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.END, getPixelSize(context, R.dimen.pipi_dp_76))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.BOTTOM, getPixelSize(context, R.dimen.pipi_dp_45))
                }
                //周五
                5 -> {
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.START, getPixelSize(context, R.dimen.pipi_dp_14))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.TOP, getPixelSize(context, R.dimen.pipi_dp_75))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.END, getPixelSize(context, R.dimen.pipi_dp_76))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.BOTTOM, getPixelSize(context, R.dimen.pipi_dp_45))
                }
                //周末
                else -> {
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.START, getPixelSize(context, R.dimen.pipi_dp_39))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.TOP, getPixelSize(context, R.dimen.pipi_dp_63))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.END, getPixelSize(context, R.dimen.pipi_dp_57))
                    set.setMargin(com.vellalia.kmbz.R.id.tvTitle, ConstraintSet.BOTTOM, getPixelSize(context, R.dimen.pipi_dp_66))
                }
            }
            // The set is applied before the text changes, so the new label is laid out at the new
            // position.
            set.applyTo(rootLayout)
            // day runs from 1 to 6, which matches the six entries of dateLabels (indices 0 to 5).
            tvTitle.text = dateLabels[day - 1]
            tvTitle.requestLayout()
        }
    }
}
