/*
 * Pages through wallpapers for the multiclass picker in a three-column grid with load-more. The
 * post type from the start intent is sent with every page request. It is also passed on to
 * MultiWallpaperDetailAct together with the tapped bean as JSON. page starts at 1: the first
 * response replaces the list, later ones append, and an empty page ends loading.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.ImageLoader3

/**
 * 多类壁纸：挑选要加入的视频壁纸，点开预览（MultiWallpaperDetailAct）后加入
 */
class MulticlassWallpaperListAct : BaseActivity() {

    /** 列表来源 */
    enum class PostType(val code: Int) { COL(1) }

    companion object {
        private const val KEY_POST_TYPE = "multiclass_post_type"

        fun getPostTypeKey() = KEY_POST_TYPE

        /**
         * An unknown code gives an empty string instead of throwing.
         */
        fun getPostTypeName(code: Int): String = PostType.values().firstOrNull { it.code == code }?.name ?: ""

        fun start(activity: Activity, postType: PostType = PostType.COL) {
            // The code, not the enum, travels in the intent; readers fall back to COL's code 1
            // when it is missing.
            activity.startActivity(Intent(activity, MulticlassWallpaperListAct::class.java).putExtra(KEY_POST_TYPE, postType.code))
        }
    }

    /**
     * The next page to request; it advances only when a response arrives.
     */
    private var page = 1
    private val adapter = object : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_multiclass_wallpaper_list), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
            ImageLoader3.with(context).load(item.reSizeImg).into(holder.getView<ImageView>(R.id.imgCover))
        }
    }

    override fun getLayoutId() = R.layout.activity_multiclass_wallpaper_list

    override fun initView() {
        val list = findViewById<RecyclerView>(R.id.rcvList)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(this, MultiWallpaperDetailAct::class.java)
                    .putExtra(MultiWallpaperDetailAct.wallpaperExtraKey, GsonUtils.toJson(adapter.data[position]))
                    .putExtra(KEY_POST_TYPE, intent.getIntExtra(KEY_POST_TYPE, PostType.COL.code))
            )
        }
        adapter.loadMoreModule.setOnLoadMoreListener { loadPage() }
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
    }

    override fun loadData() = loadPage()

    private fun loadPage() {
        // 21 per page fills seven full rows of the three-column grid.
        val params = JSONObject().put("type", 0).put("page", page).put("pageSize", 21)
            .put("postType", intent.getIntExtra(KEY_POST_TYPE, PostType.COL.code))
        AnalyticsReporter().requestWallPapers(params, WallpaperListJsonCallback2 { list ->
            if (page == 1) adapter.setList(list) else adapter.addData(list)
            // An empty page stops load-more; any other size, even a short one, allows another
            // request.
            if (list.isEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
            // Incremented even after an empty page, so a later load asks for the page after it.
            page++
        })
    }
}
