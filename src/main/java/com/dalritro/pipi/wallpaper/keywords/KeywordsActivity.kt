/*
 * Shows the wallpapers for one keyword in a two-column grid. The companion's start records a view
 * event, stores the keyword in a shared field and then opens the activity, which reads that field
 * for its title and request id; start must run first, or the title stays empty and nothing is
 * requested. Pull-to-refresh and load-more both call getKeywordDetail, which asks HomePresenter
 * for recommendations. Results return through showWallpapers or onLoadFailed, and both stop the
 * refresh spinner. Tapping an item opens the detail screen with the whole list.
 */
package com.dalritro.pipi.wallpaper.keywords

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter

import unnamed.ConcernActionHandler
import unnamed.DetailLaunchArgs
import unnamed.EventTracker3
import unnamed.KeywordsView
import unnamed.StringCrypto

class KeywordsActivity : BaseActivity(), KeywordsView {

    /**
     * This adapter feeds the grid and owns the load-more module configured in initData.
     */
    private val historyAdapter = MakeHistoryAdapter()

    /**
     * Built lazily on first use, with this activity passed as the presenter's view.
     */
    val homePresenter: HomePresenter by lazy {

        HomePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_keywords
    }



    override fun initViews() {
        // If no keyword was stored, the title is set to null and shows as empty.
        findViewById<TextView>(R.id.tvTitle).text = keywordBean?.wd
        findViewById<RecyclerView>(R.id.keywordsRecyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.keywordsRecyclerView).adapter = historyAdapter
        val header = ClassicsHeader(this)
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(header)
    }

    override fun initListeners() {
        super.initListeners()
        // The whole adapter list and the tapped index are passed on, so the detail screen starts
        // at that item within the full list.
        historyAdapter.setOnItemClickListener { adapters, view, position ->
            val data = adapters.data as ArrayList<WallPaperBean>?
            data?.let {
                DetailPresenter.launchDetail(
                    this@KeywordsActivity,
                    DetailLaunchArgs(it, position),
                    pageTag = PageTag.KEYWORDS_VIEW,
                    fromType = 0
                )
            }
        }
        // Refreshing sends the same request again, because the request carries only the keyword id
        // and no page.
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener { refreshLayout ->
            getKeywordDetail()
        }
    }

    override fun getKeywordDetail() {
        // With no stored keyword, no request is sent, so neither result callback arrives.
        keywordBean?.let { homePresenter.requestWallPaperRecommends(it.id) }
    }

    override fun initData() {
        // Registers this activity to receive the presenter's showWallpapers and onLoadFailed
        // callbacks.
        homePresenter.setWallPaperListener(this)
        historyAdapter.loadMoreModule.setOnLoadMoreListener {
            getKeywordDetail()
        }
        historyAdapter.loadMoreModule.loadMoreView = ConcernActionHandler(this, loadMoreViewText)
        // Load-more fires once the list scrolls to within two items of its end.
        historyAdapter.loadMoreModule.preLoadNumber = 2
    }

    private val loadMoreViewText: String
        get() = StringCrypto.decode("")

    override fun showWallpapers(data: ArrayList<WallPaperBean>) {
        finishRefresh()
        historyAdapter.setNewInstance(data)
        // Each response replaces the whole list, so load-more is marked finished right after it.
        historyAdapter.loadMoreModule.loadMoreEnd()
    }

    override fun onLoadFailed(messageId: Int) {
        finishRefresh()
    }

    private fun finishRefresh() {
        // Any exception from stopping the spinner is swallowed, so a failed refresh layout lookup
        // does not break the callback.
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        }catch (e:Exception) {}
    }

    companion object KeywordsLauncher{
        /**
         * A single static slot is shared by every instance, so the latest start call decides which
         * keyword any instance shows.
         */
        private var keywordBean: KeyWordsBean? = null

        /**
         * The steps run in order: report the view, store the bean, then launch the activity.
         */
        fun start(context: Context, bean: KeyWordsBean) {
            reportKeywordView(bean)
            keywordBean = bean
            context.startActivity(Intent(context, KeywordsActivity::class.java))
        }

        private fun reportKeywordView(bean: KeyWordsBean) {
            EventTracker3.track2(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    bean.wd
                )
            )
        }
    }

}
