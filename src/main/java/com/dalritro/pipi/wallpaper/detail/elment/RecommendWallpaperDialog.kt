/*
 * Shows a bottom popup with a two-column grid of recommended wallpapers, loaded page by page
 * through a JSON post request. onCreate sets up the grid, binds the close and load-more listeners,
 * then requests the first page. Each successful response is parsed and handed to addWallpapers,
 * which replaces or appends the data and decides whether more pages may follow. pageNo and
 * pageSize are the state shared between building the request and handling its result. Tapping an
 * item's add button posts that single wallpaper on EventBus and shows a toast one second later.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.AppConfig2
import unnamed.DraggableModuleProvider
import unnamed.EventBuilderHost
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.LazyFactory
import unnamed.StringCrypto
import unnamed.WallpaperListEvent

class RecommendWallpaperDialog(var mContext: Context) : BaseBottomPopupView(mContext) {

    /**
     * The adapter is built on first access through the adapter property, so initRecyclerView is
     * where it is first created.
     */
    private val adapterLazy = LazyFactory.create { Adapter() }

    class Adapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_recommend_mutil_wallpaper_list),
        DraggableModuleProvider {
        override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
            // The cover is loaded from the resized image URL of the item, not a full-size one.
            ImageLoader3.with(context).load(item.reSizeImg).into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
            holder.itemView.findViewById<TextView>(R.id.tvAdd).setOnClickListener { onAddClick(item, it) }
        }

        companion object {
            private fun onAddClick(item: WallPaperBean, it: View) {
                // The tap is tracked before the limit check, so it is recorded even when the add
                // is refused.
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), id = item.id.toString())
                )
                // When checkLimit(1) returns false, no progress is shown and nothing is posted.
                if (!MulticlassWallpaperAct.checkLimit(1)) return
                AppConfig2.showProgress(StringCrypto.decrypt(""))
                // The event carries a one-element list holding only the tapped wallpaper.
                EventBus.getDefault().post(WallpaperListEvent(arrayListOf(item)))
                // The toast follows after a fixed 1000 ms on the main looper and is not tied to
                // any handler of the posted event finishing.
                Handler(Looper.getMainLooper()).postDelayed({ showAddedToast() }, 1000)
            }

            private fun showAddedToast() {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                AppConfig2.loginInfo()
            }
        }
    }

    val adapter: Adapter get() = adapterLazy.value
    /**
     * Serves both as the requested page size and as the full-page threshold in addWallpapers.
     */
    var pageSize = 100
    /**
     * Starts at 1 and only advances after a full page arrives.
     */
    var pageNo = 1


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_remommend_wallpaper
    }

    override fun onCreate() {
        super.onCreate()
        initRecyclerView()
        initListeners()
        // The grid and adapter must be attached before the request, because results are written
        // into the adapter.
        requestData()
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), null, StringCrypto.decrypt(""))
        )
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    private fun initListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(this, it) }
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
    }

    private fun requestData() {
        val res = AnalyticsReporter()
        res.postRequest(JSONObject().apply {
            put(StringCrypto.decrypt(""), pageNo)
            put(StringCrypto.decrypt(""), pageSize)
            put(StringCrypto.decrypt(""), 0)
        }, StringCrypto.decrypt(""), object : EventBuilderHost.JsonCallback {
            override fun onFailure(response: JSONObject?) {
            }

            override fun onSuccess(response: JSONObject?) {
                response?.let {
                    // The wallpaper list arrives as a JSON string inside a field of the response
                    // and is parsed into a list of WallPaperBean.
                    var list = GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringCrypto.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                    addWallpapers(list)
                }
            }
        })
    }


    private fun addWallpapers(list: ArrayList<WallPaperBean>) {
        // Example: page 1 returns 100 items, which replace the data; loading is marked complete
        // and pageNo becomes 2. A later page of 40 items is appended and loading ends, with pageNo
        // staying 2. If page 1 is empty, the empty view is set as well.
        if (pageNo == 1) {
            adapter.setNewData(list)
            if (list.size == 0) {
                val layEmpty = LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                layEmpty.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringCrypto.decrypt("")
                adapter.setEmptyView(layEmpty)
            }
        } else adapter.addData(list)

        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNo++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun onLoadMore() {
        // pageNo was already advanced by addWallpapers, so this fetches the next page.
        requestData()
    }



    companion object {
        /**
         * Tracks the close tap, then dismisses the dialog that was passed in.
         */
        private fun onCloseClick(dialog: RecommendWallpaperDialog, it: View) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            )
            dialog.dismiss()
        }
    }
}
