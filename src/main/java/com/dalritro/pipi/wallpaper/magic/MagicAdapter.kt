/*
 * Binds a list of MagicBean items in three layouts. Type 0 shows an effect preview, and types 1
 * and 2 show the same preview plus an ad loaded into the item's flAd frame. The preview image
 * comes from a cached file under the media cache root when one exists for the item's id, and from
 * the bean's previewImage otherwise. Each cell also gets a background color that cycles every four
 * positions and a label picked by vipFeatures.
 */
package com.dalritro.pipi.wallpaper.magic

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import unnamed.AdSlot2
import unnamed.AdStatsManager
import unnamed.DraggableModuleProvider
import unnamed.ImageLoader3
import unnamed.LoadMoreHelper
import unnamed.StringCrypto
import java.io.File

class MagicAdapter :
    BaseMultiItemQuickAdapter<MagicBean, BaseViewHolder>(), DraggableModuleProvider {
    /**
     * Read once when the adapter is constructed. Preview file paths append the bean id and a fixed
     * suffix to it.
     */
    private var cachePath = WallPaperModuleHelper.getMediaCacheRoot()
    /**
     * The top activity is looked up on the first ad load and then reused for every later ad load
     * by this adapter.
     */
    private val activity: Activity by lazy { ActivityUtils.getTopActivity() }

    init {
        addItemType(0, R.layout.item_magic_list)
        addItemType(1, R.layout.item_magic_list_for_ad)
        addItemType(2, R.layout.item_magic_list_for_ad)
    }

    /**
     * 绑定效果显示
     */
    private fun bindPreview(mHolder: BaseViewHolder, bean: MagicBean) {
        // 展示特效
        ListShowEffectHelper.showEffect(mHolder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView), bean)
        mHolder.itemView.findViewById<ImageView>(R.id.magicPreviewImage)
            .setBackgroundColor(getBackgroundColor(mHolder.layoutPosition))
        // For example, id 42 gives cachePath, then "42", then the suffix. If that file exists it
        // is loaded instead of the remote preview.
        val filePath =
            StringBuffer(cachePath).append(bean.id)
                .append("${StringCrypto.decrypt("")}")
                .toString()
        val compatiblePreviewImage = File(filePath)
        if (compatiblePreviewImage.exists()) {
            ImageLoader3.with(context).load(compatiblePreviewImage)
                .into(mHolder.itemView.findViewById<ImageView>(R.id.magicPreviewImage))
        } else {
            ImageLoader3.with(context).load(bean.previewImage)
                .into(mHolder.itemView.findViewById<ImageView>(R.id.magicPreviewImage))
        }
        // Only vipFeatures == 1 shows the VIP tag. Any other value, including 0, shows bg_magic.
        if (bean.vipFeatures == 1) {
            ImageLoader3.with(context).placeholder(R.mipmap.ic_list_item_vip_tag2)
                .into(mHolder.itemView.findViewById<ImageView>(R.id.magictypeLabel))
        } else {
            ImageLoader3.with(context).placeholder(R.mipmap.bg_magic)
                .into(mHolder.itemView.findViewById<ImageView>(R.id.magictypeLabel))
        }
    }

    private fun bindAd(type: Int, mHolder: BaseViewHolder, bean: MagicBean) {
        // 展示效果
        bindPreview(mHolder, bean)
        // 处理广告
        mHolder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        // Types 1 and 2 map to different ad tags. Any other type yields null, so no slot is built
        // and nothing is loaded.
        val adSlot = when (type) {
            1 -> {
                AdTag.AD_33026
            }
            2 -> {
                AdTag.AD_33019
            }
            else -> {
                null
            }
        }?.let {
            AdSlot2.AdSlotBuilder(it)
                .withTag(mHolder.layoutPosition)
                .withAdView(
                    AdStatsManager.instance.createContainer(
                        mHolder.itemView.findViewById<FrameLayout>(
                            R.id.flAd
                        )
                    )
                )
                .enableAutoShow()
                .build()
        }
        adSlot?.load(activity)
    }

    /**
     * 获取背景颜色
     */
    private fun getBackgroundColor(position: Int): Int {
        // Colors repeat every four positions. For example, position 5 gives 5 % 4 = 1, which
        // selects the second color.
        return when (position % 4) {
            0 -> Color.parseColor(StringCrypto.decrypt(""))
            1 -> Color.parseColor(StringCrypto.decrypt(""))
            2 -> Color.parseColor(StringCrypto.decrypt(""))
            3 -> Color.parseColor(StringCrypto.decrypt(""))
            else -> Color.parseColor(StringCrypto.decrypt(""))
        }
    }

    override fun convert(holder: BaseViewHolder, item: MagicBean) {
        // Dispatches on item.type. Any value other than 0, 1 or 2 binds nothing.
        when (item.type) {
            1 -> {
                bindAd(1, holder, item)
            }
            2 -> {
                bindAd(2, holder, item)
            }
            0 -> {
                bindPreview(holder, item)
            }
        }
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return super.addLoadMoreModule(baseQuickAdapter)
    }
}
