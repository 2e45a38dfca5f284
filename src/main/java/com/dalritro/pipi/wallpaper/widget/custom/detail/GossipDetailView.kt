/*
 * Fills the detail view with one layout and nothing else.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R

/**
 * 流言详情页
 */
class GossipDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : SuperWidgetDetailView(context, attr, defStyleAttr) {
    override fun setupContent() {
        // No views are looked up or set here, so the layout shows its inflated content.
        addLayout(R.layout.layout_super_widget_gossip_46_1)
    }
}
