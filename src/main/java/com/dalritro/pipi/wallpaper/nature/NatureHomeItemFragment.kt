/*
 * Shows one category's wallpapers in a three-column grid that pages in through HomePresenter,
 * mixes ad entries into each page, and opens a detail preview when a wallpaper is tapped. loadData
 * asks the presenter for page `page` of `pageSize` items. The answer comes back through
 * onDataLoaded, which replaces or appends rows and advances `page`, or through onLoadFinished.
 * Pull-to-refresh resets `page` to 1, while load-more and becoming visible request the current
 * page. Collect and like events from the event bus patch the loaded items in place. initData
 * creates the lateinit adapter and presenter, so it must run before initViews and
 * initListenersAndAdapter use them.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.DeviceInformation
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.yao.guang.pack.view.RoundImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig
import unnamed.ActivityStack
import unnamed.CollectLikeEvent
import unnamed.DetailLaunchArgs
import unnamed.EventTracker3
import unnamed.HomeLoadMoreView
import unnamed.HomeView
import unnamed.MediaPicker
import unnamed.RequestCodes
import unnamed.ResultCallback2
import unnamed.StringCrypto

/**
 * 首页分类壁纸列表Fragment。
 */
class NatureHomeItemFragment : BaseFragment(), HomeView {
    /**
     * Running sum of every vertical scroll delta, so it tracks the offset from the top. It is
     * reset only by the back-to-top button and is compared against twice rootHeight.
     */
    var scrollY = 0
    var scrollDistance = 0
    var category: CategoryBean? = null
    /**
     * Stays 0 until the posted measurement in initData runs. Until then, any downward scroll shows
     * the back-to-top button.
     */
    var rootHeight: Int = 0
    lateinit var adapter: BaseQuickAdapter<WallPaperBean, BaseViewHolder>
    var tabPosition = 0
    lateinit var presenter: HomePresenter
    /**
     * Inserts ad entries into each loaded page. Its slots are reset whenever page 1 is loaded
     * again.
     */
    var listHelper = ListDataHelper()
    /**
     * One-based page to request next. It advances only when a full page arrives.
     */
    var page = 1
    /**
     * A response shorter than this ends load-more. It also sets how close to the end the list must
     * get before load-more fires.
     */
    var pageSize = 26

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so collect and like events are delivered
        // for the fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns this so the setters can be chained right after construction. Tab 0 and tab 1 choose
     * the maker flow and the tracking label.
     */
    fun withTabPosition(tabPosition: Int): NatureHomeItemFragment {
        this.tabPosition = tabPosition
        return this
    }

    /**
     * A null category makes loadData do nothing, so nothing is ever listed.
     */
    fun withCategory(category: CategoryBean?): NatureHomeItemFragment {
        this.category = category
        return this
    }

