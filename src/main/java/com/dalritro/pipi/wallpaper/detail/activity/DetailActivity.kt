/*
 * Hosts the wallpaper detail page by giving a DetailView its presenter and this activity, then
 * forwarding lifecycle calls to it. A companion flag records whether a detail page is currently
 * resumed. Results coming back to this activity can post SetWallpaperEvent.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.detail.view.DetailView
import org.greenrobot.eventbus.EventBus
import unnamed.SetWallpaperEvent

/**
 * 壁纸详情页：竖向翻页浏览列表中的壁纸（DetailView + 各 Detail4*Adapter）
 */
class DetailActivity : BaseActivity() {

    companion object {
        /**
         * Shared by every DetailActivity instance; set in onResume and cleared in onPause.
         */
        private var foreground = false

        fun isInForeground() = foreground
    }

    /** 打开详情时带来的来源标记（含 0 时不走视频广告） */
    val extraIntArray: IntArray?
        get() = intent.getIntArrayExtra(DetailPresenter.EXTRA_FROM)

    private val detailView = DetailView()

    override fun getLayoutId() = R.layout.activity_detail

    override fun initView() {
        detailView.attachPresenter(DetailPresenter(this))
        detailView.attachActivity(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent comes first so reloadData reads the new extras, extraIntArray included.
        setIntent(intent)
        detailView.reloadData()
    }

    override fun onStart() {
        super.onStart()
        detailView.onStart()
    }

    override fun onResume() {
        super.onResume()
        foreground = true
        detailView.onResume()
    }

    override fun onPause() {
        super.onPause()
        foreground = false
    }

    override fun onStop() {
        super.onStop()
        detailView.onStop()
    }

    override fun onDestroy() {
        detailView.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 系统动态壁纸预览返回：已是本应用的视频壁纸即为设置成功
        if (resultCode == Activity.RESULT_OK || WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            EventBus.getDefault().post(SetWallpaperEvent())
        }
    }
}
