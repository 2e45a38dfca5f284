/*
 * Lists the apps of the current themeBean in a four-column grid and lets the user select all of
 * them with one toggle before saving. On save it passes a click event to EventTracker3, collects
 * the items whose select flag is set and, if there are any, asks for read/write permission before
 * handing them to ThemeDownloadHelper. Each item's select flag in adapter.data holds the
 * selection, while allSelected only drives the toggle and its icon. themeBean must be set before
 * fillAdapterData runs, or the grid stays empty.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import kotlinx.android.synthetic.main.fragment_theme_download_icon_item.*
import unnamed.EventTracker3
import unnamed.ResultCallback2
import unnamed.StringCrypto

class ThemeDownloadIconItemFragment : BaseFragment() {

    /**
     * Created lazily on first access, so initView and fillAdapterData work on the same instance.
     */
    val adapter: DownLoadIconListAdapter by lazy {
        DownLoadIconListAdapter()
    }

    /**
     * Changed only by toggleSelectAll, which inverts it on each call.
     */
    private var allSelected = false
    /**
     * When null, fillAdapterData leaves the list unchanged and onGranted starts no download.
     */
    var themeBean: ThemeBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_download_icon_item
    }

    override fun onStart() {
        super.onStart()
    }

    override fun fillAdapterData() {
        super.fillAdapterData()
        // If themeBean or its apps are null, the adapter keeps whatever list it already had.
        themeBean?.apps?.let {
            adapter.setList(it)
        }
    }

    override fun initView() {
        super.initView()
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        tvSave.setOnClickListener {
            // Report the save click together with the theme id
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    contentId = (themeBean?.id ?: "").toString()
                )
            )
            // Runs after the event is passed on, so the event is sent even when nothing is
            // selected.
            requestDownload()
        }
        gpAllSelect.setGroupClickListener {
            toggleSelectAll()
        }
    }

    /**
     * Does nothing on an empty list, so neither the flag nor the icon changes. Otherwise it flips
     * the flag, swaps the icon, writes the new value into every item and redraws all rows, since
     * any row may change.
     */
    private fun toggleSelectAll() {
        if (adapter.data.size <= 0) {
            return
        }
        allSelected = if (allSelected) {
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
            false
        } else {
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
            true
        }
        for (appInfoBean in adapter.data) {
            appInfoBean.select = allSelected
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Keeps adapter order and returns an empty list when no item has select set.
     */
    private fun getSelectedApps(): ArrayList<AppInfoBean> {
        val selectedApps = arrayListOf<AppInfoBean>()
        for (appInfoBean in adapter.data) {
            if (appInfoBean.select) {
                selectedApps.add(appInfoBean)
            }
        }
        return selectedApps
    }

    private fun requestDownload() {
        val apps = getSelectedApps()
        // An empty selection shows a toast and stops before any permission is requested.
        if (apps.size <= 0) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        // The download starts only from onGranted, and a denial does nothing.
        PermissionHelper
            .requestRwPermission(requireActivity(), object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    themeBean?.let {
                        // If the fragment has no context at this point, nothing is downloaded.
                        context?.let { ctx ->
                            ThemeDownloadHelper(
                                ThemeDownloadHelper.createFromApps(ctx, apps, it),
                                object : ResultCallback2<Any?> {
                                    fun onDownloaded(code: Int) {
                                        EventTracker3.track(
                                            StringCrypto.decrypt(""),
                                            EventTracker3.buildParams(
                                                StringCrypto.decrypt(""),
                                                StringCrypto.decrypt(""),
                                                StringCrypto.decrypt(""),
                                                StringCrypto.decrypt(""),
                                                contentId = (themeBean?.id ?: "").toString()
                                            )
                                        )
                                        ToastUtils.showShort(StringCrypto.decrypt(""))
                                    }

                                    // The result arrives untyped and is read as a Number before
                                    // being turned into an Int for onDownloaded.
                                    override fun call(data: Any?) {
                                        onDownloaded((data as Number).toInt())
                                    }
                                }).startDownload()
                        }
                    }
                }

                override fun onDenied() {
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
