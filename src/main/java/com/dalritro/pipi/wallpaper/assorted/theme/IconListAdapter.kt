/*
 * Binds each AppInfoBean to a grid cell with its icon and label. Installed apps (enable2Set) show
 * a check image and toggle select on tap, while the others are dimmed and cannot be clicked.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import kotlinx.android.synthetic.main.item_set_icon_list_item.view.*
import unnamed.ImageLoader3
import unnamed.StringCrypto

class IconListAdapter :
    BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_set_icon_list_item) {
    override fun convert(holder: BaseViewHolder, bean: AppInfoBean) {
        Tag.tag(StringCrypto.decrypt("") + bean.url)

        val resource = bean.url

        // A bean without a url gets no image request.
        if (resource != null) {
            ImageLoader3.with(context)
                .load(resource).into(holder.itemView.imgIcon)
        }
        holder.itemView.tvLabel.text = bean.label
        val root = holder.itemView

        if (bean.enable2Set) {
            holder.itemView.imgSelect.visibility = View.VISIBLE

            updateSelectIcon(holder, bean)

            // The tap changes the bean and the check image directly, with no rebind; the image
            // shown is picked from the old value, so a selected bean shows the unselected image.
            root.setOnClickListener {
                val needSelect = bean.select
                holder.itemView.imgSelect.setBackgroundResource(if (needSelect) R.mipmap.ic_decorate_choose_no else R.mipmap.ic_decorate_choose_yes)
                bean.select = !needSelect
            }
            root.isClickable = true
            root.alpha = 1.0f
        } else {
            holder.itemView.imgSelect.visibility = View.GONE
            root.isClickable = false
            // Disabled cells stay visible but faded so that they read as unavailable.
            root.alpha = 0.4f
        }
    }

    private fun updateSelectIcon(holder: BaseViewHolder, bean: AppInfoBean) {
        holder.itemView.imgSelect.setBackgroundResource(if (bean.select) R.mipmap.ic_decorate_choose_yes else R.mipmap.ic_decorate_choose_no)
    }

}
