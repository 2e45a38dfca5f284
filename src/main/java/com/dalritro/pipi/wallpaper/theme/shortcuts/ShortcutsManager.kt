/*
 * Queues installed apps and asks the launcher to pin a home-screen shortcut for each one, one
 * request at a time. Callers register the receiver first, which stores a weak context reference.
 * setPendingBeans or enqueueBean then fill the queue and pin the first entry, and each broadcast
 * sent back through the pin request's PendingIntent pins the next one. A main-thread handler shows
 * a toast 1500 ms after a request unless a callback cancels it first. On Android O and later the
 * shortcut opens ShortcutsTransitAct; earlier versions launch the app's activity directly.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.NullIcon4ThemeAct

import java.lang.ref.WeakReference
import java.util.Collections

import org.greenrobot.eventbus.EventBus

import unnamed.StringCrypto
import unnamed.ToastEvent

object ShortcutsManager {
    
    /**
     * Queue of apps still to pin; tryCreateNextShortcut reads and removes entries from index 0.
     */
    private val pendingBeans: MutableList<AppInfoBean> = Collections.synchronizedList(mutableListOf())
    /**
     * Weak so the singleton does not keep the registering context alive; while it is null or
     * collected, tryCreateNextShortcut returns false without touching the queue.
     */
    private var contextRef: WeakReference<Context>? = null
    
    /**
     * Runs on the main looper, and every message, whatever its what value, only triggers
     * showToastIfAttached; scheduleShowNext posts message 4096 with a 1500 ms delay.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showToastIfAttached()
        }
    }
    
    /**
     * Created lazily on first use, so registerReceiver and unregisterReceiver are always handed
     * this same instance.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A callback arrived for the previous pin request, so the pending delayed toast is
                // cancelled; unlike scheduleShowNext, no new delayed toast is scheduled after the
                // next request is made here.
                handler.removeCallbacksAndMessages(null)
                if (!tryCreateNextShortcut()) {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    EventBus.getDefault().post(ToastEvent())
                }
            }
        }
    }
    
    /**
     * 创建快捷方式
     */
    private fun createPinShortcut(context: Context, bean: AppInfoBean) {
        // Looked up once for both branches; it is an empty string when no matching activity was
        // found.
        val launchActivity = findLauncherActivity(context, bean.packageName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)!!
            // When the launcher cannot pin, no request is made, so no callback broadcast will
            // arrive.
            if (shortcutManager.isRequestPinShortcutSupported) {
                val intent = Intent(context, ShortcutsTransitAct::class.java)
                intent.action = StringCrypto.decrypt("")
                intent.addCategory(StringCrypto.decrypt(""))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(StringCrypto.decrypt(""), bean.packageName)
                intent.putExtra(StringCrypto.decrypt(""), launchActivity)
                // The id joins themeId and packageName with no separator, e.g. themeId 3 and
                // package com.x give "3com.x", so pinning the same app under the same theme reuses
                // the id.
                val shortcutInfoBuilder = ShortcutInfo.Builder(context, "${bean.themeId}${bean.packageName}").setShortLabel(bean.label.toString())
                // On Vivo ROMs the activity is left unset; elsewhere the shortcut is tied to
                // NullIcon4ThemeAct.
                if (!RomUtils.isVivo()) {
                    shortcutInfoBuilder.setActivity(ComponentName(context, NullIcon4ThemeAct::class.java))
                }
                val shortcutInfo = shortcutInfoBuilder
                    .setIcon(Icon.createWithBitmap(ConvertUtils.drawable2Bitmap(bean.icon)))
                    .setIntent(intent)
                    .build()
                // When the pin succeeds, the PendingIntent broadcasts shortCutAction back, which
                // makes the registered receiver pin the next queued app; request code 1000 with
                // FLAG_UPDATE_CURRENT makes every request reuse one PendingIntent.
                shortcutManager.requestPinShortcut(shortcutInfo,
                    PendingIntent.getBroadcast(
                    context, 1000, Intent(shortCutAction),
                    PendingIntent.FLAG_UPDATE_CURRENT
                ).intentSender)
            }
        } else {
            val isRequestPinShortcutSupported =
                ShortcutManagerCompat.isRequestPinShortcutSupported(context)
            if (isRequestPinShortcutSupported) {
                // Below O the intent targets the other app's activity directly rather than going
                // through ShortcutsTransitAct.
                val intent = Intent()
                intent.action = StringCrypto.decrypt("")
                intent.setClassName(bean.packageName, launchActivity)
                intent.addCategory(StringCrypto.decrypt(""))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(StringCrypto.decrypt(""), false)
                // In this branch only, the label is padded with one space on each side.
                val shortcutInfoBuilder = ShortcutInfoCompat.Builder(context, "${bean.themeId}${bean.packageName}")
                    .setShortLabel(" ${bean.label} ")
                    .setActivity(ComponentName(context, NullIcon4ThemeAct::class.java))
                val icon = IconCompat.createWithBitmap(ConvertUtils.drawable2Bitmap(bean.icon))
                val shortcutInfoCompat = shortcutInfoBuilder.setIcon(icon).setIntent(intent).build()
                val pendingIntent = PendingIntent.getBroadcast(context, 1000,
                    Intent(shortCutAction),
                    PendingIntent.FLAG_UPDATE_CURRENT)
                try {
                    // 请求失败时忽略
                    ShortcutManagerCompat.requestPinShortcut(context, shortcutInfoCompat, pendingIntent.intentSender)
                } catch (e: Exception) {
                }
            }
        }
    }
    
    /**
     * 获取应用列表
     */
    fun loadInstalledApps(context: Context): List<AppInfoBean> {
        val apps = mutableListOf<AppInfoBean>()

        val pm: PackageManager = context.packageManager

        // 获取包信息
        val packages = pm.getInstalledPackages(0)
        // System apps are dropped only when they also have no launch intent, so every non-system
        // app passes this filter.
        for (packageInfo in packages) {
            // 过滤没有启动入口的系统应用
            if (((packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) &&
                    (pm.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName) == null)) continue
            // A second lookup per package with GET_PERMISSIONS, because the list above was fetched
            // with flags 0.
            val pkg = pm.getPackageInfo(packageInfo.applicationInfo.packageName, PackageManager.GET_PERMISSIONS)
            // From O on, every app is accepted; below O, only apps whose manifest requests
            // themeKey are kept, and apps that request no permissions are skipped.
            val themePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                true
            } else {
                pkg.requestedPermissions?.any { themeKey ==  it } ?: false
            }
            if (themePermission) {
//取出该应用程序的名称
                val appLabel = pm.getApplicationLabel(packageInfo.applicationInfo).toString()
//图标
                val icon = packageInfo.applicationInfo.loadIcon(pm)
//获取应用包名
                val appPackageName = packageInfo.applicationInfo.packageName
                apps.add(AppInfoBean(appLabel, appPackageName, icon = icon))
            }
        }
        return apps
    }
    
    /**
     * 查找指定包名下匹配查询的 Activity 类名
     * 用于通过快捷方式启动应用
     */
    @SuppressLint("WrongConstant")
    fun findLauncherActivity(context: Context, packageName: String): String {
        // Stays empty when nothing matches or when the query throws.
        var className = ""
        try {
            val resolveIntent = Intent()
            resolveIntent.action = StringCrypto.decrypt("")
            resolveIntent.addCategory(StringCrypto.decrypt(""))
            val apps =
                context.packageManager.queryIntentActivities(resolveIntent, PackageManager.GET_ACTIVITIES)
            // The loop does not stop at the first match, so if a package has several matching
            // activities, the last one in the query result wins.
            for (info in apps) {
                if (TextUtils.equals(info.activityInfo.packageName, packageName)) {
                    className  = info.activityInfo.name
                }
            }
        } catch (e: Exception) {
        }
        return className
    }



    /**
     * Replaces the whole queue with the given list; e.g. passing three apps drops anything still
     * queued and pins the first of the three right away.
     */
    fun setPendingBeans(pendingBeans: List<AppInfoBean>) {
        this.pendingBeans.clear()
        this.pendingBeans.addAll(pendingBeans)
        scheduleShowNext()
    }
    /**
     * Clears the queue and leaves only this app in it, then starts pinning it.
     */
    fun enqueueBean(bean: AppInfoBean) {
        this.pendingBeans.clear()
        this.pendingBeans.add(bean)
        scheduleShowNext()
    }

    /**
     * Pins the head of the queue at once; if nothing could be pinned, it shows a toast and posts a
     * ToastEvent; otherwise it restarts the 1500 ms delayed toast, which a shortCutAction
     * broadcast cancels if the launcher calls back first.
     */
    private fun scheduleShowNext() {
        if (!tryCreateNextShortcut()) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            EventBus.getDefault().post(ToastEvent())
        } else {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(4096, 1500)
        }
    }

    /**
     * Returns true once a request was attempted, not once it succeeded, since createPinShortcut
     * does nothing on launchers that cannot pin; ShortcutsReceiver also calls it to advance the
     * queue.
     */
    fun tryCreateNextShortcut(): Boolean {
        val context = contextRef?.get() ?: return false
        if(pendingBeans.size > 0) {
            val appInfoBean = pendingBeans[0]
            pendingBeans.removeAt(0)
            createPinShortcut(context, appInfoBean)
            return true
        }
        return false
    }

    /**
     * Shows the toast only while a registered context is still reachable.
     */
    private fun showToastIfAttached() {
        val context = contextRef?.get() ?: return
        ToastUtils.showShort(StringCrypto.decrypt(""))
    }

    /**
     * Must be called before setPendingBeans or enqueueBean, because without a stored context
     * tryCreateNextShortcut returns false and nothing is pinned.
     */
    fun registerToastReceiver(context: Context) {
        contextRef = WeakReference(context)
        context.registerReceiver(receiver, filter)
    }

    /**
     * Must receive a context that registered the receiver, or unregisterReceiver throws
     * IllegalArgumentException.
     */
    fun unregisterToastReceiver(context: Context) {
        context.unregisterReceiver(receiver)
        contextRef = null
    }

    /**
     * Matches only shortCutAction, the same action the pin request's PendingIntent broadcasts.
     */
    private val filter by lazy {
        val intentFilter = IntentFilter()
        intentFilter.addAction(shortCutAction)
        intentFilter
    }
    
    /**
     * Compared against requested permissions in loadInstalledApps below O; callers may reassign
     * it.
     */
    var themeKey: String = StringCrypto.decrypt("")
    /**
     * Declared after the lazy receiver and filter, which read it only when first evaluated, after
     * object initialization has finished.
     */
    private val shortCutAction: String = StringCrypto.decrypt("")
}
