/*
 * Shows the recently made magic items, first fetching a MagicBean through HomePresenter when none
 * is held and only then requesting magic wallpapers through the inherited presenter. Each loaded
 * item takes the held bean's elementGroup before the superclass displays it.
 */
package com.dalritro.pipi.wallpaper.make.history

import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import unnamed.MagicFragmentView

/**
 * 描述：最近制作的魔法
 */
class MakeHistoryMagicFragment : MagicItemFragment(), MagicFragmentView {

    private val homePresenter: HomePresenter = HomePresenter(this)

    override fun initData() {
        super.initData()
        // Registers this fragment for the setMagicBean callback that arrives after
        // requestMagicBean.
        homePresenter.setMagicBeanListener(this)
    }

    private var magicBean: MagicBean? = null

    override fun setMagicBean(bean: MagicBean?) {
        // The bean is stored before the request, so onMagicLoaded can read its elementGroup when
        // the results arrive.
        this.magicBean = bean
        presenter.requestMagicWallPapers(page)
    }

    override fun loadData() {
        // With a bean already held, the wallpapers are requested directly; otherwise the request
        // waits for setMagicBean.
        if (magicBean != null) {
            presenter.requestMagicWallPapers(page)
        } else {
            homePresenter.requestMagicBean()
        }
    }

    override fun onMagicLoaded(list: ArrayList<MagicBean>) {
        val list1 = ArrayList<MagicBean>()
        list.forEach {
            it.elementGroup = magicBean!!.elementGroup
            list1.add(it)
        }
        super.onMagicLoaded(list1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
