/*
 * Binds each WallPaperBean to a dynamic-wallpaper detail page. convert resets the float panel,
 * sets up the video surface and a preview image, and wires the click handlers. It then records the
 * holder and bean in dataProvider.itemMap under layoutPosition, so refreshItem can later re-run
 * bindExtraInfo for that position. Whether the float panel is shown is kept in itemView.tag, which
 * the toggle click reads. Setting the wallpaper goes straight ahead for users who are not union
 * users; otherwise it first asks for read/write permission.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_wallpaper_detail_4_dynamic_nature.view.*
import unnamed.AppConfig2
import unnamed.DetailItem as DetailItemHolder
import unnamed.ItemStore as DetailVideoManager
import unnamed.ImageLoader3 as ImageLoader
import unnamed.StringDecoder

class NatureDetail4DynamicAdapter(
    activity: AppCompatActivity,
    path: String?,
    qv: DetailVideoManager
) : BaseDetailAdapter(activity, 0, path, R.layout.layout_wallpaper_detail_4_dynamic_nature) {

    /**
     * Holds itemMap, which convert writes and refreshItem reads.
     */
    var dataProvider: DetailVideoManager = qv

    companion object {
        private fun onSetWallpaperClick(adapter: NatureDetail4DynamicAdapter, helper: BaseViewHolder, item: WallPaperBean, v: View?) {
            // Only union users go through the permission request. The wallpaper is set on grant,
            // and a toast is shown on denial.
            if (AppConfig2.isUnionUser().not()) {
                adapter.onSetWallpaperClick(helper, item)
            } else {
                PermissionHelper.requestRwPermission(adapter.activity, object :
                    PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        adapter.onSetWallpaperClick(helper, item)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
            }
        }

        private fun onFloatToggleClick(helper: BaseViewHolder, adapter: NatureDetail4DynamicAdapter, item: WallPaperBean, v: View?) {
            // The tag is a Boolean written by showFloatPanel/hideFloatPanel; anything other than
            // true counts as hidden.
            if (helper.itemView.tag == true) {
                adapter.hideFloatPanel(helper, item)
            } else {
                adapter.showFloatPanel(helper, item)
            }
        }

        /**
         * Forwards to the base adapter's decorate handling.
         */
        private fun onApplySkinClick(adapter: NatureDetail4DynamicAdapter, helper: BaseViewHolder, item: WallPaperBean, v: View?) {
            adapter.onDecorateClick(helper, item)
        }
    }

    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {

        /**
         * 加载数据 动态壁纸 video
         */
        bindMedia(helper, item)

        bindClickListeners(helper, item)

        // A holder rebound at the same position replaces the earlier entry; nothing in this
        // adapter removes entries.
        dataProvider.itemMap.put(helper.layoutPosition, DetailItemHolder(helper, item))

    }

    /** 绑定点击事件 */
    private fun bindClickListeners(helper: BaseViewHolder, item: WallPaperBean) {
        // Each bind sets new listeners that capture this bind's helper and item, replacing those
        // from a recycled holder.
        helper.itemView.setWallpaper.setOnClickListener {
            onSetWallpaperClick(this, helper, item, it)
        }

        // 点击切换浮层显示
        helper.itemView.flRoot.setOnClickListener {
            onFloatToggleClick(helper, this, item, it)
        }

        // 应用皮肤
        helper.itemView.tvApplySkin.setOnClickListener {
            onApplySkinClick(this, helper, item, it)

        }
    }

    /** 绑定媒体内容（视频/图片） */
    private fun bindMedia(helper: BaseViewHolder, item: WallPaperBean) {
        // Every bind starts with the panel visible and tag true, so a recycled holder does not
        // keep a hidden state.
        showFloatPanel(helper, item)
        bindExtraInfo(helper, item)

        //surface播放视频
        helper.itemView.surfaceView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // No playback controls are shown; zoom mode fills the view and crops the overflow.
        helper.itemView.surfaceView.useController = false

        // Visibility is reset because a recycled view may have had it changed.
        helper.itemView.ivDetail.visibility = View.VISIBLE
        ImageLoader.with(context).load(item.wallpaperImg).into(helper.itemView.ivDetail)
    }


    override fun refreshItem(position: Int) {
        try {
            // A position never bound through convert has no entry, so nothing is refreshed.
            val info = dataProvider.itemMap[position] ?: return
            bindExtraInfo(info.holder, info.bean)
        } catch (e: Exception) {

        }
    }

    private fun showFloatPanel(helper: BaseViewHolder, item: WallPaperBean) {
        // The tag must change together with the visibility, because onFloatToggleClick decides by
        // the tag alone.
        helper.itemView.tag = true
        helper.itemView.clFloat.visibility = View.VISIBLE
    }

    private fun hideFloatPanel(helper: BaseViewHolder, item: WallPaperBean) {
        helper.itemView.tag = false
        helper.itemView.clFloat.visibility = View.GONE
    }

    /**
     * 视频附加信息，暂未实现
     */
    private fun bindExtraInfo(helper: BaseViewHolder, item: WallPaperBean) {


    }


}
