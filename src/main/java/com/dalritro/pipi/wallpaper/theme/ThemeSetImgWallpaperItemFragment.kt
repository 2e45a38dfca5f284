/*
 * Shows one wallpaper from a theme set. initData registers with EventBus and picks the theme's
 * first wallpaper, and initView then loads that wallpaper's wpUrl into imgPre, so it depends on
 * that choice already being made. An IntBoxAlt event shows a toast and moves the activity's
 * vpThemeSet pager to page 1.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.IntBoxAlt
import unnamed.StringCrypto

/**
 * desc   : 主题集壁纸 Item Fragment
 */
class ThemeSetImgWallpaperItemFragment : BaseFragment() {

    /**
     * Source of wallpaper; if it is null or its wps list is null or empty, wallpaper stays null
     * and initView loads nothing.
     */
    var theme: ThemeBean? = null

    //壁纸
    var wallpaper: ThemeWallpaperBean? = null

    var label: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_img_wallpaper_item
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so the subscription lasts until the fragment
        // itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it shows a toast and changes the pager's page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: IntBoxAlt) {
        ToastUtils.showShort(StringCrypto.decrypt(""))
        try {
            // Does nothing when there is no activity or it has no vpThemeSet; any exception from
            // the switch is ignored.
            activity?.findViewById<ViewPager2?>(R.id.vpThemeSet)?.setCurrentItem(1, true)
        } catch (e: Exception) {
        }
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        theme?.let { it1 ->
            val wps = it1.wps
            if (!wps.isNullOrEmpty()) {
                // Only the first wallpaper of the list is shown.
                wallpaper = wps[0]
            }
        }
    }

    override fun initView() {
        super.initView()
        // wpUrl is a non-null String, so the inner let runs whenever wallpaper is set, even for an
        // empty URL.
        wallpaper?.let { walpaper ->
            walpaper.wpUrl?.let {
                ImageLoader3.with(requireContext())
                    .load(it)
                    .into(requireView().findViewById<ImageView>(R.id.imgPre))
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Each tap sends one tracking event through EventTracker3.track2.
        requireView().findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
            theme?.let {
                wallpaper
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
