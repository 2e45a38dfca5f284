/*
 * Drives the charging animation from state stored in SPUtils: the chosen wallpaper as JSON, the
 * animation and sound switches, and permission flags. Binding ChargeAnimServices and registering
 * the power receiver happen together, once per process and only after a wallpaper is stored, which
 * is why showChargeWallPaper binds again after saving. On power connect, with the switch on and
 * overlay permission granted, the binder shows the overlay; on disconnect it removes it. One
 * lazily built WallpaperPlayer renders the stored video into the overlay's texture view.
 */
package com.dalritro.pipi.wallpaper.charge

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.MediaItem
import unnamed.PermissionState
import unnamed.WallpaperPlayer
import java.io.File
import java.lang.ref.WeakReference

/**
 * 充电动画管理：进程启动时记下应用上下文，绑定充电动画服务并监听电源连接/断开；
 * 充电时在悬浮窗中播放选定的视频壁纸
 */
object ChargeManager {
    /**
     * Weak reference to the application context; getContextRef returns null before init.
     */
    private var contextRef: WeakReference<Context>? = null

    fun init(context: Context) {
        contextRef = WeakReference(context.applicationContext)
        bindService(context.applicationContext)
    }

    fun getContextRef(): WeakReference<Context>? = contextRef

    // 功能开关（开关页）：充电动画开关、充电提示音
    private const val KEY_CHARGE_SWITCH = "charge_switch_on"
    private const val KEY_CHARGE_VOICE = "charge_voice_on"
    private const val KEY_CHARGE_WALLPAPER = "charge_wallpaper"
    private const val KEY_CHARGE_PERMISSION = "charge_permission"

    /**
     * The animation switch reads as on when it was never saved, while the sound switch defaults to
     * off.
     */
    fun isChargeSwitchOn(): Boolean = SPUtils.getInstance().getBoolean(KEY_CHARGE_SWITCH, true)

    fun enableChargeSwitch() = SPUtils.getInstance().put(KEY_CHARGE_SWITCH, true)

    fun disableChargeSwitch() = SPUtils.getInstance().put(KEY_CHARGE_SWITCH, false)

    fun isVoiceEnabled(): Boolean = SPUtils.getInstance().getBoolean(KEY_CHARGE_VOICE, false)

    fun enableVoice() = SPUtils.getInstance().put(KEY_CHARGE_VOICE, true)

    fun disableVoice() = SPUtils.getInstance().put(KEY_CHARGE_VOICE, false)

    /** 权限页全部开启后的回调 */
    fun interface Listener {
        fun onEvent()
    }

    /**
     * showChargeWallPaper sets this to a callback that turns the charge switch on.
     */
    var listener: Listener? = null

    // 权限页记下的权限状态（锁屏显示、后台弹出）
    fun loadConfig(): PermissionState =
        SPUtils.getInstance().getString(KEY_CHARGE_PERMISSION).takeIf { it.isNotEmpty() }
            ?.let { GsonUtils.fromJson(it, PermissionState::class.java) } ?: PermissionState()

    /**
     * Stored as JSON under one key; loadConfig reads it back and falls back to a new
     * PermissionState when nothing was saved.
     */
    fun saveConfig(config: PermissionState) =
        SPUtils.getInstance().put(KEY_CHARGE_PERMISSION, GsonUtils.toJson(config))

    /**
     * Null when no wallpaper has been stored under the key.
     */
    private fun getChargeWallPaper(): WallPaperBean? =
        SPUtils.getInstance().getString(KEY_CHARGE_WALLPAPER).takeIf { it.isNotEmpty() }
            ?.let { GsonUtils.fromJson(it, WallPaperBean::class.java) }

    /** 设为充电动画：记下壁纸；悬浮窗等权限未开全时打开权限页，开全后再设一次 */
    fun showChargeWallPaper(activity: Activity, bean: WallPaperBean) {
        // The wallpaper is saved before the permission check, so it is kept even if the
        // permissions are never granted.
        SPUtils.getInstance().put(KEY_CHARGE_WALLPAPER, GsonUtils.toJson(bean))
        val config = loadConfig()
        // If any of overlay drawing, lock-screen showing or background popup is missing, the
        // permission page opens and the listener is left to turn the switch on.
        if (!PermissionUtils.isGrantedDrawOverlays() || !config.lockShowPermission || !config.backgroundPopPermission) {
            listener = Listener { enableChargeSwitch() }
            activity.startActivity(Intent(activity, PermissionForChargeActivity::class.java))
        } else {
            enableChargeSwitch()
        }
        bindService(activity.applicationContext)
    }

    // 播放器
    private var player: WallpaperPlayer? = null

    /**
     * One player per process, built on first use with the application context and shared by the
     * float view and playback.
     */
    private fun getPlayer(context: Context): WallpaperPlayer =
        player ?: WallpaperPlayer.Builder(context.applicationContext).build().apply {
            repeatMode = 1
            player = this
        }

    /** 充电动画的悬浮视图：铺满的视频画面 */
    fun createFloatView(context: Context): ViewGroup {
        val textureView = TextureView(context)
        getPlayer(context).setVideoTextureView(textureView)
        return FrameLayout(context).apply {
            // -1, -1 is MATCH_PARENT for both dimensions, so the video fills the overlay.
            addView(textureView, FrameLayout.LayoutParams(-1, -1))
        }
    }

    fun playCurrentWallPaper(context: Context) {
        val bean = getChargeWallPaper() ?: return
        val file = File(WallPaperModuleHelper.getWallpaperFilePath(context, bean))
        if (!file.exists()) return
        getPlayer(context).apply {
            setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
            // Volume follows the sound switch at each start: full when the switch is on, muted
            // when it is off.
            volume = if (isVoiceEnabled()) 1f else 0f
            prepare()
            play()
        }
    }

    fun play() {
        player?.play()
    }

    fun pausePlayer() {
        player?.pause()
    }

    // 充电动画服务：电源连接时显示悬浮窗，断开时移除
    private var binder: ChargeAnimServices.ChargeBinder? = null
    private var bound = false

    /**
     * binder stays null if the service returns another binder type, and becomes null after a
     * disconnect, so the power callbacks then do nothing.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service as? ChargeAnimServices.ChargeBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
        }
    }

    private val powerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Overlay permission is checked on every connect because it can change after
                // binding.
                Intent.ACTION_POWER_CONNECTED -> if (isChargeSwitchOn() && PermissionUtils.isGrantedDrawOverlays()) {
                    binder?.showOverlay()
                }
                Intent.ACTION_POWER_DISCONNECTED -> binder?.removeOverlay()
            }
        }
    }

    private fun bindService(context: Context) {
        // Prevents a second bind and a second receiver registration; with no wallpaper stored
        // nothing is bound, so init binds only if a wallpaper is already saved.
        if (bound || getChargeWallPaper() == null) return
        bound = true
        context.bindService(Intent(context, ChargeAnimServices::class.java), connection, Context.BIND_AUTO_CREATE)
        // Both callers pass the application context, so the receiver is not tied to any activity.
        context.registerReceiver(powerReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        })
    }
}
