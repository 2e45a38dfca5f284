/*
 * Runs the transparent wallpaper setup screen: a tap on the setup area stores a preference, logs
 * an event and checks three access flags, and opens the unlock page when none of them is granted.
 * With access it requests a permission through PermissionUtils, and on grant it either shows the
 * success dialog at once, when the current live wallpaper is already TransparentWallpaperService2
 * from this package, or launches an intent naming that service under request code 100.
 * onActivityResult checks the wallpaper again and shows the same dialog only on a match. EventBus
 * registration lasts from initData to onDestroy and feeds the two subscribers at the end.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdLifecycleManager
import unnamed.CloseEvent
import unnamed.EventTracker3
import unnamed.FeatureAccess
import unnamed.IntegralEntranceManager
import unnamed.Navigator
import unnamed.PageSource
import unnamed.PageTagResolver
import unnamed.StringCrypto

/**
 * 功能简述:透明壁纸界面
 */
class TransparentActivity : BaseActivity() {

    /**
     * Stores the caller's PageTag in the intent through PageTagResolver, defaulting to UNKNOWN
     * when no origin is given.
     */
    companion object {
        // 启动透明壁纸界面
        fun start(context: Context, from: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TransparentActivity::class.java)
            PageTagResolver.putPageTag(intent, from)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transparent
    }

    override fun initData() {
        super.initData()
        // Needed for both @Subscribe methods below to receive events, and paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)

        // Logs that the screen was shown, carrying the info of the page tag.
        EventTracker3.track(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                actionType = StringCrypto.decode(""),
                contentInfo = getPageTag().info
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<RelativeLayout>(R.id.transparent_screen_setup).setOnClickListener {
            // Written on every tap, before the access check, so it is stored even when the user is
            // sent to the unlock page.
            SPUtils.getInstance().put(StringCrypto.decode(""), StringCrypto.decode(""))
            onSetupClick()
        }

    }

    /**
     * 配置透明壁纸的入口
     */
    private fun onSetupClick() {
        EventTracker3.track(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                contentInfo = getPageTag().info
            )
        )
        // Blocks only when all three flags are false; any single one passes, e.g. trial true with
        // full false goes on to requestPermission.
        if (!FeatureAccess.hasFullAccess() && !FeatureAccess.hasTrialAccess() && !FeatureAccess.hasTemporaryAccess()) {
            ToastUtils.showShort(StringCrypto.decode(""))
            val helper = EventHelper()
            // This des value is the same one the PageSource subscriber compares against.
            helper.fromPage = PageTag.TRANSPARENT.des
            Navigator.openUnlockPage(this, helper)
            return
        }
        requestPermission()
    }

    private fun requestPermission() {
        // Only the grant path continues to set the wallpaper; a denial just shows a toast.
        PermissionUtils.permission(StringCrypto.decode("")).callback(object : PermissionUtils.SimpleCallback{
            override fun onGranted() {
                setTransparentWallpaper()
            }


            override fun onDenied() {
                ToastUtils.showShort(StringCrypto.decode(""))
            }

        } ).request()
    }

    /**
     * 设置透明动态壁纸
     */
    private fun setTransparentWallpaper() {
        // When the match already holds, no intent is launched and the success dialog is shown
        // directly.
        if (isTransparentWallpaperSet()) {
            //已经是透明动态壁纸了
            WallPaperModuleHelper.showSettingSuccessfulDialog(this, SetSuccessScene.TRANSPARENT_WALLPAPER, null,
               pageTag = getPageTag())
        } else {
            // The action and the extra key come from decoded strings, and the extra carries the
            // ComponentName of the service in this package.
            val intent = Intent(StringCrypto.decode(""))
            intent.putExtra(
                StringCrypto.decode(""),
                ComponentName(applicationContext, TransparentWallpaperService2::class.java)
            )
            AdLifecycleManager.markAdCheckPending()
            // The code 100 must match the check in onActivityResult.
            startActivityForResult(intent, 100)
        }
    }

    /**
     * 判断当前系统的动态壁纸，是否已经是透明动态壁纸
     */
    private fun isTransparentWallpaperSet(): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(applicationContext)
        if (wallpaperManager != null) {
            // WallpaperManager returns null here when the current wallpaper is not a live
            // wallpaper, which leads to false.
            val wallpaperInfo = wallpaperManager.wallpaperInfo
            // Both the service class name and the package must match, each compared ignoring case.
            if (null != wallpaperInfo
                && null != applicationContext
                && TransparentWallpaperService2::class.java.name.equals(
                    wallpaperInfo.serviceName,
                    true
                )
                && applicationContext.packageName.equals(wallpaperInfo.packageName, true)
            ) return true
        }
        return false
    }

    /**
     * 用户是否设置了透明动态壁纸
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored; the dialog depends only on the actual wallpaper state, so leaving
        // the other screen without a change shows nothing.
        if (requestCode == 100 && isTransparentWallpaperSet()) {
            WallPaperModuleHelper.showSettingSuccessfulDialog(this, SetSuccessScene.TRANSPARENT_WALLPAPER, null,
                pageTag = getPageTag())
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CloseEvent) {
        // Retries the permission request for any CloseEvent, without checking the access flags
        // again.
        requestPermission()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PageSource) {
        if (event.fromPageDes == PageTag.TRANSPARENT.des) {
            // Runs only for events from the transparent page, and only when the entrance is
            // enabled and full access is missing.
            if (IntegralEntranceManager.isEnabled() && !FeatureAccess.hasFullAccess()) {
                IntegralEntranceManager.show(this)
            }
        }
    }
}
