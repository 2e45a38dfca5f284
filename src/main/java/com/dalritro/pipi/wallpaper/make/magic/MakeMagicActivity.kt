/*
 * Turns a picture chosen by the user into an interactive OpenGL wallpaper. The bitmap named by the
 * launch parameters is loaded, shown and saved into the media cache. A successful save asks
 * HomePresenter for a MagicBean, which MagicBeanLoader then loads. Both report back to this
 * activity, through onBeanLoaded and then onLoadSuccess or a failure callback, before the GL
 * surface is built. Touches on that surface are forwarded to the renderer on the GL thread. Upload
 * starts a MagicTaskManager task, and the activity result with code 300 then shows a success
 * dialog.
 */
package com.dalritro.pipi.wallpaper.make.magic

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.BitmapFileHelper
import unnamed.DialogBuilder
import unnamed.ElementLoadCallback
import unnamed.IntBox
import unnamed.MagicBeanLoader
import unnamed.MagicElementLayer
import unnamed.MagicFragmentView
import unnamed.MagicRenderer as MagicRenderer2
import unnamed.MagicTaskManager
import unnamed.MagicWallpaperHelper
import unnamed.StringCrypto

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MakeMagicActivity : MakeBaseActivity(), MagicFragmentView, ElementLoadCallback {

    /**
     * Stays null until a save succeeds and the presenter answers; several methods dereference it
     * with !!, so they must run after onBeanLoaded.
     */
    private var magicBean: MagicBean? = null

    /**
     * Created in startMagicRender together with renderer; both are null before then.
     */
    private var glSurfaceView: GLSurfaceView? = null
    private var magicLayer: MagicElementLayer? = null
    private var renderer: MagicRenderer2? = null
    /**
     * Loaded once in initParams; when decoding fails it stays null, and saving and path updates
     * return early.
     */
    private var sourceBitmap: Bitmap? = null
    /**
     * Directory where saveWallpaper writes the bitmap and appendIdToPath points the parameters.
     */
    private val basePath = WallPaperModuleHelper.getMediaCacheRoot()

    private var homePresenter: HomePresenter = HomePresenter(this)

    private var beanLoader = MagicBeanLoader(this)

    /**
     * Builds the layer only once, so later calls do nothing; it needs magicBean and glSurfaceView,
     * which is why it runs at the end of startMagicRender.
     */
    private fun setupMagicLayer() {
        if (magicLayer == null) {
            val include = findViewById<View>(R.id.makeMagicInclude)
            val view = include.findViewById<ImageView>(R.id.labelVip)
            view.visibility = View.INVISIBLE

            magicLayer = MagicElementLayer(
                include,
                magicBean!!.elementGroup,
                glSurfaceView!!
            )
            magicLayer!!.show()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun startMagicRender() {

        AppConfig2.loginInfo()
        val path = parameters?.id + StringCrypto.decrypt("")
        // The first element's material number is the topic id; an empty element group or a null
        // material number throws here.
        val mTopicId: String = magicBean!!.elementGroup[0].materialNo!!
        MagicTaskManager.startTask(path, mTopicId)

        glSurfaceView = GLSurfaceView(this)
        // Requests an OpenGL ES 2.0 context, which must be set before setRenderer.
        glSurfaceView?.setEGLContextClientVersion(2)
        renderer = MagicRenderer2(this)
        glSurfaceView?.setRenderer(renderer)
        val magicView = findViewById<FrameLayout>(R.id.makeMagicView)
        magicView.removeView(glSurfaceView)
        magicView.addView(glSurfaceView)

        glSurfaceView?.setOnTouchListener { v, event ->
            when (event.getAction()) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // Coordinates are copied into locals so the queued lambda does not read the
                    // MotionEvent later, after the framework may have recycled it.
                    val x = event.x
                    val y = event.y
                    // queueEvent runs the renderer call on the GL thread rather than the UI
                    // thread.
                    glSurfaceView!!.queueEvent {
                        renderer?.onTouchMove(
                            x,
                            y
                        )
                    }
                    // Consuming ACTION_DOWN is what keeps the following MOVE and UP events coming
                    // to this listener.
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_UP -> {
                    glSurfaceView!!.queueEvent { renderer?.onTouchUp() }
                    return@setOnTouchListener true
                }
            }
            // Other actions, such as ACTION_CANCEL, are not consumed and reach the renderer as
            // nothing.
            false
        }

        setupMagicLayer()

        // Fades the static preview over 1200 ms so the GL view beneath shows through.
        AnimationUtils.animateTo(
            findViewById(R.id.makeMagicImage),
            AnimationUtils.AnimationState.STATE_HIDDEN, 1200
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The success dialog appears only if a task started in uploadWallpaper is still pending;
        // it is cleared before the dialog is shown.
        if (requestCode == 300) {
            if (MagicTaskManager.hasPendingTask(this)) {
                MagicTaskManager.clearTask()
                DialogBuilder.Builder(this)
                    .setCancelable(false)
                    .setContent(
                        MakeWallpaperSetUpDialog(
                            this,
                            SetUpDialogType.success, null, getSourceId()
                        )
                    )
                    .show()
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the register in initParams, so a destroyed activity gets no more IntBox
        // events.
        super.onDestroy()
        // 注销事件
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(intBox: IntBox) {
        val config: InnerAdConfigBean? = AdManager.getAdConfig()
        // With no ad config the chance defaults to 30.
        val closedScreensProbability =
            config?.closedInsetScreensProbability ?:30

        // random falls in 0..99, so with 30 the values 0–29 pass, about a 30% chance; 0 never
        // shows an ad and 100 always does.
        val random = (Math.random() * 100).toInt()
        Tag.logMessage(StringCrypto.decrypt("") + random + StringCrypto.decrypt("") + closedScreensProbability)
        if (random < closedScreensProbability) {
            // 插屏广告
            val builder =
                AdSlot2.AdSlotBuilder(StringCrypto.decrypt(""),StringCrypto.decrypt(""), AdType.INSERT)
                    .enableAutoShow()
            // The interstitial is drawn into flLoadDetailAd2, and enableAutoShow displays it once
            // loaded.
            val adContainer = AdContainer()
            adContainer.attach(findViewById(R.id.flLoadDetailAd2))
            builder.withAdView(adContainer)
                .build()
                .load(this)
        }
    }

    //----------------------------------------------生命周期---------------------------------------------

    override fun initParams() {
        // Runs before initViews, so sourceBitmap is ready when the image view is filled. It also
        // subscribes to EventBus and makes this activity the presenter's bean listener.
        super.initParams()

        sourceBitmap = BitmapFileHelper.loadBitmap(this, parameters?.path)
        if (sourceBitmap == null) {
            // A failed load only shows a toast; the activity stays open with a null bitmap.
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }

        // 注册事件
        EventBus.getDefault().register(this)
        homePresenter.setMagicBeanListener(this)
    }

    override fun initViews() {
        super.initViews()

        findViewById<ImageView>(R.id.makeMagicImage).setImageBitmap(sourceBitmap)
    }

    //------------------------------------------------回调-----------------------------------------------

    override fun onBeanLoaded(bean: MagicBean?) {
        // The bean is flagged as user-made before loading; a null bean reaches loadBean through !!
        // and throws.
        magicBean = bean
        if (magicBean != null) {
            magicBean!!.userMake = true
        }
        beanLoader.loadBean(magicBean!!)
    }

    override fun onLoadSuccess(sourceId: Int) {
        // startMagicRender creates and adds views, so it is run on the main thread.
        runOnUiThread { startMagicRender() }
    }

    override fun onFailed(sourceId: Int) {
        runOnUiThread {

            AppConfig2.loginInfo()
            Toast.makeText(this@MakeMagicActivity, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Unlike onFailed, this shows its toast without switching threads.
     */
    override fun onLoadFailed(sourceId: Int) {
        AppConfig2.loginInfo()
        ToastUtils.showShort(StringCrypto.decrypt(""))
    }

    override fun getPageTitle(): String {
        return StringCrypto.decrypt("")
    }

    override fun getSourceId(): String {
        return StringCrypto.decrypt("")
    }

    override fun appendIdToPath() {
        // Both the bitmap and the bean must exist; otherwise the base class step is skipped too.
        if (sourceBitmap == null || magicBean == null) {
            return
        }
        if (parameters != null) {
            parameters!!.path = basePath + parameters?.id + StringCrypto.decrypt("")
        }
        super.appendIdToPath()
    }

    override fun saveWallpaper() {
        if (sourceBitmap == null) {
            return
        }
        // Writes the bitmap under basePath with an id-based name. On success it reports an event
        // with count 1 and requests the bean, which drives onBeanLoaded.
        if (BitmapFileHelper.saveBitmap(
                sourceBitmap!!,
                basePath,
                parameters?.id + StringCrypto.decrypt("")
            )
        ) {

            AppConfig2.reportEvent(StringCrypto.decrypt(""), 1)

            homePresenter.requestMagicBean()

        } else {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    override fun uploadWallpaper() {
        // Attaching first lets the task manager track the dialog's outcome, which onActivityResult
        // checks later.
        MagicTaskManager.attach(this)
        MagicWallpaperHelper.showSetUpDialog(this, magicBean!!)
    }

    override fun getWallpaperType(): Int {
        return 3
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_magic
    }

    override fun getEventName(): String {
        return StringCrypto.decrypt("")
    }

    override fun getMaxSize(): Long {
        // 1024 × 1024 × 10 = 10,485,760 bytes, that is, 10 MiB.
        return (1024 * 1024 * 10).toLong()
    }

    override fun getSaveDir(): String {
        return StringCrypto.decrypt("")
    }

    override fun getFilePrefix(): String {
        return StringCrypto.decrypt("")
    }
}
