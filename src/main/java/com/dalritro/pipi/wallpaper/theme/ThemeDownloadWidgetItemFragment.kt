/*
 * Shows a theme's wallpaper URLs and widget cover URLs in a vertical list, and on a tap of the
 * save view logs a tracking event, asks for read/write permission and downloads the whole theme.
 * The theme is handed in through setTheme and read later by both loadData and the download path,
 * so it must be set before loadData runs for the list to fill.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import kotlinx.android.synthetic.main.fragment_theme_download_widget_item.*
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.UrlItem

class ThemeDownloadWidgetItemFragment : BaseFragment() {
    private val adapter = ThemeDownloadWidgetAdapter()

    /**
     * Null until setTheme is called; every use tolerates null, giving an empty list, a count of
     * zero or an empty id string.
     */
    private var theme: ThemeBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_download_widget_item
    }

    override fun loadData() {
        // Wallpapers are added before widget covers, so 2 wallpapers and 3 widgets, one without a
        // cover, give a list of 4 items in that order.
        val data = ArrayList<UrlItem>()
        theme?.wps?.forEach {
            data.add(UrlItem(it.wpUrl))
        }
        // Widgets without a cover are skipped
        theme?.widgets?.forEach {
            data.add(UrlItem(it.coverUrl ?: return@forEach))
        }
        adapter.setList(data)
    }

    override fun initRecyclerView() {
        widgetDownloadRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        widgetDownloadRecyclerView.adapter = adapter
    }

    override fun initListeners() {
        tvSave.setOnClickListener {
            // The click is tracked before the download is requested, so it is logged even when the
            // request stops early on an empty theme.
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    id = (theme?.id ?: "").toString()
                )
            )
            requestDownload()
        }
    }

    fun setTheme(theme: ThemeBean?) {
        this.theme = theme
    }

    private fun requestDownload() {
        // These counts include widgets without a cover, so a theme holding only such widgets
        // passes this check even though its list was empty.
        val wpCount = theme?.wps?.size ?: 0
        val widgetCount = theme?.widgets?.size ?: 0
        if (wpCount + widgetCount <= 0) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }

        // A denial does nothing; the download and its completion callback run only after the
        // permission is granted.
        PermissionHelper
            .requestRwPermission(requireActivity(), object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    // The theme is read again when permission is granted, and a null context, as
                    // after detaching, means nothing is downloaded.
                    getTheme()?.let { theme ->
                        context?.let {
                            // The trailing lambda is the helper's completion callback, which logs
                            // a second tracking event and shows a toast.
                            ThemeDownloadHelper(ThemeDownloadHelper.createFromTheme(it, theme)) {
                                EventTracker3.track2(
                                    StringCrypto.decrypt(""),
                                    EventTracker3.buildParams(
                                        StringCrypto.decrypt(""),
                                        StringCrypto.decrypt(""),
                                        StringCrypto.decrypt(""),
                                        StringCrypto.decrypt(""),
                                        id = (getTheme()?.id ?: "").toString()
                                    )
                                )
                                ToastUtils.showShort(StringCrypto.decrypt(""))
                            }.startDownload()
                        }
                    }
                }

                override fun onDenied() {

                }
            })
    }

    fun getTheme(): ThemeBean? {
        return theme
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
