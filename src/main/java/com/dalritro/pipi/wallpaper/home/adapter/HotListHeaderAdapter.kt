/*
 * Binds TagGroupBean names into tag chips for the hot list header and gives each chip one of three
 * background drawables, picked at random on every bind, so a chip that is bound again can change
 * colour.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

class HotListHeaderAdapter :
        BaseQuickAdapter<TagGroupBean, BaseViewHolder>(R.layout.item_header_wallpaper_list_for_hot_list) {

    override fun convert(holder: BaseViewHolder, bean: TagGroupBean) {
        holder.itemView.findViewById<TextView>(R.id.tvTag).text = bean.name
        holder.itemView.findViewById<TextView>(R.id.tvTag)
            .let { setRandomTagBackground(it) }
    }

    /**
     * 随机设置标签背景
     */
    private fun setRandomTagBackground(view: TextView) {
        // Math.random() is in [0, 1), so the product truncates to 0, 1 or 2; for example 0.7 gives
        // 2.1 and then 2.
        val randomNumber = (Math.random() * 3).toInt()
        when (randomNumber) {
            0 -> {
                view.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
            }
            1 -> {
                view.setBackgroundResource(R.drawable.bg_hot_tag2_c16)
            }
            2 -> {
                view.setBackgroundResource(R.drawable.bg_hot_tag3_c16)
            }
            else -> {
                view.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
            }
        }
    }
}
