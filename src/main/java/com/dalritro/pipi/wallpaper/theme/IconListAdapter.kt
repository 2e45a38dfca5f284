/*
 * Binds rows the same way as DownLoadIconListAdapter, but gated by enable2Set. Rows that can be
 * set show the check image, accept taps and draw fully opaque. Other rows hide the check, become
 * unclickable and fade to 0.4 alpha. Selection is kept in each bean's select field and toggled in
 * place, so callers read the picks back from the adapter's data.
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

class IconListAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_set_icon_list_item) {
    override fun convert(holder: BaseViewHolder, item: AppInfoBean) {
        Tag.log(StringCrypto.decrypt("") + item.url)
        item.url?.apply {
            ImageLoader3.with(context).load(this).into((holder.itemView.findViewById<ImageView>(R.id.imgIcon)))
        }
        holder.itemView.findViewById<TextView>(R.id.tvLabel).text = item.label
        val rootView = holder.itemView
        // Both branches set visibility, clickability and alpha, because a recycled view may still
        // carry the state from the other branch.
        if (item.enable2Set) {// 可设置
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
            updateSelectIcon(holder, item)
            rootView.setOnClickListener { toggleSelect(item, holder, it) }
            rootView.isClickable = true
            rootView.alpha = 1f
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
            rootView.isClickable = false
            rootView.alpha = 0.4f
        }
    }

    private fun updateSelectIcon(holder: BaseViewHolder, item: AppInfoBean) {
        val imgSelect = holder.itemView.findViewById<ImageView>(R.id.imgSelect)
        imgSelect.setBackgroundResource(
                if (item.select) R.mipmap.ic_decorate_choose_yes else R.mipmap.ic_decorate_choose_no
            )
    }

    /**
     * Picks the image from the old value before flipping it. For example, select=false draws
     * ic_decorate_choose_yes and then stores true, which is the image updateSelectIcon would draw.
     */
    private fun toggleSelect(item: AppInfoBean, holder: BaseViewHolder, it: View) {
        val currentSelect = item.select
        val imgSelect = holder.itemView.findViewById<ImageView>(R.id.imgSelect)
        imgSelect.setBackgroundResource(
                if (currentSelect) R.mipmap.ic_decorate_choose_no else R.mipmap.ic_decorate_choose_yes
            )
        item.select = !currentSelect
    }

}
