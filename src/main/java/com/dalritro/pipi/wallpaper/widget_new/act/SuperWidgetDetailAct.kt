/*
 * Shows one widget's detail screen: it loads the widget through a presenter, renders a preview
 * over its background image and lets the user add the widget to the home screen. The debounced add
 * button hands the loaded bean to WidgetPresenter, and onWidgetConfirmed then either binds the
 * widget to an id from the launch intent or requests a pinned widget. A pin request starts a
 * five-second timeout that restores the button and shows a guide dialog. An EventBus subscription,
 * registered in handleLaunchIntent and removed in onDestroy, cancels that timeout and finishes the
 * screen when a WidgetEvent arrives. widgetInfo stays null until the load succeeds, and most
 * handlers skip their work or send empty codes before then.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.WidgetDetailLocationHelper
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.SuperWidgetDetailView
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.dialog.SuperWidgetGuideDialog
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig2
import unnamed.DialogBuilder
import unnamed.DownloadCallback
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.StringCrypto
import unnamed.SuperWidgetPresenter
import unnamed.WallpaperEntity
import unnamed.WidgetAddedEvent
import unnamed.WidgetEvent
import unnamed.WidgetHelper2
import unnamed.WidgetPathHelper
import unnamed.WidgetPresenter
import unnamed.WidgetRendererProvider
import unnamed.WidgetSelectCallback

class SuperWidgetDetailAct : BaseWidgetActivity(), WidgetSelectCallback {

    companion object {
        /**
         * Each starter builds an explicit intent for this activity with extras whose keys and
         * values come from StringCrypto.decrypt; only this one adds the int widget id, which
         * onWidgetConfirmed reads back with a default of 0.
         */
        fun startWithId(context: Context, widgetId: Int, from: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), from)
                putExtra(StringCrypto.decrypt(""), widgetId)
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
            context.startActivity(intent)
        }

        fun startWithType(context: Context, from: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), from)
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
            context.startActivity(intent)
        }

        fun startWithPair(context: Context, type: String, from: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), from)
                putExtra(StringCrypto.decrypt(""), type)
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
            context.startActivity(intent)
        }

        fun startWithCode(context: Context, widgetCode: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), widgetCode)
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
            context.startActivity(intent)
        }
    }

    /**
     * Assigned only in onWidgetLoaded, so the add button, the location request and the background
     * download all do nothing until a load succeeds.
     */
    private var widgetInfo: WidgetInfoBean? = null

    /**
     * Created on first use in loadData and attached to this activity.
     */
    private val widgetPresenter: SuperWidgetPresenter by lazy { SuperWidgetPresenter().attachTo(this) }
    /**
     * Registers this activity as the presenter's select callback before the presenter is first
     * used.
     */
    private val myWidgetPresenter: WidgetPresenter by lazy {
        WidgetPresenter().apply { setSelectCallback(this@SuperWidgetDetailAct) }
    }

    /**
     * Bound to the main looper so the timeout runnable can touch views.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var widgetView: SuperWidgetDetailView? = null
    /**
     * Lazy so the same instance is both posted and removed. If nothing removes it within 5000 ms
     * of a pin request, it ends the button's loading state and falls back to the guide dialog.
     */
    private val pinOverTimeRunnable: Runnable by lazy {
        Runnable {
            val abApply = findViewById<AddWidgetButton>(R.id.abApply)
            abApply.showContent()
            showGuideDialog()
        }
    }
    private val locationHelper: WidgetDetailLocationHelper by lazy { WidgetDetailLocationHelper(this) }

    override fun getLayoutId(): Int = R.layout.activity_super_widget_detail

    override fun initView() {
        super.initView()

        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildWidgetScaleParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                getVipStatusText(),
                size = getWidgetSize(),
                widgetCode = getCategory()
            )
        )
        // The last argument depends on whether the device supports pinned widgets.
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildWidgetScaleParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                "",
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(if (WidgetHelper2.isPinWidgetSupported()) "" else "")
            )
        )

        // 关闭
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { _: View ->

            EventTracker3.track2(StringCrypto.decrypt(""),
                EventTracker3.buildWidgetScaleParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    content = widgetInfo?.widgetCode ?: "",
                    from = StringCrypto.decrypt(""),
                )
            )

            finish()
        }

        // 添加
        findViewById<AddWidgetButton>(R.id.abApply).let {
            // Taps within 800 ms of the previous one are ignored, so one press cannot start the
            // reward-ad flow twice.
            ClickUtils.applySingleDebouncing(it, 800) {

                // Before the widget has loaded, a tap does nothing.
                widgetInfo?.let { bean ->
                    EventTracker3.track2(StringCrypto.decrypt(""),
                        EventTracker3.buildWidgetScaleParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            getVipStatusText(),
                            size = getWidgetSize(),
                            from = StringCrypto.decrypt(""),
                            widgetCode = bean.widgetCode ?: ""
                        )
                    )

                    // Passes type 2 to the presenter unchanged.
                    myWidgetPresenter.callShowRewardAd(this, bean = bean, type = 2)
                }
            }
        }
    }

    /**
     * Branches are checked in order: any app VIP or a vipStatus of 2 wins first, 0 splits on
     * whether NewAppWidgetManager is enabled, then 1. For example, a user without VIP and a
     * vipStatus of 1 gets the third label, and a status of 3 gets "". A null widgetInfo also
     * yields "".
     */
    private fun getVipStatusText(): String {
        return widgetInfo?.let { bean ->
            val type = bean.vipStatus
            if (AppConfig2.hasAnyVip() || type == 2) {
                StringCrypto.decrypt("")
            } else if (type == 0) {
                if (!NewAppWidgetManager.isEnabled()) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            } else if (type == 1) {
                StringCrypto.decrypt("")
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * Maps getSubtitle() to a size label, and the first matching branch wins. Only the last branch
     * appends getExtra(), and an unmatched subtitle gives "".
     */
    fun getWidgetSize(): String {
        return when (getSubtitle()) {
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            StringCrypto.decrypt("") -> StringCrypto.decrypt("") + getExtra()
            else -> ""
        }
    }

    override fun loadData() {
        super.loadData()

        // Shown before the request; onWidgetLoaded and onLoadError both hide it again.
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        widgetPresenter.loadWidget(getCategory())
    }

    /**
     * Reached when pinning is unsupported or when the pin timeout fires. The widget code falls
     * back to "" if nothing is loaded.
     */
    private fun showGuideDialog() {
        val widgetCode = widgetInfo?.widgetCode ?: ""
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildWidgetScaleParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                size = getWidgetSize(),
                widgetCode = widgetCode,
            )
        )
        val dialogBuilder = DialogBuilder.Builder(this)
        dialogBuilder.setDialog(SuperWidgetGuideDialog(this, getWidgetSize(), widgetCode))
        dialogBuilder.show()
    }

    /**
     * Takes the helper's integer result and does nothing with it.
     */
    private fun onIntegerResult(it: Int) {}

    private fun fetchLocation() {
        // Only these two widget types ask for a location; any other code, or a null widgetInfo,
        // skips the request.
        when (widgetInfo?.widgetCode) {
            WidgetType.Super_Smart_Purple_46.code,
            WidgetType.Super_Simple_MoonNight_46.code -> {
                locationHelper.requestLocation(this::applyLocation, ::onIntegerResult)
            }
        }
    }

    private fun applyLocation(it: LocationBean) {
        // Ignored if no preview view was created.
        widgetView?.loadWeather(it)
    }

    override fun onWidgetLoaded(bean: WidgetInfoBean) {
        findViewById<View>(R.id.loadingView).visibility = View.GONE

        // Stored first, because fetchLocation, getVipStatusText and the click handlers all read
        // it.
        this@SuperWidgetDetailAct.widgetInfo = bean
        val abApply = findViewById<AddWidgetButton>(R.id.abApply)

        ImageLoader3.forContext(this@SuperWidgetDetailAct)
            .load(bean.widgetBackgroundUrl ?: "")
            .into(findViewById(R.id.bg))

        val view = WidgetRendererProvider.createView(this@SuperWidgetDetailAct, bean)
        widgetView = view
        // Location is fetched only after the preview is attached, since applyLocation writes into
        // widgetView. If createView returns null, there is no preview and no location request, but
        // the VIP icon is still updated.
        view?.let {
            findViewById<FrameLayout>(R.id.widgetContainer).addView(it)
            fetchLocation()
        }

        updateVipIcon(bean, abApply)
    }

    /**
     * widgetInfo stays null here, so the add button keeps doing nothing.
     */
    override fun onLoadError(code: Int) {
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        ToastUtils.showShort(StringCrypto.decrypt(""))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending timeout so it cannot run against a destroyed activity.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        EventBus.getDefault().unregister(this)
    }

    override fun handleLaunchIntent() {
        super.handleLaunchIntent()
        // Registers after the launch intent has been handled. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread, so it can cancel the timeout and update the button directly
     * before finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetEvent) {
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildWidgetScaleParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                size = getWidgetSize(),
                widgetCode = widgetInfo?.widgetCode ?: "",
            )
        )
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        val abApply = findViewById<AddWidgetButton>(R.id.abApply)
        abApply.showContent()
        ToastUtils.showShort(StringCrypto.decrypt(""))
        finish()
    }

    override fun onWidgetAdded(appWidgetId: Int) {
        // Converts the loaded bean and asks the presenter to fetch it; nothing happens if no
        // widget has loaded.
        widgetInfo?.let { myWidgetPresenter.fetchSelectedWidget(it.toMyAppWidgetPo()) }
    }

    override fun onWidgetConfirmed(entity: WallpaperEntity) {
        // One subtitle value binds the widget to the id from the launch intent. Every other
        // subtitle goes through tracking and a pin request, or the guide dialog when pinning is
        // unsupported.
        if (getSubtitle() == StringCrypto.decrypt("")) {
            val widgetId = intent.getIntExtra(StringCrypto.decrypt(""), 0)
            // A missing id reads as 0, so nothing is bound and the screen stays open.
            if (widgetId != 0) {
                NewAppWidgetManager.addWidget(this, entity, widgetId)
                ToastUtils.showShort(StringCrypto.decrypt(""))
                // Tells other EventBus subscribers which widget id was just bound.
                EventBus.getDefault().post(WidgetAddedEvent(widgetId))
                finish()
            }
        } else {

            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildWidgetScaleParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    state = StringCrypto.decrypt(""),
                    content = getVipStatusText(),
                    size = getWidgetSize(),
                    widgetCode = widgetInfo?.widgetCode ?: "",
                )
            )

            // The button shows loading until a WidgetEvent removes the runnable or the 5000 ms
            // timeout shows the content again.
            if (WidgetHelper2.isPinWidgetSupported()) {
                val abApply = findViewById<AddWidgetButton>(R.id.abApply)
                abApply.showLoading()
                NewAppWidgetManager.requestPinAppWidget(this, entity)
                mainHandler.postDelayed(pinOverTimeRunnable, 5000)
            } else {
                showGuideDialog()
            }
        }

        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildWidgetScaleParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                if (findViewById<CheckBox>(R.id.cbWallpaper).isChecked) StringCrypto.decrypt("") else "",
                size = getWidgetSize(),
                widgetCode = widgetInfo?.widgetCode ?: "",
            )
        )

        // Runs after either path, whatever the pin outcome, so the wallpaper is set whenever the
        // box is checked.
        if (findViewById<CheckBox>(R.id.cbWallpaper).isChecked) {
            downloadBackground()
        }
    }

    /**
     * Resolves a local path from the widget code ("" if null) and downloads the background URL
     * there. Both callbacks dismiss the progress indicator first. On success, the file must exist
     * before it is wrapped in a WallPaperBean and applied, with one toast for each outcome.
     * Progress updates are ignored.
     */
    private fun downloadBackground() {
        widgetInfo?.let {
            val localPath = WidgetPathHelper.resolvePath(this, it.widgetCode ?: "")
            DownloadHelper.download(it.widgetBackgroundUrl, localPath,
                object : DownloadCallback<String> {
                    override fun onProgress(progress: Int, progressMax: Int) {}
                    override fun onSuccess(result: String) {
                        AppConfig2.dismissProgress(this@SuperWidgetDetailAct)
                        val localFile = File(result)
                        if (localFile.exists()) {
                            val wallPaperBean = WallPaperBean().apply { localPathBean = LocalPathBean(result) }
                            if (WallPaperModuleHelper.setWallpaper(this@SuperWidgetDetailAct, wallPaperBean.localPathBean?.path ?: "")) {
                                ToastUtils.showShort(StringCrypto.decrypt(""))
                            } else {
                                ToastUtils.showShort(StringCrypto.decrypt(""))
                            }
                        } else {
                            ToastUtils.showShort(StringCrypto.decrypt(""))
                        }
                    }

                    override fun onFailure() {
                        AppConfig2.dismissProgress(this@SuperWidgetDetailAct)
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }
                })
        }
    }
}
