/*
 * Custom button that inflates its layout into itself, fills an icon and label from optional XML
 * attributes, and switches between a content row and a Lottie loading view. The child views are
 * looked up lazily, so the first lookup comes after the inflate in init. showLoading disables the
 * view and swaps the row for the animation; showContent reverses both.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R

/**
 * 自定义按钮控件
 */
class AddWidgetButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Must not be read before the inflate in init, or findViewById finds nothing.
     */
    private val llButton: LinearLayout by lazy {
        findViewById(R.id.llButton)
    }
    private val ivIcon: ImageView by lazy {
        findViewById(com.vellalia.kmbz.R.id.ivIcon)
    }
    private val tvText: TextView by lazy {
        findViewById(com.vellalia.kmbz.R.id.tvText)
    }
    private val laLoading: LottieAnimationView by lazy {
        findViewById(R.id.laLoading)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_widget_add_button, this)

        attrs?.let {
            // The TypedArray is recycled only after every value is read.
            val ta = context.obtainStyledAttributes(it, R.styleable.AddWidgetButton)
            // Styleable indices: 0 = text color, 1 = icon, 2 = icon visibility, 3 = text
            val text = ta.getString(3) ?: ""
            val icon = ta.getResourceId(1, R.mipmap.icon_play_widget_detail)
            // The raw int goes straight to visibility; VISIBLE is used when the attribute is
            // absent.
            val iconVisible = ta.getInt(2, View.VISIBLE)
            val textColor = ta.getColor(0, Color.WHITE)
            ivIcon.visibility = iconVisible
            tvText.setTextColor(textColor)
            setText(text)
            setIcon(icon)
            ta.recycle()
        }

        // Every instance starts enabled with its content shown, with or without attributes.
        showContent()
    }

    fun setIcon(resId: Int) {
        ivIcon.setImageResource(resId)
    }

    fun setIconVisible(visible: Int) {
        ivIcon.visibility = visible
    }

    fun setText(text: String) {
        tvText.text = text
    }

    /**
     * 显示按钮内容
     */
    fun showContent() {
        isEnabled = true
        llButton.visibility = View.VISIBLE
        laLoading.visibility = View.GONE
    }

    /**
     * 显示加载动画
     */
    fun showLoading() {
        // showContent sets this back to true.
        isEnabled = false
        llButton.visibility = View.GONE
        laLoading.visibility = View.VISIBLE
    }
}
