/*
 * Shows a paged, vertical list of widgets for one column-by-row size and reports page views,
 * exposures and back presses to EventTracker3. Intent extras set widgetId, colNum and rowNum, and
 * requestWidgetList passes the size and paging values to ThemePresenter. Results come back through
 * onWidgetsChanged. pageIndex is the state shared by these paths: refresh and a new intent reset
 * it to 1, and a full page advances it. The exposure listener reads adapter.data directly, so the
 * items it reports follow whatever page data is currently shown.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener

import kotlinx.android.synthetic.main.activity_my_widget.*

import unnamed.ConcernActionHandler
import unnamed.EventTracker3
import unnamed.PageIntentFactory
import unnamed.ResultCallback2
import unnamed.StringCrypto
import unnamed.ThemePresenter
import unnamed.WidgetListCallback

class MyWidgetAct : BaseActivity(), WidgetListCallback {
    /**
     * The page index starts at 1. Page 1 replaces the list and later pages are appended. It only
     * moves forward after a full page arrives.
     */
    var pageIndex: Int = 1 //第一页
    /**
     * Sent to the presenter and compared with each result's size to decide whether more pages
     * exist.
     */
    var pageSize: Int = 20 // 一页20个
    /**
     * widgetId, colNum and rowNum keep these defaults when the intent lacks the extras.
     */
    var widgetId: Int = -1 //超级捷径的点位id
    var colNum: Int = 2 //列数 点位的信息
    var rowNum: Int = 2 //行数 点位的信息

    private var presenter = ThemePresenter()

    val adapter: WidgetListAdapter by lazy { WidgetListAdapter() }


    /**
     * Items are keyed by their list position. getItemAt rejects positions outside the current
     * data, so positions left over after a reload are not reported.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<Int>() {
        override fun getItemCount(): Int = adapter.data.size

        override fun getItemAt(position: Int): Pair<Boolean, Int?> {
            return if (position in 0 until adapter.data.size) {
                true to position
            } else {
                false to null
            }
        }

        // Bounds are checked again because the data can be replaced between scheduling and this
        // callback. The size is sent as colNum*rowNum, so a 2 by 4 widget gives "2*4". A null code
        // is sent as an empty string.
        override fun onItemExposed(position: Int, item: Int) {
            if (position in 0 until adapter.data.size) {
                val model = adapter.data[position]
                EventTracker3.track2(
                    pageKey = StringCrypto.decrypt(""),
                    params = EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        themeColum = "${model.colNum}*${model.rowNum}",
                        widgetCode = model.code ?: "",
                    )
                )
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_widget

    override fun isToolbarEnabled() = false

    /**
     * Extras are parsed before the presenter is attached, so colNum and rowNum are set before any
     * request uses them.
     */
    override fun onCreate() {
        super.onCreate()
        PageIntentFactory.attachToActivity(this)
        parseIntent(intent)
        presenter.attachView(this)
    }

    /**
     * 返回source的tag来的
     */
    private fun getSourceTag(): String = StringCrypto.decrypt("")

    /**
     * Returning to page 1 makes the next onWidgetsChanged replace the list rather than append to
     * it.
     */
    private fun resetPageIndex() {
        pageIndex = 1
        requestWidgetList()
    }

    private fun parseIntent(intent: Intent?) {
        // Each value falls back to the same default for a null intent or a missing key. A null
        // intent gives widgetId -1 and a 2 by 2 size.
        widgetId = intent?.getIntExtra(StringCrypto.decrypt(""), -1) ?: -1
        colNum = intent?.getIntExtra(StringCrypto.decrypt(""), 2) ?: 2
        rowNum = intent?.getIntExtra(StringCrypto.decrypt(""), 2) ?: 2
        Tag.log(
            StringCrypto.decrypt("") + colNum +
                StringCrypto.decrypt("") + rowNum +
                StringCrypto.decrypt("") + widgetId
        )
        adapter.position = widgetId
        EventTracker3.track2(
            pageKey = StringCrypto.decrypt(""),
            params = EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
            )
        )
        // Exposure is recomputed for whatever the list now shows.
        itemExposureOnScrollListener.scheduleRefresh(rcvList)
    }

    /**
     * 监听系统返回按钮
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker3.track2(
            pageKey = StringCrypto.decrypt(""),
            params = EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
            )
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //进来之前先把当前的数据干掉
        adapter.setNewData(arrayListOf())
        parseIntent(intent)
        resetPageIndex()
    }

    override fun initView() {
        super.initView()
        adapter.loadMoreModule.loadMoreView = ConcernActionHandler(this, getSourceTag())
        titleLine.visibility = View.GONE
        tvTitle.text = StringCrypto.decrypt("")
        srlMyWidget.setRefreshHeader(
            ClassicsHeader(this@MyWidgetAct)
        )
        rcvList.layoutManager = LinearLayoutManager(this@MyWidgetAct, RecyclerView.VERTICAL, false)
        rcvList.adapter = adapter
    }

    override fun onWidgetsChanged(arrayList: ArrayList<WidgetBean>) {
        // With pageSize 20, a first result of 20 items replaces the list, calls loadMoreComplete
        // and raises pageIndex to 2. A following result of 7 items is appended and calls
        // loadMoreEnd, and pageIndex stays at 2.
        if (pageIndex == 1) {
            finishRefreshing()
            adapter.setNewData(arrayList)
            if (arrayList.size == 0) {
                // Any failure while building the empty view is swallowed, so the list is simply
                // left without one.
                try {
                    val view = LayoutInflater.from(this@MyWidgetAct)
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    val title =
                        view.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    title.text = StringCrypto.decrypt("")
                    adapter.setEmptyView(view)
                } catch (_: Exception) {
                }
            }
            itemExposureOnScrollListener.scheduleRefresh(rcvList)
        } else {
            adapter.addData(arrayList)
        }
        if (arrayList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initListener() {
        super.initListener()
        // Exposure history is cleared so items count as exposed again after a pull-to-refresh.
        srlMyWidget.setOnRefreshListener { itemExposureOnScrollListener.resetExposure(); resetPageIndex() }
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestWidgetList()
        }
        adapter.callback = (object : ResultCallback2<Int> {
            override fun call(result: Int) {
                // Only result 300 from the adapter shows a toast and closes the page. Other values
                // are ignored.
                if (result == 300) {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    finish()
                }
            }
        })

        llBackTitle.setOnClickListener { onBackPressed() }
        rcvList.addOnScrollListener(itemExposureOnScrollListener)
    }


    /**
     * 完成刷新
     *
     */
    private fun finishRefreshing() {
        if (srlMyWidget != null) {
            srlMyWidget.finishRefresh()
        }
    }

    /**
     * pageIndex is not changed here. It only advances in onWidgetsChanged, so retrying after a
     * failed load asks for the same page again.
     */
    override fun requestWidgetList() {
        super.requestWidgetList()
        presenter.loadWidgets(
            colNum.toString(),
            rowNum.toString(),
            pageIndex.toString(),
            pageSize.toString()
        )
    }

    override fun onProgressChanged(newProgress: Int) {}
}
