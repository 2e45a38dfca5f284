/*
 * Shows guest mode's wallpapers in a two-column grid, loaded from a marker-event request whose
 * JSON reply is parsed into WallPaperBean items. loadData checks login status, then on success
 * hides the no-network view, dismisses progress, fills the adapter and appends a footer whose
 * button restarts to the launcher. On failure it shows the no-network view, and tapping that view
 * calls loadData again. Tapping an item opens the detail screen with the loaded items and the
 * tapped position, tagged as guest, while back press opens an exit dialog.
 */
package com.dalritro.pipi.wallpaper.guest

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_guest_mode_wallpaper_list.*
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.AppConfig2
import unnamed.DetailLaunchArgs
import unnamed.DialogBuilder
import unnamed.JsonCallbackHolder
import unnamed.StringCrypto

class GuestModeWallpaperListAct : BaseActivity() {

    /**
     * A new footer view is inflated on each call, and the success path calls this on every
     * successful load.
     */
    private fun createFootView(): View =
        LayoutInflater.from(this).inflate(R.layout.layout_guest_mode_foot_view, null).apply {
            findViewById<TextView>(R.id.tvGetMore)
                .setOnClickListener { AppConfig2.restartToLauncher(this@GuestModeWallpaperListAct) }
        }


    /**
     * Lazy, so the adapter is first built in initViews when it is attached to the grid; it starts
     * with an empty list.
     */
    val adapter: WallPaperListAdapter by lazy { WallPaperListAdapter(this, ArrayList(), false) }


    override fun onBackPressed() {
        // 不调用 super，改为弹出退出弹窗
        DialogBuilder.Builder(this).setDialog(ExitDialog(this, false)).show()
    }

    override fun initViews() {
        super.initViews()
        // 设置标题栏隐藏
        this.llBackTitle.visibility = View.GONE
        this.tvTitle.text = StringCrypto.decrypt("")
        rcvList.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        rcvList.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        AppConfig2.checkLoginStatus(activity = this)
        AnalyticsReporter().sendMarkerEvent(object : JsonCallbackHolder.JsonResponseListener {
            override fun onSuccess(json: JSONObject?) {
                clNoNetRoot.visibility = View.GONE
                AppConfig2.dismissProgress(this@GuestModeWallpaperListAct)
                // When json is null, list stays null and setList receives null.
                val list: ArrayList<WallPaperBean>? = json?.let {
                    val beans: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                        it.optString(StringCrypto.decrypt("")),
                        GsonUtils.getListType(WallPaperBean::class.java)
                    )
                    beans
                }
                adapter.setList(list)
                // Added after setList so the footer sits below the wallpapers.
                adapter.addFooterView(createFootView())
            }

            override fun onFailure(json: JSONObject?) {
                AppConfig2.dismissProgress(this@GuestModeWallpaperListAct)
                clNoNetRoot.visibility = View.VISIBLE
            }
        })
    }

    override fun initListeners() {
        super.initListeners()
        adapter.setOnItemClickListener { _, _, position ->
            val list = ArrayList(adapter.data.toMutableList())
            DetailPresenter.startDetail(
                act = this,
                args = DetailLaunchArgs(list, position),
                pageTag = PageTag.GUEST
            )
        }
        // A retry runs the whole load again, including the login check and the request.
        this.clNoNetRoot.setOnClickListener { loadData() }
    }

    override fun getLayoutId(): Int = R.layout.activity_guest_mode_wallpaper_list
}
