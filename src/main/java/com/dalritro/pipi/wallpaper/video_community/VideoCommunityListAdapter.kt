/*
 * Binds community video beans to grid cells by loading each thumbUrl into the cover image. Through
 * RecyclerSource it exposes each position's video id and the RecyclerView the adapter is attached
 * to.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader3
import unnamed.RecyclerSource

class VideoCommunityListAdapter :
    BaseQuickAdapter<VideoCommunityBean, BaseViewHolder>(R.layout.item_video_community_list),
    RecyclerSource,
    LoadMoreModule {
    override fun getItemLabel(position: Int): String {
        // Returns "" when videoId is null or the position lies beyond data.
        return if (position < data.size) data[position].videoId ?: "" else ""
    }

    override fun convert(holder: BaseViewHolder, bean: VideoCommunityBean) {
        ImageLoader3.with(context).load(bean.thumbUrl).into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
    }

    override fun getTargetRecyclerView(): RecyclerView = recyclerView
}
