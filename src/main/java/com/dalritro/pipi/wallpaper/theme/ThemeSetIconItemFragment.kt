/*
 * Lets the user choose which of a theme's app icons to install as shortcuts, shown in a
 * four-column grid. postData sorts the theme's apps on a background thread, placing apps whose
 * package is installed first and flagging them as settable. It then hands the list to the adapter
 * on the main thread and runs the select-all toggle once. The install button copies the selected
 * entries and loads each icon URL into a Drawable. When every load reports ready, it passes the
 * copies to ShortcutsManager as pending. The allSelected flag is shared by that first load and the
 * select-all group click, and each call flips it.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.runOnCachedThread
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import kotlinx.android.synthetic.main.fragment_theme_set_icon_item.*
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.ResourceTransition
import unnamed.ResultCallback2
import unnamed.StringCrypto

class ThemeSetIconItemFragment : BaseFragment() {
    /**
     * Read by postData and by every tracking call; when null, the list stays empty and the tracked
     * content id is an empty string.
     */
    var themeBean: ThemeBean? = null
    val adapter: IconListAdapter by lazy { IconListAdapter() }
    override fun getLayoutId(): Int = R.layout.fragment_theme_set_icon_item

    override fun initViews() {
        super.initViews()
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = adapter
        SpanUtils.with(tvGuide).append(StringCrypto.decrypt("")).setUnderline().create()
    }


    override fun initListeners() {
        super.initListeners()
        tvInstallIcon.setOnClickListener {
            EventTracker3.track(StringCrypto.decrypt(""),
                    EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            contentId = (themeBean?.id ?: "").toString()))
            installIcons()
        }
        gpAllSelect.setGroupClickListener {
            EventTracker3.track(StringCrypto.decrypt(""),
                    EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            contentId = (themeBean?.id ?: "").toString()))
            toggleSelectAll()
        }
        tvGuide.setOnClickListener {
            EventTracker3.track(StringCrypto.decrypt(""),
                    EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            contentId = (themeBean?.id ?: "").toString()))
            DialogBuilder.Builder(requireContext())
                    .setDialog(RequestShortcutPermissionDialog(requireContext()))
                    .show()
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun postData() {
        super.postData()
        // The installed-app lookup runs off the main thread. The adapter and the select-all image
        // are only touched inside the main-thread block.
        runOnCachedThread {
            val value = themeBean?.apps
            val changeListState = sortByEnable(value)
            runOnMainThread {
                try {
                    adapter.setList(changeListState)
                    // allSelected starts false, so this first call sets it true and preselects
                    // every settable entry.
                    toggleSelectAll()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    private fun installIcons() {
        val selectedApps = getSelectedApps()
        // With nothing selected, only a toast is shown and no icon is loaded.
        if (selectedApps.size > 0) {
            loadIconsAsync(selectedApps, object : ResultCallback2<Int> {
                override fun call(it: Int) {
                    // The copies passed here are the same objects whose icon fields the loader
                    // filled.
                    ShortcutsManager.setPendingBeans(selectedApps)
                }
            })
        } else {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }


    // Apps installed on the device come first and are marked as settable
    private fun sortByEnable(list: List<AppInfoBean>?): List<AppInfoBean> {
        // Two buckets keep the original order within each group; for example, [A not installed, B
        // installed, C installed] becomes [B, C, A].
        val liveList = ArrayList<AppInfoBean>()
        val unLiveList = ArrayList<AppInfoBean>()
        val installApps = ShortcutsManager.loadInstalledApps(requireContext())
        val packageList = ArrayList<String>()
        installApps.forEach {
            packageList.add(it.packageName)
        }
        list?.forEach {
            // A linear search over all installed package names for each app.
            if (packageList.contains(it.packageName)) {
                it.enable2Set = true
                liveList.add(it)
            } else {
                it.enable2Set = false
                unLiveList.add(it)
            }
        }

        val changeList = ArrayList<AppInfoBean>()
        changeList.addAll(liveList)
        changeList.addAll(unLiveList)

        return changeList
    }

    private fun getSelectedApps(): List<AppInfoBean> {
        val list = ArrayList<AppInfoBean>()
        adapter.data.forEach {
            if (it.select) {
                // The JSON round-trip builds a new AppInfoBean, so setting its icon later leaves
                // the adapter's entries unchanged.
                list.add(GsonUtils.fromJson(GsonUtils.toJson(it), AppInfoBean::class.java))
            }
        }
        return list
    }

    private fun loadIconsAsync(
            selectedApps: List<AppInfoBean>,
            callback: ResultCallback2<Int>
    ) {
        //加载完所有的Icon的数量
        var completedCnt = 0
        // The callback fires after this many ready callbacks; with three apps, it fires on the
        // third, passing the fixed value 200.
        val neededCnt = selectedApps.size
        selectedApps.forEach {
            (ImageLoader3.with(requireContext())
                    .asDrawable()
                    .load(it.url)
                    .into(object : ImageTarget<Drawable>() {
                        override fun onLoadCleared(placedrawable: Drawable?) {
                        }

                        override fun onResourceReady(resource: Drawable, transition: ResourceTransition<in Drawable>?) {
                            completedCnt++
                            it.icon = resource
                            if (completedCnt >= neededCnt) {
                                callback.call(200)
                            }
                        }
                    }))
        }
    }

    /**
     * True after an odd number of toggles that ran on a non-empty list.
     */
    private var allSelected = false

    private fun toggleSelectAll() {
        try {
            // An empty list leaves the flag and the image unchanged.
            if (adapter.data.size <= 0) {
                return
            }
            if (allSelected) {
                allSelected = false
                tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
            } else {
                allSelected = true
                tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
            }
            // Entries that are not settable are always deselected, even when selecting all.
            adapter.data.forEach { bean ->
                if (bean.enable2Set) {
                    bean.select = allSelected
                } else {
                    bean.select = false
                }
            }
            // Refreshes the whole grid, because every entry's selection may have changed.
            adapter.notifyDataSetChanged()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
