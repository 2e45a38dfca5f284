/*
 * A vertical pager over landing wallpapers that are handed in through static fields. start stores
 * the list and category in the companion, and readIntentExtras copies the pending list. initViews
 * feeds the list to LandingPreviewAdapter and jumps to the list's position. Each settled page goes
 * through select, which defers adapter.selectItem with a post. Returning with request code 400
 * shows the success dialog when LandingStore reports the wallpaper applied.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import unnamed.LandingStore
import unnamed.LandingWallpaperHelper
import unnamed.PageTagResolver

/**
 * 着陆壁纸预览：上下翻页浏览列表，停下的一页下载背景与元素组并预览，可选元素组后设为动态壁纸
 */
class LandingPreviewActivity : BaseActivity() {

    /**
     * The list is passed in memory rather than in the Intent. A recreated activity can still read
     * it while the process lives, but not after the process is gone.
     */
    companion object {
        /** 打开本页时所在的分类 */
        var category: CategoryBean? = null

        fun category(): CategoryBean? = category

        // 新页面取用的列表
        private var pending: LandingBeanList? = null

        fun start(context: Context, list: LandingBeanList, category: CategoryBean? = null, fromTag: PageTag = PageTag.UNKNOWN) {
            this.category = category
            pending = list
            val intent = Intent(context, LandingPreviewActivity::class.java)
            PageTagResolver.putPageTag(intent, fromTag)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val adapter = LandingPreviewAdapter()
    private var list: LandingBeanList? = null
    /**
     * Starts at -1 so the first select call always proceeds.
     */
    private var selected = -1

    override fun getLayoutId(): Int = R.layout.activity_landing_preview

    override fun readIntentExtras() {
        // Reads the pending list without clearing it; onDestroy clears it once the page finishes.
        list = pending
    }

    override fun onDestroy() {
        // 页面真正关闭后再释放待取列表，重建时仍可取用
        if (isFinishing && pending === list) pending = null
        super.onDestroy()
    }

    override fun initViews() {
        adapter.attachActivity(this)
        adapter.setCategory(category)
        adapter.setList(list?.getListData())
        val pager = findViewById<ViewPager2>(R.id.vpLandingPreview)
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(pager, position)
        })
        // Jumps without animation to the list's start position. When that position is 0, no
        // page-change callback fires, so the explicit select call below loads the first page.
        pager.setCurrentItem(list?.position ?: 0, false)
        select(pager, pager.currentItem)
    }

    /** 列表项绑定后再加载这一页 */
    private fun select(pager: ViewPager2, position: Int) {
        // Skips repeats, since the callback and the explicit call can report the same page. Also
        // skips positions past the data, for example position 0 on an empty list.
        if (position == selected || position >= adapter.data.size) return
        selected = position
        // Posting lets the page's item bind first. The check drops the load if another page was
        // selected before the post ran.
        pager.post { if (selected == position) adapter.selectItem(position) }
    }

    override fun initListeners() {
        findViewById<View>(R.id.flLandingBack).setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从系统动态壁纸设置页返回，已设为着陆壁纸时提示成功
        if (requestCode == 400 && LandingStore.isWallpaperApplied(this)) {
            LandingWallpaperHelper.showSetSuccessDialog(this)
        }
    }
}
