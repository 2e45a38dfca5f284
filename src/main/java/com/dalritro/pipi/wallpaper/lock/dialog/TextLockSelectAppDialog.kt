/*
 * A bottom popup that shows installed apps in a four-column grid and lets the user tick several of
 * them. The selection lives in each AppInfoBean's select flag: item clicks flip it, binding draws
 * it, and confirm reads it. onCreate first attaches the adapter, load-more view and click
 * handlers, then loads apps on a cached thread. Apps that are already locked are pre-ticked, with
 * the source chosen by pageTag, and the list is handed to the adapter on the main thread. Confirm
 * passes the ticked beans to listener and dismisses.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.runOnCachedThread
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import unnamed.ConcernActionHandler
import unnamed.DraggableModuleProvider
import unnamed.StringCrypto

/**
 * 选择应用的弹窗
 *
 * @param pageTag 区分从哪个页面打开的当前弹窗
 */
class TextLockSelectAppDialog(
    context: Context,
    val pageTag: PageTag,
    val listener: (selectedList: ArrayList<AppInfoBean>) -> Unit,
) : BaseBottomPopupView(context) {
    var mContext = context

    private val adapter = SelectAppAdapter()

    /**
     * Computed again on every read rather than stored; it is used as the text given to the
     * load-more view.
     */
    private val noLoadMoreHint: String
        get() = StringCrypto.decrypt("")

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_text_lock_select_app
    }

    private fun setupRecyclerView() {
        // Each row holds four app cells.
        findViewById<RecyclerView>(R.id.appListRecyclerView).layoutManager =
            GridLayoutManager(mContext.applicationContext, 4)
        findViewById<RecyclerView>(R.id.appListRecyclerView).adapter = adapter
    }

    private fun setupLoadMore() {
        adapter.loadMoreModule.loadMoreView = (
            ConcernActionHandler(
                mContext.applicationContext,
                noLoadMoreHint
            )
        )
        // This sets the load-more module's preload threshold to 20 items.
        adapter.loadMoreModule.preLoadNumber = 20
    }

    private fun setupClickListeners() {

        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Ticked beans keep their adapter order, and if none are ticked the listener still
            // gets an empty list.
            val selectedList = ArrayList<AppInfoBean>()
            for (appInfoBean in adapter.data) {
                if (appInfoBean.select) {
                    selectedList.add(appInfoBean)
                }
            }
            listener.invoke(selectedList) // 把选中的数据传递给监听器

            dismiss() // 关闭弹窗
        }

        // 添加每个item的点击监听器
        adapter.setOnItemClickListener(::toggleSelect)
    }

    /**
     * Changes the bean in place and rebinds only that row, so convert redraws its checkbox from
     * the new flag.
     */
    private fun toggleSelect(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val appInfoBean = adapter.data[position]
        appInfoBean.select = !appInfoBean.select
        adapter.notifyItemChanged(position)
    }

    /**
     * Setup runs before loadAppList, so the adapter and handlers exist before any data arrives.
     */
    override fun onCreate() {
        /**************************************** 初始化RecyclerView ****************************************/
        setupRecyclerView()
        /**************************************** 初始化RecyclerView ****************************************/

        /**************************************** 设置加载更多 ****************************************/
        setupLoadMore()
        /**************************************** 设置加载更多 ****************************************/

        /**************************************** 设置点击监听 ****************************************/
        setupClickListeners()
        /**************************************** 设置点击监听 ****************************************/

        /**************************************** 加载App列表**************************************/
        loadAppList()
        /**************************************** 加载App列表 **************************************/
    }

    private fun loadAppList() {
        // 先显示进度条
        findViewById<ConstraintLayout>(R.id.clProgress).visibility = View.VISIBLE
        // The progress overlay stays visible until this callback runs on the main thread with the
        // finished list.
        getAppData {
            findViewById<ConstraintLayout>(R.id.clProgress).visibility = View.GONE
            adapter.setList(it)
        }
    }

    /**
     * 在后台线程加载应用列表并标记已选中的应用，在主线程回调结果
     *
     * @param callBack 接收应用列表的回调
     */
    fun getAppData(callBack: (appInfoList: MutableList<AppInfoBean>) -> Unit) {
        // Apps are read and marked off the main thread, so the adapter receives a list that is
        // already ticked.
        runOnCachedThread {
            val list = ShortcutsManager.loadInstalledApps(mContext.applicationContext).toMutableList()
            markSelectedApps(list)
            runOnMainThread {
                callBack.invoke(list)
            }
        }
    }

    private fun markSelectedApps(list: MutableList<AppInfoBean>) {
        val lockedPkgList = arrayListOf<String>()
        // 参数设置页面取锁定的包名列表
        if (PageTag.LOCK_SETTING_PARAMETER == pageTag) {
            TextLockManager.getLockedPackageNames().forEach {
                lockedPkgList.add(it)
            }
        } else
        // 其他页面取已锁定应用列表中的包名
        {
            // A null result adds nothing, which leads to the early return below.
            TextLockManager.getLockedApps()?.forEach {
                lockedPkgList.add(it.packageName)
            }

        }
        // With no locked packages, every bean keeps the select value it got from
        // loadInstalledApps.
        if (lockedPkgList.size <= 0) return
        list.forEach {
            // Matches are by package name, with a linear search per app. For example, 100 apps
            // against 5 locked names take up to 500 comparisons. Unmatched beans are never cleared
            // here.
            if (lockedPkgList.contains(it.packageName)) {
                it.select = true
            }
        }
    }

    /**
     * Inner class, so it has access to the dialog's members.
     */
    inner class SelectAppAdapter :
        BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.dialog_text_lock_select_app_item),
        DraggableModuleProvider {

        override fun convert(holder: BaseViewHolder, item: AppInfoBean) {
            with(holder) {
                itemView.findViewById<ImageView>(R.id.appIconImage)
                    .setImageDrawable(item.icon)
                itemView.findViewById<TextView>(R.id.appName).text = item.label
                // The checkbox mirrors the select flag on every bind, which is why
                // notifyItemChanged after a toggle is enough to refresh it.
                itemView.findViewById<CheckBox>(R.id.selectedCheckBox).isChecked = item.select
            }
        }
    }

}
