/*
 * Binds a static nature wallpaper page in a detail pager. Each bound row shows its overlay panel,
 * sets the player view to zoom with no controls, loads the wallpaper bitmap and records the holder
 * and bean in the shared ItemStore by layout position. When the bitmap arrives, and only if the
 * row still holds the same bean, it is set on the image view and passed to loadBigImage. A tap on
 * the root toggles the overlay, using the item view's tag as the shown flag. Taps on the
 * set-wallpaper button are debounced before going to the base adapter.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.ItemStore
import unnamed.ResourceTransition

class NatureDetail4StaticAdapter(activity: AppCompatActivity, title: String?, itemStore: ItemStore) :
    BaseDetailAdapter(activity, 1, title, R.layout.layout_wallpaper_detail_4_static_nature) {

    /**
     * Looks up the row that convert recorded for position i and rebinds its extras. A missing
     * entry makes !! throw, and the empty catch swallows that, so refreshing an unbound position
     * does nothing.
     */
    override fun refreshItem(i: Int) {
        try {
            val tv = dataSource.itemMap[i]!!
            bindExtras(tv.holder, tv.bean)
        } catch (e: Exception) {
        }
    }


    /**
     * Entries are keyed by layout position, so rebinding a holder at the same position replaces
     * the earlier entry.
     */
    var dataSource: ItemStore = itemStore

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        bindMedia(holder, bean)
        bindClickListeners(holder, bean)
        // Remember the bound item by its position so it can be refreshed later
        dataSource.itemMap.put(holder.layoutPosition, DetailItem(holder, bean))
    }

    private fun bindExtras(holder: BaseViewHolder, bean: WallPaperBean) {

    }

    /**
     * showFloat runs first, so each freshly bound row starts with its overlay visible and tag
     * true, whatever state a recycled holder had.
     */
    private fun bindMedia(holder: BaseViewHolder, bean: WallPaperBean) {
        showFloat(holder, bean)
        bindExtras(holder, bean)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)!!.resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)!!.useController = false
        holder.itemView.findViewById<ImageView>(R.id.ivDetail)!!.visibility = View.VISIBLE
        ImageLoader3.with(context).asBitmap().load(bean.wallpaperImg)
            .into(object : ImageTarget<Bitmap>() {
                override fun onImageLoaded(bitmap: Bitmap, transition: ResourceTransition<in Bitmap?>?) {
                    // Holders are recycled. If this position now holds another bean, the late
                    // bitmap is dropped instead of overwriting the newer image.
                    if (getItemOrNull(holder.layoutPosition) !== bean) return
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail)!!.setImageBitmap(bitmap)
                    onImageReady(this@NatureDetail4StaticAdapter, holder.itemView.findViewById<ImageView>(R.id.ivDetail),bean)
                }

                override fun onCleared(drawable: Drawable?) {
                    // nothing
                }
            })
    }

    private fun showFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        // The tag is the overlay-visible flag that toggleFloat reads.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat)!!.visibility =
            View.VISIBLE
    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<LinearLayout>(R.id.setWallpaper).setOnClickListener {onSetWallpaperClick(this@NatureDetail4StaticAdapter,holder,bean,it)}
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {toggleFloat(holder,this,bean,it)}
    }
    private fun hideFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat)!!.visibility = View.GONE
        holder.itemView.tag = false
    }


    companion object {
        private fun toggleFloat(holder: BaseViewHolder,adapter: NatureDetail4StaticAdapter,bean: WallPaperBean,view: View) {
            // Because the check is == true, a null tag counts as hidden, so the first tap shows
            // the overlay.
            if (holder.itemView.tag == true) {
                adapter.hideFloat(holder, bean)
            } else {
                adapter.showFloat(holder, bean)
            }
        }

        private fun onSetWallpaperClick(adapter: NatureDetail4StaticAdapter,holder: BaseViewHolder, bean: WallPaperBean,view:View) {
            // Clicks on the same view within 1000 ms of the last accepted click are ignored, so
            // one press cannot set the wallpaper twice.
            if (!DebouncingUtils.isValid(view, 1000)) {
                return
            }
            adapter.onSetWallpaperClick(holder, bean)
        }

        /**
         * This is reached only from onImageLoaded after the position check, so loadBigImage runs
         * only for the bean still shown in that row.
         */
        fun onImageReady(adapter: NatureDetail4StaticAdapter, imageView: ImageView, bean: WallPaperBean) {
            adapter.loadBigImage(imageView, bean)
        }
    }

}
