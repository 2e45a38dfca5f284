/*
 * Builds a LauncherPresenter in initData and starts it right away. onDestroy clears the
 * presenter's queued messages after the page is destroyed.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity

/**
 * 启动页：展示开屏广告位，由 LauncherPresenter 按消息顺序完成初始化、配置请求，再跳转主页（或会员页、推送目标页）
 */
class MyLauncherActivity : BaseActivity() {
    private lateinit var presenter: LauncherPresenter

    override fun getLayoutId(): Int = R.layout.activity_launcher

    override fun initData() {
        presenter = LauncherPresenter(this)
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearMessages()
    }
}
