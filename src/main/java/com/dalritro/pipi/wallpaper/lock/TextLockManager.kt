/*
 * Keeps the text-lock state in SPUtils under fixed keys and connects to TextLockService. Once the
 * lock flag is on, startTextLockService binds the service through the application context and
 * registers a screen-off receiver. On each screen-off, the receiver asks the bound binder to show
 * the lock view if the lock is on, setup is done and the check interval has passed since
 * recordCheckTime. The other members read or write single preferences, JSON lists of packages and
 * the wallpaper, and the security question and answer.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import unnamed.AccessibilityHelper

/**
 * 文字锁屏管理：开关与设置的存取、密保、锁屏服务的绑定（屏幕关闭时显示锁屏，免打扰时间内不再显示）
 */
object TextLockManager {
    private const val KEY_LOCK_FLAG = "text_lock_flag"
    private const val KEY_SETUP_DONE = "text_lock_setup_done"
    private const val KEY_SOUND = "text_lock_sound"
    private const val KEY_CHECK_INTERVAL = "text_lock_check_interval"
    private const val KEY_CHECK_TIME = "text_lock_check_time"
    private const val KEY_SAVED_TEXT = "text_lock_exempt_text"
    private const val KEY_LOCKED_APPS = "text_lock_locked_apps"
    private const val KEY_WALLPAPER = "text_lock_wallpaper"
    private const val KEY_TARGET = "text_lock_issue"
    private const val KEY_ANSWER = "text_lock_answer"

    /**
     * The SPUtils instance is looked up again on each access.
     */
    private val sp: SPUtils get() = SPUtils.getInstance()

    /**
     * binder is null until the connection reports and again after a disconnect; while it is null,
     * screen-off events show nothing.
     */
    private var binder: TextLockService.TextLockBinder? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // as? leaves binder null when the service returns a different IBinder type.
            binder = service as? TextLockService.TextLockBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
        }
    }

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isLockEnabled() && isSetupDone() &&
                System.currentTimeMillis() - sp.getLong(KEY_CHECK_TIME, 0L) >= getCheckInterval()
            ) {
                binder?.showLockView()
            }
        }
    }

    fun startTextLockService(context: Context) {
        if (!isLockEnabled()) return
        val app = context.applicationContext
        // Once connected, the non-null binder keeps a repeated call from binding or registering
        // again.
        if (binder == null) {
            // The application context ties the binding and the receiver to the app rather than to
            // one Activity. BIND_AUTO_CREATE creates the service if it is not already running.
            app.bindService(Intent(app, TextLockService::class.java), connection, Context.BIND_AUTO_CREATE)
            // ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, such as this
            // one.
            app.registerReceiver(screenReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
        }
    }

    // 应用锁开关
    fun isLockEnabled(): Boolean = sp.getBoolean(KEY_LOCK_FLAG, false)

    fun enableLockFlag() = sp.put(KEY_LOCK_FLAG, true)

    fun disableLockFlag() = sp.put(KEY_LOCK_FLAG, false)

    // 文字锁是否已设置完成（壁纸与手势已保存）
    fun isSetupDone(): Boolean = sp.getBoolean(KEY_SETUP_DONE, false)

    /**
     * The wallpaper JSON is written before the done flag, so once isSetupDone is true a cached
     * wallpaper has been stored.
     */
    fun setSetupDone(wallPaperBean: WallPaperBean) {
        sp.put(KEY_WALLPAPER, GsonUtils.toJson(wallPaperBean))
        sp.put(KEY_SETUP_DONE, true)
    }

    /**
     * When nothing was saved, the stored text is empty and the result is null instead of a parse.
     */
    fun getCachedWallPaper(): WallPaperBean? =
        sp.getString(KEY_WALLPAPER).takeIf { it.isNotEmpty() }
            ?.let { GsonUtils.fromJson(it, WallPaperBean::class.java) }

    // 锁屏音效
    fun isDismissed(): Boolean = sp.getBoolean(KEY_SOUND, false)

    fun setDismissed() = sp.put(KEY_SOUND, true)

    fun clearDismissed() = sp.put(KEY_SOUND, false)

    /**
     * enableVoice and disableVoice write the same KEY_SOUND flag as setDismissed and
     * clearDismissed.
     */
    fun enableVoice() = setDismissed()

    fun disableVoice() = clearDismissed()

    // 免打扰时间：解锁后这段时间内不再锁屏
    fun setCheckInterval(time: Long) = sp.put(KEY_CHECK_INTERVAL, time)

    /**
     * The value is in milliseconds and defaults to 0, which makes the lock show on every
     * qualifying screen-off.
     */
    fun getCheckInterval(): Long = sp.getLong(KEY_CHECK_INTERVAL, 0L)

    /**
     * Marks the start of the quiet period that the screen-off receiver measures against.
     */
    fun recordCheckTime() = sp.put(KEY_CHECK_TIME, System.currentTimeMillis())

    fun saveText(text: String) = sp.put(KEY_SAVED_TEXT, text)

    fun getSavedText(): String = sp.getString(KEY_SAVED_TEXT)

    // 锁定的应用
    fun saveLockedPackages(apps: List<AppInfoBean>) =
        sp.put(KEY_LOCKED_APPS, GsonUtils.toJson(apps.filter { it.select }.map { it.packageName }))

    /**
     * Reads back what saveLockedPackages wrote, which holds only the packages whose select was
     * true. Returns an empty list when nothing was stored.
     */
    fun getLockedPackageNames(): List<String> =
        sp.getString(KEY_LOCKED_APPS).takeIf { it.isNotEmpty() }
            ?.let { GsonUtils.fromJson<List<String>>(it, GsonUtils.getListType(String::class.java)) }
            ?: emptyList()

    /**
     * Keeps only installed apps whose package is in the saved list, so uninstalled packages drop
     * out. Each result fills only the label and the package name.
     */
    fun getLockedApps(): List<AppInfoBean>? {
        val names = getLockedPackageNames()
        return com.blankj.utilcode.util.AppUtils.getAppsInfo()
            .filter { names.contains(it.packageName) }
            .map { AppInfoBean(label = it.name, packageName = it.packageName) }
    }

    // 权限
    fun hasOverlayPermission(): Boolean = PermissionUtils.isGrantedDrawOverlays()

    fun isAccessibilityEnabled(context: Context): Boolean = AccessibilityHelper.isAccessibilityEnabled(context)

    // 密保问题与答案
    var targetPackage: String
        get() = sp.getString(KEY_TARGET)
        private set(value) = sp.put(KEY_TARGET, value)

    var answer: String
        get() = sp.getString(KEY_ANSWER)
        private set(value) = sp.put(KEY_ANSWER, value)

    /**
     * Stores the issues text through targetPackage under KEY_TARGET and the answer under
     * KEY_ANSWER. Both read back as empty text when unset.
     */
    fun setTarget(issues: String, answer: String) {
        targetPackage = issues
        this.answer = answer
    }

    // 埋点用的页面名
    fun getTargetPackage(pageInfo: String?): String = pageInfo ?: ""

    /**
     * Like getTargetPackage, returns its argument unchanged, or empty text for null.
     */
    fun resolvePageName(fromPage: String?): String = fromPage ?: ""
}
