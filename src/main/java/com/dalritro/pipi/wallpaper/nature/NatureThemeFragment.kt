/*
 * Shows one `ThemeItemFragment` inside `flContainer`, with its tab code taken from a decrypted
 * constant. The other lifecycle overrides only defer to `BaseFragment`.
 */
package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.theme.ThemeItemFragment
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import unnamed.StringCrypto

class NatureThemeFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_nature
    }

    override fun initData() {
        super.initData()
    }

    override fun requestData() {
        super.requestData()
    }

    override fun initView() {
        super.initView()
        // The child manager ties the inner fragment to this fragment's lifecycle. `replace` swaps
        // out any fragment already in the container, so a repeated `initView` does not stack
        // copies.
        childFragmentManager.beginTransaction()
            .replace(R.id.flContainer, ThemeItemFragment().apply {
                themeTab = (ThemeTabBean().apply {
                    code = StringCrypto.decrypt("")
                })
            })
            .commit()
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
