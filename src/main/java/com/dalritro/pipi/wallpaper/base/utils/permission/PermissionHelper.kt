/*
 * Runs a staged runtime-permission flow for a camera permission and for a pair of read/write
 * permissions, reporting the outcome through PermissionCallback. Each request returns at once if
 * already granted; otherwise it reads a denial counter persisted with SPUtils, and once that
 * counter reaches LIMIT it skips the system request and offers a dialog leading to the app's
 * settings screen. Below the limit, a pre-request dialog (skipped when not logged in) leads to a
 * hint dialog shown while PermissionUtils asks the system. The result callback dismisses the hint,
 * bumps the counter on denial, and either reports the denial or shows the settings dialog. The
 * hint dialog is shared between show and dismiss through one weak reference.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.AppConfig2
import unnamed.DialogBuilder
import unnamed.StringCrypto

/**
 * PermissionHelper：
 * - 管理权限流程：小弹窗倡议 -> hint 弹窗 -> 真实请求 -> 若达到拒绝阈值则引导到系统设置。
 * - hint弹窗只有在点击允许或拒绝后才关闭。
 */
object PermissionHelper {

    /**
     * Request codes passed to startActivityForResult when opening settings: firstCode for the
     * read/write flow, secondCode for the camera flow, so the activity can tell the two results
     * apart.
     */
    object RequestCodes {
        var firstCode: Int = 65537
        var secondCode: Int = 65538
    }

    // hint 弹窗的弱引用，便于在权限回调时关闭
    private var hintDialogRef: WeakReference<PermissionHintDialog?>? = null

    // 存储读写权限倡议计数
    @JvmField
    val rwCountKey: String = StringCrypto.decrypt("")
    /**
     * Re-read from preferences on every access, defaulting to 0 when nothing has been stored yet.
     */
    val rwRequestCount: Int
        get() = SPUtils.getInstance().getInt(rwCountKey, 0)

    // 相机权限倡议计数
    @JvmField
    val cameraCountKey: String = StringCrypto.decrypt("")
    /**
     * Same as rwRequestCount but for the camera flow; the two counters are independent.
     */
    val cameraRequestCount: Int
        get() = SPUtils.getInstance().getInt(cameraCountKey, 0)

    // 倡议次数上限
    private val LIMIT = 1

    /**
     * 相机权限
     */
    fun requestPermission4Camera(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback
    ) {
        // 已授予则直接通知
        if (PermissionUtils.isGranted(StringCrypto.decrypt(""))) {
            // No dialog is shown in this case, and the denial counter is left unchanged.
            callback.onGranted()
            return
        }
        // 达到倡议上限，直接弹系统设置引导
        if (cameraRequestCount >= LIMIT) {
            // Reached from the second call onward after one recorded denial, since LIMIT is 1.
            showRequestDialogFor(
                mActivity,
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                RequestCodes.secondCode,
                callback
            )
            return
        }

        // 小弹窗倡议后继续后续弹窗/请求
        doBefore2RequestPermission(
            mActivity,
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        ) {
            // 展示 hint 弹窗
            showHintDialogFor(mActivity, StringCrypto.decrypt(""))
            // 真实系统权限请求
            PermissionUtils.permission(StringCrypto.decrypt(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    // The hint dialog is dismissed before the caller is notified, so the caller
                    // may show its own UI without the hint on top.
                    override fun onGranted() {
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    override fun onDenied() {
                        dismissHintDialog()
                        // Trace: a first denial moves the count from 0 to 1, which falls in 0..1,
                        // so the caller gets onDenied; the next call finds 1 >= LIMIT and goes
                        // straight to the settings dialog.
                        incrementCameraCount()
                        // 第二次仍拒绝则引导到系统设置
                        if (cameraRequestCount in 0..1) {
                            callback.onDenied()
                        } else {
                            showRequestDialogFor(
                                mActivity,
                                (StringCrypto.decrypt("")),
                                (StringCrypto.decrypt("")),
                                RequestCodes.secondCode,
                                callback
                            )
                        }
                    }
                }).request()
        }
    }

    /**
     * 存储读写权限
     */
    fun requestPermission4RW(
        mActivity: Activity,
        callback: PermissionCallback
    ) {
        // Both permissions must be held for this shortcut; if only one is granted, the flow
        // continues.
        if (PermissionUtils.isGranted(StringCrypto.decrypt(""), StringCrypto.decrypt(""))) {
            callback.onGranted()
            return
        }

        if (rwRequestCount >= LIMIT) {
            showRequestDialogFor(
                mActivity,
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                RequestCodes.firstCode,
                callback
            )
            return
        }

        doBefore2RequestPermission(
            mActivity,
            (StringCrypto.decrypt("")),
            (StringCrypto.decrypt(""))
        ) {
            showHintDialogFor(mActivity, (StringCrypto.decrypt("")))
            PermissionUtils.permission(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    override fun onDenied() {
                        dismissHintDialog()
                        // Trace: the count goes from 0 to 1, which already meets LIMIT, so the
                        // first denial leads straight to the settings dialog rather than to
                        // onDenied.
                        incrementRwCount()
                        // 拒绝次数达到上限则引导到系统设置
                        if (rwRequestCount >= LIMIT) {
                            showRequestDialogFor(
                                mActivity,
                                (StringCrypto.decrypt("")),
                                (StringCrypto.decrypt("")),
                                RequestCodes.firstCode,
                                callback
                            )
                        } else {
                            callback.onDenied()
                        }
                    }
                }).request()
        }
    }

