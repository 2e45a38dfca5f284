/*
 * Shows a paged two-column grid of text-lock wallpapers with pull-to-refresh and load-more, and
 * opens the detail screen for a tapped item. Taps, refreshes and retries call loadData, which asks
 * HomePresenter for the current page. Results come back through performTextLockListData or
 * onError. The page field is state shared by these methods: refresh resets it to 1, a full page
 * advances it, and its value decides whether results replace or append and how errors are shown.
 * The adapter is lateinit, so initAdapter has to run before initRecycler or bindListeners read it,
 * or Kotlin throws UninitializedPropertyAccessException.
 */
package com.dalritro.pipi.wallpaper.lock

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import unnamed.ActivityLauncher
import unnamed.ConcernActionHandler
import unnamed.DetailLaunchArgs
import unnamed.EventTracker3
import unnamed.ListActivityView
import unnamed.StringCrypto

class TextLockMainActivity : BaseActivity(),
    ListActivityView {

    private lateinit var adapter: WallPaperListAdapter
    /**
     * Page number for the next request; it starts at 1 and only moves forward after a full page
     * arrives.
     */
    private var page = 1
    private val listDataHelper = ListDataHelper()
    private var wallPaperList = ArrayList<WallPaperBean>()


    private fun getListTag(): String {
        return StringCrypto.decrypt("")
    }

    // Keeps only wallpapers of type 0, 1 or 2 and finds the clicked one's position in that list.
    private fun buildPlayList(data: ArrayList<WallPaperBean>, index: Int): DetailLaunchArgs {
        // Flags the tapped item so it can be found again after filtering has shifted positions.
        data[index].isClick = true
        // Example: data with types [0, 5, 1] and index 2 gives a two-item playList, so
        // currentIndex becomes 1. If the tapped item is not of type 0, 1 or 2, currentIndex stays
        // 0.
        val playList = data.filterTo(ArrayList()) { it.type == 0 || it.type == 1 || it.type == 2 }
        var currentIndex = 0
        for (i in playList.indices) {
            if (playList[i].isClick) {
                currentIndex = i
                break
            }
        }
        // The list copy still holds the adapter's own bean objects, so the flag is cleared here to
        // keep it from marking a later lookup.
        data[index].isClick = false
        return DetailLaunchArgs(
            playList,
            currentIndex
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_text_lock_main
    }


    private fun finishRefresh5() {
        // Any exception thrown while finishing the refresh is swallowed.
        try {
            findViewById<SmartRefreshLayout>(R.id.textLockRefresh).finishRefresh()
        } catch (e: Exception) {
        }
    }

    private fun trackEvent(pageName: String?, eventType: String? = StringCrypto.decrypt(""), contentType: String? = "") {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                pageName.toString(),
                eventType.toString(),
                extParam = contentType.toString()
            )
        )
    }

    override fun onStart() {
        super.onStart()
        trackEvent("", StringCrypto.decrypt(""))
    }

    override fun initRecycler() {
        findViewById<RecyclerView>(R.id.textLockRecycler).let {
            // Two columns.
            it.layoutManager = GridLayoutManager(applicationContext, 2)
            it.adapter = adapter
        }
        findViewById<SmartRefreshLayout>(R.id.textLockRefresh).setRefreshHeader(
            ClassicsHeader(
                applicationContext
            )
        )
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""))
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.textLockRefresh).setOnRefreshListener {
            // Resetting to 1 makes the response replace the whole list instead of appending to it.
            page = 1
            loadData()
        }
        findViewById<Group>(R.id.textLockSetting).setGroupClickListener {
            trackEvent(StringCrypto.decrypt(""))
            TextLockParameterActivity.start(this)
        }

        findViewById<Group>(R.id.tutorial).setGroupClickListener {
            trackEvent(StringCrypto.decrypt(""))
            ActivityLauncher.launchTutorial(this)
        }

        // Retries the page that failed, because page was not advanced on error.
        findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }

        adapter.setOnItemClickListener { _, _, index ->
            val data = adapter.data
            // If the entry is null, the id becomes the text "null".
            trackEvent(StringCrypto.decrypt(""), contentType = (data[index] as WallPaperBean?)?.id.toString())

            // Copies the list, so the filtering inside buildPlayList cannot change the adapter's
            // list.
            val launchArgs = buildPlayList(ArrayList(data), index)
            DetailPresenter.launchDetail(
                this, launchArgs,
                pageTag = PageTag.TEXT_LOCK_LIST_VIEW, flag = 0, scene = DetailPresenter.TargetScene.SET_TEXT_LOCK
            )
            WallPaperModuleHelper.reportWallPaperClick(
                4,
                data[index].id
            )
        }
        findViewById<RecyclerView>(R.id.textLockRecycler).addOnScrollListener(
            object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Sends the event only when scrolling comes to rest, not on each scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        trackEvent("", StringCrypto.decrypt(""))
                    }
                }
            })
    }

    override fun loadData() {
        // A new presenter is built for each request.
        HomePresenter(this)
            .requestTextLockList(page)
    }

    override fun performTextLockListData(list: ArrayList<WallPaperBean>) {
        finishRefresh5()
        // The first page resets the ad-insertion state and replaces the list. Later pages insert
        // ads into the new items only and append them.
        if (page == 1) {
            listDataHelper.reset()
            adapter.setList(listDataHelper.insertAds(list) { bean, type ->
                listDataHelper.onAdInserted(bean, type)
            })
        } else {
            adapter.addData(listDataHelper.insertAds(list) { bean, type ->
                listDataHelper.onAdInserted(bean, type)
            })
        }
        // A page shorter than 20 ends paging. Example: 20 items on page 2 set page to 3; 12 items
        // call loadMoreEnd and leave page unchanged.
        if (list.size < 20) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the no-network view, including after a retry.
        findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun onError(errorCode: Int) {
        finishRefresh5()
        // Only a failed first page shows the no-network view. A failed later page just ends the
        // load-more state and keeps page, so the next load-more asks for that page again.
        if (page == 1) {
            findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initAdapter() {
        adapter =
            WallPaperListAdapter(
                this,
                wallPaperList,
                homeTabId = 0
            )
        adapter.setTopAdTag(AdTag.AD_33030)
        adapter.setBottomAdTag(AdTag.AD_33031)
        adapter.setAdapterMode(WallPaperListAdapter.AdapterMode.TEXT_LOCK)
        adapter.loadMoreModule.loadMoreView = (
            ConcernActionHandler(
                this.applicationContext,
                getListTag()
            )
        )
        adapter.loadMoreModule.preLoadNumber = 10
    }
}
