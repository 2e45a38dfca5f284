/*
 * A stepper row that shows an icon column count and lets the user lower or raise it by one through
 * tvSub and tvAdd. The bound IconColumnNumBean supplies the min and max limits. Each accepted
 * click writes the new count into curNum, the tvNum label and the bean, then passes that same bean
 * to the listener. bindData sets the limits and the starting count from the caller's data.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringCrypto

/**
 * 图标列数Widget
 */
class IconColumnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    var iconColumnNum: IconColumnNumBean = IconColumnNumBean()

    var curNum: Int = 4

    var listener: OnIconColumnChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_column, this)
        refreshNum()
        setupClickListeners()
        setupExtras()
    }

    private fun refreshNum() {
        findViewById<TextView>(R.id.tvNum).text = iconColumnNum.curNum.toString()
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.tvSub).setOnClickListener {
            val newNum = curNum - 1
            // A step below min is dropped: with min 1 and curNum 1, newNum is 0, so the click
            // returns before any state or listener change.
            if (newNum < iconColumnNum.min) return@setOnClickListener
            curNum = newNum
            findViewById<TextView>(R.id.tvNum).text = curNum.toString()
            iconColumnNum.curNum = curNum
            listener?.onNumChanged(iconColumnNum)
        }

        findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            val newNum = curNum + 1
            if (newNum > iconColumnNum.max) return@setOnClickListener
            curNum = newNum
            findViewById<TextView>(R.id.tvNum).text = curNum.toString()
            iconColumnNum.curNum = curNum
            listener?.onNumChanged(iconColumnNum)
        }
    }

    private fun setupExtras() {

    }

    fun bindData(bean: IconColumnNumBean) {
        Tag.log(Tag.COMMON, "${StringCrypto.decrypt("")}$bean")
        // Keeps the caller's bean object, so later clicks change its curNum in place. The value is
        // shown as given, without checking it against min or max.
        iconColumnNum = bean
        curNum = iconColumnNum.curNum
        findViewById<TextView>(R.id.tvNum).text = curNum.toString()
    }

    interface OnIconColumnChangeListener {
        fun onNumChanged(bean: IconColumnNumBean)
    }
}
