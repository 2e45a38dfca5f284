/*
 * A FrameLayout that asks its parent not to intercept touches, so gestures inside it stay with its
 * own children.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

public class SuperFrameLayout : FrameLayout {
    public constructor(context : Context, attrs : AttributeSet?) : super(context, attrs)
    public constructor(context : Context) : this(context, null)

    public override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The request is made again on every dispatched event rather than only once.
        this.parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
