/*
 * Shows a two-column grid of MagicBean items for one category, loaded page by page through
 * HomePresenter, which reports back through onMagicListLoaded and onLoadFailed. The page field is
 * the shared state. Pull-to-refresh sets it to 1 so the next result replaces the list. A non-empty
 * result moves it on by one. Load-more and the retry overlay request whatever page is current.
 * loadData reads the category and needs the presenter listener, so it relies on initData having
 * run first.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicAdapter
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import kotlinx.android.synthetic.main.fragment_nature_magic_item_layout.*
import unnamed.ActivityStack
import unnamed.ConcernActionHandler
import unnamed.EventTracker3
import unnamed.MagicHomeView
import unnamed.StringCrypto.decrypt

/**
 * 自然魔法子页面
 */
class NatureMagicItemFragment : BaseFragment(), MagicHomeView {

    companion object Factory {
        /**
         * The same key is used to write the category in newInstance and to read it in initData.
         */
        private val categoryArgKey = decrypt("")
        fun newInstance(bean: CategoryBean?): NatureMagicItemFragment {
            val fragment = NatureMagicItemFragment()
            val bundle = Bundle().apply {
                putSerializable(categoryArgKey, bean)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null when the fragment was built without a category; the request then sends an empty
     * code.
     */
    private var category: CategoryBean? = null
    private var presenter = HomePresenter()
    /**
     * One-based page number for the next request.
     */
    private var page = 1
    private var adapter = MagicAdapter()
    private fun getDefaultCode() = decrypt("")

    /**
     * Called from both presenter callbacks, so the refresh header stops whether the request
     * succeeded or failed.
     */
    private fun hideRefreshing() {
        try {
            refreshMagic.finishRefresh()
        } catch (e: Exception) {
            // the view may already be gone
        }
    }

    override fun initData() {
        arguments?.let {
            category = it.getSerializable(categoryArgKey) as CategoryBean?
        }
        presenter.setMagicListener(this)
        adapter.loadMoreModule.run {
            loadMoreView = ConcernActionHandler(requireContext(), getDefaultCode())
            // Starts loading the next page when two items remain before the end of the list.
            preLoadNumber = 2
        }
    }

    override fun loadData() {
        presenter.requestMagicSearch(page, category?.code ?: "")
    }

    override fun initViews() {
        recyclerViewMagic.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerViewMagic.adapter = adapter
        refreshMagic.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun onMagicListLoaded(list: ArrayList<MagicBean>) {
        hideRefreshing()
        // Page 1 replaces the list, which covers both the first load and a refresh; later pages
        // are appended.
        if (page == 1) {
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
        // An empty page marks the end and leaves page unchanged. For example, 10 items on page 1
        // move page to 2, and an empty page 2 keeps it at 2.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        clNoNetRoot.visibility = View.GONE
    }

    /**
     * The page is not advanced on failure, so a retry fetches the same page again.
     */
    override fun onLoadFailed(msg: Int) {
        hideRefreshing()
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            // After a failed later page, the existing list stays visible and load-more is released
            // so the user can try again by scrolling.
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun getLayoutId() = R.layout.fragment_nature_magic_item_layout

    override fun initListeners() {
        super.initListeners()
        ActivityStack.attachView(recyclerViewMagic)
        recyclerViewMagic.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        EventTracker3.track2(decrypt(""),
                            EventTracker3.buildParams(
                                decrypt(""),
                                decrypt(""),
                                actionType = decrypt("")
                            ))
                        // Returns early if the synthetic view reference is no longer available.
                        recyclerViewMagic ?: return
                        val rvmanager = recyclerViewMagic.layoutManager
                        val layoutManager = rvmanager as GridLayoutManager
                        // This is true only when the last item is fully visible. Combined with the
                        // End status, it tracks that the user reached the bottom with nothing more
                        // to load.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                            if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                                EventTracker3.track2(decrypt(
                                    ""), EventTracker3.buildParams(decrypt(""),decrypt(
                                    ""), decrypt(""), decrypt(""))
                                )
                            }
                        }
                    }
                }
            }
        })
        //咒语网络异常重试
        clNoNetRoot.setOnClickListener {
            loadData()
        }
        refreshMagic.setOnRefreshListener {
            // Resetting to 1 makes onMagicListLoaded replace the data instead of appending.
            page = 1
            loadData()
        }
    }

    override fun initEvents() {
        super.initEvents()
        adapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(requireContext(), MagicPreviewActicity::class.java)
            // Reads the clicked bean from the adapter's data by position and passes it to the
            // preview screen as an extra.
            val item = adapter.data[i] as MagicBean
            intent.putExtra(decrypt(""), item)
            startActivity(intent)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
