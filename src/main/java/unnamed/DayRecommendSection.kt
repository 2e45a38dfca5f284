/*
 * Runs the day-recommend block inside a given view. init wires the click handlers, registers this
 * section as HomePresenter's feed listener and requests the feed. The feed's result arrives in
 * showWallPapers, which fills a horizontal list through headAdapter. Tapping the title opens
 * DayRecommendActivity, and tapping an item opens detail for the full list at that position and
 * records the wallpaper.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.recommend.day.interact.DayRecommendHeadAdapter

class DayRecommendSection(val context: Context, val view: View) : WallPaperFeedListener {

    private var presenter = HomePresenter()

    private var headAdapter = DayRecommendHeadAdapter()

    private fun setupListeners() {
        view.findViewById<TextView>(R.id.dayRecommendHome).setOnClickListener {
            DayRecommendActivity.start(context)
        }
        // The same list and position go to both the detail launch and the record call.
        headAdapter.setOnItemClickListener { adapter, _, position ->
            val list = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.startDetail(
                context,
                DetailLaunchArgs(list, position),
                pageTag = PageTag.DAY_RECOMMEND
            )
            WallPaperModuleHelper.recordWallPaper(4, list[position].id)
        }
    }

    private fun initPresenter() {
        presenter.setFeedListener(this)
        presenter.requestFeed()
    }

    fun init() {
        setupListeners()
        initPresenter()
    }

    /**
     * Each delivery sets the layout manager and adapter again, then replaces the list, so only the
     * latest wallpapers are shown.
     */
    override fun showWallPapers(wallPapers: ArrayList<WallPaperBean>) {
        view.findViewById<RecyclerView>(R.id.dayRecommendHomeRecyclerView).run {
            layoutManager = LinearLayoutManager(this@DayRecommendSection.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = headAdapter
            headAdapter.setList(wallPapers)
        }
    }

    override fun onIndexSelected(index: Int) {

    }
}
