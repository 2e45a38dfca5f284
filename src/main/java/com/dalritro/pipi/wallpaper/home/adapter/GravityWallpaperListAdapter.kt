/*
 * Binds each GravityBean to a row of the gravity wallpaper list by loading its previewImage into
 * the gravityPreviewImage view through ImageLoader3, using the adapter's context; the adapter also
 * implements DraggableModuleProvider.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.DraggableModuleProvider
import unnamed.ImageLoader3

class GravityWallpaperListAdapter :
        BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_wallpaper_list), DraggableModuleProvider {

    override fun convert(holder: BaseViewHolder, bean: GravityBean) {
        ImageLoader3.with(context)
                .load(bean.previewImage)
                .into(holder.itemView.findViewById<ImageView>(R.id.gravityPreviewImage))
    }
}
