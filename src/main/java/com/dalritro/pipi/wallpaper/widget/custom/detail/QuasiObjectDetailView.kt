/*
 * Builds the quasi-object widget preview: two layouts are stacked in this frame, then
 * QuasiObjectWidgetLoader receives the view once both are in place.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.QuasiObjectWidgetLoader

/**
 * 显示拟物化组件的预览布局
 */
class QuasiObjectDetailView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    override fun setupContent() {
        val helper = QuasiObjectWidgetLoader()
        //设置布局
        addLayout(R.layout.layout_super_widget_quaiobject_46_1)
        // Added last, so this layout is drawn above the first one.
        addLayout(R.layout.view_super_widget_quaiobject_46_1)

        //绑定布局
        helper.load(this)
    }
}
