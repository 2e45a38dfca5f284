/*
 * Binds theme list entries of three view types: type 0 as a theme card and types 1 and 2 as ad
 * slots. A theme card shows a cover, an author avatar, a name, the author, usage text and a VIP
 * badge. An ad slot loads an ad into the row's flAd container. init maps each type to a layout,
 * and convert dispatches on itemType, leaving other types unbound. Ads load against the activity
 * that was on top when the first ad row was bound.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.AdContainer
import unnamed.AdItemViewHolder
import unnamed.AdSlot2 as AdSlot
import unnamed.AdViewFactory
import unnamed.ImageLoader3 as ImageLoader

class ThemeListAdapter : BaseMultiItemQuickAdapter<ThemeBean, BaseViewHolder>(null), LoadMoreModule {

    /**
     * Looked up once on first use and then kept, including a null result; if it is null then, no
     * ad row ever loads.
     */
    private val topActivity by lazy { ActivityUtils.getTopActivity() }

    /**
     * Both ad types share one layout and differ only in the ad tag that bindAdItem chooses.
     */
    init {
        addItemType(0, R.layout.item_theme_list)
        addItemType(1, R.layout.item_theme_list_for_ad)
        addItemType(2, R.layout.item_theme_list_for_ad)
    }

    /**
     * Clears the container first so a recycled row does not keep a previous ad. It then picks the
     * tag for type 1 or 2, tags the request with the row position and loads it into flAd with
     * auto-show enabled.
     */
    private fun bindAdItem(ad: Int, holder: BaseViewHolder) {
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        if (topActivity == null) return
        val tag = when (ad) {
            1 -> AdTag.AD_33029
            2 -> AdTag.AD_33022
            else -> null
        }
        // Any other type is left with an empty container.
        tag ?: return
        AdSlot.AdSlotBuilder(tag)
            .withTag(holder.layoutPosition)
            .withAdView(AdViewFactory.create(holder.itemView.findViewById<FrameLayout>(R.id.flAd))) // 设置广告容器
            .enableAutoShow().build().load(topActivity!!)
    }

    private fun createAdLoader(parent: ViewGroup): AdContainer {
        return AdContainer().apply {
            // 仅为样式 51 提供自定义广告视图
            setFactory { styleId, adContext, adParent, _ ->
                if (styleId == 51) {
                    AdItemViewHolder(adContext, adParent)
                } else {
                    null
                }
            }
            attachTo(parent)
        }
    }

    /**
     * Text fields fall back to an empty string when null; the avatar loads only when both the
     * author and its headUrl are present.
     */
    private fun bindThemeItem(holder: BaseViewHolder, item: ThemeBean) {
        ImageLoader.with(context).load(item.coverImg).into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        item.author?.headUrl?.let {
            ImageLoader.with(context).load(it).placeholder(R.drawable.place_holder_c12)
                .into(holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor))
        }
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.themeTitle ?: ""
        holder.itemView.findViewById<TextView>(R.id.tvAuthor).text = item.author?.name ?: ""
        holder.itemView.findViewById<TextView>(R.id.tvUseInfo).text = item.usedCountStr ?: ""
        // The badge is visible only when vipFeatures equals 1; any other value hides it.
        holder.itemView.findViewById<ImageView>(R.id.vipLogo).isVisible = item.vipFeatures == 1
    }

    /**
     * Dispatches on itemType; unknown types bind nothing.
     */
    override fun convert(holder: BaseViewHolder, item: ThemeBean) {
        when (item.itemType) {
            0 -> {
                bindThemeItem(holder, item)
            }
            1 -> {
                bindAdItem(1, holder)
            }
            2 -> {
                bindAdItem(2, holder)
            }
            else -> {
            }
        }
    }
}
