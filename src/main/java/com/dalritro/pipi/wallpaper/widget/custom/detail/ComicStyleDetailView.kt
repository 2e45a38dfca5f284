/*
 * Adds two layouts to the detail view, then hands the view to a ComicStyleBinder to fill them.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.ComicStyleBinder

/**
 * 漫画风格详情页
 */
class ComicStyleDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    override fun setupContent() {
        val binder = ComicStyleBinder()
        addLayout(R.layout.view_super_widget_comic_style_46_1)
        addLayout(R.layout.layout_super_widget_comic_style_46_1)
        // bind runs last, after both layouts are added, so the binder can reach their views.
        binder.bind(this)
    }
}
