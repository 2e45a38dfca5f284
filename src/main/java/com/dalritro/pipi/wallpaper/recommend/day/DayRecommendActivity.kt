/*
 * Shows a vertically scrolling, paged list of daily recommendation groups, fetched through
 * HomePresenter and shown by RecommendTimeAdapter. Pull-to-refresh sets currentPage back to 1, and
 * load-more keeps it as is. Both then call loadData, which asks the presenter for that page. The
 * presenter answers through onRecommendLoaded or onLoadFailed, once initData has registered this
 * activity as its listener. Those callbacks replace the list or append to it depending on whether
 * currentPage is 1, and move to the next page only after a non-empty page. The companion starts
 * the activity with a boolean extra, and reads a boolean flag back from JSON in the intent's data
 * or extras.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import org.json.JSONObject
import unnamed.AppConfig2
import unnamed.DayRecommendCallback
import unnamed.EventTracker3
import unnamed.LoadMoreFooterView
import unnamed.StringCrypto

class DayRecommendActivity : BaseActivity(), DayRecommendCallback {


    private val timeAdapter = RecommendTimeAdapter()

    private var presenter = HomePresenter()

    /**
     * Page to request next. It goes up by one only after a non-empty page arrives, so a failed or
     * empty load-more asks for the same page again.
     */
    private var currentPage = 1 //当前数据请求页码 （index：1）

    override fun initView() {
        super.initView()
        //创建Layoutmanager
        findViewById<RecyclerView>(R.id.timeRecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        AppConfig2.showAd(activity = this@DayRecommendActivity)

        findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).setRefreshHeader(ClassicsHeader(this@DayRecommendActivity))
        // Resetting to page 1 before loading makes onRecommendLoaded replace the whole list
        // instead of appending to it.
        findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).setOnRefreshListener {
            currentPage = 1
            loadData()
        }
    }

    override fun initData() {
        super.initData()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                eventType = StringCrypto.decrypt("")
            )
        )
        presenter.setDayRecommendListenerAlt(this)
        // Load-more also goes through loadData with the current page. A preLoadNumber of 1 starts
        // that request one item before the end of the list.
        timeAdapter.loadMoreModule.apply {
            loadMoreView = (LoadMoreFooterView(this@DayRecommendActivity, getDefaultText()))
            preLoadNumber = 1
            setOnLoadMoreListener {
                loadData()
            }
        }
        findViewById<RecyclerView>(R.id.timeRecyclerView).adapter = timeAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_day_recommend
    }

    /**
     * 每日推荐数据回调
     */
    override fun onRecommendLoaded(bean: DayRecommendListBean) {
        // Runs the whole result handling on the UI thread, since it touches views, the adapter and
        // currentPage.
        runOnUiThread {
            AppConfig2.dismissProgress(this@DayRecommendActivity)
            // A null list only dismisses the progress. The refresh and load-more states stay as
            // they are, and currentPage does not change.
            bean.list ?: return@runOnUiThread
            if (currentPage == 1) {//刷新
                //当前处于下拉操作，停止刷新状态
                finishRefreshing()
                bean.list?.let {
                    if (it.size > 0) {
                        // Marks the first group of a refreshed list as type 1, so
                        // RecommendTimeAdapter binds it with the current-day layout. Later pages
                        // keep the types they arrived with.
                        it[0].type = 1
                    }
                }
                timeAdapter.setList(bean.list) // BRVAH setList
            } else {
                timeAdapter.addData(bean.list!!)
            }
            // An empty page ends load-more, even on page 1 after the empty list has been set. A
            // non-empty page moves to the next page; for example, after page 1 returns groups,
            // currentPage becomes 2 and the next load-more asks for page 2.
            if (bean.list!!.size == 0) {
                timeAdapter.loadMoreModule.loadMoreEnd()
            }else{
                currentPage++
                timeAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    /*
     *在这里进行点击事件监听
     */
    override fun bindClickListeners() {
        // 返回按钮
        findViewById<ImageView>(R.id.imgBack)?.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        presenter.requestDayRecommendList(currentPage)
    }

    /**
     * 失败回调
     */
    override fun onLoadFailed(loadType: Int) {
        // A failure on page 1 shows the empty-list view. A failure on a later page only completes
        // load-more, so the next scroll retries the same page.
        if (currentPage == 1) {
            AppConfig2.dismissProgress(this@DayRecommendActivity)
            finishRefreshing()
            val v = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            v.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyListText()
            timeAdapter.setEmptyView(v)
        } else { // 加载更多
            finishRefreshing()
            timeAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * 结束下拉刷新
     */
    private fun finishRefreshing() {
        // Any exception from finishRefresh is caught and dropped, so the callbacks above keep
        // going.
        try {
            findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).finishRefresh()
        } catch (e: Exception) {
        }
    }

    private fun getDefaultText(): String {
        return StringCrypto.decrypt("")
    }

    private fun getEmptyListText(): String {
        return StringCrypto.decrypt("")
    }

    companion object Launcher {
        /**
         * Stores isFromPush under the key given by StringCrypto, which defaults to false.
         */
        fun start(context: Context, isFromPush: Boolean = false) {
            val intent = Intent(context, DayRecommendActivity::class.java)
            intent.putExtra(StringCrypto.decrypt(""), isFromPush)
            context.startActivity(intent)
        }

        /**
         * 解析 Intent 携带的 JSON 数据，读取其中的布尔标记
         */
        fun isFromPush(intent: Intent): Boolean {
            // Uses the intent's data string first. If that is empty and extras exist, it falls
            // back to a string extra.
            val intentUri = intent.dataString
            var pushType = false
            // 没有 data 时改从 extras 中读取
            var data = if (TextUtils.isEmpty(intentUri) && null != intent.extras) {
                intent.extras?.getString(StringCrypto.decrypt(""))
            } else {
                intentUri
            }
            // The string must parse as a JSON object. If it contains the outer key, the flag is
            // read from the nested object, with false as the default. If the string is not valid
            // JSON, the JSONObject constructor throws, and this method does not catch it.
            if (!TextUtils.isEmpty(data) && JSONObject(data).has(StringCrypto.decrypt(""))) {
                val json = JSONObject(data!!).getJSONObject(StringCrypto.decrypt(""))
                if (json != null) {
                    pushType = json.optBoolean(StringCrypto.decrypt(""),false)
                }
            }
            return pushType
        }


    }
}
