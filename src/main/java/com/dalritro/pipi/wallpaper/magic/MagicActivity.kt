/*
 * Shows categories as tabs on top of BaseTabActivity, with one MagicItemFragment per category for
 * both the regular and the selected-tab factory. The categories are fetched through HomePresenter,
 * which is built with this activity as its argument. The activity implements CategoryListener,
 * whose callbacks bind the loaded list or switch to the no-network view on error.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategoryListener
import unnamed.StringCrypto

class MagicActivity : BaseTabActivity(), CategoryListener {
    /**
     * Built on first use, which in this class is the first loadData call.
     */
    val homePresenter by lazy {
        HomePresenter(this)
    }

    override fun createFragment(bean: CategoryBean): BaseFragment {
        return MagicItemFragment(bean)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        findViewById<TextView>(R.id.tvTitle).text = "${StringCrypto.decrypt("")}"
    }

    override fun loadData() {
        homePresenter.requestHomeCategories(3)
    }

    override fun createSelectedFragment(bean: CategoryBean): BaseFragment {
        return MagicItemFragment(bean)
    }

    override fun onRequestError(code: Int) {
        showNoNet()
    }

    override fun onCategoriesLoaded(list: ArrayList<CategoryBean>) {
        bindCategories(list)
        // With four or fewer categories the more-options icon is hidden. At five or more it keeps
        // the visibility set by its layout.
        if (categories.size <= 4) {
            findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_magic2
    }
}
