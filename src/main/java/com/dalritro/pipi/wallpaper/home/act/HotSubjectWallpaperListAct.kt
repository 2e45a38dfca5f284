/*
 * Shows a paged list of hot subject groups with pull-to-refresh and load-more, and keeps their
 * collect and like counts in step with events. HomePresenter is created in initData and asked for
 * pages through requestHotSubjects(page, pageSize). Results come back in onDataLoaded, which
 * replaces the list on page 1 or appends to it otherwise, and moves page forward only after a full
 * page. Pull-to-refresh resets page to 1 before reloading, and load-more asks for whatever page is
 * current. EventBus registration in initData is paired with unregistering in onDestroy.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.HotListHeaderAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.activity_wall_paper_list4_hot.*
import kotlinx.android.synthetic.main.header_wallpaper_list_for_hot_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppConfig2
import unnamed.CollectLikeEvent
import unnamed.EventTracker3
import unnamed.HotListView
import unnamed.StringCrypto

class HotSubjectWallpaperListAct : BaseActivity(), HotListView {

    /**
     * This is nullable and only created in initData, so the ?. calls in loadData and
     * requestHotList do nothing before then.
     */
    var presenter: HomePresenter? = null

    var subjectAdapter = HotSubjectAdapter(this)
    private var headerAdapter = HotListHeaderAdapter()
    /**
     * This is the next page to request, and it starts at 1. onDataLoaded increments it only after
     * a full page arrives, and resetAndReload sets it back to 1.
     */
    var page = 1
    /**
     * A response with at least this many groups counts as full. For example, 4 groups ends the
     * load as complete and page becomes 2, while 3 groups ends loading for good.
     */
    var pageSize = 4

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list4_hot
    }

    override fun initView() {
        super.initView()

        srl.setRefreshHeader(ClassicsHeader(this));

        // A blank View is registered as the adapter's first header before the adapter is attached.
        subjectAdapter.addHeaderView(View(this))
        rcvList4Tag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcvList4Tag.adapter = subjectAdapter
    }

    /**
     * This inflates the header layout and gives its inner list a flexbox manager, so that tags
     * flow left to right and wrap onto new rows.
     */
    private fun initHeaderView() {
        val view = LayoutInflater.from(this).inflate(R.layout.header_wallpaper_list_for_hot_list, null)
        // 创建 FlexboxLayoutManager 对象，设置 RecyclerView 的布局参数
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        // 设置 Flex 容器的主轴方向为水平方向，即 FlexDirection.ROW
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        // 设置 Flex 容器的折行方式为自动折行，即 FlexWrap.WRAP，而不是单行显示
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        // 设置 Flex 容器的对齐方式为起始对齐，即 JustifyContent.FLEX_START，左对齐
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        view.rcvListHot.layoutManager = flexboxLayoutManager
        view.rcvListHot.adapter = headerAdapter
        subjectAdapter.addHeaderView(view)
    }

    override fun initData() {
        super.initData()
        EventTracker3.track2(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                remark = StringCrypto.decode("")
            )
        )
        // This registration makes onMessageEvent receive CollectLikeEvent. It must be matched by
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this)

        presenter = HomePresenter();
        presenter?.setView(this);

    }

    override fun loadData() {
        super.loadData()
        presenter?.requestHotSubjects(page, pageSize)
    }


    /**
     * This runs on the main thread because it changes adapter items and redraws them. In every
     * group it finds the item whose id equals targetId, and only the first matching kind among
     * collect, like, cancel-collect and cancel-like is applied. For example, a collect event on an
     * item with collectNum 3 sets it to 4 with collectStatus true. The same id found in several
     * groups is updated in each one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // This relies on the adapter's data being an ArrayList of TagGroupBean, because the cast
        // throws otherwise.
        for (spData in subjectAdapter.data as ArrayList<TagGroupBean>) {
            if (spData.list == null) continue
            for (spDatum in spData.list!!) {
                if (spDatum.id == event.targetId()) {
                    if (event.isCollect()) {
                        spDatum.collectNum += 1
                        spDatum.collectStatus = true
                        break
                    }
                    if (event.isLike()) {
                        spDatum.likeNum += 1
                        spDatum.likeStatus = true
                        break
                    }
                    if (event.isCancelCollect()) {
                        spDatum.collectNum -= 1
                        spDatum.collectStatus = false
                        break
                    }
                    if (event.isCancelLike()) {
                        spDatum.likeNum -= 1
                        spDatum.likeStatus = false
                        break
                    }
                    // The id matched but the event is none of the four kinds, so the group is left
                    // unchanged.
                    break
                }
            }
        }
        // The whole list is redrawn, even when no item matched.
        subjectAdapter.notifyDataSetChanged()
    }


    /**
     * 在Activity的onDestroy方法中添加了EventBus.getDefault().unregister(this)取消订阅
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onRefreshFinished(rows: Int) {
        srl?.finishRefresh()
    }

    override fun onDataLoaded(data: ArrayList<TagGroupBean>) {
        // Each group's inner list gets a WallPaperBean(4) appended before display. Groups whose
        // list is null are skipped by ?.
        for (spData in data) {
            spData.list?.add(WallPaperBean(4))
        }

        // Only the first page replaces the list and gets the placeholder, so later pages are
        // appended without one.
        if (page == 1) {
            srl?.finishRefresh()
            subjectAdapter.setList(insertPlaceholder(data))
        } else {
            subjectAdapter.addData(data)
        }

        if (data.size >= pageSize) {
            subjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            subjectAdapter.loadMoreModule.loadMoreEnd()

        }
    }

    override fun onExtraDataLoaded(data: ArrayList<TagGroupBean>) {
    }

    // 非会员时在列表中插入一条占位项（不足三条时放在末尾，否则放在第三位）
    private fun insertPlaceholder(data: ArrayList<TagGroupBean>): ArrayList<TagGroupBean> {
        // The placeholder is added only for non-VIP users and only when the response is not empty.
        // It mutates the list passed in and returns that same list. For example, 2 groups puts it
        // at index 2, the end. With 5 groups it goes in at index 2, becoming the third item, and
        // the rest shift down.
        if (!AppConfig2.hasAnyVip() && data.size != 0) {
            if (data.size < 3) {
                data.add(TagGroupBean(1));
            } else {
                data.add(2, TagGroupBean(1));
            }
        }

        return data
    }

    override fun initEvent() {
        super.initEvent()
        imgBack.setOnClickListener {
            onBackPressed()
        }

        srl.setOnRefreshListener {
            resetAndReload()
        }

        // Load-more requests the current page, which onDataLoaded has already moved past the last
        // full page.
        subjectAdapter.loadMoreModule.setOnLoadMoreListener {
            requestHotList()
        }

        // This records a tracking event with the clicked group's name, then opens
        // WallPaperListByTagActivity with that group's id and name as extras.
        headerAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as TagGroupBean
            EventTracker3.track2(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    bean.name.toString()
                )
            )
            val it = Intent(this, WallPaperListByTagActivity::class.java)
            it.putExtra(StringCrypto.decode(""), bean.id)
            it.putExtra(StringCrypto.decode(""), bean.name)
            startActivity(it)
        }

        rcvList4Tag.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A tracking event fires each time scrolling comes to rest, and other scroll
                // states are ignored.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        EventTracker3.track2(
                            StringCrypto.decode(""),
                            EventTracker3.buildParams(
                                StringCrypto.decode(""),
                                StringCrypto.decode(""),
                                remark = StringCrypto.decode("")
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * 重置page页码
     * 加载数据
     */
    private fun resetAndReload() {
        // Resetting page before loadData makes onDataLoaded take its replace branch instead of
        // appending.
        page = 1
        loadData()
    }

    /**
     * 热片列表
     */
    private fun requestHotList() {
        presenter?.requestHotSubjects(page, pageSize)
    }

}
