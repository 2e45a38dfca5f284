/*
 * A stepper row for the icon corner value, which the user lowers or raises by one through tvSub
 * and tvAdd within the min and max of an EditConfig.IconCorner. curCorner holds the working value.
 * Each accepted click copies it to the tvCorner label and the IconCorner's corner field, then
 * passes that IconCorner object to the listener. bindData replaces the object and resyncs
 * curCorner and the label from it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 图标圆角Widget
 */
class IconCornerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    var iconCorner: EditConfig.IconCorner = EditConfig.IconCorner()

    var curCorner: Int = 10

    var listener: OnIconCornerChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_corner, this)
        refreshCorner()
        setupClickListeners()
    }

    private fun refreshCorner() {
        findViewById<TextView>(R.id.tvCorner).text = iconCorner.corner.toString()
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.tvSub).setOnClickListener {
            val newNum = curCorner - 1
            if (newNum < iconCorner.min) return@setOnClickListener
            curCorner = newNum
            findViewById<TextView>(R.id.tvCorner).text = curCorner.toString()
            iconCorner.corner = curCorner
            listener?.onCornerChanged(iconCorner)
        }

        findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            val newNum = curCorner + 1
            // A step past max is ignored: with max 10 and curCorner 10, newNum is 11, so the click
            // returns with nothing updated or reported.
            if (newNum > iconCorner.max) return@setOnClickListener
            curCorner = newNum
            findViewById<TextView>(R.id.tvCorner).text = curCorner.toString()
            iconCorner.corner = curCorner
            listener?.onCornerChanged(iconCorner)
        }
    }

    fun bindData(corner: EditConfig.IconCorner) {
        // Holds the caller's IconCorner, so later clicks write the corner into that object.
        iconCorner = corner
        curCorner = iconCorner.corner
        findViewById<TextView>(R.id.tvCorner).text = curCorner.toString()
    }

    interface OnIconCornerChangeListener {
        fun onCornerChanged(cornerRadius: EditConfig.IconCorner)
    }

}
