/*
 * Loads history items in two steps. With no landing chosen, it asks the presenter for one;
 * showLanding stores the result and requests a page of wallpapers. onListLoaded then copies the
 * chosen landing's elementGroup onto each item before passing the list to the base class.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.util.Log
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import unnamed.LandingView
import unnamed.StringCrypto

class MakeHistoryLandingFragment : LandingItemFragment(), LandingView {
    private var mSelectBean: LandingBean? = null



    override fun setupLoadMore() {
        super.setupLoadMore()
        // Registers this fragment as the listener, so the presenter can call showLanding.
        presenter.setLandingListener(this)
    }

    override fun onListLoaded(data: ArrayList<LandingBean>) {
        Log.e(StringCrypto.decrypt(""),StringCrypto.decrypt(""))
        val dt = ArrayList<LandingBean>()
        for (landing in data) {
            // mSelectBean must be set by showLanding before a list arrives, or !! throws
            // NullPointerException.
            landing.elementGroup = mSelectBean!!.elementGroup
            dt.add(landing)
        }
        Log.e(StringCrypto.decrypt(""),StringCrypto.decrypt(""))
        super.onListLoaded(dt)
    }

    override fun showLanding(landing: LandingBean) {
        mSelectBean = landing
        presenter.requestLandingWallPapers(page)
    }

    override fun requestLandingList() {
        if (mSelectBean != null) {
            presenter.requestLandingWallPapers(page)
        } else {
            presenter.requestLanding()
        }
    }
}
