/*
 * Keeps a floating desktop island running for the whole process: it stores its settings and saved
 * layout through SPUtils, binds DesktopIslandServices, listens for system broadcasts and refreshes
 * a date and battery panel every ten seconds. startIsland wires those three pieces up in order.
 * createBackgroundView records the root view, and every later view update reaches it only through
 * a weak reference, so updates made before it exists or after it is collected do nothing.
 * Broadcast handling and onForegroundAppChanged share the charging and screen flags to choose
 * between the date and charge panels and between calling show or reset on the service binder.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.BatteryManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.enum_class.DesktopIslandType
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.desktop.service.DesktopIslandServices
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import unnamed.IslandPetMapper
import unnamed.StringCrypto
import unnamed.containsText

/**
 * A Kotlin object, so every field below is one shared instance for the process, and each caller
 * sees the same flags and references.
 */
object DesktopIslandManager {

    // ==================== SharedPreferences Keys ====================
    private val beanKey = StringCrypto.decrypt("")
    private val legacyKey = StringCrypto.decrypt("")
    private val islandEnabledKey = StringCrypto.decrypt("")
    private val dateEnabledKey = StringCrypto.decrypt("")
    private val chargeEnabledKey = StringCrypto.decrypt("")
    private val autoStartKey = StringCrypto.decrypt("")

    private val scaleKey = StringCrypto.decrypt("")
    private val volumeKey = StringCrypto.decrypt("")
    private val alphaKey = StringCrypto.decrypt("")
    private val displayModeKey = StringCrypto.decrypt("")
    private val selectedPetKey = StringCrypto.decrypt("")
    /**
     * Combined with IslandPetEnum.petId to build one boolean key per pet, read by isPetEnabled and
     * written by setPetEnabled.
     */
    private val petKeyPrefix = StringCrypto.decrypt("")

    private val ownPackageName = StringCrypto.decrypt("")

    // ==================== Runtime State ====================
    private var batteryReceiver: BroadcastReceiver? = null
    private var refreshTimer: Timer? = null
    /**
     * These flags change only through the broadcast receiver or the public setters; islandType
     * starts as DATE until a switch happens.
     */
    private var isCharging = false
    private var screenOn = false
    private var islandType = DesktopIslandType.DATE

    /**
     * Weak references keep the manager from holding the context, view or binder alive; once one is
     * collected, get() returns null and the calls that use it become no-ops.
     */
    private var contextRef: WeakReference<Context>? = null
    private var rootViewRef: WeakReference<ViewGroup>? = null
    private var serviceBinderRef: WeakReference<DesktopIslandServices.DesktopIslandBinder>? = null

    /**
     * The connection stores the binder when it arrives; the cast throws if the service returns any
     * other binder type. Disconnect only logs and leaves the old reference in place.
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.logMessage(StringCrypto.decrypt(""))
            serviceBinderRef = WeakReference(service as DesktopIslandServices.DesktopIslandBinder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.logMessage(StringCrypto.decrypt(""))
        }
    }

    // ==================== Initialization ====================

    /**
     * Initialize the desktop island.
     */
    fun initialize(application: Application) {
        // The island starts here only when the persisted enabled flag is true, and that flag
        // defaults to false.
        contextRef = WeakReference(application)
        if (isIslandEnabled()) {
            startIsland(application)
        }
    }

    /**
     * Persisting the flag first means a later initialize call in a new process will also start the
     * island.
     */
    fun startIslandForActivity(activity: Activity) {
        enableIsland()
        startIsland(activity.application)
    }

    /**
     * Calling this again binds again and replaces both the receiver and the timer, because each
     * init step drops its previous instance.
     */
    fun startIsland(application: Application) {
        bindDesktopService(application)
        initBatteryListener(application)
        initTimer()
    }

    // ==================== View Creation ====================

    fun createIslandView(context: Context): ViewGroup {
        // Inflated with a null parent, so the root layout params in the XML are not applied until
        // a container adds the view. Tapping it opens the main activity with the current pet id.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_desktop_island_for_float, null) as ViewGroup

        view.findViewById<ViewGroup>(R.id.islandType)?.let { root ->
            root.setOnClickListener { DesktopIslandMainActivity.launchNewTask(context, getSelectedPet()) }
        }

        return view
    }

