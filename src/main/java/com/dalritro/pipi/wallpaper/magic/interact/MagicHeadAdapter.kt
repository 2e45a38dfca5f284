/*
 * Binds the magic head list. Each row shows a preview cover, taken from a cached local file when
 * one exists and otherwise from previewImage. It also shows a label image chosen by vipFeatures.
 * The class also implements DraggableModuleProvider.
 */
package com.dalritro.pipi.wallpaper.magic.interact

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File
import unnamed.DraggableModuleProvider
import unnamed.ImageLoader3
import unnamed.StringCrypto

class MagicHeadAdapter : BaseQuickAdapter<MagicBean, BaseViewHolder>(R.layout.item_magic_head_list), DraggableModuleProvider {

    /**
     * Read once, when the adapter is constructed.
     */
    private var cachePath = WallPaperModuleHelper.getMediaCacheRoot()

    override fun convert(holder: BaseViewHolder, item: MagicBean) {
        //加载预览封面
        var buffer = StringBuffer(cachePath).append(item.id).append(StringCrypto.decrypt(""))
        // The path is the cache root, then id, then the decrypted suffix, joined with no
        // separator.
        val itemPic = File(buffer.toString())
        // A cached cover wins over the network image.
        if (itemPic.exists()) {
            ImageLoader3.with(context).load(itemPic).into(holder.itemView.findViewById(R.id.magicHeadPreviewImage))
        } else {
            ImageLoader3.with(context).load(item.previewImage).into(holder.itemView.findViewById(R.id.magicHeadPreviewImage))
        }

        //图标
        if (item.vipFeatures == 1) {
            // Only vipFeatures equal to 1 gets the VIP tag. Every other value, including 0, gets
            // bg_magic.
            ImageLoader3.with(context).placeholder(R.mipmap.ic_list_item_vip_tag2).into(holder.itemView.findViewById(R.id.magictypeLabel))
        } else {
            ImageLoader3.with(context).placeholder(R.mipmap.bg_magic).into(holder.itemView.findViewById(R.id.magictypeLabel))
        }

    }
}
