/*
 * Shows the wallpapers of one tag as a two-column grid, with a collapsible header that holds the
 * topic's name, description, follower count, blurred background and follow buttons.
 * readIntentExtras reads the tag id and name and builds the lateinit adapter and presenter, so it
 * must run before initViews, initListeners or fetchData touch them. fetchData asks HomePresenter
 * for page pageIndex. The presenter answers through showTopicInfo, which passes the list to
 * handleWallPaperList, or through onLoadError. pageIndex decides whether a page replaces or
 * extends the grid, and it advances only after a full page. Collect and like events from EventBus
 * patch the loaded items in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.view.behavior.ContentBehavior
import com.dalritro.pipi.wallpaper.home.act.view.behavior.HeaderBehavior
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

import unnamed.AppConfig2
import unnamed.BlurTransformation
import unnamed.CollectLikeEvent
import unnamed.ConcernActionHandler
import unnamed.DetailLaunchArgs
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.ImageRequestOptions
import unnamed.LoadMoreHelper
import unnamed.ScrollNotifier
import unnamed.StringCrypto
import unnamed.TopicDataView
import unnamed.WidgetRefreshListener

/**
 * @Desciption 作品列表（话题详情）
 */
class WallPaperListByTagActivity : BaseActivity(), TopicDataView, WidgetRefreshListener
{
    // Intent extra keys read in readIntentExtras; any code that starts this activity must put the
    // tag id and name under these same keys.
    companion object
    {
        @JvmField
        val TAG_NAME_EXTRA = StringCrypto.decrypt("")
        @JvmField
        val TAG_ID_EXTRA = StringCrypto.decrypt("")
    }

    // Turns raw wallpaper beans into adapter rows; it is reset before every first page, so pages
    // after it build on the helper's state from the earlier pages.
    private var listDataHelper: ListDataHelper = ListDataHelper()

    lateinit var adapter: WallPaperListAdapter

    // Starting backing list passed to the adapter constructor; later pages reach the adapter
    // through setNewData and addData.
    var wallPaperList = arrayListOf<WallPaperBean>()

    // Stays 0 until readIntentExtras runs, then becomes -1 if the intent has no id extra; it is
    // sent with every presenter request.
    var tagId = 0

    // 1-based number of the page to fetch next. A value of 1 makes handleWallPaperList and
    // onLoadError treat the result as a first page. Pull-to-refresh resets it to 1, and it grows
    // only when a full page arrives.
    var pageIndex = 1

    // Page size sent to the presenter; it is also the load-more preload distance and the threshold
    // for deciding that more pages exist.
    var pageSize = 26

    lateinit var presenter: HomePresenter

    var tagName: String? = null

    // Time of the last accepted follow click; 0 means no click has been accepted yet, which lets
    // the first click through the 2000 ms throttle.
    var lastClickTime: Long = 0

    // Makes fetchData call AppConfig2.refreshUserState only once, on the first page-1 fetch.
    var firstLoad = true

