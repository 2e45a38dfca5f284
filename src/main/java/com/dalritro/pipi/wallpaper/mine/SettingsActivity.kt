/*
 * Runs the settings screen: links to the about and policy pages, cache cleaning with a size label,
 * logout, and a checkbox that needs confirming before it can be unchecked. initData sets
 * cachePath, and both the size label and the clean action read it. Because of that, initData has
 * to run before the clean option is used. File size and delete work runs on a background thread
 * via runOnCachedThread, and the results are posted back with runOnUiThread before any view or
 * toast is touched. Logout hides its own button and posts a LoginEvent on the default EventBus.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.runOnCachedThread
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import kotlinx.android.synthetic.main.layout_settings_activity.*

import org.greenrobot.eventbus.EventBus

import unnamed.AppConfig2
import unnamed.DeskWebHelper
import unnamed.DialogBuilder
import unnamed.LoginEvent
import unnamed.StringCrypto

class SettingsActivity : BaseActivity() {
    /**
     * Stays empty until initData fills it from WallPaperModuleHelper.
     */
    var cachePath: String = ""

    override fun initView() {
        super.initView()
        tvTitle.text = StringCrypto.decrypt("")
    }

    override fun initEvent() {
        super.initEvent()
        rlSettingAbout.setOnClickListener {
            val intent = Intent(this, AboutAct::class.java)
            startActivity(intent)
        }
        rlSettingClean.setOnClickListener {
            DialogBuilder.Builder(this).setDialog(
                GeneralDialog(this)
                    .setTitle(StringCrypto.decrypt(""))
                    .setContent(StringCrypto.decrypt(""))
                    .setListener(object : GeneralDialog.DialogListener {
                        override fun onConfirm() {
                            runOnCachedThread {
                                // b holds the result of deleting the directory's contents, and
                                // DownloadHelper.clearCache runs whatever b is.
                                val b = FileUtils.deleteAllInDir(cachePath)
                                DownloadHelper.clearCache()
                                // Toasts and the size label are only updated back on the main
                                // thread.
                                runOnUiThread {
                                    if (b) {
                                        ToastUtils.showShort(StringCrypto.decrypt(""))
                                        // After a successful delete, the size is measured again so
                                        // the label shows what is left.
                                        setCacheFileSize()
                                    } else {
                                        ToastUtils.showShort(StringCrypto.decrypt(""))
                                    }
                                }
                            }
                        }

                        override fun onCancel() {

                        }
                    }))
                .show()
        }
        tvSettingQuit.setOnClickListener {
            DialogBuilder.Builder(this).setDialog(
                GeneralDialog(this)
                    .setTitle(StringCrypto.decrypt(""))
                    .setContent(StringCrypto.decrypt(""))
                    .setListener(object : GeneralDialog.DialogListener {
                        override fun onConfirm() {
                            // The button is hidden at once, and the logged-out state is only
                            // broadcast as an event for subscribers to act on.
                            tvSettingQuit.visibility = View.GONE
                            EventBus.getDefault().post(LoginEvent(isLogin = false))
                        }

                        override fun onCancel() {
                        }
                    })
            ).show()
        }

        rlSettingPolicy.setOnClickListener {
            DeskWebHelper.openPolicy(this)
        }

        cbSettingSpecial.setOnClickListener {
            // The click has already toggled the box, so if it now reads unchecked, the user was
            // trying to uncheck it. It is forced back to checked until the dialog answers: confirm
            // keeps it checked and cancel unchecks it. A click that checks the box shows no
            // dialog.
            if (!cbSettingSpecial.isChecked) {
                cbSettingSpecial.isChecked = true
                DialogBuilder.Builder(this).setDialog(
                    GeneralDialog(this)
                        .setMode(GeneralDialog.Mode.LEFT.name)
                        .setTitle(StringCrypto.decrypt(""))
                        .setContent(StringCrypto.decrypt(""))
                        .setListener(object : GeneralDialog.DialogListener {
                            override fun onConfirm() {
                                cbSettingSpecial.isChecked = true
                            }

                            override fun onCancel() {
                                cbSettingSpecial.isChecked = false
                            }
                        }))
                    .show()
            }
        }
    }

    override fun initData() {
        super.initData()
        cachePath = WallPaperModuleHelper.getExternalCachePath(this)
        setCacheFileSize()
        // The quit button is visible only while AppConfig2 reports saved login info.
        tvSettingQuit.visibility = if (AppConfig2.hasLoginInfo()) View.VISIBLE else View.GONE
    }


    private fun setCacheFileSize() {
        runOnCachedThread {
            // FileUtils.getSize returns a String, which goes straight into the label.
            val cacheSize = FileUtils.getSize(cachePath)
            runOnUiThread {
                tvCleanAbleSize.text = cacheSize
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_settings_activity
}
