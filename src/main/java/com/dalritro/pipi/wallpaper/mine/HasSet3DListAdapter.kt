/*
 * Binds GravityBean items into a multi-type list, choosing each row's layout by item type. Only
 * type 0 rows get data: their preview image is loaded into imgCover. Type 4 rows inflate the
 * "more" layout and have nothing bound.
 */
package com.dalritro.pipi.wallpaper.mine

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.ImageLoader3

/**
 * 壁纸
 */
class HasSet3DListAdapter : BaseMultiItemQuickAdapter<GravityBean, BaseViewHolder>() {

    init {
        // type 0: wallpaper cover item, type 4: "more" item
        addItemType(
            0, R.layout.item_has_set_wallpaper_mine_list
        )

        addItemType(
            4, R.layout.item_hot_tag_item_list_more
        )
    }


    override fun convert(helper: BaseViewHolder, item: GravityBean) {
        val viewType = helper.itemViewType
        // Types other than 0, including 4, fall through with no binding.
        when (viewType) {
            0 -> {
                val image = helper.itemView.findViewById<ImageView>(R.id.imgCover)
                // The image is loaded from item.previewImage using the adapter's context.
                ImageLoader3.with(context)
                    .load(item.previewImage)
                    .into(image)
            }
        }

    }
}
