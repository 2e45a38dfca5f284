/*
 * Shows avatar categories as tabs, one AvatarListFragment per category. loadData asks
 * HomePresenter for home categories with argument 7. The list that arrives through
 * onCategoriesLoaded is handed to bindCategories, while a request error shows the no-network view.
 * Every created fragment, the selected one included, gets this activity's single
 * AvatarDownloadManager as its presenter, so all pages share one instance.
 */
package com.dalritro.pipi.wallpaper.avatar

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.AvatarDownloadManager
import unnamed.CategoryListener

/**
 * 头像页：头像分类的标签，每个分类一页 AvatarListFragment，各页共用一个下载管理
 */
class AvatarAct : BaseTabActivity(), CategoryListener {

    private val homePresenter by lazy { HomePresenter(this) }

    private val downloadManager = AvatarDownloadManager()

    override fun getLayoutId(): Int = R.layout.activity_avatar

    override fun loadData() {
        homePresenter.requestHomeCategories(7)
    }

    override fun createFragment(category: CategoryBean): BaseFragment = AvatarListFragment().also {
        it.setCategoryBean(category)
        it.presenter = downloadManager
    }

    override fun createSelectedFragment(category: CategoryBean): BaseFragment = createFragment(category)

    override fun onRequestError(code: Int) {
        showNoNet()
    }

    override fun onCategoriesLoaded(list: ArrayList<CategoryBean>) {
        bindCategories(list)
    }
}
