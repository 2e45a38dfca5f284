/*
 * Shows a horizontal list of 3D gravity items fetched with WallPaperLoader2.loadGravity using the
 * fixed arguments 1 and 3, so there is no paging. Results arrive in onGravityLoaded; a load error
 * or an empty result shows an empty layout instead. A HistoryChangedEvent triggers a reload so the
 * list follows history changes. Tapping any item opens HasSetHistoryActivity with an extra of
 * value 3.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.GravityBean

import kotlinx.android.synthetic.main.fragment_item_4_mine_has_set.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.GravityListener
import unnamed.HistoryChangedEvent
import unnamed.StringCrypto
import unnamed.WallPaperLoader2

/**
 * 我的首页模块：我设的3D主题
 * 我的壁纸或主题
 */
class Item4MineHasSet3DFragment : BaseFragment(), GravityListener {
    private val presenterLazy = lazy {
        WallPaperLoader2(this)
    }

    /**
     * Created on first access through the adapter property, which every use goes through.
     */
    private val adapterLazy = lazy {
        HasSet3DListAdapter()
    }

    private fun getPresenter(): WallPaperLoader2 {
        return presenterLazy.value
    }

    //显示空页面
    private fun showEmptyView() {
        // Inflated without a parent and handed to the adapter as its empty view.
        val failureLayout: View = LayoutInflater.from(context)
            .inflate(R.layout.empty_mine_set_wallpaper_history, null)
        adapter.setEmptyView(failureLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HistoryChangedEvent) {
        // Delivered on the main thread, so the reload starts from there.
        loadData()
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
    }

    var pageType = 0
    val adapter: HasSet3DListAdapter
        get() = adapterLazy.value

    fun withPageType(type: Int): Item4MineHasSet3DFragment {
        this.pageType = type
        return this
    }

    override fun loadData() {
        super.loadData()
        getPresenter().loadGravity(1, 3)
    }

    override fun initView() {
        super.initView()
        // The list is only set up while a context is available.
        context?.let {
            rcvList.layoutManager =
                LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            rcvList.adapter = adapter
        }
    }

    override fun initListener() {
        super.initListener()
        // The position is ignored, so every item opens the same history screen.
        adapter.setOnItemClickListener { adapter, _, position ->
            val intent = Intent(requireContext(), HasSetHistoryActivity::class.java)
            intent.putExtra(StringCrypto.decrypt(""), 3)
            startActivity(intent)
        }
    }


    override fun onLoadError(errorCode: Int) {
        showEmptyView()
    }

    override fun onGravityLoaded(datas: ArrayList<GravityBean>) {
        // A non-empty result replaces the adapter's list in full.
        if (datas.size != 0) {
            adapter.setList(datas)
        } else {
            showEmptyView()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_4_mine_has_set
    }

}
