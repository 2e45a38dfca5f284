/*
 * Shows three permission rows (indexes 0, 1 and 2) and swaps each row's button for a check image
 * once that permission counts as done. Index 0 is checked live through the overlay permission,
 * while 1 and 2 are flags stored in the ChargeManager config. Clicking row 1 or 2 records the item
 * in pendingPermission and opens the app details settings. The next onStart then shows
 * CheckPermissionDialog for that item, and choosing option 1 marks it done. onDestroy calls
 * ChargeManager.listener only when all three are satisfied, and then always clears it.
 */
package com.dalritro.pipi.wallpaper.charge

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.CheckPermissionDialog
import unnamed.AdLifecycleManager
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.StringCrypto

class PermissionForChargeActivity : BaseActivity() {
    // Permission item the user went to the settings for; -1 when none is pending
    var pendingPermission: Int = -1

    override fun getLayoutId(): Int = R.layout.activity_permission_for_charge

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        // The overlay row clears pendingPermission because its result comes back through the
        // callback, not the dialog in onStart. Below API M the click requests nothing, since
        // initView already shows that row as done on those versions.
        findViewById<TextView>(R.id.tvOpenFloatPermission).setOnClickListener {
            pendingPermission = -1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AdLifecycleManager.markAdCheckPending()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        EventTracker3.track2(
                            StringCrypto.decrypt(""),
                            EventTracker3.buildParams(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt("")
                            )
                        )
                        // Index 0 only changes the views and stores no flag, so the overlay state
                        // is checked again on every initView.
                        updatePermissionUi(0)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }
                })
            }
        }
        findViewById<TextView>(R.id.tvOpenLockShow).setOnClickListener {
            // Item 1 cannot be checked from code here, so it is confirmed by the user in the
            // dialog shown on the next onStart.
            pendingPermission = 1
            AdLifecycleManager.markAdCheckPending()
            PermissionUtils.launchAppDetailsSettings()
        }
        findViewById<TextView>(R.id.tvOpenPop).setOnClickListener {
            pendingPermission = 2
            AdLifecycleManager.markAdCheckPending()
            PermissionUtils.launchAppDetailsSettings()
        }
    }

    override fun initView() {
        super.initView()
        // Rows 1 and 2 come from saved flags, so a row stays marked even if the user later revokes
        // that permission in settings.
        val config = ChargeManager.loadConfig()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || PermissionUtils.isGrantedDrawOverlays()
        ) {
            updatePermissionUi(0)
        }
        if (config.lockShowPermission) {
            updatePermissionUi(1)
        }
        if (config.backgroundPopPermission) {
            updatePermissionUi(2)
        }
    }

    /**
     * Reloads the config, sets the flag for the index, and saves it again. Any index outside 0..2
     * changes no view and saves the config unchanged.
     */
    fun updatePermissionUi(index: Int) {
        val config = ChargeManager.loadConfig()
        when (index) {
            0 -> {
                findViewById<TextView>(R.id.tvOpenFloatPermission).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenFloatOk).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<TextView>(R.id.tvOpenLockShow).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenLockOk).visibility = View.VISIBLE
                config.lockShowPermission = true
            }
            2 -> {
                findViewById<TextView>(R.id.tvOpenPop).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenPopOk).visibility = View.VISIBLE
                config.backgroundPopPermission = true
            }
        }
        // The config is saved for every index, including 0, where nothing in it changed.
        ChargeManager.saveConfig(config)
    }

    override fun trackPageView() {
        super.trackPageView()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionType = StringCrypto.decrypt("")
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // -1 means this start was not a return from a settings trip started by row 1 or 2, so no
        // dialog is shown.
        if (pendingPermission == -1) {
            return
        }
        DialogBuilder.Builder(this)
            .setDialog(
                CheckPermissionDialog(this, pendingPermission).withCallBack(object : // the dialog names them withCallBack and OptionClickListener
                    CheckPermissionDialog.OptionClickListener {
                    override fun onOptionClick(item: Int, optionID: Int) {
                        // Only option 1 counts as confirmation. Any other choice leaves the row
                        // unchanged, and the user can confirm it after another settings trip.
                        if (optionID == 1) {
                            when (item) {
                                1 -> {
                                    EventTracker3.track2(
                                        StringCrypto.decrypt(""),
                                        EventTracker3.buildParams(
                                            StringCrypto.decrypt(""),
                                            StringCrypto.decrypt(""),
                                            StringCrypto.decrypt(""),
                                            StringCrypto.decrypt("")
                                        )
                                    )
                                }
                                2 -> {
                                    EventTracker3.track2(
                                        StringCrypto.decrypt(""),
                                        EventTracker3.buildParams(
                                            StringCrypto.decrypt(""),
                                            StringCrypto.decrypt(""),
                                            StringCrypto.decrypt(""),
                                            StringCrypto.decrypt("")
                                        )
                                    )
                                }
                            }
                            updatePermissionUi(item)
                        }
                    }
                })
            ).show()
        // Reset right after show(), before the user answers; the dialog already holds the item it
        // was built with.
        pendingPermission = -1
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val config = ChargeManager.loadConfig()
            // All three must hold. Below API M this branch is skipped, so the listener is only
            // cleared and never called.
            if (PermissionUtils.isGrantedDrawOverlays()
                && config.backgroundPopPermission && config.lockShowPermission
            ) {
                ChargeManager.listener?.onEvent()
            }
        }
        // Cleared on every destroy, so a listener set once is called at most once.
        ChargeManager.listener = null
    }
}
