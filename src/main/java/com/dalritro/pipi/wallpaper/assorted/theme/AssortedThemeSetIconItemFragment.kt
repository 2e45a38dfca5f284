/*
 * Shows a theme's apps in a four-column grid, lets the user pick which ones get a themed icon, and
 * hands the picked apps to ShortcutsManager. postData sorts themeBean's apps on a background
 * thread, with installed apps first, then fills the adapter on the main thread and selects every
 * installable app. The adapter items hold the selection state. The install button copies the
 * selected items, loads each icon, and passes the copies on once every icon has arrived.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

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
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.RequestShortcutPermissionDialog
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import kotlinx.android.synthetic.main.fragment_theme_set_icon_item.*
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.ImageTarget
import unnamed.ResourceTransition
import unnamed.ResultCallback2
import unnamed.StringCrypto

class AssortedThemeSetIconItemFragment : BaseFragment() {

    /**
     * Its data list is the single record of which apps are shown, enabled and selected, and every
     * method here reads or writes it.
     */
    val adapter: IconListAdapter by lazy { IconListAdapter() }

    /**
     * Must be set before postData runs; its apps fill the list and its id goes into each reported
     * event.
     */
    var themeBean: ThemeBean? = null

    /**
     * Starts false, so the first toggleAllSelect call in postData makes the initial state all
     * selected.
     */
    private var allSelected = false


    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_icon_item
    }


    override fun postData() {
        super.postData()
        // Reading the installed apps happens off the main thread, and only the adapter update is
        // posted back to it.
        runOnCachedThread {
            //分拣已安装app
            val changeListState = sortAppsForFragment(themeBean?.apps)

            runOnMainThread {
                adapter.setList(changeListState)
                toggleAllSelect()
            }
        }
    }

    /**
     * Marks each bean in place through enable2Set and returns installed apps before the rest,
     * keeping the original order within each group, e.g. [A not installed, B, C installed] gives
     * [B, C, A]; a null list gives an empty result.
     */
    private fun sortAppsForFragment(list: List<AppInfoBean>?): List<AppInfoBean> {
        val change1 = ArrayList<AppInfoBean>()
        val change2 = ArrayList<AppInfoBean>()
        val localPkgs = ArrayList<String>()
        ShortcutsManager.loadInstalledApps(requireContext()).forEach {
            localPkgs.add(it.packageName)
        }
        list?.forEach {
            if (localPkgs.contains(it.packageName)) {
                it.enable2Set = true
                change1.add(it)
            } else {
                it.enable2Set = false
                change2.add(it)
            }
        }
        val change = ArrayList<AppInfoBean>()
        change.addAll(change1)
        change.addAll(change2)

        return change
    }

    /**
     * The JSON round trip yields new objects, so the icon set on them while loading never touches
     * the adapter's items.
     */
    private fun getSelectedApps(): List<AppInfoBean> {
        val list = arrayListOf<AppInfoBean>()
        adapter.data.forEach {
            if (it.select) {
                val json = GsonUtils.toJson(it)
                val copy = GsonUtils.fromJson<AppInfoBean>(json, AppInfoBean::class.java)
                list.add(copy)
            }
        }
        return list
    }

    override fun onFirstShow() {
        super.onFirstShow()

    }

    // Loads every icon as a drawable and calls back once all of them have arrived
    private fun loadIconsAsync(
        list: List<AppInfoBean>,
        callback: ResultCallback2<Int>,
    ) {
        // size is fixed from the list, and each ready icon adds one; with 3 apps the callback
        // fires with 200 on the third arrival, in whatever order they come.
        var count = 0
        var size = list.size

        list.forEach { bean ->
            val url = bean.url
            ImageLoader3.with(requireContext())
                .asDrawable()
                .load(url)
                .into(object : ImageTarget<Drawable>() {

                    override fun onResourceReady(
                        drawable: Drawable,
                        transition: ResourceTransition<in Drawable>?,
                    ) {
                        count++
                        bean.icon = drawable
                        if (count >= size) {
                            callback.call(200)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }


    private fun loadSelectedIcons() {

        // An empty selection never reaches loadIconsAsync, whose callback would otherwise never
        // fire.
        val apps = getSelectedApps()
        if (apps.size > 0) {
            loadIconsAsync(apps, object : ResultCallback2<Int> {
                override fun call(userInfo: Int) {
                    // Runs only after every selected copy holds its drawable in icon.
                    ShortcutsManager.setPendingBeans(apps)
                }
            })
        } else {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    override fun initViews() {
        super.initViews()
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = adapter

        SpanUtils.with(tvGuide)
            .append(StringCrypto.decrypt(""))
            .setUnderline()
            .create()

    }

    /**
     * On an empty list it returns before flipping, so allSelected keeps its value. Otherwise it
     * flips the flag and applies it to enabled apps only, and disabled apps are always cleared:
     * with allSelected true and items [enabled, disabled], it gives [unselected, unselected].
     */
    private fun toggleAllSelect() {
        if (adapter.data.size <= 0)
            return
        allSelected = if (allSelected) {
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
            false
        } else {
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
            true
        }

        adapter.data.forEach {
            if (it.enable2Set) it.select = allSelected else it.select = false
        }
        adapter.notifyDataSetChanged()
    }

    override fun bindListeners() {
        super.bindListeners()
        // Reports the event first, then copies the selected apps and loads their icons.
        tvInstallIcon.setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""), EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    themeId = themeBean?.id?.toString() ?: ""
                )
            )

            loadSelectedIcons()
        }

        // Each tap flips between selecting all enabled apps and clearing every app.
        gpAllSelect.setGroupClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""), EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    themeId = themeBean?.id?.toString() ?: ""
                )
            )
            toggleAllSelect()
        }

        tvGuide.setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""), EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    themeId = themeBean?.id?.toString() ?: ""
                )
            )
            // Tapping the underlined guide text opens the shortcut permission dialog.
            DialogBuilder.Builder(requireContext())
                .setDialog(RequestShortcutPermissionDialog(requireContext()))
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
