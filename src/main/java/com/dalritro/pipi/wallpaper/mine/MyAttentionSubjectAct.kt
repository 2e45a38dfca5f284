/*
 * Shows a paged list of tag groups with pull-to-refresh and load-more, using WallPaperLoader2 to
 * fetch each page and receiving the results through the TagGroupListener callbacks. A refresh sets
 * page back to 1 and requests it, and load-more requests the current page. showWallPaperList
 * replaces the list for page 1 and appends for later pages. The page counter moves forward only
 * after a full page arrives, so a short or failed page leaves it where it was.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.activity_my_attention_subject.*
import kotlinx.android.synthetic.main.layout_empty_for_wallpaper_list.view.*

import unnamed.ConcernActionHandler
import unnamed.StringCrypto
import unnamed.TagGroupListener
import unnamed.WallPaperLoader2

class MyAttentionSubjectAct : BaseActivity(), TagGroupListener {
    private val minePresenter by lazy { WallPaperLoader2(this) }
    private val hotSubjectAdapter by lazy { HotSubjectAdapter(this) }
    /**
     * The next page to request; page 1 replaces the adapter's data instead of appending to it.
     */
    var page: Int = 1
    /**
     * A response with at least this many groups is taken to mean more pages may follow.
     */
    var pageSize: Int = 4

    /**
     * Page stays unchanged here, so a load-more retry asks for the same page again.
     */
    override fun onLoadError(errorCode: Int) {
        finishRefreshLayout()
        if (page == 1) {
            hotSubjectAdapter.setList(null)
        } else {
            hotSubjectAdapter.loadMoreModule.loadMoreFail()
        }
    }


    override fun initView() {
        super.initView()

        srl.setRefreshHeader(ClassicsHeader(this))
        rcvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvList.adapter = hotSubjectAdapter
        hotSubjectAdapter.loadMoreModule.loadMoreView = ConcernActionHandler(this, StringCrypto.decrypt(""))
    }

    override fun initData() {
        super.initData()
    }

    override fun initEvent() {
        super.initEvent()
        imgBack.setOnClickListener {
            finish()
        }
        srl.setOnRefreshListener {
            reloadFirstPage()
        }
        hotSubjectAdapter.loadMoreModule.setOnLoadMoreListener {
            requestData()
        }
    }

    override fun requestData() {
        super.requestData()
        minePresenter.loadTagGroups(page, pageSize)
    }

    override fun showWallPaperList(catList: ArrayList<TagGroupBean>?) {
        // Each group gets an extra item of type 4 appended to its list
        catList?.forEach {
            // Groups whose list is null are skipped and get no extra item.
            val wallPapers = it.list ?: return@forEach
            wallPapers.add(WallPaperBean(4))
        }
        if (page == 1) {
            finishRefreshLayout()
            hotSubjectAdapter.setList(catList)

            // The empty view is set only for a non-null empty list; a null first page just clears
            // the adapter.
            if (catList != null && catList.isEmpty()) {
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.tvEmptyForWallpaperList.text = StringCrypto.decrypt("")
                hotSubjectAdapter.setEmptyView(emptyView)
            }
        } else {
            if (catList != null) {
                hotSubjectAdapter.addData(catList)
            }
        }
        // With pageSize 4, a page of 4 groups calls loadMoreComplete and moves page from 1 to 2,
        // while 3 groups or a null list calls loadMoreEnd and page stays at 1.
        if ((catList?.size ?: 0) >= pageSize) {
            hotSubjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            hotSubjectAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun reloadFirstPage() {
        page = 1
        requestData()
    }

    private fun finishRefreshLayout() {
        // The safe call makes this do nothing if the view lookup yields null.
        srl?.finishRefresh()
    }

    override fun getLayoutId(): Int = R.layout.activity_my_attention_subject

}
