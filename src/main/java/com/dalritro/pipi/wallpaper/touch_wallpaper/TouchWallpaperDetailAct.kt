/*
 * Shows a touch-interactive preview of one TouchWallpaperBean from the launch Intent in an OpenGL
 * ES 2 GLSurfaceView, and lets the user set it as wallpaper. parseIntent reads the extras, and
 * loadData runs TouchWallpaperResourceLoader. On success, setupContent builds the GL view, wires
 * the set button and picks the locked or unlocked UI. Setting happens at once when ads are off or
 * the renderer is unlocked; otherwise it goes through checkVipAndPay, then a support dialog and an
 * ad whose callback calls refreshState. A VIP UserInfoEvent arriving through EventBus, registered
 * in parseIntent and unregistered in onDestroy, also triggers refreshState.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.ModuleCallback
import unnamed.PageTagResolver
import unnamed.ResultCallback3
import unnamed.StringCrypto
import unnamed.TouchWallpaperManager
import unnamed.TouchWallpaperResourceLoader
import unnamed.UserInfoEvent

class TouchWallpaperDetailAct : BaseActivity() {

    /**
     * Holds the Intent extra keys and the entry points; launch only forwards to start with the
     * same defaults.
     */
    companion object Launcher {
        @JvmField
        val EXTRA_BEAN = StringCrypto.decrypt("")
        @JvmField
        val EXTRA_FLAG = StringCrypto.decrypt("")
        @JvmField
        val KEY_GUIDE_SHOWN = StringCrypto.decrypt("")
        /**
         * Checked in onActivityResult, which reports a successful set only when
         * TouchWallpaperManager says this app's wallpaper is active.
         */
        const val REQUEST_CODE_UNLOCK = 300

        /**
         * Writes the page tag, the bean (read back with getSerializableExtra) and the check-more
         * flag under the same keys that parseIntent reads.
         */
        fun start(context: Context, bean: TouchWallpaperBean, showCheckMore: Boolean = false, pageTag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TouchWallpaperDetailAct::class.java)
            PageTagResolver.putPageTag(intent, pageTag)
            intent.putExtra(EXTRA_BEAN, bean)
            intent.putExtra(EXTRA_FLAG, showCheckMore)
            context.startActivity(intent)
        }

        fun launch(context: Context, bean: TouchWallpaperBean, showCheckMore: Boolean = false, pageTag: PageTag = PageTag.UNKNOWN) =
            start(context, bean, showCheckMore, pageTag)
    }

    /**
     * Stays null if the extra is missing or of another type; loadData, applyWallpaper and
     * requestRewardAd then do nothing.
     */
    var bean: TouchWallpaperBean? = null
    private var showCheckMore = false
    private var glSurfaceView: GLSurfaceView? = null
    /**
     * Null until setupContent runs after a successful load, so the lifecycle methods skip GL pause
     * and resume before then.
     */
    private var renderer: TouchWallpaperRenderer? = null
    /**
     * True while the lottie touch guide is on screen, so the first touch can hide it early.
     */
    private var guideVisible = false
    /**
     * Counts onStart calls so that only returns to the page are tracked here; the first show is
     * tracked by setupContent.
     */
    private var startCount = 0

    override fun getLayoutId(): Int = R.layout.activity_touch_wallpaper_detail

    override fun parseIntent() {
        super.parseIntent()
        // Paired with unregister in onDestroy; while registered, onMessageEvent receives
        // UserInfoEvent on the main thread.
        EventBus.getDefault().register(this)
        // The safe cast yields null instead of throwing when the extra has another type.
        bean = intent.getSerializableExtra(EXTRA_BEAN) as? TouchWallpaperBean
        showCheckMore = intent.getBooleanExtra(EXTRA_FLAG, false)
    }

    override fun updateCheckMoreVisibility() {
        (findCachedView(R.id.tvCheckMore) as TextView).visibility =
            if (showCheckMore) View.VISIBLE else View.GONE
    }

    override fun bindListeners() {
        super.bindListeners()

        (findCachedView(R.id.imgBack) as ImageView).setOnClickListener {
            finish()
        }

        (findCachedView(R.id.tvCheckMore) as TextView).setOnClickListener {
            // Logs the check-more click with the current ad state from getStatusTag and the bean's
            // VIP flag, falling back to an empty id when there is no bean.
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    getStatusTag(),
                    bean?.id ?: "",
                    sourceInfo = getPageTag().info,
                    vipState = StringCrypto.decrypt(if (bean?.execVipFeatures == 1) "" else "")
                )
            )
            // Opens the list page and closes this one, so the detail page is not left underneath
            // it.
            TouchWallpaperListAct.launch(this, PageTag.TOUCH_WALLPAPER_DETAIL)
            finish()
        }
    }

    /**
     * The loader passes the prepared bean to setupContent, the only place where the GL view and
     * the set button are set up; on failure it only shows a toast, and the page stays without a
     * preview.
     */
    override fun loadData() {
        super.loadData()
        bean?.let { b ->
            TouchWallpaperResourceLoader(b, object : ResultCallback3<TouchWallpaperBean, TouchWallpaperBean> {
                override fun onSuccess(bean: TouchWallpaperBean) {
                    Tag.tag(StringCrypto.decrypt(""))
                    setupContent(bean)
                }

                override fun onFailure(error: TouchWallpaperBean) {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }
            }).start()
        }
    }

    private fun setupContent(bean: TouchWallpaperBean) {
        initGLView(bean)

        (findCachedView(R.id.tvSetWallpaper) as TextView).setOnClickListener {
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(if (renderer?.isUnlocked() == true) "" else ""),
                    StringCrypto.decrypt(""),
                    contentId = bean.id,
                    sourceInfo = getPageTag().info,
                    vipState = StringCrypto.decrypt(if (bean.execVipFeatures == 1) "" else "")
                )
            )

            // Example: with canShowAd true and isUnlocked false, the click goes to
            // requestRewardAd; if either check fails, the wallpaper is applied directly.
            if (!AdManager.canShowAd() || renderer?.isUnlocked() == true) {
                applyWallpaper()
            } else {
                requestRewardAd()
            }
        }

        // Locked wallpaper with ads enabled: show the unlock label and the renderer's guide
        if (AdManager.canShowAd() && !AppConfig2.hasAnyVip() && renderer?.isUnlocked() == false) {
            (findCachedView(R.id.tvSetWallpaper) as TextView).text = StringCrypto.decrypt("")
            renderer?.startGuideAnim(
                findCachedView(R.id.rlGuideAnimContainer) as RelativeLayout
            )
        } else {
            // Reached when ads are off, the user has any VIP, or the renderer is already unlocked.
            showGuideAnim()
            resetSetButton()
        }

        // Tracks the first page show; later shows are tracked by onStart and refreshState.
        trackPageShow()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initGLView(bean: TouchWallpaperBean) {
        // Hands the bean to TouchWallpaperManager before the PREVIEW renderer is created.
        TouchWallpaperManager.updatePreviewBean(bean)
        glSurfaceView = GLSurfaceView(this)
        // GLSurfaceView requires the client version to be set before setRenderer.
        glSurfaceView!!.setEGLContextClientVersion(2)
        renderer = TouchWallpaperRenderer(this, TouchWallpaperRenderer.Type.PREVIEW)
        glSurfaceView!!.setRenderer(renderer)
        (findCachedView(R.id.glContainer) as FrameLayout).removeView(glSurfaceView)
        (findCachedView(R.id.glContainer) as FrameLayout).addView(glSurfaceView)

        // Touch input is handed to the renderer through queueEvent, so the renderer calls run on
        // the GL thread rather than the UI thread.
        glSurfaceView?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // The first touch hides the guide at once, without waiting for the 3500 ms
                    // timer in showGuideAnim.
                    if (guideVisible) {
                        findCachedView(R.id.lottieView)!!.visibility = View.GONE
                        guideVisible = false
                    }
                    // The coordinates are copied into locals because the MotionEvent can be reused
                    // after the listener returns, before the queued block runs.
                    val x = event.x
                    val y = event.y
                    glSurfaceView!!.queueEvent {
                        renderer?.onTouchMove(x, y)
                    }
                    // Consuming ACTION_DOWN keeps the following MOVE and UP events coming to this
                    // listener.
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // The tracking and onTouchUp both run on the GL thread, in queue order after
                    // any earlier move events.
                    glSurfaceView!!.queueEvent {
                        EventTracker3.track(
                            StringCrypto.decrypt(""),
                            EventTracker3.buildParams(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                action = StringCrypto.decrypt(""),
                                adState = getStatusTag(),
                                contentId = bean.id,
                                sourceInfo = getPageTag().info,
                                vipState = StringCrypto.decrypt(if (bean.execVipFeatures == 1) "" else "")
                            )
                        )
                        renderer?.onTouchUp()
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Marks the renderer unlocked, sets the unlocked label and runs the guide check again; it is
     * called from setupContent and from refreshState.
     */
    private fun resetSetButton() {
        renderer?.unlock()
        (findCachedView(R.id.tvSetWallpaper) as? TextView)?.text =
            StringCrypto.decrypt("")
        showGuideAnim()
    }

    // Shows the touch guide once, then hides it after a short delay
    private fun showGuideAnim() {
        // Shows the guide only once; the flag is saved under KEY_GUIDE_SHOWN.
        if (!TouchWallpaperManager.isGuideShown()) {
            findCachedView(R.id.lottieView)?.visibility = View.VISIBLE
            guideVisible = true
            SPUtils.getInstance().put(KEY_GUIDE_SHOWN, true)

            // After 3500 ms the guide is hidden; if a touch already hid it, this simply hides it
            // again.
            findCachedView(R.id.lottieView)?.postDelayed({
                findCachedView(R.id.lottieView)?.visibility = View.GONE
                guideVisible = false
            }, 3500)
        } else {
            findCachedView(R.id.lottieView)?.visibility = View.GONE
        }
    }

    /**
     * The success callback reports the TOUCH_WALLPAPER scene, with the same bean and page tag, to
     * WallPaperModuleHelper.
     */
    private fun applyWallpaper() {
        bean?.let { b ->
            TouchWallpaperManager.applyWallpaper(this, b) {
                WallPaperModuleHelper.callBySetSuccessful(
                    this,
                    SetSuccessScene.TOUCH_WALLPAPER,
                    b,
                    getPageTag()
                )
            }
        }
    }

    /**
     * A successful VIP or payment check unlocks the page through refreshState. On failure, only
     * beans with execVipFeatures other than 1 go on to the support dialog; for a value of 1,
     * nothing more happens.
     */
    private fun requestRewardAd() {
        if (bean == null) return
        val helper = EventHelper()
        helper.bean = bean
        helper.actionType = 13
        WallPaperModuleHelper.checkVipAndPay(this, helper, object : ResultCallback3<Int, Int> {
            override fun onSuccess(result: Int) {
                refreshState()
            }

            override fun onFailure(error: Int) {
                if (bean?.execVipFeatures != 1) {
                    requestInterstitialThenSet(bean!!)
                }
            }
        })
    }

    /**
     * On confirm, it shows a loading state and loads AD_44035 with auto-show; the listener holds
     * this activity so that closing the ad unlocks the page.
     */
    private fun requestInterstitialThenSet(bean: TouchWallpaperBean) {
        val helper = EventHelper()
        helper.bean = bean
        helper.actionType = 14
        WallPaperModuleHelper.showSupportAuthorDialog(this, helper, object : ModuleCallback {
            override fun onConfirm() {
                AppConfig2.showLoading(StringCrypto.decrypt(""), 1)
                AdSlot2.AdSlotBuilder(AdTag.AD_44035)
                    .enableAutoShow()
                    .withListener(TouchWallpaperDetailAdCallback(this@TouchWallpaperDetailAct))
                    .build()
                    .load(this@TouchWallpaperDetailAct)
            }
        })
    }

    /**
     * Returns an empty tag when ads are off; otherwise it returns one of two tags, depending on
     * whether the renderer is unlocked.
     */
    private fun getStatusTag(): String {
        if (!AdManager.canShowAd()) return ""
        return if (renderer?.isUnlocked() == true)
            StringCrypto.decrypt("")
        else StringCrypto.decrypt("")
    }

    /**
     * Internal so that TouchWallpaperDetailAdCallback can call it after an ad closes.
     */
    internal fun refreshState() {
        resetSetButton()
        trackPageShow()
    }

    private fun trackPageShow() {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                adState = getStatusTag(),
                contentId = bean?.id ?: "",
                sourceInfo = getPageTag().info,
                vipState = StringCrypto.decrypt(if (bean?.execVipFeatures == 1) "" else "")
            )
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_UNLOCK && TouchWallpaperManager.isActiveWallpaper(this)) {
            WallPaperModuleHelper.callBySetSuccessful(
                this,
                SetSuccessScene.TOUCH_WALLPAPER,
                bean,
                getPageTag()
            )
        }
    }

    /**
     * GLSurfaceView needs the Activity's pause and resume forwarded to it; glSurfaceView is only
     * created together with renderer.
     */
    override fun onResume() {
        super.onResume()
        if (renderer != null) {
            glSurfaceView?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (renderer != null) {
            glSurfaceView?.onPause()
        }
    }

    override fun onStart() {
        super.onStart()
        // Example: the first onStart makes the count 1 and is not tracked; coming back from
        // another screen makes it 2 and tracks a show.
        startCount++
        if (startCount > 1) {
            trackPageShow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Releases the renderer only after the EventBus unregister, so no late VIP event can reach
        // refreshState.
        renderer?.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(tn: UserInfoEvent) {
        // Only a user with vip == 1 refreshes the page; other user-info updates are ignored.
        if (tn.getUserInfo()?.vip == 1) {
            refreshState()
        }
    }

    /**
     * On a miss, the return null inside getOrPut leaves the function without caching anything, so
     * the next lookup calls findViewById again.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }
}
