/*
 * Binds each detail page item for a locally made dynamic wallpaper. It sets the player view to
 * zoom with no controls, shows the still image from wallpaperImg, and wires four click targets to
 * handlers in BaseDetailAdapter. Whether the floating layer is shown is kept as a Boolean in the
 * item view's tag, which showFloat and hideFloat keep in step with clFloat's visibility, so
 * onRootClick can toggle it. Each bound holder is cached in itemCache by layout position so that
 * refreshItem can later re-run updateOverlay for that index.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import unnamed.ImageLoader3
import unnamed.ItemStore

/**
 * 类作用：本地制作动态详情
 */
class Detail4DynamicMakeAdapter(
    activity: AppCompatActivity,
    title: String?,
    var itemCache: ItemStore
) :
    BaseDetailAdapter(activity, 0, title, R.layout.layout_wallpaper_detail_4_dynamic_make) {


    /**
     * Runs on every bind, including recycled holders, so each step here resets state a previous
     * item may have left behind.
     */
    override fun convert(itemViewHolder: BaseViewHolder, wallPaperBean: WallPaperBean) {
        var pipLayout = itemViewHolder.itemView
        val ivDetail = pipLayout.findViewById<ImageView>(R.id.ivDetail)
        //遮罩层更新
        updateOverlay(itemViewHolder,wallPaperBean)
        //处理资源显示 布局初始化
        pipLayout.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // Player controls are turned off here, so this view shows no playback controls.
        pipLayout.findViewById<StyledPlayerView>(R.id.surfaceView).useController =
            false;

        // The image view is forced visible on each bind, so a recycled holder cannot keep it
        // hidden.
        ivDetail.visibility = View.VISIBLE;
//        初始化：显示遮罩层
        showFloat(itemViewHolder, wallPaperBean)
        //绑定资源
        ImageLoader3.with(context).load(wallPaperBean.wallpaperImg).into(ivDetail)
        //点击事件
        pipLayout.findViewById<ConstraintLayout>(R.id.clDecorate).setOnClickListener { view ->
            onDecorateClick(view, this, itemViewHolder, wallPaperBean)
        }
        // clCharge goes to the base onSetFloatWallpaperClick, not to a handler of its own.
        pipLayout.findViewById<ConstraintLayout>(R.id.clCharge).setOnClickListener { view ->
            onChargeClick(view, this, itemViewHolder, wallPaperBean)
        }
        pipLayout.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener { view ->
            onSetWallpaperClick(view, this, itemViewHolder, wallPaperBean)
        }
        // A tap anywhere on the root frame toggles the floating layer.
        pipLayout.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener { view ->
            onRootClick(view, this, itemViewHolder, wallPaperBean)
        }
        //按位置缓存条目，供条目可见时更新遮罩层
        itemCache.itemMap.put(
            itemViewHolder.layoutPosition,
            DetailItem(itemViewHolder, wallPaperBean)
        )

    }

    /**
     * The four private wrappers take the view and the adapter but pass only the holder and bean on
     * to the base handlers.
     */
    private fun onDecorateClick(
        view: View,
        detail4DynamicMakingAdapter: Detail4DynamicMakeAdapter,
        itemViewHolder: BaseViewHolder,
        wallPaperBean: WallPaperBean
    ) {
        onDecorateClick(itemViewHolder,wallPaperBean)
    }


    private fun onChargeClick(
        view: View,
        detail4DynamicMakingAdapter: Detail4DynamicMakeAdapter,
        itemViewHolder: BaseViewHolder,
        wallPaperBean: WallPaperBean
    ) {
       onSetFloatWallpaperClick(itemViewHolder,wallPaperBean)
    }


    private fun onSetWallpaperClick(
        view: View,
        detail4DynamicMakingAdapter: Detail4DynamicMakeAdapter,
        itemViewHolder: BaseViewHolder,
        wallPaperBean: WallPaperBean
    ) {
        onSetWallpaperClick(itemViewHolder,wallPaperBean)
    }

    private fun onRootClick(
        view: View,
        detail4DynamicMakingAdapter: Detail4DynamicMakeAdapter,
        itemViewHolder: BaseViewHolder,
        wallPaperBean: WallPaperBean
    ) {
        // The tag is compared with true, so a null or non-Boolean tag counts as hidden and the tap
        // shows the layer.
        if (itemViewHolder.itemView.tag == true) {
            hideFloat(itemViewHolder, wallPaperBean)
        } else {
            showFloat(itemViewHolder, wallPaperBean)
        }
    }


    /**
     * Sets the tag before the visibility so that the next root tap reads the layer as shown.
     */
    private fun showFloat(itemViewHolder: BaseViewHolder, wallPaperBean: WallPaperBean) {
        itemViewHolder.itemView.tag = true;
        itemViewHolder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility =
            View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so clFloat takes no space while hidden.
     */
    private fun hideFloat(itemViewHolder: BaseViewHolder, wallPaperBean: WallPaperBean) {
        itemViewHolder.itemView.tag = false;
        itemViewHolder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility =
            View.GONE
    }

    private fun updateOverlay(itemViewHolder: BaseViewHolder, wallPaperBean: WallPaperBean) {


    }


    /**
     * Looks up the holder cached at bind time for this index; if none is cached, the lookup gives
     * null, the cast throws, and the empty catch turns the call into a no-op.
     */
    override fun refreshItem(index: Int) {
        try {
            var detailItem = itemCache.itemMap[index];
            detailItem as DetailItem
            updateOverlay(detailItem.holder, detailItem.bean)
        } catch (e: Exception) {

        }
    }
}