    // the name the list and theme pages call requestPermission4RW by
    fun requestRwPermission(mActivity: Activity, callback: PermissionCallback) = requestPermission4RW(mActivity, callback)

    fun incrementRwCount() {
        // The local copy takes the value through the getter and shadows the property, so the
        // stored value becomes the previous count plus one.
        val rwRequestCount = rwRequestCount
        SPUtils.getInstance().put(rwCountKey, rwRequestCount + 1)
    }

    fun incrementCameraCount() {
        val cameraRequestCount = cameraRequestCount
        SPUtils.getInstance().put(cameraCountKey, cameraRequestCount + 1)
    }

    /**
     * 跳转应用权限设置页
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            // The intent is sent with startActivityForResult, so the outcome returns to the
            // activity under requestCode. Any exception, such as no activity handling the intent,
            // is printed and swallowed, and no callback fires.
            val settingsIntent = Intent(StringCrypto.decrypt(""))
            val uri = Uri.fromParts(StringCrypto.decrypt(""), activity.packageName, null)
            settingsIntent.data = uri
            activity.startActivityForResult(settingsIntent, requestCode)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 真实系统权限请求前的小弹窗倡议
     */
    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        content: String,
        callback: ((Boolean) -> Unit)
    ) {
        // 未登录时直接放行
        if (!AppConfig2.isLoggedIn()) {
            // The callers' lambdas ignore the Boolean, so the hint dialog and the system request
            // run whenever this callback fires.
            callback(true)
            return
        }

        DialogBuilder.Builder(activity)
            .asCustom(Before2RequestPermissionDialog(
                activity,
                title,
                content
            ) { callback(it) })
            .show()
    }

    /**
     * 系统偏好设置倡议（请求失败的提示）
     */
    private fun showRequestDialogFor(
        activity: Activity,
        title: String,
        content: String,
        pRequestCode: Int,
        listener: PermissionCallback
    ) {
        RequestPermissionDialog.show(
            activity,
            title,
            content,
            object : RequestPermissionDialog.Callback2 {
                override fun onConfirm() {
                    // The listener is not called on this path; the result arrives only through the
                    // activity's result handling for pRequestCode.
                    openAppSettings(activity, pRequestCode)
                }

                override fun onCancel() {
                    // Cancelling here is the only way this dialog reports back to the caller.
                    listener.onDenied()
                }
            })
    }

    /**
     * 展示 hint 弹窗
     */
    private fun showHintDialogFor(context: Context, hint: String) {
        // 取消已存在的 hint 弹窗
        hintDialogRef?.get()?.dismiss()
        // Only the weak reference holds this dialog here, so dismissHintDialog is a no-op once it
        // has been collected.
        hintDialogRef = WeakReference(PermissionHintDialog(context, hint))
        DialogBuilder.Builder(context)
            .setPosition(0)
            .setAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    private fun dismissHintDialog() {
        // Safe to call when no hint has been shown, because both the reference and its target are
        // null-checked.
        hintDialogRef?.get()?.dismiss()
    }

    // 权限请求结果回调
    interface PermissionCallback {
        /**
         * Called when the permission is already held or when the system request grants it.
         */
        fun onGranted()
        /**
         * Called after a denial that does not lead to the settings dialog, or when that dialog is
         * cancelled.
         */
        fun onDenied()
    }

    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag,
    )

}
