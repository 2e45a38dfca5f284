/*
 * Binds each recently set wallpaper bean to one cover image per row.
 */
package com.dalritro.pipi.wallpaper.mine

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader3

/**
 * 我的首页模块：最近设置过的壁纸封面
 */
class HasSetListAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_has_set_wallpaper_mine_list) {

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // Prefers reSizeImg; when it is empty, uses previewImage, and wallpaperImg only if
        // previewImage is null. For example, reSizeImg "" with previewImage null loads
        // wallpaperImg.
        ImageLoader3.with(context)
            .load(item.reSizeImg.ifEmpty { item.previewImage ?: item.wallpaperImg })
            .into(holder.getView<ImageView>(R.id.imgCover))
    }
}
