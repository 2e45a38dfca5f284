/*
 * Shows a two-column grid of QR-code wallpapers that are fetched page by page with a POST request,
 * where each page is requested by the pull-to-refresh and load-more layout. initList wires up the
 * grid, the item binding, the page loader and a scroll listener. onPostSetup starts the first
 * load. The noMore flag is shared: each page load writes it and the scroll listener reads it.
 * Tracking events are sent on screen entry, cover taps, scroll stops, reaching the end and going
 * back.
 */
package com.dalritro.pipi.wallpaper.qrcode.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityQrcodeWpListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityQrcodeWpListBinding
import com.dalritro.pipi.wallpaper.qrcode.detail.QRCodeWpDetailActivity
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import unnamed.DensityUtil
import unnamed.EventTracker3
import unnamed.ImageLoadUtil
import unnamed.PageParams
import unnamed.StringCrypto

class QRCodeWpListActivity : BaseVBActivity<ActivityQrcodeWpListBinding, ViewModel>() {

    companion object {

        /**
         * The request asks for this many items, and a page that comes back full is taken to mean
         * more pages may follow.
         */
        private const val PAGE_SIZE = 20

        fun launch(context: Context) {
            context.startActivity(Intent(context, QRCodeWpListActivity::class.java))
        }
    }

    /**
     * Starts false, so the end-of-list event cannot fire before the first page has arrived.
     */
    private var noMore = false

    override fun onPostSetup() {
        // Triggers the onRefresh handler registered in initList, which loads the first page.
        binding.refreshLayout.autoRefresh()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        trackEvent("", StringCrypto.decrypt(""))
        binding.backView.setOnClickListener(::onBackClicked)
        initList()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun trackEvent(action: String, target: String, extra: String = "") {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action,
                target,
                extra = extra
            )
        )
    }

    private fun initList() {
        // The scroll listener below casts the layout manager to HoverGridLayoutManager, so it
        // depends on the manager that this grid call installs.
        binding.recyclerView.grid(2)
            .divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(DensityUtil.dp2px(8, this@QRCodeWpListActivity))
            }
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DensityUtil.dp2px(8, this@QRCodeWpListActivity))
            }.setup {
                addType<QRCodeWpBean>(R.layout.item_activity_qrcode_wp_list)
                // Reports the tapped item's id before opening its detail screen with the whole
                // bean.
                onClick(R.id.iv_cover) {
                    val d = getModel<QRCodeWpBean>()
                    trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""), d.id.toString())
                    QRCodeWpDetailActivity.start(context, d)
                }
                onBind {
                    val d = getModel<QRCodeWpBean>()
                    val binding = getBinding<ItemActivityQrcodeWpListBinding>()
                    // The preview URL is trimmed of surrounding whitespace before loading, and it
                    // is shown with 8dp rounded corners.
                    ImageLoadUtil.loadRoundCorner(binding.ivCover, d.previewImage.trim(), DensityUtil.dp2px(8, context))
                    binding.tvName.text = d.wallpaperName
                }
            }
        binding.refreshLayout.onRefresh {
            scope {
                val list = Post<List<QRCodeWpBean>>(StringCrypto.decrypt("")) {
                    // The page number comes from refreshLayout.index, so the same handler serves
                    // both refresh and load-more requests.
                    json = PageParams(
                        StringCrypto.decrypt("") to StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") to binding.refreshLayout.index,
                        StringCrypto.decrypt("") to PAGE_SIZE,
                        StringCrypto.decrypt("") to 11
                    )
                }.await()
                // The lambda's result tells the layout whether more pages exist. With 20 items it
                // returns true, while with 12 it returns false and sets noMore to true.
                addData(list) {
                    noMore = list.size < PAGE_SIZE
                    list.size >= PAGE_SIZE
                }
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackEvent("", StringCrypto.decrypt(""))
                    val f =
                        binding.recyclerView.layoutManager as HoverGridLayoutManager
                    // Report reaching the end of the list once no further pages remain
                    if (f.findLastCompletelyVisibleItemPosition() == f.itemCount - 1 && noMore) {
                        trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back event is tracked after super.onBackPressed(), so it is also sent when the back
        // button calls this method.
        trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    }
}
