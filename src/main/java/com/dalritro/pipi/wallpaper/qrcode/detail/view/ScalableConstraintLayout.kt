package com.dalritro.pipi.wallpaper.qrcode.detail.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.Logger2
import unnamed.StringCrypto

class ScalableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var originalWidth = 0
    private var originalHeight = 0
    private val logTag: String = StringCrypto.decrypt("")

    var scaleFactor = 1.0f
        set(value) {
            field = value
            requestLayout()
        }

    var lastScaleFactor = 1.0f

    private fun applyScaleToChild(view: View) {
        if (lastScaleFactor == scaleFactor) {
            return
        }
        val params = view.layoutParams as LayoutParams

        if (params.width > 0) {
            params.width = (params.width * scaleFactor).toInt()
        }
        if (params.height > 0) {
            params.height = (params.height * scaleFactor).toInt()
        }

        params.leftMargin = (params.leftMargin * scaleFactor).toInt()
        params.topMargin = (params.topMargin * scaleFactor).toInt()
        params.rightMargin = (params.rightMargin * scaleFactor).toInt()
        params.bottomMargin = (params.bottomMargin * scaleFactor).toInt()

        params.matchConstraintMaxWidth = (params.matchConstraintMaxWidth * scaleFactor).toInt()
        params.matchConstraintMaxHeight = (params.matchConstraintMaxHeight * scaleFactor).toInt()

        params.matchConstraintMinWidth = (params.matchConstraintMinWidth * scaleFactor).toInt()
        params.matchConstraintMinHeight = (params.matchConstraintMinHeight * scaleFactor).toInt()

        view.layoutParams = params

        if (view is TextView) {
            val text = view.text
            Logger2.log(
                logTag,
                StringCrypto.decrypt("") + text +
                    StringCrypto.decrypt("") + params.width +
                    StringCrypto.decrypt("") + params.height
            )
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                view.textSize * scaleFactor
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (originalWidth > 0 && originalHeight > 0) {
            val wfs = MeasureSpec.makeMeasureSpec((originalWidth * scaleFactor).toInt(), MeasureSpec.EXACTLY)
            val hfs = MeasureSpec.makeMeasureSpec((originalHeight * scaleFactor).toInt(), MeasureSpec.EXACTLY)

            // 应用缩放到所有子View
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                applyScaleToChild(child)
            }
            lastScaleFactor = scaleFactor
            super.onMeasure(wfs, hfs)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 记录原始尺寸用于缩放计算
        if (originalWidth == 0 || originalHeight == 0) {
            originalWidth = w
            originalHeight = h
        }
    }
}