    /**
     * Finds the first loaded item whose id matches and applies exactly one change, checked in the
     * order collect-add, like-add, collect-remove, like-remove. For example, collectNum 5 with
     * isCollectAdd becomes 6 with collectStatus true. Items that are not loaded are left
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CollectLikeEvent) {
        val data = adapter.data as ArrayList<WallPaperBean>
        for (item in data) {
            if (item.id == message.id) {
                if (message.isCollectAdd) {
                    item.collectNum++
                    item.collectStatus = true
                } else if (message.isLikeAdd) {
                    item.likeNum++
                    item.likeStatus = true
                } else if (message.isCollectRemove) {
                    item.collectNum--
                    item.collectStatus = false
                } else if (message.isLikeRemove) {
                    item.likeNum--
                    item.likeStatus = false
                }
                // Logs the updated item, then stops, because ids are matched once.
                Tag.tag(StringCrypto.decrypt("") + item)
                break
            }
        }

    }

    override fun initData() {
        super.initData()
        // Backed by `wallpapers`, which is set at construction even though it is declared at the
        // end of the class.
        adapter = NatureWallPaperListC2Adapter(requireActivity(), wallpapers)

        adapter.loadMoreModule.loadMoreView = HomeLoadMoreView(requireContext())
        // With 26, load-more fires once the list scrolls within 26 items of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize

        presenter = HomePresenter(this)

        view?.findViewById<ConstraintLayout>(R.id.rootView)?.let {
            // Posting defers the height read until after layout, when the root view has a real
            // height.
            it.post {
                rootHeight = view?.findViewById<ConstraintLayout>(R.id.rootView)?.height ?: 0
            }
        }

    }

    override fun onVisible() {
        super.onVisible()
        // Requests the current page. After a full page, `page` has already advanced, so becoming
        // visible again appends the next page instead of reloading.
        loadData()
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(context))

        // Three columns per row.
        val layoutManager = GridLayoutManager(context, 3)

        requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).adapter = adapter

        // Runs after the adapter is attached, so the optional header sits above the grid.
        addHeaderView()
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            // Pull-to-refresh always restarts from page 1, which makes onDataLoaded replace the
            // data rather than append to it.
            reloadFirstPage()
        }

        ActivityStack.bindRecyclerView(requireView().findViewById<RecyclerView>(R.id.listHomeTab))

        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // dy is negative when scrolling up, so these sums fall back toward 0.
                scrollY += dy
                scrollDistance += dy

                // With rootHeight 1000, the button appears once scrollY passes 2000 pixels and
                // hides again below that.
                if (scrollY > (rootHeight * 2)) {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
                }

            }
        })

        requireView().findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener {
            // scrollToPosition jumps without reporting the distance as scroll deltas, so the
            // counter is cleared by hand.
            scrollY = 0
            requireView().findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)
            view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
        }
    }

    override fun initListenersAndAdapter() {
        super.initListenersAndAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 1000)) {
                return@setOnItemClickListener
            }
            val list = adapter.data as ArrayList<WallPaperBean>

            // Only types 0, 1 and 2 open the preview. Tapping any other entry does nothing.
            if (
                list[position].type == 0 ||
                list[position].type == 1 ||
                list[position].type == 2
            ) {

                val detailLaunchArgs = createPreviewPlayList(list, position)

                // Sends a tracking event carrying the category name, or an empty name when there
                // is no category.
                EventTracker3.track2(StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""), StringCrypto.decrypt(if (tabPosition == 0) "" else ""),
                        StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                        category?.name ?: ""
                    )
                )

                DetailPresenter.openDetail(
                    requireContext(),
                    detailLaunchArgs,
                    pageTag = PageTag.MAIN,
                    category = category,
                    tabPosition = tabPosition
                )
                // Reports the click together with the tapped wallpaper's id.
                WallPaperModuleHelper.postWallpaperClick(4, list[position].id)
            }

        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // Uses the page that the last full response advanced to.
            loadData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab_nature
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDayRecommendLoaded(currentList: HomeDayRecommendInfo) {

    }

    /**
     * Page 1 replaces the list after resetting the ad slots. Later pages append to it.
     */
    override fun onDataLoaded(currentList: ArrayList<WallPaperBean>) {
        if (page == 1) {
            finishRefreshing()
            listHelper.resetAdSlots()
            adapter.setNewData(listHelper.insertAds(currentList) { bean, adType ->
                listHelper.onAdEvent(bean, adType)
            })

            if (currentList.size == 0) {
                // requireContext throws once the fragment is detached, so that failure is
                // swallowed and no empty view is set.
                try {
                    adapter.setEmptyView(LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                        .apply {
                            findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringCrypto.decrypt("")
                        })
                } catch (e: Exception) {
                }
            }
        } else {
            adapter.addData(listHelper.insertAds(currentList) { bean, adType ->
                listHelper.onAdEvent(bean, adType)
            })
        }

        // Counts only the server items, before any ads are inserted. For example, 26 items on page
        // 1 moves `page` to 2, while 10 items ends load-more and leaves `page` unchanged.
        if (currentList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Stops the refresh spinner and frees load-more so it can retry. The error code is not used,
     * and failures after the view is gone are ignored.
     */
    override fun onLoadFinished(errorCode: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the preview queue from the playable types (0, 1 and 2) in list order, and locates the
     * tapped wallpaper within that filtered queue. For example, if it lies at list position 2
     * after one non-playable entry, readyPosition is 1.
     */
    private fun createPreviewPlayList(
        list: ArrayList<WallPaperBean>,
        position: Int
    ): DetailLaunchArgs {
        val targetWallPaper = list[position]

        val playList = ArrayList<WallPaperBean>()
        list.forEach {
            when (it.type) {
                0, 1, 2 -> {
                    playList.add(it)
                }
            }
        }

        // 目标壁纸在播放列表中最后一次出现的位置，未找到时为 0
        var readyPosition = 0
        playList.forEachIndexed { index, it ->
            if (it.id == targetWallPaper.id) {
                readyPosition = index
            }
        }

        return DetailLaunchArgs(playList, readyPosition)
    }

    override fun loadData() {
        // Does nothing while category is null.
        category?.let {
            presenter.requestHomeItems(it.id, page, pageSize, tabPosition, category?.name)
        }


    }

    private fun reloadFirstPage() {
        page = 1
        loadData()
    }

    /** 是否该展示header */
    private fun shouldShowHeader(): Boolean {
        // A null or false defaultShow counts as false. It is true only on tab 0.
        return true == category?.defaultShow && tabPosition == 0
    }

    /**
     * requireView throws when there is no view, so a late callback cannot crash here.
     */
    private fun finishRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Adds the header only when both the app channel and the category name equal their decrypted
     * values. Otherwise it returns without touching the adapter.
     */
    private fun addHeaderView() {
        if (AppConfig.channel != StringCrypto.decrypt("")) {
            return
        }
        if (category?.name != StringCrypto.decrypt("")) {
            return
        }

        val headView = (LayoutInflater.from(requireContext()).inflate(R.layout.nature_header_home_list, null)).apply {
            // Tapping the header image starts the permission check and then the maker flow.
            findViewById<RoundImageView>(R.id.imgHeader).setOnClickListener {
                checkPermissionThenMake();
            }
        }

        adapter.addHeaderView(headView)
    }

    /**
     * Asks for read and write permission first. Once it is granted, tab 0 picks video for
     * MakeVideoActivity and tab 1 picks a picture for MakePictureActivity. Other tabs and a denied
     * request do nothing.
     */
    private fun checkPermissionThenMake() {
        PermissionHelper.requestRwPermission(requireActivity(), object : PermissionHelper.PermissionCallback {

            override fun onGranted() {
                val callback = ResultCallback2<MediaPicker.MediaSelection> { selection ->
                    launchMakeActivity(selection.type, selection.elementClass, selection.mediaList)
                }
                if (tabPosition == 0) {
                    MediaPicker.selectMedia(
                        StringCrypto.decrypt(""),
                        requireActivity(), MakeVideoActivity::class.java,
                        callback
                    )
                } else if (tabPosition == 1) {
                    MediaPicker.requestMedia(
                        StringCrypto.decrypt(""),
                        requireActivity(), MakePictureActivity::class.java,
                        callback
                    )
                }
            }

            override fun onDenied() {


            }

        })
    }

    /**
     * Starts one maker activity per selected media item, each with its own parameters extra. A
     * type matching neither request code starts nothing.
     */
    private fun launchMakeActivity(
        type: Int,
        elementClass: Class<out Any>,
        mediaList: ArrayList<LocalMedia>
    ) {
        val activity = activity

        if (type == RequestCodes.videoRequestCode) {
            for (media in mediaList) {
                val path: MakeWallpaperParameters = MakeWallpaperParameters()
                // Each item's id, path, size and MIME type are copied into a fresh parameters
                // object, together with a generated name.
                path.id = media.id.toString()
                path.path = media.path
                path.name = this.buildFileName(
                    media.id,
                    media.mimeType
                )
                path.size = media.size
                path.mimeType = media.mimeType
                val intent = Intent(activity, elementClass)
                intent.putExtra(StringCrypto.decrypt(""), path)
                startActivity(intent)
            }
        } else if (type == RequestCodes.pictureRequestCode) {
            for (media in mediaList) {
                val path: MakeWallpaperParameters = MakeWallpaperParameters()
                path.id = media.id.toString()
                path.path = media.path
                path.name = this.buildFileName(
                    media.id,
                    media.mimeType
                )
                path.size = media.size
                path.mimeType = media.mimeType
                val intent = Intent(activity, elementClass)
                intent.putExtra(StringCrypto.decrypt(""), path)
                startActivity(intent)
            }
        }
    }

    /**
     * Joins the media id, "_", the device id, a decrypted separator, the current time in
     * milliseconds, another separator and the extension. For example, id 42 with image/jpeg gives
     * a name that starts "42_" and ends "jpg".
     */
    private fun buildFileName(mediaId: Long, mimeType: String): String {
        val extension =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        val result =
            StringBuffer().append(mediaId.toString() + "_")
                .append(DeviceInformation.deviceId())
                .append(StringCrypto.decrypt("")).append(System.currentTimeMillis())
                .append(StringCrypto.decrypt("")).append(extension)
                .toString()
        return result
    }

    /**
     * Rows shown by the adapter, including inserted ads. The adapter's data is read back from it
     * on clicks and events.
     */
    private val wallpapers = ArrayList<WallPaperBean>()

}