    fun createBackgroundView(context: Context): ViewGroup {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_desktop_island_for_float_background, null) as ViewGroup

        // The reference must be stored before the three update calls, because each of them finds
        // the view only through getRootView.
        rootViewRef = WeakReference(view)
        applyIslandType()
        updatePetView()
        updateDateAndBattery()

        // When no bean has been saved, the view keeps the scale and position from its layout.
        val savedBean = getBean()
        savedBean?.let { bean ->
            val root = view.findViewById<ConstraintLayout>(R.id.desktopIslandRootView)
            root.scaleX = bean.scale
            root.scaleY = bean.scale
            root.x = bean.x
            root.y = bean.y
        }

        Tag.logMessage(StringCrypto.decrypt(""))
        return view
    }

    // ==================== Pet Management ====================

    fun getSelectedPet(): String = SPUtils.getInstance().getString(selectedPetKey, "")

    fun setSelectedPet(petId: String) = SPUtils.getInstance().put(selectedPetKey, petId)

    /**
     * Null is treated as enabled without any stored flag; every other pet needs its own flag,
     * which defaults to false. setPetEnabled can only set that flag to true.
     */
    fun isPetEnabled(petEnum: IslandPetEnum): Boolean {
        if (petEnum == IslandPetEnum.Null) return true
        return SPUtils.getInstance().getBoolean("$petKeyPrefix${petEnum.petId}", false)
    }

    fun setPetEnabled(petEnum: IslandPetEnum) {
        SPUtils.getInstance().put("$petKeyPrefix${petEnum.petId}", true)
    }

    // ==================== Display Mode ====================

    fun getDisplayMode(): Int = SPUtils.getInstance().getInt(displayModeKey, 1)

    fun setDisplayMode(mode: Int) = SPUtils.getInstance().put(displayModeKey, mode)

    // ==================== Display Settings ====================

    fun getScale(): Float = SPUtils.getInstance().getFloat(scaleKey, 0.5f)

    fun setScale(value: Float) = SPUtils.getInstance().put(scaleKey, value)

    fun getVolume(): Float = SPUtils.getInstance().getFloat(volumeKey, 0.5f)

    fun setVolume(value: Float) = SPUtils.getInstance().put(volumeKey, value)

    fun getAlpha(): Float = SPUtils.getInstance().getFloat(alphaKey, 0.5f)

    fun setAlpha(value: Float) = SPUtils.getInstance().put(alphaKey, value)

    // ==================== On/Off States ====================

    fun isIslandEnabled(): Boolean = SPUtils.getInstance().getBoolean(islandEnabledKey, false)

    fun enableIsland() = SPUtils.getInstance().put(islandEnabledKey, true)

    fun disableIsland() = SPUtils.getInstance().put(islandEnabledKey, false)

    fun isDateEnabled(): Boolean = SPUtils.getInstance().getBoolean(dateEnabledKey, true)

    fun enableDate() = SPUtils.getInstance().put(dateEnabledKey, true)

    fun disableDate() = SPUtils.getInstance().put(dateEnabledKey, false)

    fun isChargeEnabled(): Boolean = SPUtils.getInstance().getBoolean(chargeEnabledKey, true)

    fun enableCharge() = SPUtils.getInstance().put(chargeEnabledKey, true)

    fun disableCharge() = SPUtils.getInstance().put(chargeEnabledKey, false)

    fun isAutoStartEnabled(): Boolean = SPUtils.getInstance().getBoolean(autoStartKey, true)

    fun enableAutoStart() = SPUtils.getInstance().put(autoStartKey, true)

    fun disableAutoStart() = SPUtils.getInstance().put(autoStartKey, false)

    // ==================== Bean Serialization ====================

    fun getBean(): DesktopIsLandBean? {
        // Returns null when nothing is stored or the stored string is empty; otherwise Gson
        // rebuilds the bean written by setBean.
        val json = SPUtils.getInstance().getString(beanKey)
        return if (!TextUtils.isEmpty(json)) {
            GsonUtils.fromJson(json, DesktopIsLandBean::class.java)
        } else null
    }

    fun setBean(bean: DesktopIsLandBean) {
        val json = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(beanKey, json)
    }

    // ==================== Island Type ====================

    fun getIslandType(): DesktopIslandType = islandType

    /**
     * Only records the type, with no view change; switchIslandType is the variant that also
     * updates the panels.
     */
    fun setIslandType(type: DesktopIslandType) {
        islandType = type
    }

    fun switchIslandType(type: DesktopIslandType) {
        // A request for CHARGE is dropped while the charge switch is off, so the island stays on
        // its current panel. DATE is always applied.
        if (type == DesktopIslandType.CHARGE && !isChargeEnabled()) return
        islandType = type
        applyIslandType()
    }

    // ==================== Screen/Charge State ====================

    fun isCharging(): Boolean = isCharging

    fun setCharging(value: Boolean) {
        isCharging = value
    }

    fun isScreenOn(): Boolean = screenOn

    fun setScreenOn(value: Boolean) {
        screenOn = value
    }

    // ==================== Context and Views ====================

    fun getContextRef(): WeakReference<Context>? = contextRef

    fun setContextRef(ref: WeakReference<Context>?) {
        contextRef = ref
    }

    private fun getRootView(): ViewGroup? = rootViewRef?.get()

    private fun getServiceBinder(): DesktopIslandServices.DesktopIslandBinder? = serviceBinderRef?.get()

    fun getServiceBinderRef(): WeakReference<DesktopIslandServices.DesktopIslandBinder>? = serviceBinderRef

    fun setServiceBinderRef(ref: WeakReference<DesktopIslandServices.DesktopIslandBinder>?) {
        serviceBinderRef = ref
    }

    fun getRefreshTimer(): Timer? = refreshTimer

    fun setRefreshTimer(timer: Timer?) {
        refreshTimer = timer
    }

    fun getBatteryReceiver(): BroadcastReceiver? = batteryReceiver

    fun setBatteryReceiver(receiver: BroadcastReceiver?) {
        batteryReceiver = receiver
    }

    // ==================== Internal Logic ====================

    private fun applyIslandType() {
        // Any type other than CHARGE falls back to the date panel.
        when (islandType) {
            DesktopIslandType.CHARGE -> showChargeView()
            else -> showDateView()
        }
    }

    private fun showChargeView() {
        // INVISIBLE rather than GONE keeps the hidden panel's space, so both panels can stack in
        // the same spot without shifting the layout.
        getRootView()?.findViewById<ViewGroup>(com.vellalia.kmbz.R.id.islandTypeCharge)?.visibility = View.VISIBLE
        getRootView()?.findViewById<ViewGroup>(com.vellalia.kmbz.R.id.islandTypeDate)?.visibility = View.INVISIBLE
    }

    private fun showDateView() {
        getRootView()?.findViewById<ViewGroup>(com.vellalia.kmbz.R.id.islandTypeDate)?.visibility = View.VISIBLE
        getRootView()?.findViewById<ViewGroup>(com.vellalia.kmbz.R.id.islandTypeCharge)?.visibility = View.INVISIBLE
    }

    private fun updatePetView() {
        // The selected id is mapped to a pet enum. Null hides the Lottie view; for any other pet
        // the image folder is set before the animation, so the animation can load its images from
        // that folder.
        getRootView()?.let { rootView ->
            val petEnum = IslandPetMapper.toPetEnum(getSelectedPet())
            if (petEnum == IslandPetEnum.Null) {
                rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.INVISIBLE
            } else {
                rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).apply {
                    visibility = View.VISIBLE
                    setImageAssetsFolder(petEnum.lottieImageAssets)
                    setAnimation(petEnum.lottieFileName)
                    playAnimation()
                }
            }
        }
    }

    private fun bindDesktopService(application: Application) {
        // BIND_AUTO_CREATE creates the service if it is not running. The binder arrives later
        // through serviceConnection, so refreshIslandService and requestBinderUpdate do nothing
        // until then.
        application.bindService(
            Intent(application, DesktopIslandServices::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    private fun initBatteryListener(application: Application) {
        // Unregistering the old receiver stops repeated startIsland calls from stacking duplicate
        // receivers.
        batteryReceiver?.let { application.unregisterReceiver(it) }

        val intentFilter = IntentFilter().apply {
            addAction(StringCrypto.decrypt(""))
            addAction(StringCrypto.decrypt(""))
            addAction(StringCrypto.decrypt(""))
            addAction(StringCrypto.decrypt(""))
            addAction(StringCrypto.decrypt(""))
            addAction(StringCrypto.decrypt(""))
            addAction(StringCrypto.decrypt(""))
            addAction(StringCrypto.decrypt(""))
        }

        // While the island is off every broadcast is ignored. The handled actions set charging and
        // show the charge panel only while the screen flag is off, clear charging and return to
        // the date panel, refresh the service while charging with the screen off, set the screen
        // flag and reset the binder, or clear the screen flag.
        batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (!isIslandEnabled()) return
                when (intent?.action) {
                    StringCrypto.decrypt("") -> {
                        setCharging(true)
                        if (!isScreenOn()) {
                            switchIslandType(DesktopIslandType.CHARGE)
                        }
                    }
                    StringCrypto.decrypt("") -> {
                        setCharging(false)
                        switchIslandType(DesktopIslandType.DATE)
                    }
                    StringCrypto.decrypt("") -> {
                        Tag.logMessage(StringCrypto.decrypt(""))
                        if (isCharging() && !isScreenOn()) {
                            refreshIslandService()
                        }
                    }
                    StringCrypto.decrypt("") -> {
                        setScreenOn(true)
                        Tag.logMessage(StringCrypto.decrypt(""))
                        requestBinderUpdate()
                    }
                    StringCrypto.decrypt("") -> {
                        setScreenOn(false)
                        Tag.logMessage(StringCrypto.decrypt(""))
                    }
                }
            }
        }
        application.registerReceiver(batteryReceiver, intentFilter)
    }

    private fun initTimer() {
        // Cancelling first keeps only one periodic task alive across restarts.
        refreshTimer?.cancel()
        refreshTimer = Timer()
        // The first run comes after 10 s and then every 10 s. createBackgroundView fills the texts
        // at once, so the panel is not blank for that first 10 s.
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Views are updated on the main thread
                Handler(Looper.getMainLooper()).post { updateDateAndBattery() }
            }
        }, 10_000L, 10_000L)
    }

    private fun updateDateAndBattery() {
        getRootView()?.let { rootView ->
            val now = Date()
            // A new formatter is built on each tick, and it uses a pattern from StringCrypto with
            // Locale.CHINA.
            val timeText = SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA).format(now)
            val lunarText = MyAppWidgetHelper.getLunarDateText()
            rootView.findViewById<View>(R.id.islandTypeDate).findViewById<TextView>(R.id.tvDate).text = "$timeText $lunarText"

            // The battery service is reached through ChargeManager's context. When that context or
            // service is missing the level falls back to 50, so the text reads "50%" and the bar
            // sits at 50.
            val manager = ChargeManager.getContextRef()?.get()
                ?.getSystemService(StringCrypto.decrypt("")) as BatteryManager?
            val batteryLevel = manager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 50
            rootView.findViewById<View>(R.id.islandTypeCharge).findViewById<TextView>(R.id.progressText).text = "$batteryLevel%"
            rootView.findViewById<View>(R.id.islandTypeCharge).findViewById<ProgressBar>(R.id.chargeProgress).progress = batteryLevel
        }
    }

    /**
     * Ignored while the island is off. If the package name contains any of four marker strings,
     * the service is told to show. Otherwise the binder is reset, unless the package is this app's
     * own, in which case nothing happens.
     */
    fun onForegroundAppChanged(foregroundPackage: String) {
        if (!isIslandEnabled()) return
        if (!foregroundPackage.containsText(StringCrypto.decrypt("")) &&
            !foregroundPackage.containsText(StringCrypto.decrypt("")) &&
            !foregroundPackage.containsText(StringCrypto.decrypt("")) &&
            !foregroundPackage.containsText(StringCrypto.decrypt(""))) {
            if (foregroundPackage != ownPackageName) {
                requestBinderUpdate()
            }
        } else {
            refreshIslandService()
        }
    }

    /**
     * Does nothing while no binder is connected or after it has been collected.
     */
    fun refreshIslandService() {
        getServiceBinder()?.show()
    }

    /**
     * Same null rule as refreshIslandService, but calls reset instead of show.
     */
    fun requestBinderUpdate() {
        getServiceBinder()?.reset()
    }
}
