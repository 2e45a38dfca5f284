/*
 * Edits a set of up to LIMIT wallpapers and a switch mode, then saves them as the multiclass
 * wallpaper. The selection lives in a companion list shared with the static helpers. start seeds
 * that list from the saved set plus the new bean, canAdd checks room against it, and
 * WallpaperListEvent adds to it while the screen is open. The grid shows the selection plus one
 * placeholder slot that opens the picker list. apply writes the mode, the auto-set flag and a copy
 * of the selection through MulticlassWallpaperSetHelper.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakeSure4UseMulticlassWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.view.MulticlassAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ResultCallback2
import unnamed.WallPaperPage
import unnamed.WallpaperListEvent

/**
 * 多类壁纸：最多 10 个视频壁纸轮换，选择切换方式后设为动态壁纸
 */
class MulticlassWallpaperAct : BaseActivity() {

    companion object {
        const val LIMIT = 10
        const val REQUEST_SET = 50005
        /**
         * Held in the companion, so it outlives the activity and is reset only by start.
         */
        private val selected = ArrayList<WallPaperBean>()
        /**
         * Kept until onDestroy runs it once and clears it.
         */
        private var destroyCallback: (() -> Unit)? = null

        /** 以已设置的多类壁纸为底，加入这个壁纸后打开 */
        fun start(activity: Activity, bean: WallPaperBean) {
            selected.clear()
            MulticlassWallpaperSetHelper.getMulticlassWallpaper()?.wallpapers?.let { selected.addAll(it) }
            // Skips a duplicate id and a full list; e.g. with 10 saved wallpapers the new one is
            // silently left out.
            if (selected.none { it.id == bean.id } && selected.size < LIMIT) selected.add(bean)
            activity.startActivity(Intent(activity, MulticlassWallpaperAct::class.java))
        }

        fun launchWithBean(activity: Activity, bean: WallPaperBean) = start(activity, bean)

        fun launch(activity: Activity, bean: WallPaperBean) = start(activity, bean)

        /** 还能再加入 count 个时为 true，否则提示已满 */
        fun canAdd(count: Int): Boolean {
            // E.g. with 8 selected, adding 2 passes (10 ≤ 10) and adding 3 fails and shows the
            // toast.
            val ok = selected.size + count <= LIMIT
            if (!ok) ToastUtils.showShort(R.string.detail_multiclass_full)
            return ok
        }

        fun checkLimit(count: Int) = canAdd(count)

        /** 本页关闭时回调一次 */
        fun setDestroyCallback(callback: () -> Unit) {
            destroyCallback = callback
        }
    }

    private val adapter = MulticlassAdapter()
    /**
     * Starts from the saved mode, so leaving the buttons untouched keeps the current setting.
     */
    private var autoMode = MulticlassWallpaperSetHelper.getAutoMode()

    override fun getLayoutId() = R.layout.activity_multiclass_wallpaper

    override fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        val list = findViewById<RecyclerView>(R.id.rcvList)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        // Only the placeholder slot reacts to a tap, and it opens the picker list.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data[position].isOccupy) MulticlassWallpaperListAct.start(this)
        }
        adapter.setOnCloseListener(object : ResultCallback2<Int> {
            override fun call(userInfo: Int) {
                // The position maps straight onto selected because refreshList puts the
                // placeholder last; an out-of-range position is ignored.
                if (userInfo in selected.indices) selected.removeAt(userInfo)
                refreshList()
            }
        })
        refreshList()
        bindAutoMode()
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        mapOf(
            R.id.tvDoubleClick to AutoMode.DOUBLE_CLICK, R.id.tvOneHour to AutoMode.ONE_HOUR,
            R.id.tvSixHour to AutoMode.SIX_HOUR, R.id.tvTenHour to AutoMode.TEN_HOUR
        ).forEach { (id, mode) ->
            findViewById<TextView>(id).setOnClickListener {
                autoMode = mode
                bindAutoMode()
            }
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // With an empty selection the button does nothing.
            if (selected.isEmpty()) return@setOnClickListener
            // apply runs only from the dialog's second callback; the first one does nothing.
            MakeSure4UseMulticlassWallpaperDialog.show(this, {}) { apply() }
        }
    }

    private fun apply() {
        MulticlassWallpaperSetHelper.setAutoMode(autoMode)
        // Auto-set is turned on for the timed modes and off for double-click.
        MulticlassWallpaperSetHelper.setAutoSetEnabled(autoMode != AutoMode.DOUBLE_CLICK)
        val page = WallPaperPage()
        // A fresh ArrayList goes into the page, so later edits to the shared list don't change the
        // page object.
        page.wallpapers = ArrayList(selected)
        MulticlassWallpaperSetHelper.setMulticlassWallpaper(this, page)
    }

    private fun refreshList() {
        val items = ArrayList<WallPaperBean>(selected)
        // The placeholder is added only below LIMIT, so a full set of 10 shows 10 tiles and no add
        // slot.
        if (items.size < LIMIT) items.add(WallPaperBean().apply { isOccupy = true })
        adapter.setList(items)
        findViewById<TextView>(R.id.tvCount).text = getString(R.string.detail_multiclass_count, selected.size, LIMIT)
    }

    private fun bindAutoMode() {
        // Index i pairs each button with AutoMode.values()[i], so this id order must match the
        // enum's declaration order.
        listOf(R.id.tvDoubleClick, R.id.tvOneHour, R.id.tvSixHour, R.id.tvTenHour).forEachIndexed { i, id ->
            findViewById<TextView>(id).isSelected = AutoMode.values()[i] == autoMode
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallpaperListEvent) {
        // Same rules as start: duplicate ids are skipped and beans past LIMIT are dropped.
        event.list.forEach { bean -> if (selected.none { it.id == bean.id } && selected.size < LIMIT) selected.add(bean) }
        refreshList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Counts as success only for REQUEST_SET with the video wallpaper now active; resultCode
        // is not checked.
        if (requestCode == REQUEST_SET && WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            WallPaperModuleHelper.callBySetSuccessful(this, SetSuccessScene.MULTICLASS_WALLPAPER, selected.firstOrNull())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Runs after unregistering, then is cleared so it fires at most once.
        destroyCallback?.invoke()
        destroyCallback = null
    }
}
