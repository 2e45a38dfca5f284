/*
 * Fills in a student calendar widget. It picks a background image and texts for the current
 * weekday, and recolors the widget's text views. collectTextViews fills the cached list that
 * updateTextColor walks, so it must run first on the same view tree. updateBackground and
 * updateTexts each read the calendar on their own and map Saturday and Sunday to the same last
 * slot. The widget style code chooses between the 22 and 42 layouts.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.ColorUpdater
import unnamed.StringDecoder
import unnamed.WidgetConfig
import unnamed.WidgetHelper2

/**
 * Each instance keeps its own cache of text views, so one instance should serve one widget view
 * tree at a time.
 */
class CalendarStudentViewLogic {
    // 缓存的文本控件
    private val textViews = mutableListOf<TextView>()

    // 一周标题
    private val weekTitles = listOf(
        StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
        StringDecoder.decrypt(""), StringDecoder.decrypt(""),
    )

    // 每日文字
    private val dayTexts = listOf(
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        )
    )

    // 每日文字的拼音
    private val pinyinTexts = listOf(
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        )
    )


    /**
     * 收集所有TextView控件
     */
    fun collectTextViews(view: View) {
        // Clearing first stops the cache from piling up duplicates or stale views when the views
        // are collected again for a rebuilt layout.
        textViews.clear()
        WidgetHelper2.collectTextViews(view, textViews)
    }

    /**
     * 更新文本颜色
     */
    fun updateTextColor(view: View, originalColor: ColorBean, defaultColor: ColorBean) {
        // Walks only the cached views, so nothing is recolored if collectTextViews was not called
        // before.
        textViews.forEach { textView ->
            ColorUpdater.updateColor(textView, originalColor) {
                // This lambda, which applies defaultColor, is handed to ColorUpdater, and
                // ColorUpdater decides whether and when it runs.
                textView.setTextColor(defaultColor.color)
            }
        }
    }

    /**
     * 更新背景图片
     */
    fun updateBackground(
        context: Context,
        view: View,
        preItem: StudentCalendarConfig,
        widgetStyle: WidgetConfig
    ) {
        // 周一到周五对应 1..5，周六和周日对应 6
        val range1 = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For example, Wednesday 4 gives 3 and
        // Saturday 7 gives 6, while Sunday 1 falls to else and also gives 6. The result 1..6 is
        // added to the end of the resource name.
        val currentPostion = when (range1) {
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            6 -> 5
            7 -> 6
            else -> 6
        }
        // The resource is looked up by its built name, with the resource type and the package as
        // the second and third arguments.
        val resourceId = context.resources.getIdentifier(
            if (preItem.isBoy() && widgetStyle.code == WidgetType.Calender_Student_42.code) {
                StringDecoder.decrypt("") + currentPostion
            } else if (preItem.isBoy() && widgetStyle.code == WidgetType.Calender_Student_22.code) {
                StringDecoder.decrypt("") + currentPostion
            } else if (widgetStyle.code == WidgetType.Calender_Student_42.code) {
                StringDecoder.decrypt("") + currentPostion
            } else {
                StringDecoder.decrypt("") + currentPostion
            },
            StringDecoder.decrypt(""), context.packageName
        )
        // The ?. skips the update when the layout has no ivViewBg.
        view.findViewById<ImageView>(R.id.ivViewBg)?.setImageResource(resourceId)
    }

    fun updateTexts(view: View, widgetStyle: WidgetConfig) {
        // 周一到周五对应 0..4，周六和周日对应 5
        val range1 = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // This is a zero-based index, so Friday 6 gives 4 and Sunday 1 gives 5, sharing Saturday's
        // row. It always stays within 0..5, which matches the six entries of weekTitles, dayTexts
        // and pinyinTexts.
        val currentPosition = when (range1) {
            2 -> 0
            3 -> 1
            4 -> 2
            5 -> 3
            6 -> 4
            7 -> 5
            else -> 5
        }
        // The 22 style sets only the title, and the 42 style sets four text and pinyin pairs. Any
        // other code leaves the views unchanged.
        if (widgetStyle.code == WidgetType.Calender_Student_22.code) {
            view.findViewById<TextView>(com.vellalia.kmbz.R.id.tvTitle)?.text =
                weekTitles[currentPosition]
        } else if (widgetStyle.code == WidgetType.Calender_Student_42.code) {
            // Each inner list is indexed 0..3 to match tvText1..4 and tvPinyin1..4. Adding a slot
            // means growing both lists and the layout ids together.
            view.findViewById<TextView>(R.id.tvText1)?.text =
                dayTexts[currentPosition][0]
            view.findViewById<TextView>(R.id.tvText2)?.text =
                dayTexts[currentPosition][1]
            view.findViewById<TextView>(R.id.tvText3)?.text =
                dayTexts[currentPosition][2]
            view.findViewById<TextView>(R.id.tvText4)?.text =
                dayTexts[currentPosition][3]
            view.findViewById<TextView>(R.id.tvPinyin1)?.text =
                pinyinTexts[currentPosition][0]
            view.findViewById<TextView>(R.id.tvPinyin2)?.text =
                pinyinTexts[currentPosition][1]
            view.findViewById<TextView>(R.id.tvPinyin3)?.text =
                pinyinTexts[currentPosition][2]
            view.findViewById<TextView>(R.id.tvPinyin4)?.text =
                pinyinTexts[currentPosition][3]
        }
    }
}
