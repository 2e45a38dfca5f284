/*
 * Binds the grid's items by `item.type`. Type 0 shows a cover image, a VIP or default tag and
 * debug info. Types 1 and 2 show the same content plus an ad loaded into the `flAd` container,
 * each with its own ad tag. Items with any other type are bound to nothing. The load-more module
 * is supplied through `DraggableModuleProvider`.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.AdSlot2
import unnamed.AdStatsManager
import unnamed.DraggableModuleProvider
import unnamed.GravityDebugBinder
import unnamed.ImageLoader3
import unnamed.LoadMoreHelper

class GravityAdapter :
    BaseMultiItemQuickAdapter<GravityBean, BaseViewHolder>(), DraggableModuleProvider {


    /**
     * Maps item types to layouts; types 1 and 2 share the ad layout and differ only in the ad tag
     * chosen in `bindAdItem`.
     */
    init {
        addItemType(
            0,
            R.layout.item_gravity_list
        )
        addItemType(
            1,
            R.layout.item_gravity_list_for_ad
        )
        addItemType(
            2,
            R.layout.item_gravity_list_for_ad
        )
    }

    /**
     * Resolved once, on the first ad bind; later ad loads reuse that activity even if another one
     * is on top by then.
     */
    private val activity by lazy {
        ActivityUtils.getTopActivity()
    }

    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        when (item.type) {
            0 -> {
                bindItemContent(holder, item)
            }

            1 -> {
                bindAdItem(
                    1,
                    holder,
                    item
                )
            }

            2 -> {
                bindAdItem(
                    2,
                    holder,
                    item
                )
            }
        }
    }

    override fun bindLoadMoreModule(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        // Explicitly selects the `DraggableModuleProvider` implementation, so the load-more module
        // is the helper type it returns.
        return super<DraggableModuleProvider>.bindLoadMoreModule(adapter)
    }

    /**
     * 绑定列表内容以及调试信息
     */
    private fun bindItemContent(holder: BaseViewHolder, item: GravityBean) {
        ImageLoader3.with(context).load(item.previewImage).into(
            holder.itemView.findViewById<ImageView>(R.id.gravityPreviewImage)
        )
        // Only a placeholder resource is shown in the tag view, with no image URL loaded. It is
        // the VIP tag when `vipFeatures` is 1, otherwise `bg_3d`.
        ImageLoader3.with(context)
            .placeholder(if (item.vipFeatures == 1) R.mipmap.ic_list_item_vip_tag else R.mipmap.bg_3d)
            .into(holder.itemView.findViewById<ImageView>(R.id.imgTag))
        // Lets `GravityDebugBinder` fill the debug area from the same item on every bind.
        holder.itemView.findViewById<LinearLayout>(R.id.llDebugRoot).let { llDebugRoot ->
            GravityDebugBinder.bind(
                llDebugRoot,
                item
            )
        }
    }

    /**
     * 绑定广告类型item
     */
    private fun bindAdItem(viewType: Int, holder: BaseViewHolder, data: GravityBean) {
        //加载封面
        bindItemContent(holder, data)

        // View holders are recycled, so clearing first stops an ad from an earlier binding staying
        // in the container.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()

        // Picks the ad tag for the row's type; any other type gives null and no ad is loaded.
        val adTag = when (viewType) {
            1 -> AdTag.AD_33028
            2 -> AdTag.AD_33021
            else -> null
        }
        adTag?.let {
            // Tags the slot with the holder's layout position and enables auto-show, so the ad
            // appears in the wrapped `flAd` container once loaded.
            val adSlot = AdSlot2.AdSlotBuilder(it)
                .withTag(holder.layoutPosition)
                .withAdView(
                    AdStatsManager.createContainer(
                        holder.itemView.findViewById<FrameLayout>(
                            R.id.flAd
                        )
                    )
                )
                .enableAutoShow()
                .build()
            // Uses the lazily captured top activity rather than the adapter's context.
            adSlot.load(activity)
        }
    }

}
