/*
 * Adds one layout and passes the detail view to a KulomiBinder, which fills it.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.KulomiBinder

/**
 * 库洛米详情页
 */
class KulomiDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    override fun setupContent() {
        val binder = KulomiBinder()
        addLayout(R.layout.view_super_widget_kulomi_46_1)
        // bind runs after addLayout so the binder sees the added views.
        binder.bind(this)
    }
}
