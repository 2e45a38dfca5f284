/*
 * Lets the user pick one installed app from a bottom popup. On open, a worker thread reads the
 * installed apps and turns each into a CustomizeQuickBean with an uppercase pinyin index key. It
 * then sorts them, flags where each key group begins, and posts the list to the adapter on the UI
 * thread. Typing filters allApps by name on the UI thread, and the FastIndexView scrolls to the
 * first app with a chosen key. Tapping an app not in beenSelectedApp closes the popup and hands
 * the bean and layoutPosition to the AppSelectListener.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView

import java.util.Collections
import java.util.regex.Pattern

import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * desc   : 快捷启动应用选择
 *
 */
class CustomizeQuickAppChooseDlalog(
    val activity: Activity,
    val layoutPosition: Int,
    val beenSelectedApp: ArrayList<String>,
    val listener: AppSelectListener
) : BaseBottomPopupView(activity) {

    /**
     * One adapter serves both the full list and search results, so item clicks and fast-index
     * scrolling read whichever list was set last.
     */
    private val adapter = CustomizeQuickAppChooseAdapter()

    /**
     * 搜索到的应用
     */
    private val searchResults: ArrayList<CustomizeQuickBean> = ArrayList()

    /**
     * 所有应用
     */
    private val allApps: ArrayList<CustomizeQuickBean> = ArrayList()


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }

    /**
     * After the base implementation runs, values are passed to EventTracker3 and the background
     * load starts. Listeners and the RecyclerView are wired next; the loaded list only reaches the
     * adapter through runOnUiThread.
     */
    override fun 想玩玩转转想畅转() {
        super.想玩玩转转想畅转()
        EventTracker3.track2(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                null,
                StringCrypto.decode("")
            )
        )
        //开始加载app名称
        startAppLoading()
        //监听初始化
        initListeners()
        //初始化adapter
        setupRecyclerView()
    }


    /**
     * 点击关闭按钮
     */
    private fun onCloseClick(view: View) {
        EventTracker3.track2(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode("")
            )
        )
        // Closing sends nothing to the listener.
        dismiss()
    }

    /**
     * app点击
     *
     */
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // i indexes the adapter's current data, which is allApps or searchResults depending on the
        // last update.
        val bean = adapter.data[i] as CustomizeQuickBean
        //已经选择过的
        if (bean.beenSelected) {
            // An app whose package name was in beenSelectedApp only shows a toast, and the popup
            // stays open.
            ToastUtils.showShort(StringCrypto.decode(""))
        } else {
            //选中的应用
            EventTracker3.track2(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    bean.appName.toString()
                )
            )
            // The popup is dismissed before the listener receives layoutPosition, the constructor
            // value, and the chosen bean.
            dismiss()
            listener.onAppSelected(layoutPosition, bean)
        }
    }

    /**
     * 点击搜索框
     */
    private fun onSearchClick(view: View) {
        EventTracker3.track2(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode("")
            )
        )
    }

    /**
     * 输入内容变化
     */
    private fun onSearchChanged(dialog: CustomizeQuickAppChooseDlalog) {
        // Called from onTextChanged, so every edit, including clearing the box, reruns the filter.
        dialog.filterOnUiThread()
    }

    /**
     * 选中app
     */
    interface AppSelectListener {
        /**
         * pos is the layoutPosition this popup was built with, not the bean's index in the list.
         */
        fun onAppSelected(pos: Int, bean: CustomizeQuickBean)
    }

    /**
     * 初始化监听
     */
    private fun initListeners() {
        val dialog = this
        findViewById<ImageView>(R.id.chooseAppClose).setOnClickListener { v -> onCloseClick(v) }
        findViewById<EditText>(R.id.chooseAppEditText).setOnClickListener { v -> onSearchClick(v) }
        findViewById<EditText>(R.id.chooseAppEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onSearchChanged(dialog)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(
                adapter, view, position
            )
        }
        // The index view reports a key string, which scrollToLetter compares with each bean's
        // pingYin.
        findViewById<com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView>(R.id.chooseAppFastIndexView).setListener {
            scrollToLetter(dialog, it)
        }

    }

    /**
     * 滑动到指定位置
     */
    private fun scrollToLetter(dialog: CustomizeQuickAppChooseDlalog, key: String) {
        // Linear search over the adapter's current data; only the first match is scrolled to, and
        // a key with no match does nothing. With pingYin A, A, B and key B, index 2 is the target.
        for ((index, data) in dialog.adapter.data.withIndex()) {
            if (data.pingYin.equals(key)) {
                // SNAP_TO_START brings the target row to the top instead of just into view.
                val smoothScroller = object : LinearSmoothScroller(dialog.context) {
                    override fun getVerticalSnapPreference(): Int {
                        return LinearSmoothScroller.SNAP_TO_START
                    }
                }
                smoothScroller.targetPosition = index
                // The !! relies on setupRecyclerView having set the layout manager.
                dialog.findViewById<RecyclerView>(
                    R.id.chooseAppRecyclerView
                ).layoutManager!!.startSmoothScroll(smoothScroller)
                break
            }
        }
    }

    /**
     * 刷新界面显示
     */
    private fun refreshAppsOnUiThread() {
        val dialog = this
        // runOnUiThread runs the update at once when already on the UI thread, as from filterApps,
        // and posts it otherwise, as from the loading thread.
        activity.runOnUiThread {
            updateAdapter(dialog)
        }
    }

    /**
     * 更新ui
     */
    private fun updateAdapter(dialog: CustomizeQuickAppChooseDlalog) {
        // The adapter is handed allApps itself, the list the worker built.
        dialog.adapter.setList(dialog.allApps)
        dialog.adapter.notifyDataSetChanged()
    }

    /**
     * 开始加载
     */
    private fun startAppLoading() {
        val dialog = this
        // Reading labels, icons and pinyin happens off the UI thread; the thread is not kept, so
        // nothing here waits for or stops it.
        Thread() { loadInstalledApps(dialog) }.start()
    }

    /**
     * 具体加载的过程
     */
    private fun loadInstalledApps(dialog: CustomizeQuickAppChooseDlalog) {
        val installedApps = ShortcutsManager.loadInstalledApps(dialog.activity)
        for (bean in installedApps) {
            val customizeQuickBean = CustomizeQuickBean()
            customizeQuickBean.appIcon = bean.icon
            customizeQuickBean.appName = bean.label
            customizeQuickBean.appPackName = bean.packageName
            customizeQuickBean.themeAppName = bean.label
            // Packages already chosen elsewhere are flagged so onItemClick refuses them.
            if (dialog.beenSelectedApp.contains(bean.packageName)) {
                customizeQuickBean.beenSelected = true
            }
            //app名转换成拼音
            val defaultStr = bean.label.substring(0, 1)
            // Only the label's first character is converted, without tone marks; a label starting
            // with 微 gives wei, whose first letter uppercased is W.
            val singlePingYin = PinyinHelper.convertToPinyinString(
                defaultStr,
                "", PinyinFormat.WITHOUT_TONE
            )
            val singlePingYinUpper = singlePingYin.substring(0, 1).toUpperCase()
            // A letter matching the pattern from matchesIndexPattern is replaced by a fixed
            // decoded key; any other letter is kept as the index key.
            if (dialog.matchesIndexPattern(singlePingYinUpper)) {
                customizeQuickBean.pingYin = StringCrypto.decode("")
            } else {
                customizeQuickBean.pingYin = singlePingYinUpper
            }
            // Adding and sorting lock allApps, the same lock filterApps holds while iterating it.
            synchronized(dialog.allApps) { dialog.allApps.add(customizeQuickBean) }
        }
        //排序
        synchronized(dialog.allApps) { Collections.sort(dialog.allApps, PinyinComparator()) }
        //分配首个拼音字母
        if (dialog.allApps.size > 1) {
            // Each item whose pingYin differs from the previous one starts a group: with pingYin
            // A, A, B, C, indices 0, 2 and 3 get firstPingYin. Index 0 is always marked.
            for (i in 0 until dialog.allApps.size - 1) {
                if (i == 0) {
                    dialog.allApps[i].firstPingYin = true
                }
                if (dialog.allApps[i].pingYin != dialog.allApps[i + 1].pingYin) {
                    dialog.allApps[i + 1].firstPingYin = true
                }
            }
        } else {
            // A single app is its own group; an empty list marks nothing.
            if (dialog.allApps.size == 1) {
                dialog.allApps[0].firstPingYin = true
            }
        }
        // The list is shown only after it is fully built, sorted and marked.
        dialog.refreshAppsOnUiThread()
    }


    /**
     * 设置recycleView
     */
    private fun setupRecyclerView() {
        // scrollToLetter's smooth scroller runs through this vertical LinearLayoutManager.
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).layoutManager =
            LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false
            )
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).adapter =
            adapter
    }

    /**
     * 判断首字母是否匹配规则
     */
    private fun matchesIndexPattern(str: String): Boolean {
        // The pattern comes from StringCrypto.decode and is compiled on each call; matches()
        // requires the whole string, here one letter, to fit.
        val p: Pattern = Pattern.compile(StringCrypto.decode(""))
        return p.matcher(str).matches()
    }


    /**
     * 过滤开始
     */
    private fun filterOnUiThread() {
        val dialog = this
        activity.runOnUiThread {
            filterApps(dialog)
        }
    }

    /**
     * 过滤出符合条件app
     */
    private fun filterApps(dialog: CustomizeQuickAppChooseDlalog) {
        val searchQuery = dialog.findViewById<EditText>(R.id.chooseAppEditText).text
        // Until loading finishes, allApps is empty and edits leave the list unchanged.
        if (dialog.allApps.size > 0) {
            if (TextUtils.isEmpty(searchQuery)) {
                // An empty box restores the full list.
                dialog.refreshAppsOnUiThread()
            } else {
                // searchResults is reused, so it is cleared before each search.
                dialog.searchResults.clear()
                synchronized(dialog.allApps) {
                    for (bean in dialog.allApps) {
                        // Case-sensitive substring match on the app label; searching 信 keeps an
                        // app named 微信.
                        if (bean.appName!!.contains(searchQuery)) {
                            dialog.searchResults.add(bean)
                        }
                    }
                }
                // The query text is passed to EventTracker3 whether or not anything matched.
                if (dialog.searchResults.size > 0) {
                    EventTracker3.track2(
                        StringCrypto.decode(""),
                        EventTracker3.buildParams(
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            searchQuery.toString()
                        )
                    )
                } else {
                    EventTracker3.track2(
                        StringCrypto.decode(""),
                        EventTracker3.buildParams(
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            searchQuery.toString()
                        )
                    )
                }
                // With no matches the list shows empty.
                dialog.adapter.setList(dialog.searchResults)
                dialog.adapter.notifyDataSetChanged()
            }
        }
    }
}
