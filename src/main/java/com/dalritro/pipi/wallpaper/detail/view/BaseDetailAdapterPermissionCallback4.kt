/*
 * Handles the permission result for saving a wallpaper. On grant it calls
 * BaseDetailAdapter.saveWallpaper with the captured bean; on denial it only shows a short toast
 * and saves nothing.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringCrypto

class BaseDetailAdapterPermissionCallback4(
    private val adapter: BaseDetailAdapter,
    private val bean: WallPaperBean
) : PermissionUtils.SimpleCallback {

    override fun onDenied() {
        ToastUtils.showShort(StringCrypto.decrypt(""), *arrayOf<Any>())
    }

    override fun onGranted() {
        BaseDetailAdapter.saveWallpaper(adapter, bean)
    }
}
