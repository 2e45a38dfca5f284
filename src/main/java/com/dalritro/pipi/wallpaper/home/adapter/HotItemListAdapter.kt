package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader3

/** The wallpapers of one hot subject, in a row; the last item (type 4) is the "more" cell that opens the subject. */
class HotItemListAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_hot_item_list) {

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        val isMore = item.itemType == 4
        holder.getView<View>(R.id.tvHotItemMore).visibility = if (isMore) View.VISIBLE else View.GONE
        val cover = holder.getView<ImageView>(R.id.imgHotItemCover)
        cover.visibility = if (isMore) View.GONE else View.VISIBLE
        if (!isMore) {
            ImageLoader3.with(context).load(item.reSizeImg.ifEmpty { item.previewImage ?: item.wallpaperImg }).into(cover)
        }
    }
}
