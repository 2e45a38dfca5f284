/*
 * Binds each wallpaper row: the preview image gets a background color chosen from the row's
 * position, then ImageLoader3 loads the item's resized image into that same view.
 */
package com.dalritro.pipi.wallpaper.author

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DraggableModuleProvider
import unnamed.ImageLoader3
import unnamed.StringCrypto

class AuthorAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_make_history_adapter_list), DraggableModuleProvider {
    // 根据位置选择颜色
    private fun pickColorByPosition(position: Int): Int {
        // position % 4 cycles through four colors, so position 5 gives 1 and position 8 gives 0.
        // Kotlin's % keeps the sign, so a negative position such as RecyclerView.NO_POSITION (-1)
        // yields -1 and falls to else.
        return when (position % 4) {
            0 -> Color.parseColor(StringCrypto.decrypt(""))
            1 -> Color.parseColor(StringCrypto.decrypt(""))
            2 -> Color.parseColor(StringCrypto.decrypt(""))
            3 -> Color.parseColor(StringCrypto.decrypt(""))
            else -> Color.parseColor(StringCrypto.decrypt(""))
        }
    }
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // The color comes from layoutPosition, not the item, so it follows where the row sits in
        // the grid.
        holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage)
            .setBackgroundColor(pickColorByPosition(holder.layoutPosition))
        ImageLoader3.with(context)
            .load(item.reSizeImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage))
    }
}
