/*
 * Builds a landing-theme wallpaper from a user-chosen image. initParams loads the bitmap from the
 * incoming path, and saveWallpaper writes it into the cache directory under the parameter id, then
 * asks HomePresenter for landing data. The presenter answers through showLanding or onLoadError.
 * showLanding fills the element-group list and loads the first group, and each later tap loads
 * another group. Once a group's elements have loaded, showLandingContent runs on the main thread,
 * hands the preview path and group to LandingStore and starts or restarts the GL renderer.
 */
package com.dalritro.pipi.wallpaper.make.landing

import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.preview.ElementGroupAdapter
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import unnamed.AppConfig2
import unnamed.BitmapFileHelper
import unnamed.DialogBuilder
import unnamed.ElementLoadCallback
import unnamed.LandingElementLoader
import unnamed.LandingRenderer
import unnamed.LandingStore
import unnamed.LandingView
import unnamed.LandingWallpaperHelper
import unnamed.StringCrypto

/**
 * 制作着陆主题壁纸
 */
class MakeLandingActivity : MakeBaseActivity(), LandingView {

    /**
     * 壁纸保存目录
     */
    private val wallpaperDirName = WallPaperModuleHelper.getCacheRootPath()


    /**
     * 着陆基础数据
     */
    private var landingBean: LandingBean? = null


    /**
     * The user's source image, loaded in initParams. When loading fails it stays null, which makes
     * saveWallpaper and appendIdToPath return early.
     */
    private var wallpaperBitmap: Bitmap? = null


    /**
     * Its selectedPosition is shared state: the list marks it, and showLandingContent uses it to
     * decide which element group is previewed.
     */
    private val elementAdapter = ElementGroupAdapter()

    /**
     * GL视图
     */
    private var glSurfaceView: GLSurfaceView? = null

    /**
     * 渲染器
     */
    private var renderer: LandingRenderer? = null

    /**
     * Requests landing data; results come back through the LandingView methods showLanding and
     * onLoadError.
     */
    private var homePresenter = HomePresenter(this)



    override fun setItemClickListener() {
        elementAdapter.setOnItemClickListener(this::onElementItemClick)
    }

    /**
     * Tapping the group that is already selected does nothing. Otherwise the selection moves
     * before loading, because showLandingContent later picks the group by selectedPosition.
     * Passing false keeps the source image from being faded a second time.
     */
    private fun onElementItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (elementAdapter.selectedPosition == position) {
            return
        }

