/*
 * Binds the detail page item shown in guest mode. It shows the wallpaper image over a player view
 * set to zoom with no controls, shows a ConstraintLayout Group of overlay views, and caches the
 * holder in itemCache by layout position. Tapping the root toggles that Group, with its state
 * tracked as a Boolean in the item view's tag. The three-argument onSetWallpaperClick is
 * overridden to send the user to the launcher through AppConfig2.restartToLauncher instead of
 * setting a wallpaper.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AppConfig2
import unnamed.DetailItem
import unnamed.ImageLoader3
import unnamed.ItemStore
import unnamed.StringCrypto

/**
 * 类作用：访客模式
 */
class Detail4GuestAdapter(
    activity: AppCompatActivity,
    var itemCache: ItemStore
) :
    BaseDetailAdapter(activity, 0,StringCrypto.decrypt("") , R.layout.layout_wallpaper_detail_4_guest) {

    /**
     * showGroup runs on every bind, so a recycled holder whose tag was left false starts with the
     * overlay shown again.
     */
    override fun convert(itemViewHolder: BaseViewHolder, wallPaperBean: WallPaperBean) {
        var pipLayout = itemViewHolder.itemView
        val ivDetail = pipLayout.findViewById<ImageView>(R.id.ivDetail)
        //处理资源显示 布局初始化
        pipLayout.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        pipLayout.findViewById<StyledPlayerView>(R.id.surfaceView).useController =
            false;

        ivDetail.visibility = View.VISIBLE;
        //绑定资源
        ImageLoader3.with(context).load(wallPaperBean.wallpaperImg).into(ivDetail)


        //        初始化：显示遮罩层
        showGroup(itemViewHolder, wallPaperBean)

        //点击事件
        pipLayout.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener { view ->
            onSetWallpaperClick(view, this, itemViewHolder, wallPaperBean)
        }
        pipLayout.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener { view ->
            onRootClick(view, this, itemViewHolder, wallPaperBean)
        }
        // Keyed by position at bind time, so a later bind at the same position replaces the entry.
        itemCache.itemMap.put(
            itemViewHolder.layoutPosition,
            DetailItem(itemViewHolder, wallPaperBean)
        )
    }

    /**
     * Ignores the holder, the bean and the load-failure flag and acts only on the activity.
     */
    override fun onSetWallpaperClick(itemViewHolder: BaseViewHolder, wallPaperBean: WallPaperBean, isPipLoadFailed: Boolean) {
        AppConfig2.restartToLauncher(activity)
    }

    private fun onRootClick(
        view: View,
        detail4DynamicMakingAdapter: Detail4GuestAdapter,
        itemViewHolder: BaseViewHolder,
        wallPaperBean: WallPaperBean
    ) {
        // A tag that is null or not true counts as hidden, so the tap shows the Group.
        if (itemViewHolder.itemView.tag == true) {
            hideGroup(itemViewHolder, wallPaperBean)
        } else {
            showGroup(itemViewHolder, wallPaperBean)
        }
    }


    /**
     * Passes only the holder and bean on to the two-argument handler; the view and adapter
     * arguments are unused.
     */
    private fun onSetWallpaperClick(
        view: View,
        detail4DynamicMakingAdapter: Detail4GuestAdapter,
        itemViewHolder: BaseViewHolder,
        wallPaperBean: WallPaperBean
    ) {
        onSetWallpaperClick(itemViewHolder,wallPaperBean)

    }


    /**
     * Setting a Group's visibility applies it to every view the Group references.
     */
    private fun showGroup(itemViewHolder: BaseViewHolder, wallPaperBean: WallPaperBean) {
        itemViewHolder.itemView.tag = true;
        itemViewHolder.itemView.findViewById<Group>(R.id.group).visibility = View.VISIBLE
    }

    private fun hideGroup(itemViewHolder: BaseViewHolder, wallPaperBean: WallPaperBean) {
        itemViewHolder.itemView.tag = false;
        itemViewHolder.itemView.findViewById<Group>(R.id.group).visibility = View.GONE
    }
}
