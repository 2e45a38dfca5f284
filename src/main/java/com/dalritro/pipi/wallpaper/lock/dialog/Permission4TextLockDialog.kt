/*
 * A bottom popup asks for two grants, the accessibility service and drawing over other apps, and
 * shows each one's state on its own button. onCreate paints both buttons and wires their clicks to
 * the matching system request or settings screen. It also registers a lifecycle observer on the
 * host activity. Each time that activity resumes, for example after the user comes back from
 * settings, refreshPermissions repaints the buttons; once both grants are present, it calls back
 * with 200 and dismisses. onDetach reports which grants ended up held and removes the observer.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import unnamed.AccessibilityHelper
import unnamed.AdLifecycleManager
import unnamed.EventTracker3
import unnamed.LazyFactory
import unnamed.StringCrypto

/**
 * em receives a result code; the only code this class sends is 200, and only when both grants are
 * present.
 */
class Permission4TextLockDialog(
    activity: Activity,
    em: (Int) -> (Unit)
) : BaseBottomPopupView(activity) {
    var callBack = em
    var mContext = activity
    /**
     * The observer is added in onCreate and removed in onDetach, so getObserver must return the
     * same instance both times for the removal to match the addition.
     */
    private val observerLazy = LazyFactory.create {
        // Re-checks the permissions when the host activity comes back to the foreground
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                refreshPermissions()
            }
        }
    }

    fun getObserver(): LifecycleObserver {
        return observerLazy.value
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_for_text_lock
    }

    private fun hasFloatPermission(): Boolean {
        // Before API 23 the overlay grant is never requested at runtime, so this returns true
        // without checking; from API 23 on, PermissionUtils decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()
    }

    /**
     * Styles tvFloatPermission as done (bbbbbb outline, parsed text color) or pending (theme
     * outline, common button color), then returns the state, so one call both checks the grant and
     * repaints the button.
     */
    private fun updateFloatPermissionView(): Boolean {
        val hasPermission = hasFloatPermission()
        if (hasPermission) {
            findViewById<TextView>(R.id.tvFloatPermission)
                .setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            findViewById<TextView>(R.id.tvFloatPermission).text =
                StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvFloatPermission)
                .setTextColor(Color.parseColor(StringCrypto.decrypt("")))
        } else {
            findViewById<TextView>(R.id.tvFloatPermission)
                .setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            findViewById<TextView>(R.id.tvFloatPermission).text =
                StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvFloatPermission)
                .setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return hasPermission
    }

    /**
     * Same pattern as updateFloatPermissionView, applied to tvAdPermission and based on whether
     * the accessibility service is enabled.
     */
    private fun updateAdPermissionView(): Boolean {
        val hasPermission = AccessibilityHelper.isAccessibilityEnabled(mContext)
        if (hasPermission) {
            findViewById<TextView>(R.id.tvAdPermission)
                .setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            findViewById<TextView>(R.id.tvAdPermission).text =
                StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvAdPermission)
                .setTextColor(Color.parseColor(StringCrypto.decrypt("")))
        } else {
            findViewById<TextView>(R.id.tvAdPermission)
                .setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            findViewById<TextView>(R.id.tvAdPermission).text =
                StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvAdPermission)
                .setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return hasPermission
    }

    /**
     * Runs on every ON_RESUME. If only one grant is present, for example accessibility on and
     * overlay off, the buttons are repainted and the dialog stays open.
     */
    private fun refreshPermissions() {
        val isAdPermission = updateAdPermissionView()
        val isFloatPermission = updateFloatPermissionView()
        if (isAdPermission && isFloatPermission) {
            callBack(200)
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        (mContext as? AppCompatActivity)?.lifecycle?.addObserver(getObserver())
        // Paints the initial state only; unlike refreshPermissions, it neither calls back nor
        // dismisses when both grants already exist.
        updateAdPermissionView()
        updateFloatPermissionView()
        findViewById<TextView>(R.id.tvFloatPermission).setOnClickListener {
            val hasPermission = hasFloatPermission()
            if (!hasPermission) {
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                AdLifecycleManager.markAdCheckPending()
                VoiceHintHelper.play(mContext, VoiceHintHelper.SceneType.FLOAT)

                // The grant is not handled in this callback; refreshPermissions picks it up when
                // the activity resumes, and a denial only shows a toast.
                PermissionUtils.requestDrawOverlays(object  : PermissionUtils.SimpleCallback{
                    override fun onGranted() {

                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }

                })
            }
        }
        findViewById<TextView>(R.id.tvAdPermission).setOnClickListener {
            val hasPermission = AccessibilityHelper.isAccessibilityEnabled(mContext)
            if (!hasPermission) {
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                AdLifecycleManager.markAdCheckPending()
                VoiceHintHelper.play(mContext, VoiceHintHelper.SceneType.ACCESSIBILITY)
                // No result callback is attached here, so an enabled service is noticed only by
                // the ON_RESUME refresh after the user returns from settings.
                AccessibilityHelper.openAccessibilitySettings(mContext)
            }
        }
        // Closing through this button skips the 200 callback.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Re-reads both grants and reports one of four outcomes: both, accessibility only, overlay
     * only, or neither. For example, accessibility on with overlay off takes the second branch. It
     * then removes the observer, so later resumes no longer refresh this dialog.
     */
    override fun onDetach() {
        super.onDetach()
        val isAdPermission = updateAdPermissionView()
        val isFloatPermission = updateFloatPermissionView()
        val action = when {
            isAdPermission && isFloatPermission -> StringCrypto.decrypt("")
            isAdPermission -> StringCrypto.decrypt("")
            isFloatPermission -> StringCrypto.decrypt("")
            else -> StringCrypto.decrypt("")
        }
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = action
            )
        )
        (mContext as? AppCompatActivity)?.lifecycle?.removeObserver(getObserver())
    }

    /**
     * 判断所有权限是否都已授予
     */
    fun isAllPermissionGranted(): Boolean {
        // Checks the grants directly and touches no views, so it can be called before or after the
        // dialog is shown.
        return hasFloatPermission() && AccessibilityHelper.isAccessibilityEnabled(mContext)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Tracked on every dismissal, whichever path closed the dialog; this is separate from the
        // outcome event sent in onDetach.
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                pageType = StringCrypto.decrypt("")
            )
        )
    }

}
