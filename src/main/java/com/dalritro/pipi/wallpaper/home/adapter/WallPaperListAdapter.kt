/*
 * Binds each item into one cell layout in one of two ways. Type 9 and 10 items hide the wallpaper
 * body and load an ad into the cell's container, using the tag set for that slot. Other items show
 * the name, the VIP badge and a cover image. The ad tags must be set before binding, because an ad
 * item whose tag is unset loads nothing. The load-more module comes from LoadMoreModule and is
 * exposed as loadMoreHelper.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.ImageLoader3

/**
 * 壁纸列表：封面、名字、会员角标；type 9、10 为列表中插入的广告位（顶部、底部广告位）
 */
class WallPaperListAdapter(
    val activity: Activity,
    list: ArrayList<WallPaperBean>,
    val boldTitle: Boolean = true,
    val style: Int = 0,
    val isSearch: Boolean = false,
    val homeTabId: Int = 0
) : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_wallpaper_list, list), LoadMoreModule {

    /** 列表用在哪里：普通、文字锁屏选图、装扮选视频 */
    enum class AdapterMode { COMMON, TEXT_LOCK, DECORATE }

    private var mode = AdapterMode.COMMON
    /**
     * These are the ad tags for type 9 and type 10 items. While a tag is null, loadAd returns
     * before touching the container.
     */
    private var topAdTag: AdTag? = null
    private var bottomAdTag: AdTag? = null

    val loadMoreHelper: BaseLoadMoreModule
        get() = loadMoreModule

    fun setAdapterMode(mode: AdapterMode) {
        this.mode = mode
    }

    fun setTopAdTag(tag: AdTag) {
        topAdTag = tag
    }

    fun setBottomAdTag(tag: AdTag) {
        bottomAdTag = tag
    }

    /**
     * Alias for setTopAdTag; setSecondaryAdTag below is the same alias for the bottom slot.
     */
    fun setAdTag(tag: AdTag) = setTopAdTag(tag)

    fun setSecondaryAdTag(tag: AdTag) = setBottomAdTag(tag)

    /** 含广告占位（可为 null 的项）的一页数据 */
    fun setNewData(list: ArrayList<WallPaperBean?>) = setNewData(list.filterNotNull().toMutableList())

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        val adContainer = holder.getView<FrameLayout>(R.id.flWallpaperAd)
        // Ad and wallpaper items share this layout. Both parts are toggled on every bind, so a
        // recycled holder never shows both.
        val isAd = item.type == 9 || item.type == 10
        adContainer.visibility = if (isAd) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.clWallpaperItem).visibility = if (isAd) View.GONE else View.VISIBLE
        if (isAd) {
            // Returning early means ad items never bind a name, badge or cover.
            loadAd(holder, item, adContainer)
            return
        }
        holder.getView<TextView>(R.id.tvWallpaperName).apply {
            text = item.wallpaperName
            typeface = if (boldTitle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        holder.getView<ImageView>(R.id.imgWallpaperVip).visibility = if (item.vipFeatures == 1) View.VISIBLE else View.GONE
        // reSizeImg is used when it is non-empty. Otherwise previewImage is used, falling back to
        // wallpaperImg when previewImage is null.
        val cover = item.reSizeImg.ifEmpty { item.previewImage ?: item.wallpaperImg }
        ImageLoader3.with(context).load(cover).into(holder.getView<ImageView>(R.id.imgWallpaperCover))
    }

    private fun loadAd(holder: BaseViewHolder, item: WallPaperBean, container: FrameLayout) {
        // Type 9 takes the top tag, and type 10 (the only other type that reaches here) takes the
        // bottom tag.
        val tag = (if (item.type == 9) topAdTag else bottomAdTag) ?: return
        // Removes any ad view left from an earlier bind of this recycled holder before the new one
        // is attached.
        container.removeAllViews()
        // The ad is tagged with the item's data position, which is its layout position minus the
        // header count. For example, layout position 5 with one header gives 4.
        AdSlot2.AdSlotBuilder(tag)
            .withTag(holder.layoutPosition - headerLayoutCount)
            .withAdView(AdContainer().apply { setContainer(container) })
            .withListener(WallPaperListAdapterCallback(holder, this))
            .build()
            .load(activity)
    }
}
