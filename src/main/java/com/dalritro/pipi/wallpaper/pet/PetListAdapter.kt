/*
 * Binds each PetBean to an item_pet_list row. It loads the preview image into imgPreView and sets
 * the name in tvName; PetFragment shows these rows in its paged grid.
 */
package com.dalritro.pipi.wallpaper.pet

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.DraggableModuleProvider
import unnamed.ImageLoader3

class PetListAdapter(
) : BaseQuickAdapter<PetBean, BaseViewHolder>(
    R.layout.item_pet_list
), DraggableModuleProvider {

    /**
     * Views are looked up on every bind instead of being cached in the holder.
     */
    override fun convert(holder: BaseViewHolder, item: PetBean) {
        val imgPreView = holder.itemView.findViewById<ImageView>(R.id.imgPreView)
        ImageLoader3.with(context).load(item.previewImage)
            .into(imgPreView)

        val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
        tvName.text = item.wallpaperName
    }
}
