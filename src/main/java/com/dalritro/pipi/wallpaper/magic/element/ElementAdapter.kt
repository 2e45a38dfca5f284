/*
 * Binds the element list. Each row's icon loads from a cached local file when it exists, otherwise
 * from imgUrl. The row at selectedPosition shows the confirm mark and a framed background, and all
 * other rows hide the mark. setSelectedPosition redraws every row. setSelectedPositionSilently
 * only stores the index, so the caller must refresh the list itself.
 */
package com.dalritro.pipi.wallpaper.magic.element

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import java.io.File
import unnamed.ImageLoader3
import unnamed.StringCrypto

class ElementAdapter : BaseQuickAdapter<ElementBean, BaseViewHolder>(R.layout.item_element_list) {

    /**
     * Starts at 0, so the first row is selected until changed. It is compared with
     * holder.layoutPosition.
     */
    private var selectedPosition = 0
    /**
     * Read once, when the adapter is constructed.
     */
    private var cachePath = WallPaperModuleHelper.getCacheRootPathWithDir()


    override fun convert(holder: BaseViewHolder, item: ElementBean) {

        // The pieces are joined with no separator added: cachePath "/c/" and materialNo 12 give
        // "/c/12" plus the decrypted suffix.
        val buffer = StringBuffer(cachePath).append(item.materialNo).append(StringCrypto.decrypt(""))
        val itemPic = File(buffer.toString())

        if (itemPic.exists()) {
            ImageLoader3.with(context).load(itemPic).into(holder.itemView.findViewById(R.id.elementIcon))

        } else {
            ImageLoader3.with(context).load(item.imgUrl).into(holder.itemView.findViewById(R.id.elementIcon))

        }
        // Both branches set the mark and the background, so a recycled holder never keeps the
        // previous row's state.
        if (selectedPosition == holder.layoutPosition) {
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background = context.getDrawable(R.drawable.bg_ff000000_c8_s1)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background = context.getDrawable(R.drawable.bg_b3ffffff_c8)
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinding every row is what clears the mark from the previously selected row.
        notifyDataSetChanged()
    }

    /**
     * 设置选中项（不刷新列表）
     */
    fun setSelectedPositionSilently(position: Int) {
        // Rows already on screen keep their old look until they are next bound.
        selectedPosition = position
    }

}
