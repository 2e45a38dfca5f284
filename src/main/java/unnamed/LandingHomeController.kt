/*
 * Drives a horizontal landing list on a home screen. initialize wires the clicks and then
 * registers this controller with the presenter as its view. It then requests the default landings.
 * The presenter calls back with either showLandingList or showNoNetLayout. beanList mirrors the
 * list that was last shown, and both navigation paths set its position before starting an
 * activity. A retry tap on the no-network layout hides it and repeats the same load.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.LandingActivity
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.interact.LandingHeadAdapter
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity

class LandingHomeController(val context: Context, val rootView: View) : LandingView2 {

    private var presenter = HomePresenter()
    private var adapter = LandingHeadAdapter()
    /**
     * Handed to the preview activity, carrying the last shown list and the tapped index.
     */
    private var beanList = LandingBeanList()

    fun initialize() {
        bindClickListeners()
        loadData()
    }

    private fun bindClickListeners() {
        rootView.findViewById<TextView>(R.id.moreLandingHome).setOnClickListener { openMoreLanding(it) }
        rootView.findViewById<View>(R.id.noNetLayout).setOnClickListener { onNoNetRetryClick(it) }
        adapter.setOnItemClickListener { adapter, view, position -> onLandingItemClick(adapter, view, position) }
    }

    // 列表数据为空时不跳转
    private fun openMoreLanding(view: View) {
        // Guards against opening before any list has been stored by showLandingList.
        if (beanList.getListData() == null) return
        EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        )
        // The more button always resets the index to 0, while an item tap passes its own index.
        beanList.position = 0
        val intent = Intent(context, LandingActivity::class.java)
        context.startActivity(intent)
    }

    private fun loadData() {
        // The listener is registered again on every load, retries included, before the request is
        // sent.
        presenter.setLandingListListenerAlt(this)
        presenter.requestDefaultLandings()
    }

    // 点击时按 position 取出 bean 上报，再跳转到预览页。
    private fun onLandingItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter data is the same list stored in beanList, so position indexes beanList's
        // entries too.
        val bean = adapter.data[position] as LandingBean
        EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), id = bean.id.toString())
        )
        beanList.position = position
        LandingPreviewActivity.start(context, beanList)
    }

    // 无网布局的重试点击——隐藏无网布局并重新加载数据。
    private fun onNoNetRetryClick(view: View) {
        rootView.findViewById<View>(R.id.noNetLayout).visibility = View.GONE
        loadData()
    }

    override fun showLandingList(list: ArrayList<LandingBean>) {
        // The layout manager and adapter are set again on each successful load, and the same view
        // is looked up twice.
        rootView.findViewById<RecyclerView>(R.id.magicLandingRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(R.id.magicLandingRecyclerView).adapter = adapter
        adapter.setList(list)
        // Stored after the adapter is filled, so later taps and the more button see the list now
        // on screen.
        beanList.setListData(list)
    }

    override fun showNoNetLayout(errorType: Int) {
        // errorType is not read, so every error shows the same layout until a retry tap hides it.
        rootView.findViewById<View>(R.id.noNetLayout).visibility = View.VISIBLE
    }
}
