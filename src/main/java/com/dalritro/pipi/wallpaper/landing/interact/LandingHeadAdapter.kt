/*
 * Binds each LandingBean to an item_landing_head_list row. It loads the item's preview image, then
 * sets the label image according to the item's vipFeatures value.
 */
package com.dalritro.pipi.wallpaper.landing.interact

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import unnamed.DraggableModuleProvider
import unnamed.ImageLoader3

class LandingHeadAdapter: BaseQuickAdapter<LandingBean, BaseViewHolder>(R.layout.item_landing_head_list),
    DraggableModuleProvider {


    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        ImageLoader3.with(context).load(item.previewImage).into(holder.itemView.findViewById<ImageView>(R.id.landingHeadPreviewImage))
        // Only a value of exactly 1 gets the VIP tag, and every other value gets bg_landing. Both
        // branches load an image, so a reused row never keeps another item's tag.
        if (item.vipFeatures == 1){
            ImageLoader3.with(context).loadResource(R.mipmap.ic_list_item_vip_tag2).into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        }else{
            ImageLoader3.with(context).loadResource(R.mipmap.bg_landing).into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        }
    }
}
