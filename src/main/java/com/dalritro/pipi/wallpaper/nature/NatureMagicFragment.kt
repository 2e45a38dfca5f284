/*
 * Hosts one NatureMagicItemFragment in flContainer, made once the view exists for a category whose
 * code comes from StringCrypto.decrypt; the other overrides only defer to BaseFragment.
 */
package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.StringCrypto

class NatureMagicFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_magic_nature
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun loadData() {
        super.loadData()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        val fragment = NatureMagicItemFragment.Factory.newInstance(CategoryBean().apply {
            code = StringCrypto.decrypt("")
        })
        // Uses the child fragment manager, so the item fragment follows this fragment's lifecycle;
        // replace removes any fragment already in flContainer, so a recreated view does not stack
        // a second copy.
        childFragmentManager.beginTransaction()
            .replace(R.id.flContainer, fragment)  // 使用容器装载分类模块
            .commit()


    }

    override fun onFragmentPause() {
        super.onFragmentPause()
    }

    override fun initEvent() {
        super.initEvent()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
