/*
 * Shows each tag string of the adapter's data in the tvTag view of its own item_detail_tag row.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/**
 * 详情页壁纸标签
 */
class TagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_detail_tag) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvTag, item)
    }
}