        elementAdapter.selectedPosition = position
        loadElementGroup(elementAdapter.data[position], false)
    }

    /**
     * The GL view is only created here and is added to the layout later in setupRenderer. The
     * element list stays invisible until a group has loaded and showLandingContent reveals it.
     */
    override fun initViews() {
        super.initViews()

        initGlSurfaceView()

        val imageView = findViewById<ImageView>(R.id.makeLandingImage)
        imageView.setImageBitmap(wallpaperBitmap)

        val include = findViewById<View>(R.id.makeLandingInclude)
        include.findViewById<ImageView>(R.id.labelVip).visibility = View.INVISIBLE


        val container: RecyclerView? = include.findViewById<RecyclerView>(R.id.recyclerViewElements)
        container?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        include.findViewById<RecyclerView>(R.id.recyclerViewElements)?.visibility = View.INVISIBLE
    }

    override fun initParams() {
        super.initParams()
        // A failed load only shows a toast; the activity stays open with a null bitmap.
        wallpaperBitmap = BitmapFileHelper.loadBitmap(this, parameters?.path)
        if (wallpaperBitmap == null) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
        homePresenter.setLandingListener(this)
    }

    /**
     * Rewrites the path only once both the image and the landing data exist, pointing it at the
     * cache-directory entry for the parameter id before the base class runs.
     */
    override fun appendIdToPath() {
        if (wallpaperBitmap == null || landingBean == null) {
            return
        }

        parameters?.path = wallpaperDirName + parameters?.id + StringCrypto.decrypt("")
        super.appendIdToPath()
    }

    /**
     * Marks the data as user-made, attaches the adapter, resets the selection to 0 and loads group
     * 0 with showContent true, so the first display fades out the source image. At least one
     * element group is expected.
     */
    override fun showLanding(bean: LandingBean) {
        this.landingBean = bean
        this.landingBean!!.userMake = true
        elementAdapter.selectedPosition = 0
        elementAdapter.setList(landingBean!!.elementGroup)
        val container = findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)
        container?.adapter = elementAdapter

        AppConfig2.hideLoading()
        loadElementGroup(landingBean!!.elementGroup[0], true)
    }

    /**
     * Shows a loading dialog and loads the group's elements with LandingElementLoader, using 10 as
     * its first argument. On failure the dialog is hidden and a toast shown; on success the dialog
     * is hidden and invokeShowContent receives the same showContent flag.
     */
    private fun loadElementGroup(elementGroupBean: LandingElementGroupBean, showContent: Boolean) {
        AppConfig2.showLoading(StringCrypto.decrypt(""), 1)
        val elementLoader =
            LandingElementLoader(10, object : ElementLoadCallback {
                override fun onFailed(loadPercent: Int) {
                    AppConfig2.hideLoading()

                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }

                override fun onSuccess(loadPercent: Int) {
                    AppConfig2.hideLoading()
                    invokeShowContent(this@MakeLandingActivity, showContent)
                }
            })

        elementLoader.load(elementGroupBean)
    }

    private fun initGlSurfaceView() {
        // Created once. The client version 2 must be set before setRenderer, which only happens
        // later in setupRenderer.
        if (glSurfaceView == null) {
            glSurfaceView = GLSurfaceView(this)
            glSurfaceView!!.setEGLContextClientVersion(2)
        }
    }

    override fun getPageTitle(): String {
        return StringCrypto.decrypt("")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_landing
    }

    /**
     * The image file must be written before landing data is requested. The loading dialog shown
     * here is hidden again in showLanding or onLoadError.
     */
    override fun saveWallpaper() {
        val bitmap = wallpaperBitmap ?: return

        if (BitmapFileHelper.saveBitmap(bitmap, wallpaperDirName, "${parameters?.id}" + StringCrypto.decrypt(""))) {
            AppConfig2.showLoading(StringCrypto.decrypt(""), 1)
            homePresenter.requestLanding()
        } else {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    override fun getSourceId(): String {
        return StringCrypto.decrypt("")
    }

    override fun onLoadError(code: Int) {
        AppConfig2.hideLoading()
        ToastUtils.showShort(StringCrypto.decrypt(""))
    }

    override fun getWallpaperType(): Int {
        return 4
    }

    override fun uploadWallpaper() {
        LandingStore.prepareWallpaper(this)
        LandingWallpaperHelper.showSetSuccessDialog(this)
    }

    /**
     * GLSurfaceView accepts setRenderer only once. So the first call creates the renderer and adds
     * the view to the frame, and later calls pause and resume the existing view instead.
     */
    private fun setupRenderer() {
        if (renderer == null) {
            renderer = LandingRenderer(this)
            glSurfaceView!!.setRenderer(renderer)
            findViewById<FrameLayout>(R.id.makeLandingView)?.addView(glSurfaceView)
        } else {
            glSurfaceView?.onPause()
            glSurfaceView?.onResume()
        }
    }

    override fun getMaxSize(): Long {
        // 10 × 1024 × 1024 = 10,485,760 bytes.
        return 1024L * 1024 * 10
    }

    override fun getEventName(): String {
        return StringCrypto.decrypt("")
    }

    override fun getFilePrefix(): String {
        return StringCrypto.decrypt("")
    }

    override fun getSaveDir(): String {
        return StringCrypto.decrypt("")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code is handled. When LandingStore reports the wallpaper applied, the
        // preview config is applied and saved before a non-cancelable success dialog opens.
        if (requestCode == 400) {
            if (LandingStore.isWallpaperApplied(this)) {
                LandingStore.applyPreviewConfig()
                LandingStore.savePreviewConfig()
                DialogBuilder.Builder(this).setCancelable(false).withDialog(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getSourceId())).show()
            }
        }
    }


    companion object {
        @JvmStatic
        private fun showLandingContent(activity: MakeLandingActivity, showContent: Boolean) {
            val size = activity.parameters?.id
            LandingStore.setPreviewPath(size.toString() + StringCrypto.decrypt(""))

            // The group is taken by the adapter's selection, not from the loader, so callers must
            // set selectedPosition before starting a load.
            val bean = activity.landingBean!!.elementGroup[activity.elementAdapter.selectedPosition]

            LandingStore.setPreviewElementGroup(bean)
            activity.setupRenderer()

            if (showContent) {
                // The source image gets a 1200 ms hide animation, only when the first group is
                // shown.
                AnimationUtils.startAnimation(activity.findViewById<ImageView>(R.id.makeLandingImage), AnimationUtils.AnimationState.STATE_HIDDEN, 1200L)
            }


            val include = activity.findViewById<View>(R.id.makeLandingInclude)
            include?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun invokeShowContent(activity: MakeLandingActivity, animate: Boolean) {
            // The loader callback may arrive on any thread; runOnUiThread keeps the view and
            // renderer changes on the main thread.
            activity.runOnUiThread {
                showLandingContent(activity, animate)
            }
        }
    }
}
