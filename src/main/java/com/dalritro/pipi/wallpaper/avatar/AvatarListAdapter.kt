package com.dalritro.pipi.wallpaper.avatar

import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize
import unnamed.ImageLoader3

/**
 * The avatars of one category, three a row; [updateCount] sets the shape they are drawn in
 * (0: rounded square, else round), the same the download dialog is given.
 */
class AvatarListAdapter : BaseQuickAdapter<AvatarBean, BaseViewHolder>(R.layout.item_avatar_list), LoadMoreModule {

    private var count = 0

    fun updateCount(count: Int) {
        this.count = count
        notifyDataSetChanged()
    }

    /** The shape set by [updateCount]. */
    fun 转畅畅畅玩玩(): Int = count

    override fun convert(holder: BaseViewHolder, item: AvatarBean) {
        ImageLoader3.with(context).load(item.previewImage ?: "").into(holder.getView<ImageView>(R.id.ivAvatar))
        holder.getView<CardView>(R.id.cdAvatar).radius =
            context.getPixelSize(if (count == 0) R.dimen.pipi_dp_12 else R.dimen.pipi_dp_178).toFloat()
        holder.getView<ImageView>(R.id.ivAvatarVip).isVisible = item.vipFeatures == 1
    }
}
