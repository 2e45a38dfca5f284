/*
 * Shows a horizontal list of set wallpapers for one wallPaperType and keeps it current. loadData
 * asks the loader for items, and the loader answers through showWallPapers or onLoadError, which
 * either fill the adapter or attach an empty view. Clicking any item opens HasSetHistoryActivity
 * for the same type. A WallPaperEvent with a matching type triggers a reload. The fragment is on
 * EventBus from initData until onDestroy.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_item_4_mine_has_set.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.StringCrypto
import unnamed.WallPaperEvent
import unnamed.WallPaperListView
import unnamed.WallPaperLoader2

class Item4MineHasSetFragment : BaseFragment(), WallPaperListView{

    /**
     * Stays 0 unless withWallPaperType runs first; loading, the history extra and event filtering
     * all read it.
     */
    var wallPaperType: Int = 0
    /**
     * Built on first loadData with this fragment as its view, so results return to showWallPapers
     * or onLoadError.
     */
    private val minePresenter by lazy {
        WallPaperLoader2(this)
    }
    val adapter by lazy {
        HasSetListAdapter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_item_4_mine_has_set

    override fun initView() {
        super.initView()
        context?.let {
            // Skipped when context is null, leaving the list without a layout manager or adapter.
            rcvList.layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            rcvList.adapter = adapter
        }
    }

    override fun initListener() {
        super.initListener()
        // The clicked position is ignored; every item opens the same history screen.
        adapter.setOnItemClickListener { _, _, _ ->
            val intent = Intent(requireContext(), HasSetHistoryActivity::class.java)
            intent.putExtra(StringCrypto.decrypt(""), wallPaperType)
            startActivity(intent)
        }
    }

    override fun loadData() {
        super.loadData()
        minePresenter.loadWallPapers(1, 3, wallPaperType)
    }


    override fun onLoadError(errorCode: Int) {
        showEmptyView()
    }

    override fun showWallPapers(data: ArrayList<WallPaperBean>) {
        // An empty result does not call setList, so items already shown are left in place and only
        // the empty view is set.
        if (data.size != 0) {
            adapter.setList(data)
        } else {
            showEmptyView()
        }
    }

    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_mine_set_wallpaper_history, null)
        adapter.setEmptyView(emptyView)
    }

    /**
     * Returns this so the type can be set in a chain right after construction, before loading
     * starts.
     */
    fun withWallPaperType(type: Int): Item4MineHasSetFragment {
        this.wallPaperType = type
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperEvent) {
        // Events for other types are ignored; a match repeats the same load request.
        if (event.type == wallPaperType) {
            loadData()
        }
    }




    override fun onDestroyView() {
        super.onDestroyView()
    }
}
