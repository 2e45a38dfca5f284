/*
 * Shows two NatureHomeFragment pages, built with page indexes 0 and 1, in a ViewPager whose
 * swiping is turned off, so the CuteWallpaperSwitchView in the binding is the only way to change
 * page. The switch starts checked, which matches the pager's first item, page 0.
 */
package com.vellalia.kmbz.nature

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.ViewModel

import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.databinding.CuteFragmentWallpaperBinding
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment

class CuteWallpaperFragment : BaseVBFragment<CuteFragmentWallpaperBinding, ViewModel>() {

    /**
     * Built on first access in initView. Pages are added in order, so the pager positions 0 and 1
     * match the indexes passed to withCurrentPage.
     */
    private val pagerAdapter by lazy {
        ViewPagerFragmentAdapter(this).apply {
            addFragment(NatureHomeFragment().withCurrentPage(0))
            addFragment(NatureHomeFragment().withCurrentPage(1))
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CuteFragmentWallpaperBinding {
        return CuteFragmentWallpaperBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.isUserInputEnabled = false
        binding.switchView.onSwitchListener = object :
            CuteWallpaperSwitchView.OnSwitchListener {
            // The switch reports its state after it has flipped: checked maps to page 0 and
            // unchecked maps to page 1.
            override fun onSwitch(checked: Boolean) {
                if (checked) {
                    binding.viewPager.currentItem = 0;
                } else {
                    binding.viewPager.currentItem = 1;
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
