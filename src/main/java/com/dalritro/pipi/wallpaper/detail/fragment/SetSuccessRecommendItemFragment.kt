/*
 * Shows one tab's recommendations after a successful set, in a two-column grid. The setters must
 * be called before the view is created, because the adapter is built lazily from tabCode. loadData
 * sends tabCode, the scene and the bean's id. A tapped item goes to the click callback together
 * with the tab code.
 */
package com.dalritro.pipi.wallpaper.detail.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.activity.WallpaperListJsonCallback
import com.dalritro.pipi.wallpaper.detail.adapter.SetSuccessRecommendListAdapter
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.BeanCallback

/**
 * 设置成功推荐弹窗中一个标签页的推荐列表，点选一项交给回调
 */
class SetSuccessRecommendItemFragment : BaseFragment() {
    private var tabCode = ""
    private var bean: BaseBean? = null
    private var scene = SetSuccessScene.STATIC_WALLPAPER
    private var clickCallback: BeanCallback? = null
    /**
     * Lazy, so the adapter keeps the tab code in effect at first use; later setTabCode calls don't
     * reach it.
     */
    private val adapter by lazy { SetSuccessRecommendListAdapter(tabCode) }

    fun setTabCode(code: String) {
        tabCode = code
    }

    fun setBean(bean: BaseBean) {
        this.bean = bean
    }

    fun setSetSuccessScene(scene: SetSuccessScene) {
        this.scene = scene
    }

    fun setRecommendClickCallback(callback: BeanCallback) {
        clickCallback = callback
    }

    override fun getLayoutId() = R.layout.fragment_set_success_recommend_item

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.rcvList)
        list.layoutManager = GridLayoutManager(requireContext(), 2)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            clickCallback?.onBeanUpdated(adapter.data[position], tabCode)
        }
    }

    override fun loadData() {
        // Without a bean, the id is sent as an empty string.
        val params = JSONObject().put("tabCode", tabCode).put("scene", scene.info).put("id", bean?.execId ?: "")
        // The isAdded check drops a response that arrives after the fragment is detached.
        AnalyticsReporter().requestWallPapers(params, WallpaperListJsonCallback { list ->
            if (isAdded) adapter.setList(list)
        })
    }
}
