/*
 * Shows one theme tab's themes in a two-column grid, with pull-to-refresh and load-more paging,
 * using ThemePresenter for data and ThemeListAdapter for rows. loadData asks the presenter for the
 * current page of the tab's code, and the presenter answers through onDataLoaded. On page 1 that
 * replaces the list; on later pages it appends, and then it either moves page forward or ends
 * loading. Pull-to-refresh sets page back to 1 before loading, while the adapter's load-more
 * callback calls loadData with the page that was already advanced. Item clicks record an event and
 * open ThemeDetailAct for plain theme items.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.guide.ThemeListHintDialog
import kotlinx.android.synthetic.main.fragment_theme_item.*
import unnamed.AppDialog
import unnamed.EventTracker
import unnamed.ListStatHelper
import unnamed.PreferenceFlags
import unnamed.StringCrypto
import unnamed.ThemeListView
import unnamed.ThemePresenter

class ThemeItemFragment : BaseFragment(), ThemeListView {
    /**
     * Tab whose code is sent with each request; while the tab or its code is null, loadData
     * fetches nothing.
     */
    var themeTab: ThemeTabBean? = null

    /**
     * 主题列表请求参数：页码
     */
    var page = 1

    /**
     * 主题列表：返回数量不少于该值时可继续加载更多
     */
    var pageSize = 10

    /**
     * Merges ad entries into each loaded batch through insertAds, and is reset before page 1 so a
     * refreshed list starts over.
     */
    val listDataHelper: ListDataHelper = ListDataHelper()
    private var adapter = ThemeListAdapter()

    /**
     * Receives one batch of results. On page 1 it stops the refresh indicator, resets
     * listDataHelper and replaces the adapter data, and shows the empty layout if that leaves zero
     * items; on later pages it appends. Paging uses the raw batch size, not the size after ads are
     * inserted: with pageSize 10, a batch of 10 marks load-more complete and moves page from 1 to
     * 2, while a batch of 7 ends load-more and leaves page unchanged.
     */
    override fun onDataLoaded(data: ArrayList<ThemeBean>) {
        if (page == 1) {
            finishRefreshing()

            listDataHelper.reset()
            adapter.setNewInstance(listDataHelper.insertAds(data) { it, _ ->
                listDataHelper.createItem(it)
            })
            // Read once here because context is null when the fragment is not attached, and in
            // that case no empty view is set.
            val activityContext = context
            if (adapter.data.size == 0 && activityContext != null) {
                val emptyView = LayoutInflater.from(activityContext)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(listDataHelper.insertAds(data) { it, _ ->
                listDataHelper.createItem(it)
            })
        }
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Created and attached to this view on first use, which happens in loadData.
     */
    private val presenter by lazy { ThemePresenter().attach(this) }

    /**
     * Any exception thrown while finishing the refresh is caught and ignored.
     */
    fun finishRefreshing() {
        try {
            srlTheme.finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the current page with a size of 20 for the tab's code; page itself only changes in
     * onDataLoaded and resetPage.
     */
    override fun loadData() {
        super.loadData()

        themeTab?.code?.let {
            presenter.fetch(page, 20, it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_item
    }

    override fun initView() {
        super.initView()

        srlTheme.setRefreshHeader(ClassicsHeader(requireContext()))

        // Two columns per row; the adapter is qualified with the fragment label because the
        // RecyclerView receiver of apply also has an adapter property.
        rcvThemeList.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@ThemeItemFragment.adapter
        }
    }

    override fun initViewEvent() {
        super.initViewEvent()

        // A refresh restarts from page 1, so onDataLoaded replaces the list instead of appending
        // to it.
        srlTheme.setOnRefreshListener {
            resetPage()
        }
        ListStatHelper.bindAutoStat(rcvThemeList)
        // Sends a tracking event each time scrolling comes to rest.
        rcvThemeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(
                        StringCrypto.decrypt(""),
                        EventTracker.buildParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            action = StringCrypto.decrypt("")
                        )
                    )
                }
            }
        })
    }

    override fun initData() {
        super.initData()

        // Records a click event with the item's id, then opens the detail screen only for itemType
        // 0; ad rows of type 1 or 2 do nothing further.
        adapter.setOnItemClickListener { _, _, position ->
            val themeBean = adapter.data[position]
            EventTracker.track(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    contentId = themeBean.id.toString()
                )
            )
            when (themeBean.itemType) {
                0 -> {
                    startActivity(Intent(requireContext(), ThemeDetailAct::class.java).apply {
                        // The detail screen receives only the id, as a string, not the whole bean.
                        putExtra(ThemeDetailAct.themeBeanExtraKey, themeBean.id.toString())
                    })
                }
            }
        }
        // Load-more reuses loadData, with the page already advanced by the previous onDataLoaded.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    /**
     * Shows a non-cancelable hint dialog built from the first list item, only when the list has
     * items and the preference flag is enabled.
     */
    fun showGuideDialog() {
        if (adapter.data.size > 0 && PreferenceFlags.isOptionThreeEnabled()) {
            AppDialog.Builder(activity)
                .setCancelable(false)
                .setView(
                    ThemeListHintDialog(
                        requireContext(),
                        adapter.data[0]
                    )
                )
                .show()
        }
    }

    private fun resetPage() {
        page = 1
        loadData()
    }

    override fun onPageChanged(position: Int) {
    }

    /**
     * Rebinds every row when the page is shown again.
     */
    override fun onPageResume() {
        super.onPageResume()

        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
