/*
 * Implements the tab provider by building three TabBeans, for wallpaper, widget and mine, in that
 * order. Each bean has a decrypted title, a new fragment instance, and mipmap icons for the
 * selected and unselected states.
 */
package com.vellalia.kmbz.nature.helper

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.vellalia.kmbz.nature.CuteMineFragment
import com.vellalia.kmbz.nature.CuteWallpaperFragment
import com.vellalia.kmbz.nature.CuteWidgetFragment
import com.dalritro.pipi.route.service.INatureTabHelper
import unnamed.StringCrypto
import unnamed.TabBean

@Route(path = "/app/NatureTabHelper")
class CuteTabHelper : INatureTabHelper {

    /**
     * Each call creates new fragments, so callers get separate instances and should not call this
     * repeatedly for one screen. The list order is the tab order.
     */
    override fun getTabs(): ArrayList<TabBean> {
        val mData = ArrayList<TabBean>()
        val wallpaperTab = TabBean()
        wallpaperTab.title = StringCrypto.decrypt("")
        wallpaperTab.fragment = CuteWallpaperFragment()
        wallpaperTab.selectedIcon = com.vellalia.kmbz.R.mipmap.jshi
        wallpaperTab.unselectedIcon = com.vellalia.kmbz.R.mipmap.jsi6
        mData.add(wallpaperTab)

        val widgetTab = TabBean()
        widgetTab.title = StringCrypto.decrypt("")
        widgetTab.fragment = CuteWidgetFragment()
        widgetTab.selectedIcon = com.vellalia.kmbz.R.mipmap.jsxx
        widgetTab.unselectedIcon = com.vellalia.kmbz.R.mipmap.jss6
        mData.add(widgetTab)

        val mineTab = TabBean()
        mineTab.title = StringCrypto.decrypt("")
        mineTab.fragment = CuteMineFragment()
        mineTab.selectedIcon = com.vellalia.kmbz.R.mipmap.jszi
        mineTab.unselectedIcon = com.vellalia.kmbz.R.mipmap.jsyy
        mData.add(mineTab)

        return mData
    }

    /**
     * Needs no setup, so the IProvider init hook is left empty.
     */
    override fun init(context: Context?) {
    }

}
