/*
 * Reads a MagicBean from the Intent and the category from a companion field, then shows the
 * preview image, the VIP badge and a horizontal element list. Tapping an element only marks it as
 * selected. The set button downloads that one element through ElementLoader to a cache path named
 * by its materialNo. After the download it starts a magic task for that path and passes the bean
 * to MagicWallpaperHelper. Returning with request code 300 while MagicTaskManager still has a
 * pending task clears the task and shows the success dialog.
 */
package com.dalritro.pipi.wallpaper.magic

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.element.ElementAdapter
import unnamed.ElementLoadCallback
import unnamed.ElementLoader
import unnamed.ImageLoader3
import unnamed.MagicTaskManager
import unnamed.MagicWallpaperHelper
import unnamed.PageTagResolver
import unnamed.StringCrypto

/**
 * 魔法壁纸预览：选一个元素，下载后设为魔法动态壁纸
 */
class MagicPreviewActicity : BaseActivity() {

    companion object {
        @JvmField
        val EXTRA_BEAN = StringCrypto.decrypt("")

        // 打开本页时所在的分类
        private var category: CategoryBean? = null

        fun category(): CategoryBean? = category

        /**
         * category lives in a static field, not in the Intent, so each start call overwrites it
         * for any open instance.
         */
        fun start(context: Context, bean: MagicBean, category: CategoryBean? = null, fromTag: PageTag = PageTag.UNKNOWN) {
            this.category = category
            val intent = Intent(context, MagicPreviewActicity::class.java)
            intent.putExtra(EXTRA_BEAN, bean)
            PageTagResolver.putPageTag(intent, fromTag)
            context.startActivity(intent)
        }
    }

    private var bean: MagicBean? = null
    private val elementAdapter = ElementAdapter()

    override fun getLayoutId(): Int = R.layout.activity_magic_preview

    override fun readIntentExtras() {
        // as? leaves bean null when the extra is missing or of another type; initViews and
        // setWallpaper then return early.
        bean = intent.getSerializableExtra(EXTRA_BEAN) as? MagicBean
    }

    override fun initViews() {
        val bean = bean ?: return
        ImageLoader3.with(this).load(bean.previewImage).into(findViewById<ImageView>(R.id.imgMagicPreview))
        findViewById<View>(R.id.imgMagicVip).visibility = if (bean.vipFeatures == 1) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.rvMagicElements).apply {
            layoutManager = LinearLayoutManager(this@MagicPreviewActicity, RecyclerView.HORIZONTAL, false)
            adapter = elementAdapter
        }
        elementAdapter.setList(bean.elementGroup)
    }

    override fun initListeners() {
        findViewById<View>(R.id.flMagicBack).setOnClickListener { finish() }
        // Selecting only updates the adapter; nothing downloads until the set button is pressed.
        elementAdapter.setOnItemClickListener { _, _, position -> elementAdapter.setSelectedPosition(position) }
        findViewById<TextView>(R.id.tvMagicSetWallpaper).setOnClickListener { setWallpaper() }
    }

    /** 下载选中的元素，交给魔法壁纸后设置 */
    private fun setWallpaper() {
        val bean = bean ?: return
        // getOrNull turns an out-of-range selected position into a silent return.
        val element = bean.elementGroup.getOrNull(elementAdapter.getSelectedPosition()) ?: return
        // The file goes to the cache root joined directly with materialNo; no separator is added
        // here.
        val path = WallPaperModuleHelper.getCacheRootPathWithDir() + element.materialNo
        // fetchAll takes (url, path) pairs, keyed by the bean id; only the selected element is
        // passed.
        ElementLoader.fetchAll(bean.id, listOf(element.imgUrl to path), object : ElementLoadCallback {
            override fun onSuccess(id: Int) {
                // Refreshes the element list before handing over to the wallpaper setup.
                elementAdapter.notifyDataSetChanged()
                // Starts the task for the downloaded file and its materialNo (empty text when
                // null) before the wallpaper is set.
                MagicTaskManager.startTask(path, element.materialNo ?: "")
                MagicWallpaperHelper.setMagicWallpaper(
                    this@MagicPreviewActicity, bean, findViewById<FrameLayout>(R.id.flMagicAd)
                )
            }

            override fun onFailed(id: Int) {
                // A failure only shows a toast; the selection stays, so the user can retry.
                ToastUtils.showShort(R.string.interact_load_failed)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从系统动态壁纸设置页返回，已设为魔法壁纸时提示成功
        if (requestCode == 300 && MagicTaskManager.hasPendingTask(this)) {
            MagicTaskManager.clearTask()
            WallPaperModuleHelper.showSettingSuccessfulDialog(this, SetSuccessScene.MAGIC_WALLPAPER, bean, getPageTag())
        }
    }
}
