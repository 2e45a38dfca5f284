/*
 * Shows one popular-recommend wallpaper in a horizontally paging list and lets the user download
 * it. initView sets up the snapping RecyclerView, the home ad and the close and scroll handlers.
 * onLoadStart passes this screen to the presenter through setPopularListener and attaches the
 * adapter, and loadData asks the presenter for the list. Results come back through
 * onRecommendLoaded or showEmptyState, and both dismiss the progress dialog. onSetWallpaper takes
 * the adapter's first item and downloads it through DownloadHelper when its file is not on disk,
 * showing detailProgress while the download runs.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import kotlinx.android.synthetic.main.activity_popular_recommend.*
import unnamed.AppConfig2
import unnamed.DownloadCallback
import unnamed.PopularRecommendView
import unnamed.StringCrypto
import unnamed.appTrackManager2

/**
 * 热门推荐Activity
 */
class PopularRecommendActivity : BaseActivity(), PopularRecommendView {

    /**
     * Declared without an initializer and assigned in the init block at the end of the class, so
     * it holds a value before any lifecycle callback runs.
     */
    private var presenter: HomePresenter
    /**
     * Created together with the activity, attached to the list only in onLoadStart and released in
     * onDestroy.
     */
    private val adapter: PopularRecommendAdapter = PopularRecommendAdapter()

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released only after the base class has finished its own teardown.
        adapter.release()
    }

    override fun initView() {
        super.initView()
        popularRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        AppConfig2.loadHomeAd(activity = this@PopularRecommendActivity)
        // A horizontal linear layout combined with PagerSnapHelper makes each swipe settle on
        // exactly one item, as a pager does.
        PagerSnapHelper().attachToRecyclerView(popularRecyclerView)
        popularRecommendClose.setOnClickListener {
            // A tracking event is sent before finish closes the screen.
            appTrackManager2.track(
                StringCrypto.decrypt(""),
                appTrackManager2.createProps(
                    pvName = StringCrypto.decrypt(""),
                    pgsn = StringCrypto.decrypt(""),
                    webId = StringCrypto.decrypt(""),
                    sourceId = StringCrypto.decrypt("")
                )
            )
            finish()
        }
        popularRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Each scroll state change is logged as its integer value appended to a prefix.
                Tag.logScrollState(StringCrypto.decrypt("") + newState)
            }
        })
    }

    override fun loadData() {
        presenter.requestPopularRecommend()
    }

    override fun showEmptyState(state: Int) {
        AppConfig2.dismissProgress(this)
        // Inflated with no parent; setEmptyView places the view inside the list.
        val emptyViewForList = LayoutInflater.from(this).inflate(
            R.layout.layout_empty_for_wallpaper_list,
            null
        )
        emptyViewForList.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
            getEmptyTab()
        adapter.setEmptyView(emptyViewForList)
    }

    override fun onLoadStart() {
        appTrackManager2.track(
            StringCrypto.decrypt(""),
            appTrackManager2.createProps(
                pvName = StringCrypto.decrypt(""),
                pgsn = StringCrypto.decrypt(""),
                sourceId = StringCrypto.decrypt("")
            )
        )
        // Each time loading starts, false is stored under this preference key.
        SPUtils.getInstance().put(StringCrypto.decrypt(""), false)
        presenter.setPopularListener(this)
        // From here on the recycler view shows whatever the adapter holds, including the empty
        // view set later.
        popularRecyclerView.adapter = adapter
    }

    override fun getLayoutId() = R.layout.activity_popular_recommend

    /**
     * These companion values are process-wide and mutable, so every instance of this activity
     * shares them.
     */
    companion object {
        /**
         * Two minutes in milliseconds: 1000 × 60 × 2 = 120000.
         */
        var AUTO_REFRESH_POPULAR_RECOMMEND_INTERVAL = 1000L * 60 * 2

        var IS_WALLPAPER_LOAD_SUCCESS = false

        var SET_GIRL_WALLPAPER_LOCKED = false

    }

    override fun onRecommendLoaded(bean: PopularRecommendBean) {
        AppConfig2.dismissProgress(this)
        // Only the first wallpaper of a non-empty list is shown. For example, a list of five gives
        // the adapter a one-item list holding element 0. A null or empty list falls through to the
        // empty view below.
        bean.wallpaperList?.let {
            if (it.size > 0) {
                val list = arrayListOf<WallPaperBean>().apply { add(it[0]) }
                adapter.setNewData(list)
                // Returning here skips the empty-view setup.
                return
            }
        }

        val emptyViewForList = LayoutInflater.from(this).inflate(
            R.layout.layout_empty_for_wallpaper_list,
            null
        )
        emptyViewForList.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
            getEmptyTab()
        adapter.setEmptyView(emptyViewForList)
    }


    private fun getEmptyTab(): String {
        return StringCrypto.decrypt("")
    }

    /**
     * Works on adapter.data[0], the single item this class ever puts there. With no data, a toast
     * is shown instead.
     */
    fun onSetWallpaper(v: View) {
        if (adapter.data.size > 0) {
            appTrackManager2.track(
                StringCrypto.decrypt(""),
                appTrackManager2.createProps(
                    pvName = StringCrypto.decrypt(""),
                    pgsn = StringCrypto.decrypt(""),
                    webId = StringCrypto.decrypt(""),
                    sourceId = StringCrypto.decrypt("")
                )
            )

            val wallPaperBean = adapter.data[0]
            // The expected local path is derived from the bean, so the existence check tells
            // whether this wallpaper was already downloaded.
            val wallpaperFilePath =
                WallPaperModuleHelper.getWallpaperFilePath(application, wallPaperBean)
            val file = File(wallpaperFilePath)
            if (!file.exists()) {
                detailProgress.visibility = View.VISIBLE
                downloadWallpaper(wallPaperBean)
            }
        } else {
            Toast.makeText(applicationContext, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     *
     *  壁纸下载
     */
    private fun downloadWallpaper(wallPaperBean: WallPaperBean) {
        val downHelper = DownloadHelper
        // DownloadHelper is used as a singleton object, and its callback drives the detailProgress
        // visibility.
        downHelper.download(
            applicationContext,
            wallPaperBean,
            object : DownloadCallback<WallPaperBean> {
                // Hides the spinner and recomputes the local path from the bean that the download
                // returns.
                override fun onSuccess(data: WallPaperBean) {
                    detailProgress.visibility = View.GONE
                    val wallpaperFilePath: String =
                        WallPaperModuleHelper.getWallpaperFilePath(application, data)
                    if (File(wallpaperFilePath).isFile) {
                    }

                }

                override fun onProgress(progress: Int, total: Int) {
                }

                override fun onError() {
                    // Views are touched and the toast is shown inside runOnUiThread, so this works
                    // even when the error is reported off the main thread.
                    runOnUiThread {
                        detailProgress.visibility = View.GONE
                        Toast.makeText(
                            applicationContext,
                            StringCrypto.decrypt(""),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    init {
        // Each activity instance gets its own HomePresenter at construction.
        presenter = HomePresenter()
    }
}
