/*
 * Guides the user through granting two permissions: drawing over other apps (the floating window)
 * and an accessibility service. Each permission has a card that switches between a granted look
 * and a call-to-action look. Every time the activity becomes visible, onStart re-checks both
 * permissions, redraws both cards and closes the page once both are on, so coming back from the
 * system settings screens is what moves the flow forward. Tapping a card logs an event, skips the
 * next resume ad, plays a voice hint and opens the system request. On some vendor ROMs, leaving
 * early goes through a retain dialog first.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.AccessibilityHelper
import unnamed.ActivityLauncher
import unnamed.AdLifecycleManager
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.LinkHelper
import unnamed.ResultCallback2
import unnamed.StringCrypto

class PermissionForDecorateViewActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_permission_for_decorate_view

    /**
     * llBackTitle is looked up as nullable with a safe call, so a layout without that row just
     * gets no back listener. The other four views are used directly, so a missing one throws a
     * NullPointerException here.
     */
    override fun bindClickListeners() {
        findViewById<LinearLayout?>(R.id.llBackTitle)?.setOnClickListener {
            onBackClick()
        }
        findViewById<TextView>(R.id.tvFloat).setOnClickListener {
            onFloatClick()
        }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener {
            onAccessibleClick()
        }

        findViewById<TextView>(R.id.tvQQGroup)
            .setOnClickListener {
                LinkHelper.openLink(this, LinkType.QQ_GROUP)
            }

        findViewById<TextView>(R.id.tvCourse)
            .setOnClickListener {
                startActivity(Intent(this, Course4DecorateAct::class.java))
            }
    }

    /**
     * onStart runs again when the user returns from the overlay or accessibility settings screen,
     * so this is where both cards catch up with the current permission state.
     */
    override fun onStart() {
        super.onStart()
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                state = StringCrypto.decrypt(""),
            )
        )

        // Both update calls run before the check so that both cards are always redrawn. Writing
        // `updateAccessibleItem() && updateFloatItem()` would short-circuit when accessibility is
        // off and leave the float card showing stale state.
        val b = updateAccessibleItem()
        val c = updateFloatItem()
        if (b && c) {
            finish()
        }
    }

    /**
     * tv22 and tv32 get the app name placed between two decrypted fragments. The update methods
     * later overwrite the same two views on every onStart.
     */
    override fun updateTexts() {
        super.updateTexts()
        findViewById<TextView>(R.id.tv22)
            .text = StringCrypto.decrypt("") + StringUtils.getString(R.string.app_name) + StringCrypto.decrypt("")
        findViewById<TextView>(R.id.tv32)
            .text = StringCrypto.decrypt("") + StringUtils.getString(R.string.app_name) + StringCrypto.decrypt("")

        findViewById<TextView>(R.id.tvTitle)
            .text = StringCrypto.decrypt("")
    }

    /**
     * The system back key goes through the same retain check as the title-bar back row, but
     * without the tracking event that onBackClick sends first.
     */
    override fun onBackPressed() {
        handleBack()
    }

    private fun onBackClick() {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
            )
        )
        handleBack()
    }

    /**
     * The dialog appears only when both conditions hold. For example, a Xiaomi device with overlay
     * granted but accessibility off shows the dialog. A device with both permissions on, or a ROM
     * outside the list, goes straight to the normal back behaviour.
     */
    fun handleBack() {
        if (isSpecialRom() && !isFloatGrantedAndAccessibleOn()) {
            showRetainDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Dialog results: BACK finishes this activity, and COURSE opens the guide while this page
     * stays open underneath. Any other event type is ignored here.
     */
    private fun showRetainDialog() {
        DialogBuilder.Builder(this)
            .asCustom(
                RetainUser4DecoratePermissionDialog(
                    this,
                    object : ResultCallback2<RetainUser4DecoratePermissionDialog.EventType> {
                        override fun call(type: RetainUser4DecoratePermissionDialog.EventType) {
                            when (type) {
                                RetainUser4DecoratePermissionDialog.EventType.BACK -> {
                                    finish()
                                }
                                RetainUser4DecoratePermissionDialog.EventType.COURSE -> {
                                    showGuideDialog()
                                }
                                else -> {

                                }
                            }
                        }
                    }
                )
            )
            .show()
    }

    private fun showGuideDialog() {
        ActivityLauncher.openGuide(this)
    }

    // ROMs on which leaving the page without all permissions shows the retain dialog
    fun isSpecialRom(): Boolean {
        Tag.log(StringCrypto.decrypt("") + RomUtils.getRomInfo().name)
        // Four vendors are matched through RomUtils helpers. One more ROM is matched by comparing
        // its name with a decrypted string.
        return RomUtils.isHuawei()
            || StringCrypto.decrypt("") == RomUtils.getRomInfo().name
            || RomUtils.isOppo()
            || RomUtils.isVivo()
            || RomUtils.isXiaomi()
    }

    /**
     * Both parts must be true. handleBack and onDestroy both rely on this combined check.
     */
    fun isFloatGrantedAndAccessibleOn() =
        isFloatPermissionGranted() && AccessibilityHelper.isAccessibilityEnabled(this)

    private fun onFloatClick() {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
            )
        )

        // If the permission is already granted, a tap only logs the event. The card is also made
        // non-clickable in that state.
        if (!isFloatPermissionGranted()) {
            // Skipping the next resume ad is requested before the system screen opens, because the
            // user comes back to this activity from it.
            AdLifecycleManager.instance.skipNextResumeAd()

            VoiceHintHelper.playHint(
                this,
                VoiceHintHelper.SceneType.FLOAT
            )

            // onGranted is empty because onStart refreshes the card when this activity returns to
            // the front. A denial only shows a toast.
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }
            })
        }
    }

    /**
     * Before Android 6.0 (API 23) there is no runtime overlay permission to check, so it counts as
     * granted there.
     */
    private fun isFloatPermissionGranted() =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()

    // 返回值表示权限是否已获取
    private fun updateFloatItem(): Boolean {
        // Granted branch: white card, black icon, and the tick image as the button background with
        // no text. isClickable is set after bindClickListeners attached the listener, so it
        // overrides the clickable flag that setOnClickListener turned on.
        return if (isFloatPermissionGranted()) {
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img31).setImageResource(R.mipmap.ic_permission_decorate_float_black)
            findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<TextView>(R.id.tv32).text = StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvFloat).text = ""
            findViewById<TextView>(R.id.tvFloat).isClickable = false

            // This event is tracked on every onStart while the permission stays granted, not only
            // the first time.
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                )
            )

            true
        } else {
            // Not-granted branch: highlighted card, light icon, and the button restored to a
            // clickable white pill with its label.
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img31).setImageResource(R.mipmap.ic_permission_decorate_float)
            findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            // setForegroundColor applies to the most recent append, so only the app name is
            // colored and the surrounding fragments keep tv32's text color.
            val sb = SpanUtils
                .with(findViewById<TextView>(R.id.tv2))
                .append(StringCrypto.decrypt(""))
                .append(resources.getString(R.string.app_name))
                .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                .append(StringCrypto.decrypt(""))
                .create()
            findViewById<TextView>(R.id.tv32).text = sb

            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvFloat).text = StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true

            false
        }
    }

    private fun onAccessibleClick() {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
            )
        )

        // Same pattern as onFloatClick, except the accessibility settings screen is opened
        // directly and no result callback exists. The refresh again comes from onStart.
        if (!AccessibilityHelper.isAccessibilityEnabled(this)) {
            AdLifecycleManager.instance.skipNextResumeAd()

            VoiceHintHelper.playHint(
                this,
                VoiceHintHelper.SceneType.ACCESSIBILITY
            )

            AccessibilityHelper.openAccessibilitySettings(this)
        }
    }

    // 返回值表示权限是否已获取
    private fun updateAccessibleItem(): Boolean {
        // Mirrors updateFloatItem for the accessibility card: clAccessible, img21, tv21, tv22 and
        // tvAccessible take the place of the float views.
        return if (AccessibilityHelper.isAccessibilityEnabled(this)) {
            findViewById<ConstraintLayout>(R.id.clAccessible)
                .setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_permission_decorate_accessible_black)
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<TextView>(R.id.tv22).text = StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvAccessible).text = ""
            findViewById<TextView>(R.id.tvAccessible).isClickable = false

            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                )
            )
            true
        } else {
            findViewById<ConstraintLayout>(R.id.clAccessible)
                .setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_permission_decorate_accessible)
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            // As in the float branch, the color applies only to the appended app-name part.
            val sb = SpanUtils
                .with(findViewById<TextView>(R.id.tv2))
                .append(StringCrypto.decrypt(""))
                .append("" + resources.getString(R.string.app_name) + "")
                .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                .append(StringCrypto.decrypt(""))
                .create()
            findViewById<TextView>(R.id.tv22).text = sb

            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvAccessible).text = StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = true

            false
        }
    }

    /**
     * The final permission state at destruction decides which AccessibilityHelper callback runs.
     * Exactly one of the two callbacks fires each time.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFloatGrantedAndAccessibleOn()) {
            AccessibilityHelper.onAllPermissionsGranted()
        } else {
            AccessibilityHelper.onPermissionsIncomplete()
        }
    }
}
