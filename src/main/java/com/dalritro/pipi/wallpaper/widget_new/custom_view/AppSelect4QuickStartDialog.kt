/*
 * Bottom popup that lets the user pick one app from the installed apps merged with the apps given
 * in curAppList. onCreate starts a background thread that builds the merged list, sorts it by
 * pinyin initial and flags the first row of each initial group, then posts it to the adapter on
 * the UI thread. Typing in the search box swaps the adapter to a name-filtered list, tapping a
 * letter in the FastIndexView smooth-scrolls to that letter's first row, and tapping a row reports
 * it to listener and closes the popup.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickAppChooseAdapter
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import unnamed.StringCrypto

class AppSelect4QuickStartDialog(
    var activity: Activity
) : BaseBottomPopupView(activity) {

    private val adapter: CustomizeQuickAppChooseAdapter = CustomizeQuickAppChooseAdapter()
    // Apps matching the search text
    private val filteredAppList: ArrayList<CustomizeQuickBean> = ArrayList()
    // The application to be passed in
    var curAppList: ArrayList<QuickStartAppBean>? = null
    /**
     * Application list
     */
    private val appList: ArrayList<CustomizeQuickBean> = ArrayList()

    interface OnQuickAppSelectListener {
        // position is an index into whatever list the adapter shows at click time, so after a
        // search it refers to filteredAppList rather than appList.
        fun onItemSelected(position: Int, bean: CustomizeQuickBean)
    }

    var listener: OnQuickAppSelectListener? = null


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }

    override fun onCreate() {
        super.onCreate()
        // The load runs on its own thread, so listeners and the RecyclerView are set up first and
        // the list stays empty until updateAdapterOnUiThread posts the data.
        loadAppsAsync()
        setupListeners()
        setupRecyclerView()
    }

    /**
     * Loading applications asynchronously
     */
    private fun loadAppsAsync() {
        Thread {
            appList.addAll(getAppList())
            sortAndMarkFirstLetters()
            updateAdapterOnUiThread()
        }.start()
    }

    /**
     * Setting up listeners
     */
    private fun setupListeners() {
        findViewById<ImageView>(R.id.chooseAppClose).setOnClickListener {
            dismissPopup()
        }

        // Clicks on the search box do nothing
        findViewById<EditText>(R.id.chooseAppEditText).setOnClickListener {
        }

        findViewById<EditText>(R.id.chooseAppEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit, including clearing the box, re-runs the filter.
                filterAppsOnUiThread()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            onAdapterItemClick(baseQuickAdapter, view, position)
        }

        findViewById<FastIndexView>(R.id.chooseAppFastIndexView).setListener { chooseLetter ->
            scrollToLetter(chooseLetter)
        }
    }

    /**
     * Retrieve the application mapping table.
     */
    private fun getSystemAppMap(): HashMap<String, CustomizeQuickBean> {
        // Keyed by package name, so a later bean with the same package replaces an earlier one.
        val appMap = HashMap<String, CustomizeQuickBean>()

        val system_apps = ShortcutsManager.loadInstalledApps(activity)
        for (app in system_apps) {
            val bean = CustomizeQuickBean()
            bean.appIcon = app.icon
            bean.appName = app.label
            bean.appPackName = app.packageName
            bean.themeAppName = app.label
            // Sort key and fast-index key both come from the label's first character.
            bean.pingYin = getPinyinInitial(app.label)

            // Apps with an empty package name are left out of the map.
            if (!TextUtils.isEmpty(bean.appPackName)) {
                appMap[bean.appPackName!!] = bean
            }
        }
        return appMap
    }

    /**
     * Add 'curAppList' to the mapping of applications.
     */
    private fun addCurAppsToMap(appMap: HashMap<String, CustomizeQuickBean>) {
        curAppList?.forEach { app ->
            val bean = CustomizeQuickBean()
            // The icon comes from the supplied resId, and themeAppName is not set for these
            // entries.
            bean.appIcon = ContextCompat.getDrawable(context, app.resId)
            bean.appName = app.appName
            bean.appPackName = app.appPackName
            bean.pingYin = getPinyinInitial(app.appName)

            if (!TextUtils.isEmpty(bean.appPackName)) {
                appMap[bean.appPackName!!] = bean
            }
        }
    }

    /**
     * The function gets the initial letter of the pinyin for a Chinese character or any other string.
     * An initial matching the pattern of isValidInitial is replaced by a fixed string.
     */
    private fun getPinyinInitial(item: String): String {
        // Only the first character is converted; a label starting with a Chinese character yields
        // that character's toneless pinyin, and a label such as "camera" yields "c", which is
        // uppercased to "C".
        val pinyinChar = item.substring(0, 1)
        val pingYin = PinyinHelper.convertToPinyinString(pinyinChar, "", PinyinFormat.WITHOUT_TONE)
        val pinyinInitial = pingYin.substring(0, 1).uppercase(Locale.getDefault())

        // Every initial that matches the pattern is replaced by the same string, so those apps
        // sort together under one shared key.
        return if (isValidInitial(pinyinInitial)) StringCrypto.decrypt("") else pinyinInitial
    }

    /**
     * Collect application
     */
    private fun getAppList(): ArrayList<CustomizeQuickBean> {
        val appMap = getSystemAppMap()
        // Added after the installed apps, so a supplied entry wins when both have the same package
        // name.
        addCurAppsToMap(appMap)

        // Converting a HashMap to a list.
        return ArrayList(appMap.values)
    }

    /**
     * Sort the application list sorted by first letter.
     */
    private fun sortAndMarkFirstLetters() {
        Collections.sort(appList, object : Comparator<CustomizeQuickBean> {
            override fun compare(o1: CustomizeQuickBean, o2: CustomizeQuickBean): Int {
                // Plain String ordering of the initials; the sort is stable, so apps with equal
                // initials keep the map's iteration order.
                return o1.pingYin!!.compareTo(o2.pingYin!!)
            }
        })

        // Example: initials [A, A, B] flag index 0 and index 2, so the adapter can mark the start
        // of each group.
        if (appList.size > 1) {
            for (i in 0 until appList.size - 1) {
                if (i == 0) {
                    appList[i].firstPingYin = true
                }
                if (appList[i].pingYin != appList[i + 1].pingYin) {
                    appList[i + 1].firstPingYin = true
                }
            }
        } else if (appList.size == 1) {
            appList[0].firstPingYin = true
        }
    }

    /**
     * Update the UI components on the main thread.
     */
    private fun updateAdapterOnUiThread() {
        activity.runOnUiThread {
            updateAdapter()
        }
    }

    /**
     * Filter on the main thread.
     */
    private fun filterAppsOnUiThread() {
        activity.runOnUiThread {
            filterAppsByText()
        }
    }

    /**
     * Filter based on the application of the text。
     */
    private fun filterAppsByText() {
        val filterText = findViewById<EditText>(R.id.chooseAppEditText).text

        // Ignores typing until the background load has filled appList.
        if (appList.size <= 0) {
            return
        }

        if (TextUtils.isEmpty(filterText)) {
            // Clearing the search restores the full sorted list.
            updateAdapterOnUiThread()
        } else {
            filteredAppList.clear()
            appList.forEach { item ->
                if (item.appName?.contains(filterText) == true) {
                    filteredAppList.add(item)
                }
            }
            // The same filteredAppList instance is reused for each search, cleared and refilled
            // before being handed back.
            adapter.setNewData(filteredAppList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Checks whether the initial matches the pattern.
     */
    private fun isValidInitial(initial: String): Boolean {
        // The pattern is compiled again on every call, once per app during loading.
        val pattern = Pattern.compile(StringCrypto.decrypt(""))
        return pattern.matcher(initial).matches()
    }

    /**
     * Scroll to a specified letter
     */
    private fun scrollToLetter(letter: String) {
        for ((index, item) in adapter.data.withIndex()) {
            // Searches adapter.data, so during a search only the filtered rows are checked; if no
            // row starts with the letter, nothing scrolls.
            if (item.pingYin!!.startsWith(letter)) {
                val linearSmoothScroller =
                    object : LinearSmoothScroller(context) {
                        override fun getVerticalSnapPreference(): Int {
                            // Puts the target row at the top of the list instead of just bringing
                            // it into view.
                            return SNAP_TO_START
                        }
                    }

                linearSmoothScroller.targetPosition = index
                findViewById<RecyclerView>(R.id.chooseAppRecyclerView).layoutManager?.startSmoothScroll(linearSmoothScroller)
                break
            }
        }
    }

    /**
     * Set up the RecyclerView
     */
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).adapter = adapter
    }

    /**
     * Event of clicking on an item in the adapter's list
     */
    private fun onAdapterItemClick (baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from the adapter's current data, so the item matches what was tapped even when a
        // filter is active.
        val item: CustomizeQuickBean = baseQuickAdapter.data[position] as CustomizeQuickBean

        listener?.onItemSelected(position, item)
        dismissPopup()
    }

    /**
     * Update adapter content.
     */
    private fun updateAdapter() {
        // Hands over appList itself, replacing any filtered list the adapter was showing.
        adapter.setNewData(appList)
        adapter.notifyDataSetChanged()
    }
}
