/*
 * A detail view that adds two layouts to the base view and then passes itself to a StepCardBinder
 * to bind the step card.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet

import com.dalritro.pipi.wallpaper.R

import unnamed.StepCardBinder

class iOSQuasiObjectDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun setupContent() {
        val builder  = StepCardBinder()
        addLayout(R.layout.view_super_widget_ios_quaiobject_46_1)
        addLayout(R.layout.layout_super_widget_ios_quaiobject_46_1)
        // This call runs after both addLayout calls, so the binder gets the view with its layouts
        // already in place.
        builder.bindStepCard(this)
    }

}
