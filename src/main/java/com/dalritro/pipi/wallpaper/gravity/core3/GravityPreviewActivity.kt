/*
 * Shows a vertical pager of gravity wallpapers and previews the page it settles on. start keeps
 * the list in a companion field rather than the intent, and readIntentExtras takes it from there.
 * initViews wires the adapter and pager and jumps to the start position. Each selected page is
 * passed to adapter.selectItem through pager.post and announced on EventBus. A matching activity
 * result shows the success dialog for the current item, and onDestroy drops the pending list and
 * the adapter's surface.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import unnamed.GravityNextPositionMessage
import unnamed.PageTagResolver
import unnamed.PermissionChecker

/**
 * 3D 重力壁纸预览：上下翻页浏览列表，停下的一页下载图层并显示动态预览，可设为动态壁纸
 */
class GravityPreviewActivity : BaseActivity() {

    /**
     * info and pending are written by every start, so they describe the most recent launch, not
     * necessarily this page.
     */
    companion object launcher {
        /** 最近一次打开本页的来源页（埋点用） */
        var info: String = PageTag.UNKNOWN.info

        // 新页面取用的列表
        private var pending: GravityBeanList? = null

        fun start(context: Context, list: GravityBeanList, fromTag: PageTag = PageTag.UNKNOWN) {
            pending = list
            info = fromTag.info
            val intent = Intent(context, GravityPreviewActivity::class.java)
            PageTagResolver.putPageTag(intent, fromTag)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startDefault(context: Context, list: GravityBeanList) = start(context, list)
    }

    private val adapter = GravityPreviewAdapter()
    private var list: GravityBeanList? = null
    private var selected = -1

    override fun getLayoutId(): Int = R.layout.activity_gravity_preview

    override fun readIntentExtras() {
        list = pending
    }

    override fun initViews() {
        adapter.setActivity(this)
        adapter.setPreviewLayout(findViewById(R.id.flGravityBottom))
        adapter.setList(list?.listData)
        val pager = findViewById<ViewPager2>(R.id.vpGravityPreview)
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                select(pager, position)
                EventBus.getDefault().post(GravityNextPositionMessage(position))
            }
        })
        pager.setCurrentItem(list?.position ?: 0, false)
        // Covers the start page when no onPageSelected fired for it. If the callback already
        // selected it, the selected guard makes this call a no-op.
        select(pager, pager.currentItem)
    }

    /** 列表项绑定后再下载这一页的图层并显示预览 */
    private fun select(pager: ViewPager2, position: Int) {
        // An empty or shorter list skips selection and leaves selected unchanged.
        if (position == selected || position >= adapter.data.size) return
        selected = position
        // Posting lets the pager bind the page first, and the recheck drops stale posts. For
        // example, flipping to 2 then quickly to 3 leaves selected = 3, so the post for 2 does
        // nothing.
        pager.post { if (selected == position) adapter.selectItem(position) }
    }

    override fun initListeners() {
        findViewById<FrameLayout>(R.id.flGravityBack).setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从系统动态壁纸设置页返回，已设为重力壁纸时提示成功
        if (requestCode == 200 && PermissionChecker.hasRwPermission(this)) {
            val position = findViewById<ViewPager2>(R.id.vpGravityPreview).currentItem
            WallPaperModuleHelper.showSettingSuccessfulDialog(
                this, SetSuccessScene.WALLPAPER_3D, adapter.getItemOrNull(position), getPageTag()
            )
        }
    }

    override fun onDestroy() {
        // 页面真正关闭后再释放待取列表，重建时仍可取用
        if (isFinishing && pending === list) pending = null
        adapter.releaseSurface()
        super.onDestroy()
    }
}
