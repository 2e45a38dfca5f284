/*
 * Binds each wallpaper page of a static-image detail pager and routes its buttons to the shared
 * detail actions inherited from BaseDetailAdapter. convert fills a page in a fixed order (float
 * panel, detail texts, player settings, bitmap load), attaches listeners, shows the integral
 * entrance, then records the holder and bean in dataSource.itemMap. refreshItem later reads that
 * map to rebind only the text and collect state of one page. The float panel's open state lives in
 * the item view's tag, which showFloat, hideFloat and toggleFloatPanel read and write.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_wallpaper_detail_4_static.view.*
import unnamed.AppConfig2
import unnamed.DetailItem
import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.IntegralEntranceManager
import unnamed.ItemStore
import unnamed.ResourceTransition
import unnamed.StringCrypto

/**
 * The layout id and the value 1 are passed straight to the base adapter; dataSource is shared with
 * whoever calls refreshItem.
 */
class Detail4StaticAdapter(
    activity: AppCompatActivity,
    url: String?,
    var dataSource: ItemStore
) : BaseDetailAdapter(activity, 1, url,
    R.layout.layout_wallpaper_detail_4_static
) {

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        bindWallpaperItem(holder, bean)
        bindClickListeners(holder, bean)
        playIntegralMoveAnimation(holder)
        // Storing the pair last keys it by layout position, so a later bind at the same position
        // replaces the old entry.
        dataSource.itemMap[holder.layoutPosition] = DetailItem(holder, bean)
    }

    /**
     * Rebinds only bindDetail fields, not the image or listeners; a position absent from itemMap
     * makes the !! throw, which is caught, so nothing happens.
     */
    override fun refreshItem(position: Int) {
        try {
            val item = dataSource.itemMap[position]!!
            bindDetail(item.holder, item.bean)
        } catch (e: Exception) {
        }
    }

    /**
     * showFloat runs first, so every freshly bound page starts with the panel open and the tag set
     * to true.
     */
    private fun bindWallpaperItem(holder: BaseViewHolder, bean: WallPaperBean) {
        showFloat(holder, bean)
        bindDetail(holder, bean)
        // The player view is set to zoom and hides its controller, although this page shows a
        // still image.
        holder.itemView.surfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        holder.itemView.surfaceView.setUseController(false)
        holder.itemView.ivDetail.visibility = View.VISIBLE
        ImageLoader3.with(context).asBitmap().load(bean.wallpaperImg).into(object :
            ImageTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: ResourceTransition<in Bitmap>?
            ) {
                // The bitmap is put on ivDetail before loadBigImage is called on the same view, so
                // the first image appears before that call runs.
                val bmp = resource
                holder.itemView.ivDetail.setImageBitmap(bmp)
                loadBigImage(holder.itemView.ivDetail, bean)
            }

        })
    }

    /**
     * Each listener passes this adapter and the bound holder and bean to a private helper, so the
     * clicks act on the item they were bound with.
     */
    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.imgAuthor.setOnClickListener { v ->
            openAuthor(
                bean,
                this,
                v
            )
        }
        holder.itemView.tvSetWallpaper.setOnClickListener { v ->
            onSetWallpaperClick(
                this,
                holder,
                bean,
                v
            )
        }
        holder.itemView.ivDownload.setOnClickListener { v ->
            onDownloadClick(
                holder,
                this,
                bean,
                v
            )
        }
        holder.itemView.ivShare.setOnClickListener { v ->
            onShareClick(
                this,
                holder,
                bean,
                v
            )
        }
        holder.itemView.flRoot.setOnClickListener { v ->
            toggleFloatPanel(
                holder,
                this,
                bean,
                v
            )
        }
        holder.itemView.ivCollect.setOnClickListener { v ->
            onCollectClick(
                holder,
                this,
                bean,
                v
            )
        }
    }

    private fun playIntegralMoveAnimation(holder: BaseViewHolder) {
        val moveIntegralEntrance =
            holder.itemView.findViewById<ImageView>(R.id.moveIntegralEntrance)
        IntegralEntranceManager.show(moveIntegralEntrance)
    }

    private fun onSetWallpaperClick(
        adapter: Detail4StaticAdapter,
        holder: BaseViewHolder,
        bean: WallPaperBean,
        view: View
    ) {
        // A second tap on the same view within 1000 ms is dropped.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        adapter.onSetWallpaperClick(holder, bean)
    }

    private fun onDownloadClick(
        holder: BaseViewHolder,
        adapter: Detail4StaticAdapter,
        bean: WallPaperBean,
        view: View
    ) {
        // Debounces on ivDownload rather than on the passed view, then forwards to
        // onSetStaticWallpaperClick.
        if (!DebouncingUtils.isValid(holder.itemView.ivDownload, 1000)) {
            return
        }
        adapter.onSetStaticWallpaperClick(holder, bean)
    }

    private fun onShareClick(
        adapter: Detail4StaticAdapter,
        holder: BaseViewHolder,
        bean: WallPaperBean,
        view: View
    ) {
        // Share has no debounce, so rapid taps each reach onShareClick.
        adapter.onShareClick(holder, bean)
    }

    private fun toggleFloatPanel(
        holder: BaseViewHolder,
        adapter: Detail4StaticAdapter,
        bean: WallPaperBean,
        view: View
    ) {
        // Only a Boolean true tag closes the panel; a null or non-Boolean tag opens it. Right
        // after a bind the tag is true, so the first tap hides the panel and the next one shows it
        // again.
        val tag = holder.itemView.tag
        if (tag != null && tag is Boolean && tag) {
            adapter.hideFloat(holder, bean)
        } else {
            adapter.showFloat(holder, bean)
        }
    }

    private fun onCollectClick(
        holder: BaseViewHolder,
        adapter: Detail4StaticAdapter,
        bean: WallPaperBean,
        view: View
    ) {
        if (!DebouncingUtils.isValid(holder.itemView.ivCollect, 1000)) return
        adapter.onCollectClick(bean)
    }

    /**
     * Each time the panel opens, the VIP tag is bound again, so its price text follows the product
     * selected at that moment.
     */
    private fun showFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.tag = true
        holder.itemView.clFloat.isVisible = true
        bindVipTag(holder, bean)
    }

    private fun hideFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.clFloat.isVisible = false
        holder.itemView.tag = false
    }

    private fun bindVipTag(holder: BaseViewHolder, bean: WallPaperBean) {
        // Only vipFeatures equal to 1 shows the tag. Its text is replaced only in IAA mode with a
        // selected product; otherwise it keeps whatever text it had.
        if (bean.vipFeatures == 1) {
            holder.itemView.tvVipTag4Wallpaper.isVisible = true
            if (AppConfig2.isIaaMode()) {
                val product = PayManager.getSelectedProduct()
                if (product != null) {
                    val iconRvOption = StringCrypto.decrypt("") + product.showAmount
                    holder.itemView.tvVipTag4Wallpaper.text = iconRvOption
                }
            }
        } else {
            holder.itemView.tvVipTag4Wallpaper.isVisible = false
        }
    }

    /**
     * Hides the progress view and fills the author, collect, tag and name fields; refreshItem
     * calls this on its own after a collect change.
     */
    private fun bindDetail(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.rlProgress.visibility = View.GONE
        val activity = context
        loadImage(activity, holder.itemView.imgAuthor, bean.author?.headUrl)
        setCollectIcon(holder.itemView.ivCollect, bean.collectStatus)
        setCountText(holder.itemView.tvCollect, bean.collectNum)
        holder.itemView.tv_author.text =
            (StringCrypto.decrypt("") + bean.designer)
        bindTags(holder.itemView.rcvDetailTag, bean.tags)
        holder.itemView.tvDesc.text = bean.wallpaperName
    }

    private fun openAuthor(bean: WallPaperBean, adapter: Detail4StaticAdapter, view: View) {
        // A bean without an author makes the avatar tap do nothing.
        val author = bean.author ?: return
        AuthorUserInfoActivity.start(adapter.activity, author)
    }
}