    // Pull-to-refresh starts disabled and is turned on only by onCollapsed and off again by
    // onExpanded, so refreshing works only while the header is collapsed.
    private fun initBehaviors()
    {
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setEnableRefresh(false)
        // The behaviors come from the views' CoordinatorLayout params: a missing behavior throws
        // NullPointerException, and a behavior of another class fails the casts below.
        val headerBehavior = (findViewById<FrameLayout>(R.id.details_head).layoutParams as CoordinatorLayout.LayoutParams).behavior
                ?: throw NullPointerException(StringCrypto.decrypt(""))
        headerBehavior as HeaderBehavior
        val contentBehavior = (findViewById<LinearLayout>(R.id.behavior_content).layoutParams as CoordinatorLayout.LayoutParams).behavior
                ?: throw NullPointerException(StringCrypto.decrypt(""))
        contentBehavior as ContentBehavior
        val resource = applicationContext.resources
        // The header offset is the negative of the pipi_dp_192 dimension, and the content overlaps
        // the view with id details_head by the pipi_dp_80 dimension.
        headerBehavior.setHeaderOffset(-resource.getDimension(R.dimen.pipi_dp_192).toInt())
        headerBehavior.setDraggable(true)

        contentBehavior.run {
            setHeaderViewId(R.id.details_head)
            setOverlapOffset(resources.getDimension(R.dimen.pipi_dp_80).toInt())
        }

        headerBehavior.setHeaderStateListener(object : HeaderBehavior.HeaderStateListener
        {
            override fun onExpanded()
            {
                findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.simple_follow_state).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setEnableRefresh(false)
            }

            override fun onCollapsed()
            {
                // Color 0 makes the title bar background fully transparent.
                findViewById<RelativeLayout>(R.id.simple_title).setBackgroundColor(0)
                findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                findViewById<TextView>(R.id.simple_follow_state).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setEnableRefresh(true)
            }

            override fun onOffsetChanged(isVertical: Boolean, offset: Int, range: Int)
            {

                // Horizontal offset changes hide the title and the small follow button, just as a
                // collapse does.
                if (!isVertical)
                {
                    findViewById<RelativeLayout>(R.id.simple_title).setBackgroundColor(0)
                    findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.simple_follow_state).visibility = View.GONE
                }
            }
        })
        headerBehavior.setScrollListener(object : ScrollNotifier.ScrollListener
        {
            override fun onFling(child: View?, target: View?, velocityX: Float, velocityY: Float)
            {
                // Only negative vertical fling velocities are passed on: the list scrolls its
                // absolute value as a pixel distance, so velocityY -1500 smooth-scrolls 1500 px
                // with an ease-in/ease-out curve.
                if (velocityY < 0)
                {
                    val recyclerView = findViewById<RecyclerView>(R.id.listWallPaperListAct)
                    recyclerView.smoothScrollBy(0, abs(velocityY).toInt(), AccelerateDecelerateInterpolator())
                }
            }

            override fun onScrollStart()
            {
            }

            override fun onScrollEnd()
            {
            }

            override fun onScrollStop()
            {
            }
        })
    }

    // Keeps the header button and the title-bar button in step: true gives both the e6e6e6
    // background and false the fae14d one, each with its own text. It runs on the UI thread, so
    // presenter callbacks from any thread can call it.
    private fun postFollowState(foll: Boolean)
    {
        this.runOnUiThread {
            if (foll)
            {
                findViewById<TextView>(R.id.detailed_follow_state).text = StringCrypto.decrypt("")
                findViewById<TextView>(R.id.detailed_follow_state).setBackgroundResource(R.drawable.bg_e6e6e6_c16)
                findViewById<TextView>(R.id.simple_follow_state).text = StringCrypto.decrypt("")
                findViewById<TextView>(R.id.simple_follow_state).setBackgroundResource(R.drawable.bg_e6e6e6_c16)
            }
            else
            {
                findViewById<TextView>(R.id.detailed_follow_state).text = StringCrypto.decrypt("")
                findViewById<TextView>(R.id.detailed_follow_state).setBackgroundResource(R.drawable.bg_fae14d_c16)
                findViewById<TextView>(R.id.simple_follow_state).text = StringCrypto.decrypt("")
                findViewById<TextView>(R.id.simple_follow_state).setBackgroundResource(R.drawable.bg_fae14d_c16)
            }
        }
    }

    private fun getEmptyText(): String = StringCrypto.decrypt("")

    // Errors from ending the refresh animation are ignored, so callers go on to their page
    // handling.
    private fun finishRefresh3()
    {
        try
        {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        }
        catch (e: Exception)
        {
        }
    }

    // Setting pageIndex to 1 first makes the answer replace the grid instead of being appended.
    private fun reloadFirstPage()
    {
        pageIndex = 1
        fetchData()
    }

    private fun getPageSource(): String
    {
        return StringCrypto.decrypt("")
    }

    // Clicks within 2000 ms of the last accepted click only show a toast: after one at t=10000, a
    // click at 11500 is refused and one at 12100 is accepted. Refused clicks do not move
    // lastClickTime. The action code is 2 when the header button's text matches the fixed string
    // and 1 otherwise.
    @Throws(JSONException::class)
    fun concernClickEvent(v: View)
    {
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastClickTime < 2000 && lastClickTime > 0)
        {
            Toast.makeText(this, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
            return
        }
        lastClickTime = System.currentTimeMillis()
        val followState = findViewById<TextView>(R.id.detailed_follow_state)
        val isFollow = StringCrypto.decrypt("") == followState.text
        if (isFollow)
        {
            presenter.requestPageInfo(tagId, 2)
        }
        else
        {
            presenter.requestPageInfo(tagId, 1)
        }
    }

    // Matches the EventBus registration in readIntentExtras.
    override fun onDestroy()
    {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Patches the first adapter item whose id matches the event. Only one branch applies, in the
    // order collect, like, cancel-collect, cancel-like, even if several flags are set. Counts
    // change in place and nothing here notifies the adapter, so shown numbers change only when the
    // rows are bound again.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent)
    {
        for (i in adapter.data as ArrayList<WallPaperBean>)
        {
            if (i.id == event.wallpaperId)
            {
                if (event.isCollect)
                {
                    i.collectNum += 1
                    i.collectStatus = true
                }
                else if (event.isLike)
                {
                    i.likeNum += 1
                    i.likeStatus = true
                }
                else if (event.isCancelCollect)
                {
                    i.collectNum -= 1
                    i.collectStatus = false
                }
                else if (event.isCancelLike)
                {
                    i.likeNum -= 1
                    i.likeStatus = false
                }
                Tag.tag(StringCrypto.decrypt("") + i)
                break
            }
        }
    }

    // Uses the tag name from the intent as the title until showTopicInfo fills in the header, and
    // relies on the adapter built in readIntentExtras.
    override fun initViews()
    {
        super.initViews()

        findViewById<TextView>(R.id.tvTitle).text = tagName
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))
        findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter = adapter

        initBehaviors()
    }

    // Handles the list before the header fields, so a null wallpaperList leaves the grid,
    // pageIndex and load-more state as they were while the header still updates. Errors while
    // loading the blurred background image are ignored.
    override fun showTopicInfo(bean: TopicWallPaperBean)
    {
        bean.wallpaperList?.let { handleWallPaperList(it) }
        findViewById<TextView>(R.id.tvTitleName).text = bean.tagName
        findViewById<TextView>(R.id.follow_people).text = bean.concernCount + StringCrypto.decrypt("")
        findViewById<TextView>(R.id.details_info).text = bean.tagDes
        postFollowState(bean.alreadyConcern)

        this.runOnUiThread {
            try
            {
                ImageLoader3.with(this).load(bean.bgImgUrl)
                        .applyOptions(ImageRequestOptions.transformWith(BlurTransformation(this.applicationContext, 25, 3)))
                        .into(findViewById<ImageView>(R.id.paper_tag_background))
            }
            catch (e: Exception)  {
            }
        }
    }

    // On the first page it ends the progress dialog and refresh, resets the helper and replaces
    // the data, showing the empty view when no rows result; later pages are appended. The size
    // check uses the raw bizData, not the built rows: with pageSize 26, 26 items complete loading
    // and move pageIndex from 1 to 2, while 10 items leave pageIndex unchanged and hand the
    // load-more module to LoadMoreHelper.
    fun handleWallPaperList(bizData: ArrayList<WallPaperBean>)
    {
        if (pageIndex == 1)
        {
            AppConfig2.dismissProgress(this)
            finishRefresh3()
            listDataHelper.reset()
            val list = listDataHelper.buildList(bizData) { item, type ->
                listDataHelper.addItem(item, type)
            }
            adapter.setNewData(list)
            if (list.size == 0)
            {
                val empty = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                empty.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
                adapter.setEmptyView(empty)
            }
        }
        else
        {
            val list = listDataHelper.buildList(bizData) { item, type ->
                listDataHelper.addItem(item, type)
            }
            adapter.addData(list)
        }
        if (bizData.size >= pageSize)
        {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        }
        else
        {
            LoadMoreHelper.setLoadMoreEnabled(adapter.loadMoreModule)
        }
    }

    // Toggles both follow buttons locally, without a request: true is posted when the header
    // button's text differs from the fixed string and false when it matches.
    override fun refresh()
    {
        val followState = findViewById<TextView>(R.id.detailed_follow_state)
        val isFollow = StringCrypto.decrypt("") != followState.text
        postFollowState(isFollow)
    }

    override fun initListeners()
    {
        super.initListeners()
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener { reloadFirstPage() }
        // Opens the detail screen with the whole adapter data list and the clicked position, then
        // posts wallpaper event code 4 with the clicked item's id.
        adapter.setOnItemClickListener { a, _, i ->
            EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(
                    P = StringCrypto.decrypt(""),
                    T = StringCrypto.decrypt(""),
                    C = StringCrypto.decrypt(""),
                    R = StringCrypto.decrypt(""),
                    O = this.tagName.toString()
            ))
            val datas = a.data as ArrayList<WallPaperBean>
            DetailPresenter.openDetail(this, DetailLaunchArgs(datas, i), sourceType = PageTag.SUBJECT_DETAIL_LIST)
            WallPaperModuleHelper.postWallpaperEvent(4, datas[i].id)
        }
        // Load-more fetches the page in pageIndex, which handleWallPaperList has already moved
        // past the last full page.
        adapter.loadMoreModule.setOnLoadMoreListener { fetchData() }
        findViewById<RecyclerView>(R.id.listWallPaperListAct).addOnScrollListener(object : RecyclerView.OnScrollListener()
        {

            // Each time scrolling stops a tracking event is sent, and a second one only when the
            // last item is fully visible and load-more status is End.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
            {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(
                            P = StringCrypto.decrypt(""),
                            T = StringCrypto.decrypt(""),
                            R = StringCrypto.decrypt(""),
                            O = this@WallPaperListByTagActivity.tagName.toString()
                    ))
                    val rlp: GridLayoutManager = (findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager
                            ?: throw NullPointerException(StringCrypto.decrypt(""))) as GridLayoutManager
                    if (rlp.findLastCompletelyVisibleItemPosition() == rlp.itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End)
                    {
                        EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(
                                P = StringCrypto.decrypt(""), T = StringCrypto.decrypt(""),
                                C = StringCrypto.decrypt(""), R = StringCrypto.decrypt(""),
                                O = this@WallPaperListByTagActivity.tagName.toString()
                        ))
                    }
                }
            }
        })
    }

    // The error code is not used. Because pageIndex is not changed, the next load-more or refresh
    // asks for the same page again. Only a failed first page replaces the content with the empty
    // view.
    override fun onLoadError(code: Int)
    {
        try
        {
            finishRefresh3()
            adapter.loadMoreModule.loadMoreComplete()
        }
        catch (e: Exception)
        {
        }
        if (pageIndex == 1)
        {
            AppConfig2.dismissProgress(this)
            val empty = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            empty.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
            adapter.setEmptyView(empty)
        }
    }

    // tagId falls back to -1 when the extra is missing. The adapter gets its top and bottom ad
    // tags, a custom load-more view and a preload distance of pageSize before the presenter is
    // created. EventBus throws if the same object registers twice, so this method must run only
    // once per instance.
    override fun readIntentExtras()
    {
        super.readIntentExtras()
        tagId = intent.getIntExtra(TAG_ID_EXTRA, -1)
        tagName = intent.getStringExtra(TAG_NAME_EXTRA)
        EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(
                P = StringCrypto.decrypt(""),
                T = StringCrypto.decrypt(""),
                R = StringCrypto.decrypt(""),
                O = tagName.toString()
        ))

        adapter = WallPaperListAdapter(this, wallPaperList, true, isSearch = true)
        adapter.setTopAdTag(AdTag.AD_33025)
        adapter.setBottomAdTag(AdTag.AD_33018)
        adapter.loadMoreModule.loadMoreView = ConcernActionHandler(this, getPageSource())
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        presenter.setTopicListenerAlt(this)
        EventBus.getDefault().register(this)
    }

    // Each call requests page pageIndex; for example, pageIndex 2 sends (tagId, 2, 26, 0).
    override fun fetchData()
    {
        super.fetchData()
        if (pageIndex == 1 && firstLoad)
        {
            AppConfig2.refreshUserState(activity = this)
            firstLoad = false
        }
        presenter.requestTopicWallPapers(tagId, pageIndex, pageSize, 0)
    }

    // The layout must contain every view id this class looks up.
    override fun getLayoutId(): Int
    {
        return R.layout.layout_act_wall_paper_list_for_tag
    }
}
