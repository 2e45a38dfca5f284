/*
 * Binds a list of mixed wallpaper beans to item views and sends clicks to the matching preview
 * screen. convert fills each recycled holder in three steps: preview image, tag icons, then an
 * optional native ad. The tag and ad steps reset the views they touch, so a reused holder does not
 * keep the last item's icon or ad. Each ad is loaded with the bind-time layout position as its tag
 * and is shown only if the holder still sits at that position when loading ends. onItemClick
 * records an event, then opens gravity and landing items with the same-type sublist and the
 * clicked item's index in it, and opens magic items on their own.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import unnamed.AdCallbackAdapter
import unnamed.AdContainerHelper
import unnamed.AdSlot2
import unnamed.DraggableModuleProvider
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.StringCrypto

/**
 * mActivity is needed to load and show ads; while it is null, bindAd loads no ad.
 */
class InteractSelectionListAdapter @JvmOverloads constructor(var mActivity: Activity? = null) :
    BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_interact_selection_list_adapter), DraggableModuleProvider {

    override fun convert(holder: BaseViewHolder, data: BaseBean) {
        // A null or empty URL skips the image load, including the empty string returned for
        // unhandled bean types.
        getPreviewUrl(data)?.let {
            if (!TextUtils.isEmpty(it)) {
                ImageLoader3.with(context).load(it)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
            }
        }
        ListShowEffectHelper.applyEffect(holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView), data)
        bindTags(holder, data)
        bindAd(data, holder)
    }

    private fun bindTags(holder: BaseViewHolder, data: BaseBean) {
        val imgWallpaperType = holder.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
        val imgVipTag = holder.itemView.findViewById<ImageView>(R.id.imgVipTag)
        // Both tags are hidden first because holders are recycled; otherwise an icon from a
        // previously bound item could remain visible.
        imgWallpaperType.visibility = View.GONE
        imgVipTag.visibility = View.GONE

        if (data.execVipFeatures == 1) { //如果是VIP 优先显示VIP
            imgVipTag.visibility = View.VISIBLE
        } else { //分类标签
            // -1 means there is no type icon, as for a WallPaperBean, so the type view stays
            // hidden.
            getTypeIcon(data).takeIf { it != -1 }?.let {
                imgWallpaperType.visibility = View.VISIBLE
                imgWallpaperType.setImageResource(it)
            }
        }
    }

    private fun getTypeIcon(data: BaseBean): Int = when (data) {
        is GravityBean -> R.mipmap.icon_wallpaper_type_3d
        is LandingBean -> R.mipmap.icon_wallpaper_type_landing
        is MagicBean -> R.mipmap.icon_wallpaper_type_magic
        else -> -1
    }

    private fun getPreviewUrl(data: BaseBean): String? = when (data) {
        is WallPaperBean -> data.reSizeImg
        is GravityBean -> data.previewImage
        is LandingBean -> data.previewImage
        is MagicBean -> data.previewImage
        else -> ""
    }

    private fun bindAd(data: BaseBean, holder: BaseViewHolder) {
        // Items without an ad type hide the ad container and skip loading.
        if (data.coverAdType == ListDataHelper.ListAdType.NULL) {
            holder.itemView.findViewById<FrameLayout>(R.id.flAd).visibility = View.GONE
            return
        }
        mActivity?.let { activity ->
            val layoutSmall = holder.itemView.findViewById<FrameLayout>(R.id.flAd)
            layoutSmall.visibility = View.VISIBLE
            // Clears any ad view left by an earlier bind of this recycled holder before a new ad
            // is loaded.
            holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
            // Only these two list ad types map to an ad tag; any other non-NULL type leaves the
            // container visible but empty.
            val adTag = when (data.coverAdType) {
                ListDataHelper.ListAdType.FIXED_AD -> AdTag.AD_33037
                ListDataHelper.ListAdType.N21_AD -> AdTag.AD_33038
                else -> null
            }
            adTag?.let {
                AdSlot2.AdSlotBuilder(adTag)
                    .withTag(holder.layoutPosition)
                    .withAdView(AdContainerHelper.nativeAdContainer(holder.itemView.findViewById<FrameLayout>(R.id.flAd)))
                    .withListener(object : AdCallbackAdapter() {
                        override fun onAdLoaded(adSlot: AdSlot2) {
                            // The ad loads asynchronously. If the holder has since been rebound to
                            // a position other than the one stored as the slot tag, the ad is
                            // dropped instead of being shown in the wrong row.
                            val currentPosition = holder.layoutPosition
                            adSlot.tag?.let { tag ->
                                if (currentPosition != tag) {
                                    return
                                }
                                adSlot.show(activity)
                            }
                        }
                    }).build()
                    .load(activity)
            }
        }
    }

    /**
     * Linear search using equals; it returns 0 when the item is absent, so the preview then opens
     * at the first element.
     */
    fun <T> indexOfItem(item: T, items: ArrayList<T>): Int {
        items.forEachIndexed { index, t ->
            if (t == item) {
                return index
            }
        }
        return 0
    }


    fun onItemClick(position: Int) {
        val item = data[position]

        //打点:  前
        var execId = -1
        // execId is parsed from a string; a non-numeric value leaves -1 in the tracked event.
        try {
            execId = item.execId.toInt()
        } catch (e: Exception) {
        }
        EventTracker3.track(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                execId = execId
            )
        )

        if (item is GravityBean) {
            // The preview receives only gravity items, so index is the clicked item's position in
            // that sublist: for data [Magic, Gravity A, Gravity B] with B clicked, index is 1.
            val gravityList = getItemsOfType<GravityBean>()
            val index = indexOfItem(item, gravityList)
            GravityPreviewActivity.start(
                context,
                GravityBeanList().apply {
                    this.position = index
                    this.listData = gravityList
                },
                fromTag = PageTag.INTERACT_SELECTION
            )
        } else if (item is LandingBean) {
            val landingList = getItemsOfType<LandingBean>()
            val index = indexOfItem(item, landingList)
            LandingPreviewActivity.start(
                context,
                LandingBeanList().apply {
                    this.position = index
                    setListData(landingList)
                },
                fromTag = PageTag.INTERACT_SELECTION
            )
        } else if (item is MagicBean) {
            // Magic items open individually, with no surrounding list to page through.
            MagicPreviewActicity.start(
                context,
                item,
                fromTag = PageTag.INTERACT_SELECTION
            )
        }
    }

    /**
     * T is reified so the is-check runs at runtime; data order is kept, and the cast holds because
     * every kept element passed the is T check.
     */
    inline fun <reified T> getItemsOfType(): ArrayList<T> {
        val filteredItems = data.filter { it is T }
        val listData = filteredItems.toCollection(ArrayList())
        return listData as ArrayList<T>
    }
}
