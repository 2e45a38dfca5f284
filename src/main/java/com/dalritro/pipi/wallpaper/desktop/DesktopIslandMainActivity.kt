/*
 * Android screen for setting up a floating desktop island with an optional animated pet. initData
 * asks a presenter to load the pet choices, and the result comes back through onPetsLoaded into
 * IslandMainPet. That object's selection listener recomputes the title, code and vip hint used by
 * analytics, and swaps the Lottie animation. Three drag bars move and scale a preview view, and
 * three checkboxes toggle features. Tapping the add button asks the presenter for a reward ad of
 * type 3; the presenter answers through onPermissionCheck, which saves the bar values, switches
 * and preview geometry into DesktopIslandManager before the permission and success dialogs. All
 * view lookups go through a per-activity cache that clearViewCache empties.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandPermissionDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandRepairDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.desktop.pet.IslandMainPet
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.BaseWidgetActivity
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.IslandPetCallback
import unnamed.StringCrypto.decrypt
import unnamed.WidgetPresenter

class DesktopIslandMainActivity : BaseWidgetActivity(), IslandPetCallback {
    private var widgetTitle = ""
    private var widgetCode = ""
    private var vipHint = ""
    /**
     * Scale factor set by the size bar and saved with the preview geometry in onPermissionCheck;
     * it stays 1 until the size bar reports progress.
     */
    var previewScale = 1f

    companion object {
        /**
         * The launch variants differ only in which extras they add; key and petKey are stored
         * under encrypted extra names.
         */
        fun launchPlain(context: Context) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(decrypt(""), decrypt(""))
            context.startActivity(intent)
        }

        fun launchWithKey(context: Context, key: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(decrypt(""), key)
            intent.putExtra(decrypt(""), decrypt(""))
            context.startActivity(intent)
        }

        fun launchWithTwoExtras(context: Context, key: String, petKey: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(decrypt(""), petKey)
            intent.putExtra(decrypt(""), key)
            intent.putExtra(decrypt(""), decrypt(""))
            context.startActivity(intent)
        }

        fun launchNewTask(context: Context, key: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(decrypt(""), key)
            intent.putExtra(decrypt(""), decrypt(""))
            // The new-task flag lets this launcher start the screen from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily, so the pet callback is registered the first time the presenter is used, in
     * initData or on an add click.
     */
    private val presenter: WidgetPresenter by lazy { WidgetPresenter().apply { setPetCallbackChecked(this@DesktopIslandMainActivity) } }

    /**
     * Assigned in initPet; initEvent dereferences it, so it relies on initPet having run first.
     */
    private lateinit var pet: IslandMainPet

    private fun refreshCloseButton() {
        // The close button is shown only while the island is currently enabled.
        val enabled = DesktopIslandManager.isIslandEnabled()
        (findCachedView(R.id.tvCloseIsland) as TextView).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Every event carries widgetTitle, widgetCode and vipHint as last computed by
     * refreshWidgetState, so events sent before any pet selection carry empty strings.
     */
    private fun reportWidgetEvent(eventName: String, position: String = decrypt(""), target: String = "", user: String = decrypt("")) {
        val p = EventTracker3.buildParams(decrypt(""), user, eventName, position, target, vipHint, title = widgetTitle, code = widgetCode)
        EventTracker3.track2(decrypt(""), p)
    }

    override fun initPet() {
        pet = IslandMainPet(this, findCachedView(R.id.petLayout)!!)
        // Pushes the persisted manager values into the switches and bars once the pet holder
        // exists.
        refreshSwitches()
    }

    override fun initEvent() {
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            onBackPressed()
        }

        (findCachedView(R.id.islandFunctionHide) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            (findCachedView(R.id.functionViewLayout) as ConstraintLayout).visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        (findCachedView(R.id.islandSizeProgress) as DragProgressBar).setProgressCallBack(object : DragProgressBar.ProgressCallback {
            override fun onProgressChanged(progress: Int) {
                // The analytics event is sent at most once per 1000 ms for this bar, and only when
                // a pet is selected, while the preview update below runs on every change.
                if (DebouncingUtils.isValid(findCachedView(R.id.islandSizeProgress)!!, 1000)) {
                    pet.currentPet?.let {
                        reportWidgetEvent(decrypt(""), target = decrypt(""))
                    }
                }
                // Progress 50 is the default size; each step scales the preview
                previewScale = 1f + (progress - 50) / 100f * 1.2f
                // Worked values: progress 0 gives 0.4, 50 gives 1.0, 100 gives 1.6; both axes get
                // the same factor, so the aspect ratio is kept.
                findCachedView(R.id.islandPreview)!!.scaleX = previewScale
                findCachedView(R.id.islandPreview)!!.scaleY = previewScale
            }
        })

        (findCachedView(R.id.islandMarginsProgress) as DragProgressBar).setProgressCallBack(object : DragProgressBar.ProgressCallback {
            override fun onProgressChanged(progress: Int) {
                if (DebouncingUtils.isValid(findCachedView(R.id.islandMarginsProgress)!!, 1000)) {
                    pet.currentPet?.let {
                        reportWidgetEvent(decrypt(""), target = decrypt(""))
                    }
                }
                // Sets the absolute x, centred on progress 50. For example, on a 1080 px screen at
                // density 3 the range is 1080 - 426 = 654, so progress 90 places the preview at
                // 654 * 0.5 = 327 px, and values below 50 give negative x.
                val range = ScreenUtils.getScreenWidth().toFloat() - ConvertUtils.dp2px(142f)
                findCachedView(R.id.islandPreview)!!.x = range * ((progress - 50) / 80f)
            }
        })

        (findCachedView(R.id.islandTopProgress) as DragProgressBar).setProgressCallBack(object : DragProgressBar.ProgressCallback {
            override fun onProgressChanged(progress: Int) {
                if (DebouncingUtils.isValid(findCachedView(R.id.islandTopProgress)!!, 1000)) {
                    pet.currentPet?.let {
                        reportWidgetEvent(decrypt(""), target = decrypt(""))
                    }
                }
                // Same mapping vertically over 200 dp: at density 3, progress 90 gives 600 * 0.5 =
                // 300 px, and progress 50 gives 0.
                findCachedView(R.id.islandPreview)!!.y = ConvertUtils.dp2px(200f) * ((progress - 50) / 80f)
            }
        })

        (findCachedView(R.id.abIsland) as AddWidgetButton).setOnClickListener {
            // With no pet selected the click is ignored. Type 3 is the value onPermissionCheck
            // accepts when the presenter reports back.
            val petItem = pet.currentPet ?: return@setOnClickListener
            reportWidgetEvent(decrypt(""))
            presenter.callShowRewardAd(this@DesktopIslandMainActivity, widgetInfoBean = petItem.widgetInfoBean, type = 3)
        }

        (findCachedView(R.id.goRepair) as TextView).setOnClickListener {
            reportWidgetEvent(decrypt(""))
            // The repair dialog cannot be cancelled and receives the current title, code and hint
            // for its own reporting.
            DialogBuilder.Builder(this).setCancelable(false).setDialog(DesktopIslandRepairDialog(this, widgetTitle, widgetCode, vipHint)).show()
        }

        (findCachedView(R.id.tvCloseIsland) as TextView).setOnClickListener {
            pet.currentPet?.let {
                reportWidgetEvent(decrypt(""), decrypt(""))
            }
            DesktopIslandManager.disableIsland()
            // Refreshing after disabling hides the close button at once.
            refreshCloseButton()
        }

        // fromClick separates user taps from programmatic selection, so the selection event is
        // reported only for taps. The state refresh runs first so that event already carries the
        // new title and code.
        pet.setListener { _, fromClick ->
            val selected = pet.currentPet ?: return@setListener
            refreshWidgetState()
            bindWidgetInfo(selected.widgetInfoBean)
            if (fromClick) {
                reportWidgetEvent(decrypt(""), decrypt(""))
            }
            // A Null pet hides and pauses the animation instead of leaving the previous one
            // playing.
            if (selected.pet == IslandPetEnum.Null) {
                (findCachedView(R.id.islandPetLottie) as LottieAnimationView).apply {
                    visibility = View.GONE
                    pauseAnimation()
                }
            } else {
                (findCachedView(R.id.islandPetLottie) as LottieAnimationView).apply {
                    visibility = View.VISIBLE
                    // The image assets folder is set only when the pet names one; otherwise the
                    // animation file is loaded on its own.
                    if (selected.pet.lottieImageAssets.isNotEmpty()) {
                        setImageAssetsFolder(selected.pet.lottieImageAssets)
                    }
                    setAnimation(selected.pet.lottieFileName)
                    playAnimation()
                }
            }
        }
    }

    private fun bindWidgetInfo(info: WidgetInfoBean?) {
        // Without widget info the vip icon is hidden; otherwise the base class decides how the
        // icon looks.
        if (info == null) {
            (findCachedView(R.id.abIsland) as AddWidgetButton).setIconVisible(View.GONE)
        } else {
            val button = findCachedView(R.id.abIsland) as AddWidgetButton
            super.updateVipIcon(info, button)
        }
    }

    private fun refreshWidgetState() {
        val item = pet.currentPet
        val code = item?.widgetInfoBean?.widgetCode ?: ""
        // The title depends on the base-class subtitle. In the first branch, category is appended
        // when it differs from the selected widget code, and extra is appended otherwise.
        widgetTitle = when {
            subtitle == decrypt("") -> if (code != category) decrypt("") + category else decrypt("") + extra
            subtitle == decrypt("") -> decrypt("")
            subtitle == decrypt("") -> decrypt("")
            subtitle == decrypt("") -> decrypt("")
            else -> ""
        }
        widgetCode = code
        // Missing info defaults to status 2, which falls into the first branch just like a user
        // with any vip.
        val status = item?.widgetInfoBean?.vipStatus ?: 2
        vipHint = when {
            AppConfig2.hasAnyVip() || status == 2 -> decrypt("")
            // Status 0 splits further on whether the new widget manager is enabled.
            status == 0 -> if (!NewAppWidgetManager.isEnabled()) decrypt("") else decrypt("")
            status == 1 -> decrypt("")
            else -> ""
        }
    }

    /**
     * The pairings are islandWxSwitch with the date flag, islandMusicSwitch with charge,
     * islandChargeSwitch with auto start, and size, margins and top bars with scale, volume and
     * alpha. onPermissionCheck writes back with the same pairings, so both must change together.
     */
    private fun refreshSwitches() {
        (findCachedView(R.id.islandWxSwitch) as CheckBox).isChecked = DesktopIslandManager.isDateEnabled()
        (findCachedView(R.id.islandMusicSwitch) as CheckBox).isChecked = DesktopIslandManager.isChargeEnabled()
        (findCachedView(R.id.islandChargeSwitch) as CheckBox).isChecked = DesktopIslandManager.isAutoStartEnabled()
        (findCachedView(R.id.islandSizeProgress) as DragProgressBar).progress = DesktopIslandManager.getScale()
        (findCachedView(R.id.islandMarginsProgress) as DragProgressBar).progress = DesktopIslandManager.getVolume()
        (findCachedView(R.id.islandTopProgress) as DragProgressBar).progress = DesktopIslandManager.getAlpha()
        refreshCloseButton()
    }

    override fun initData() {
        super.initData()
        // Config is refreshed before pets are requested. The answer arrives in onPetsLoaded or
        // onError, and both dismiss the progress indicator.
        AppConfig2.refreshData(activity = this)
        presenter.loadIslandPets()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored. Otherwise the pet holder is reset, controls are reloaded from
        // the manager, and pets are requested again.
        intent ?: return
        if (::pet.isInitialized) {
            pet.reset()
        }
        refreshSwitches()
        initData()
    }

    override fun getDefaultCategory(): String {
        // The last applied pet key is the default category, so onPetsLoaded preselects it.
        return DesktopIslandManager.getSelectedPet()
    }

    override fun onPetsLoaded(petsList: ArrayList<IslandPetBean>) {
        AppConfig2.dismissProgress(this)
        pet.setPetsAndSelect(petsList, category)
        reportWidgetEvent("", decrypt(""))
    }

    override fun onError(code: Int) {
        AppConfig2.dismissProgress(this)
    }

    override fun onPermissionCheck(type: Int) {
        // Only type 3, requested by the add button, is handled, and nothing is saved when no pet
        // is selected.
        if (type != 3) return
        val selected = pet.currentPet ?: return
        DesktopIslandManager.setScale((findCachedView(R.id.islandSizeProgress) as DragProgressBar).progress)
        DesktopIslandManager.setVolume((findCachedView(R.id.islandMarginsProgress) as DragProgressBar).progress)
        DesktopIslandManager.setAlpha((findCachedView(R.id.islandTopProgress) as DragProgressBar).progress)
        // Collects one label per enabled feature; the joined list goes into the second analytics
        // event.
        val features = ArrayList<String>()
        if ((findCachedView(R.id.islandWxSwitch) as CheckBox).isChecked) {
            DesktopIslandManager.enableDate()
            features.add(decrypt(""))
        } else {
            DesktopIslandManager.disableDate()
        }
        if ((findCachedView(R.id.islandMusicSwitch) as CheckBox).isChecked) {
            DesktopIslandManager.enableCharge()
            features.add(decrypt(""))
        } else {
            DesktopIslandManager.disableCharge()
        }
        if ((findCachedView(R.id.islandChargeSwitch) as CheckBox).isChecked) {
            DesktopIslandManager.enableAutoStart()
            features.add(decrypt(""))
        } else {
            DesktopIslandManager.disableAutoStart()
        }
        // Saves the preview's current x, y, measured size and scale so the island can reproduce
        // the arrangement.
        findCachedView(R.id.islandPreview)?.let {
            DesktopIslandManager.setBean(DesktopIsLandBean(it.getX(), it.getY(), it.measuredWidth, it.measuredHeight, previewScale))
        }
        reportWidgetEvent(decrypt(""), decrypt(""))
        reportWidgetEvent(decrypt(""), decrypt(""), features.joinToString(decrypt("")))
        DialogBuilder.Builder(this).setCancelable(false).setDialog(DesktopIslandPermissionDialog(this, widgetTitle, widgetCode, vipHint) {
            // The selected pet key is saved and the island started only from the permission
            // dialog's confirm callback, not when this method runs.
            val key = selected.widgetInfoBean?.widgetCode ?: ""
            DesktopIslandManager.setSelectedPet(key)
            DesktopIslandManager.startIslandForActivity(this)
            ToastUtils.showLong(decrypt(""))
            refreshCloseButton()
            showSettingSucceedDialog()
        }).show()
    }

    private fun showSettingSucceedDialog() {
        DialogBuilder.Builder(this).setDialog(DesktopIslandSettingSuccessfulDialog(this, widgetTitle, widgetCode, vipHint) {
            // Show an interstitial ad with the configured probability (percent)
            val probability = AdManager.getAdConfig()?.closedInsetScreensProbability ?: 30
            val hit = (Math.random() * 100).toInt()
            Tag.logMessage(decrypt("") + hit + decrypt("") + probability)
            if (hit < probability) {
                AdSlot2.AdSlotBuilder(AdTag.AD_22018)
                    .enableAutoShow()
                    .withAdView(AdContainer())
                    .build()
                    .load(this)
            }
        }).show()
    }

    override fun getLayoutId(): Int = R.layout.activity_desktop_island_main
    /**
     * Cache of looked-up views keyed by resource id, emptied by clearViewCache.
     */
    val viewCache5 = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache5.clear()
    }

    fun findCachedView(resId: Int): View? {
        // Only non-null results are cached, so an id that is absent from the layout is searched
        // again on every call.
        var view = viewCache5[resId]
        if (view == null) {
            view = findViewById<View>(resId)
            if (view != null) {
                viewCache5[resId] = view
            }
        }
        return view
    }
}
