/*
 * Supplies banner entries to VipBannerHolder views. onCreateHolder inflates item_open_vip_banner
 * without attaching it to the parent, and onBindView sets the name text and loads the avatar URL
 * through ImageLoader3, using R.mipmap.icon as the placeholder.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.youth.banner.adapter.BannerAdapter
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader3

class VipBannerAdapter(
    var context: Context,
    var dataList: ArrayList<OpenVipBannerItemBean>?
) : BannerAdapter<OpenVipBannerItemBean, VipBannerHolder>(dataList) {


    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VipBannerHolder {
        return VipBannerHolder(
            LayoutInflater.from(context).inflate(R.layout.item_open_vip_banner, parent, false)
        )
    }

    override fun onBindView(
        holder: VipBannerHolder?,
        data: OpenVipBannerItemBean?,
        position: Int,
        size: Int
    ) {
        holder?.nameView?.text = data?.userName
        holder?.photoView?.let { view ->
            ImageLoader3.with(context)
                .load(data?.userHeadUrl)
                .placeholder(R.mipmap.icon)
                .into(view)
        }
    }

    /**
     * Appends to the list given to the constructor; nothing happens when dataList is null.
     */
    fun appendData(data: ArrayList<OpenVipBannerItemBean>) {
        this.dataList?.addAll(data)
    }
}
