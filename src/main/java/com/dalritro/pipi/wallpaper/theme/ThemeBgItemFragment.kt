/*
 * The host must call setTabType, setTheme and setWallpaperListener before the view is created,
 * because initView reads the tab type and theme only once. Tab 0 fills its list from the theme's
 * wps and preselects the first entry. Tab 1 starts empty and grows with pictures picked from the
 * gallery. Every pick, by tap or from the gallery, goes through select, which moves the highlight
 * and reports the bean to the listener. clearSelection lets the host drop this tab's highlight
 * when the other tab picks.
 */
package com.dalritro.pipi.wallpaper.theme

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ImageLoader3
import unnamed.MediaPicker
import unnamed.ResultCallback2
import unnamed.ResultCallback4

/**
 * 主题详情的壁纸 tab：0 主题集中的壁纸，1 用户从相册选的自定义壁纸；点选后回调所选壁纸
 */
class ThemeBgItemFragment : BaseFragment() {
    /**
     * Tab 0 is theme wallpapers and tab 1 is custom pictures; any other value shows no list data
     * and hides the add button.
     */
    private var tabType = 0
    private var theme: ThemeBean? = null
    private var wallpaperListener: ResultCallback2<ThemeWallpaperBean>? = null
    /**
     * One adapter per fragment, shared by initView, the click handlers and clearSelection.
     */
    private val adapter = BgAdapter()

    fun setTabType(type: Int) {
        tabType = type
    }

    fun setTheme(theme: ThemeBean) {
        this.theme = theme
    }

    fun setWallpaperListener(listener: ResultCallback2<ThemeWallpaperBean>) {
        wallpaperListener = listener
    }

    /** 另一个 tab 选中了壁纸：取消本 tab 的选中 */
    fun clearSelection() {
        // Redraws every row so the old highlight disappears; the listener is not called.
        adapter.selected = -1
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_bg_item

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rcvThemeBg).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = this@ThemeBgItemFragment.adapter
        }
        if (tabType == 0) {
            theme?.wps?.let {
                // Preselects position 0 only when there is something to select; the listener is
                // not told of this default.
                adapter.selected = if (it.isEmpty()) -1 else 0
                adapter.setList(it)
            }
        }
        // Only the custom tab shows the add-from-gallery button.
        requireView().findViewById<View>(R.id.imgAddCustomBg).visibility = if (tabType == 1) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position -> select(position) }
        requireView().findViewById<View>(R.id.imgAddCustomBg).setOnClickListener {
            MediaPicker.openGallery(requireActivity(), object : ResultCallback4<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Cancelling, or an empty result, leaves the list unchanged.
                    val path = result?.firstOrNull()?.path ?: return
                    // isCustom makes the adapter and the detail page treat the path as a local Uri
                    // instead of a remote URL.
                    adapter.addData(ThemeWallpaperBean(wpType = 1, wpUrl = path, coverUrl = path).apply { isCustom = true })
                    // Selects the new item, which addData placed at the last position.
                    select(adapter.data.size - 1)
                }

                override fun onCancel() {}
            })
        }
    }

    private fun select(position: Int) {
        adapter.selected = position
        // Rebinds every row so the previous highlight clears; position must be within
        // adapter.data.
        adapter.notifyDataSetChanged()
        wallpaperListener?.call(adapter.data[position])
    }

    class BgAdapter : BaseQuickAdapter<ThemeWallpaperBean, BaseViewHolder>(R.layout.item_theme_bg) {
        /**
         * -1 means no row is highlighted.
         */
        var selected = -1

        override fun convert(holder: BaseViewHolder, item: ThemeWallpaperBean) {
            // Falls back to wpUrl when coverUrl is null or empty.
            val cover = item.coverUrl?.takeIf { it.isNotEmpty() } ?: item.wpUrl
            ImageLoader3.with(context).load(if (item.isCustom) Uri.parse(cover) else cover)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgThemeBgCover))
            // The selected mark appears only on the row whose layoutPosition equals selected.
            holder.itemView.findViewById<View>(R.id.imgThemeBgSelected).visibility =
                if (holder.layoutPosition == selected) View.VISIBLE else View.GONE
        }
    }
}
