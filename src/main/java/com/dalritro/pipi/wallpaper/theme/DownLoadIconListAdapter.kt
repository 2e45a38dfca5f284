/*
 * Binds AppInfoBean rows into item_set_icon_list_item by loading the icon from url, showing the
 * label and drawing the check image from select. Every row is clickable. A tap swaps the check
 * image and flips select on the bean itself, so the selection lives in the data list, and
 * updateSelectIcon redraws it when a row is rebound.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.ImageLoader3
import unnamed.StringCrypto

class DownLoadIconListAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_set_icon_list_item) {
    override fun convert(holder: BaseViewHolder, item: AppInfoBean) {
        Tag.log(StringCrypto.decrypt("") + item.url)
        // A null url skips the image load, while an empty string is still passed to ImageLoader3.
        item.url?.apply {
            ImageLoader3.with(context).load(this).into((holder.itemView.findViewById<ImageView>(R.id.imgIcon)))
        }
        holder.itemView.findViewById<TextView>(R.id.tvLabel).text = item.label
        updateSelectIcon(holder, item)
        val rootView = holder.itemView
        // The listener captures this bind's item, and rebinding a recycled view replaces it, so a
        // tap flips the bean currently shown.
        rootView.setOnClickListener { toggleSelect(item, holder, it) }
    }

    private fun updateSelectIcon(holder: BaseViewHolder, item: AppInfoBean) {
        val imgSelect = holder.itemView.findViewById<ImageView>(R.id.imgSelect)
        imgSelect.setBackgroundResource(
                if (item.select) R.mipmap.ic_decorate_choose_yes else R.mipmap.ic_decorate_choose_no
            )
    }

    private fun toggleSelect(item: AppInfoBean, holder: BaseViewHolder, it: View) {
        val currentSelect = item.select
        val imgSelect = holder.itemView.findViewById<ImageView>(R.id.imgSelect)
        imgSelect.setBackgroundResource(
                if (currentSelect) R.mipmap.ic_decorate_choose_no else R.mipmap.ic_decorate_choose_yes
            )
        item.select = !currentSelect
    }

}
