/*
 * A ConstraintLayout that resizes itself and its children by scaleFactor, relative to the size it
 * first laid out at. onSizeChanged records that first size. After that, onMeasure forces exact
 * dimensions of original size times scaleFactor and rescales each child's size, margins,
 * constraint limits and TextView text size. The ratio used is the new factor divided by the one
 * applied before. lastScaleFactor holds the factor already applied, so repeated measure passes do
 * not compound. Setting scaleFactor calls requestLayout, which drives the next onMeasure.
 */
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

    /**
     * These stay zero until onSizeChanged sees a size, and while either is zero onMeasure measures
     * normally with no scaling.
     */
    private var originalWidth = 0
    private var originalHeight = 0
    private val logTag: String = StringCrypto.decrypt("")

    var scaleFactor = 1.0f
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * The factor already applied to the children's params; because it is public, changing it from
     * outside changes the next ratio.
     */
    var lastScaleFactor = 1.0f

    private fun applyScaleToChild(view: View) {
        // When the factor is unchanged, a plain re-measure leaves the children untouched.
        if (lastScaleFactor == scaleFactor) {
            return
        }
        val params = view.layoutParams as LayoutParams
        // 子 View 的尺寸已按上次的缩放比例缩放过，这里只按相对比例再缩放
        val ratio = scaleFactor / lastScaleFactor

        // Example: going from 1.0 to 1.5 and then to 2.0 turns a 300px width into 450 and then
        // about 600 (ratio about 1.333). Only positive sizes scale, so 0, MATCH_PARENT and
        // WRAP_CONTENT stay as they are.
        if (params.width > 0) {
            params.width = (params.width * ratio).toInt()
        }
        if (params.height > 0) {
            params.height = (params.height * ratio).toInt()
        }

        // Each product is truncated by toInt, so a value can lose up to a pixel on each rescale.
        params.leftMargin = (params.leftMargin * ratio).toInt()
        params.topMargin = (params.topMargin * ratio).toInt()
        params.rightMargin = (params.rightMargin * ratio).toInt()
        params.bottomMargin = (params.bottomMargin * ratio).toInt()

        params.matchConstraintMaxWidth = (params.matchConstraintMaxWidth * ratio).toInt()
        params.matchConstraintMaxHeight = (params.matchConstraintMaxHeight * ratio).toInt()

        params.matchConstraintMinWidth = (params.matchConstraintMinWidth * ratio).toInt()
        params.matchConstraintMinHeight = (params.matchConstraintMinHeight * ratio).toInt()

        view.layoutParams = params

        if (view is TextView) {
            val text = view.text
            Logger2.log(
                logTag,
                StringCrypto.decrypt("") + text +
                    StringCrypto.decrypt("") + params.width +
                    StringCrypto.decrypt("") + params.height
            )
            // The pixel text size gets the same ratio, so text keeps its proportion to the
            // rescaled bounds.
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                view.textSize * ratio
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (originalWidth > 0 && originalHeight > 0) {
            // Example: an original size of 200×100 at factor 1.5 gives exactly 300×150, whatever
            // the parent's spec asked for.
            val wfs = MeasureSpec.makeMeasureSpec((originalWidth * scaleFactor).toInt(), MeasureSpec.EXACTLY)
            val hfs = MeasureSpec.makeMeasureSpec((originalHeight * scaleFactor).toInt(), MeasureSpec.EXACTLY)

            // 应用缩放到所有子View
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                applyScaleToChild(child)
            }
            // This is updated before super.onMeasure, so later passes at the same factor skip
            // rescaling.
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
