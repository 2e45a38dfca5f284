/*
 * Shows a two-column grid of MagicBean items for one category, loaded page by page through
 * HomePresenter. loadData requests the current page, and the MagicHomeView callbacks below handle
 * the outcome: they replace the list on page 1 or append otherwise, move to the next page after a
 * non-empty result, and settle the refresh header and load-more footer. Pull-to-refresh sets page
 * back to 1 before loading, while the load-more listener and the no-network panel load the current
 * page. Scrolling, item taps and load errors each report an event through EventTracker3, and a tap
 * also opens MagicPreviewActicity.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import unnamed.ConcernActionHandler
import unnamed.EventTracker3
import unnamed.ActivityStack
import unnamed.StringCrypto
import unnamed.MagicHomeView

/**
 * The no-argument constructor leaves category null, so null is what gets passed on to the preview
 * screen.
 */
open class MagicItemFragment : BaseFragment, MagicHomeView {
    constructor()

    private val adapter = MagicAdapter()
    private val dataHelper = ListDataHelper()

    /**
     * Next page to request. It decides whether a result replaces or extends the list.
     */
    var page: Int = 1
    var presenter: HomePresenter = HomePresenter()
    private var category: CategoryBean? = null

    constructor(categoryBean: CategoryBean) {
        this.category = categoryBean
    }

    override fun getLayoutId(): Int = R.layout.fragment_nature_magic_item_layout

    override fun initData() {
        // Registers this fragment with the presenter so it has this view to report results to.
        presenter.setMagicListener(this)
        adapter.loadMoreModule.loadMoreView = (
            ConcernActionHandler(requireContext(), StringCrypto.decrypt(""))
        )
        // The load-more listener fires when the list is within two items of its end, not only at
        // the last item.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun refreshAdapter() {
        super.refreshAdapter()
        adapter?.notifyDataSetChanged()
    }

    override fun loadData() {
        presenter.requestMagicSearch(page, StringCrypto.decrypt(""))
    }

    override fun initViews() {
        // Two spans, so each row holds two items.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun onMagicLoaded(data: ArrayList<MagicBean>) {
        try {
            // A failure while closing the refresh header is ignored so the list update below still
            // runs.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).finishRefresh()
        } catch (e: Exception) {
        }
        // For example, a reply to page 1 resets dataHelper and replaces all items, while a reply
        // to page 3 is appended. In both cases insertAds builds the list from the data with
        // bindItem.
        if (page == 1) {
            dataHelper.reset()
            adapter.setNewData(dataHelper.insertAds(data) { bean, adType ->
                dataHelper.bindItem(bean, adType)
            })
        } else {
            adapter.addData(dataHelper.insertAds(data) { bean, adType ->
                dataHelper.bindItem(bean, adType)
            })
        }

        // An empty reply marks the list as ended and leaves page unchanged. For example, 20 items
        // for page 3 move page to 4 and let the footer load again.
        if (data.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page += 1
            adapter.loadMoreModule.loadMoreComplete()
        }
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun onLoadError(code: Int) {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).finishRefresh()
        } catch (e: Exception) {
        }
        // Only a first-page failure shows the no-network panel. A later failure just completes the
        // load-more state and keeps page, so the same page is requested again.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
        unnamed.EventTracker3.track2(
            StringCrypto.decrypt(""),
            unnamed.EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        )
    }

    override fun setupListeners() {
        super.setupListeners()
        ActivityStack.attach(requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        unnamed.EventTracker3.track2(
                            StringCrypto.decrypt(""),
                            unnamed.EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), null, StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                        )
                        // The view can already be gone when this callback runs, and then nothing
                        // more is done.
                        val target =
                            this@MagicItemFragment.view?.findViewById<RecyclerView>(R.id.recyclerViewMagic) ?: return
                        // With 40 items, the check below needs position 39 to be fully visible.
                        val layoutManager = target.layoutManager as GridLayoutManager
                        // Reached the last item after every page has been loaded
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            unnamed.EventTracker3.track2(
                                StringCrypto.decrypt(""),
                                unnamed.EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                            )
                        }
                    }
                }
            })
        // Retries the current page, which is still 1 when the panel was shown by a first-page
        // error.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).setOnRefreshListener {
            // Resetting page first makes onMagicLoaded replace the list instead of appending to
            // it.
            page = 1
            loadData()
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        adapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as MagicBean
            unnamed.EventTracker3.track2(
                StringCrypto.decrypt(""),
                unnamed.EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    objectId = entity.id
                )
            )
            MagicPreviewActicity.start(requireContext(), entity, category)
        }

        // Requests the page already advanced by the last non-empty onMagicLoaded.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }
}
