/*
 * Shows one category's avatars in a three-column grid that loads page by page through
 * HomePresenter, and opens a download dialog when an avatar is tapped. fetchData does nothing
 * until setCategoryBean supplies a category. The fragment registers with presenter while its view
 * exists, so presenter must be assigned before onCreateView for count callbacks to arrive. page is
 * shared by every request: lazyLoad and pull-to-refresh reset it to 1, each full page advances it,
 * and load-more requests whatever it currently holds. Scroll stops and reaching the end of the
 * list send tracking events tagged with the category name.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_avatar_personalized_list.*
import unnamed.AvatarDownloadListener
import unnamed.AvatarDownloadManager
import unnamed.EventTracker3
import unnamed.StringCrypto

class AvatarListFragment : BaseFragment(), AvatarDownloadListener {

    /**
     * Its code selects which list is requested, and its name tags each tracking event, falling
     * back to an empty string when absent.
     */
    private var category: CategoryBean? = null

    /**
     * Registration happens in onCreateView, so a manager assigned after the view exists gets no
     * listener until the view is recreated.
     */
    var presenter: AvatarDownloadManager? = null

    private val homePresenter = HomePresenter()

    private val adapter = AvatarListAdapter()

    /**
     * Number of the next page to request; it only advances after a full page arrives.
     */
    private var page = 1

    /**
     * A response holding at least this many avatars is taken to mean further pages may exist.
     */
    private var pageSize = 10

    fun setCategoryBean(category: CategoryBean?) {
        this.category = category
    }

    fun getCategoryBean(): CategoryBean? {
        return category
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Tag.tag(StringCrypto.decrypt(""))
        // Paired with removeListener in onDestroyView, so callbacks only reach this fragment while
        // its views exist.
        presenter?.addListener(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Tag.tag(StringCrypto.decrypt(""))
        presenter?.removeListener(this)
    }

    override fun onItemCountChanged(count: Int) {
        // Forwards the manager's count to the adapter so the grid reflects it.
        adapter.updateCount(count)
    }

    override fun trackPageView() {
        super.trackPageView()
        val pq = EventTracker3
        val eventId = StringCrypto.decrypt("")
        val params = pq.buildParams(
            pageId = StringCrypto.decrypt(""),
            actionId = StringCrypto.decrypt(""),
            sourceId = StringCrypto.decrypt(""),
            categoryId = category?.name ?: ""
        )
        pq.track2(eventId, params)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Resetting to 1 makes fetchData replace the list instead of appending to it.
        page = 1
        fetchData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_avatar_personalized_list
    }

    override fun initView() {
        super.initView()
        srlAvatar.setRefreshHeader(ClassicsHeader(requireContext()))
        rvAvatar.layoutManager = GridLayoutManager(context, 3)
        rvAvatar.adapter = adapter
        // Reports every scroll stop, and the end of the list once no more pages are left
        rvAvatar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val pq = EventTracker3
                    val eventId = StringCrypto.decrypt("")
                    val scrollParams = pq.buildParams(
                        pageId = StringCrypto.decrypt(""),
                        actionId = StringCrypto.decrypt(""),
                        sourceId = StringCrypto.decrypt(""),
                        categoryId = category?.name ?: ""
                    )
                    pq.track2(eventId, scrollParams)
                    val layoutManager = rvAvatar.layoutManager
                    // Relies on the GridLayoutManager installed in initView.
                    val glm = layoutManager as GridLayoutManager
                    val lastVisiblePos = glm.findLastCompletelyVisibleItemPosition()
                    // With 30 items this matches only when position 29 is fully visible. With an
                    // empty list both sides are -1, because findLastCompletelyVisibleItemPosition
                    // returns NO_POSITION.
                    if (lastVisiblePos == glm.itemCount - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            val reachEndEventId = StringCrypto.decrypt("")
                            val reachEndParams = pq.buildParams(
                                pageId = StringCrypto.decrypt(""),
                                actionId = StringCrypto.decrypt(""),
                                fromPage = StringCrypto.decrypt(""),
                                sourceId = StringCrypto.decrypt(""),
                                categoryId = category?.name ?: ""
                            )
                            pq.track2(reachEndEventId, reachEndParams)
                        }
                    }
                }
            }
        })
        // Seeds the adapter from the manager's selected id, or 0 without a manager, before any
        // onItemCountChanged callback.
        adapter.updateCount(presenter?.getSelectedId() ?: 0)
    }

    override fun initListener() {
        super.initListener()
        srlAvatar.setOnRefreshListener {
            lazyLoad()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position)
            // Taps on items that aren't AvatarBean are ignored.
            if (data !is AvatarBean) return@setOnItemClickListener
            val eventHelper = EventHelper().also {
                it.bean = data
                it.actionType = 14
                it.beanType = StringCrypto.decrypt("")
                it.fromPage = StringCrypto.decrypt("")
                it.objectId = category?.name ?: ""
            }
            AvatarDownloadDialog.show(requireContext(), data, eventHelper, this.adapter.转畅畅畅玩玩()) {
                // Runs only when the dialog invokes its callback; without a presenter nothing is
                // downloaded.
                presenter?.download(requireActivity(), data, eventHelper)
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Requests the current page, which the last full response already advanced.
            fetchData()
        }
    }

    private fun fetchData() {
        category?.let {
            homePresenter.requestCategoryList(
                page,
                pageSize,
                StringCrypto.decrypt(""),
                categoryId = it.code ?: "",
                errCall = {
                },
                successCall = {
                    val avatarList = ArrayList<AvatarBean>()
                    avatarList.addAll(it.filterIsInstance<AvatarBean>())
                    if (page == 1) {
                        // Only a page-1 request comes from lazyLoad, so only then can a refresh
                        // indicator be active.
                        srlAvatar.finishRefresh()
                        adapter.setList(avatarList)
                    } else {
                        adapter.addData(avatarList)
                    }
                    if (avatarList.size >= pageSize) {
                        // With pageSize 10, a 10-item page calls loadMoreComplete and moves page
                        // from 2 to 3; a 7-item page calls loadMoreEnd and leaves page alone,
                        // which lets the scroll listener report the end of the list.
                        adapter.loadMoreModule.loadMoreComplete()
                        page++
                    } else {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                }
            )
        }
    }


}
