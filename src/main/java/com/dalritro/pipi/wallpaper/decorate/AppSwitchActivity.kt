/*
 * Screen of switches that mirror settings held in AccessibilityHelper, ChargeManager and
 * WallPaperModuleHelper, with the views only reflecting that outside state. bindEvents wires each
 * control to a handler that updates both the view and its helper. Each time the screen resumes,
 * syncViews reads every setting back so the controls match stored state. The alpha percentage
 * lives in the progress field, which the drag callback sets and onPause writes out. Every handler
 * fetches views through one id-keyed cache.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.WallpaperManager
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.base.custom.HintDialog
import com.dalritro.pipi.wallpaper.base.custom.SelectTextView
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import unnamed.AccessibilityHelper
import unnamed.DialogBuilder
import unnamed.StringCrypto

class AppSwitchActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_app_switch
    
    /**
     * Percentage shown in tvAlphaNum; it starts at 50 only until syncViews loads the saved value.
     */
    private var progress = 50

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    // Looks a view up once and keeps it for later calls
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // Only views that were found are cached, so an id with no view is searched again on
            // every call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    override fun onResume() {
        super.onResume()
        // Posting to the root runs syncViews on a later pass of the UI message queue rather than
        // inside onResume itself.
        findCachedView<ConstraintLayout>(R.id.clRoot).post(::syncViews)
    }

    override fun bindEvents() {
        super.bindEvents()
        findCachedView<ImageView>(R.id.imgBack).setOnClickListener { onBackClicked(it) }
        findCachedView<CheckBox>(R.id.cbWallpaperVoice).setOnCheckedChangeListener(::onWallpaperVoiceChanged)
        findCachedView<CheckBox>(R.id.cbChargeVoice).setOnCheckedChangeListener(::onChargeVoiceChanged)
        findCachedView<SelectTextView>(R.id.cbCharge).setOnClickListener { onChargeClicked(it) }
        findCachedView<TextView>(R.id.btWallpaper).setOnClickListener { onWallpaperClicked(it) }
        findCachedView<SelectTextView>(R.id.cbWx).setOnClickListener { onWxClicked(it) }
        findCachedView<SelectTextView>(R.id.cbQq).setOnClickListener { onQqClicked(it) }
        findCachedView<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object : DragProgressBar.ProgressCallback {
            override fun onProgressChanged(progress: Int) {
                this@AppSwitchActivity.progress = progress
                // The label is set on the UI thread whichever thread the bar reports from.
                runOnUiThread { findCachedView<TextView>(R.id.tvAlphaNum).text = "$progress%" }
            }
        })
    }

    override fun initData() {
        super.initData()
    }

    override fun onPause() {
        super.onPause()
        // Stores the last dragged value so the next syncViews can restore it.
        AccessibilityHelper.saveProgress(progress)
    }

    /**
     * Closes the screen; progress is still saved because onPause runs as the activity leaves.
     */
    private var onBackClicked = { view: View ->
        finish()
    }

    private fun onWallpaperVoiceChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateWallVoiceUi(isChecked)
    }

    /**
     * A checked box stores the helper setting as disabled and an unchecked box stores it as
     * enabled, so the box and the stored flag are always opposite.
     */
    private fun updateWallVoiceUi(isChecked: Boolean) {
        if (isChecked) {
            findCachedView<TextView>(R.id.tvWallVoiceInfo).text = StringCrypto.decrypt("")
            findCachedView<View>(R.id.vBg1).setBackgroundResource(R.drawable.bg_e9fafa_circle)
            WallPaperModuleHelper.setSettingEnabled(false)
        } else {
            findCachedView<TextView>(R.id.tvWallVoiceInfo).text = StringCrypto.decrypt("")
            findCachedView<View>(R.id.vBg1).setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            WallPaperModuleHelper.setSettingEnabled(true)
        }
    }

    private fun onChargeVoiceChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateChargeVoiceUi(isChecked)
    }

    /**
     * Checked turns the charge voice on in ChargeManager and unchecked turns it off, with the
     * circle background swapped to match.
     */
    private fun updateChargeVoiceUi(isChecked: Boolean) {
        if (isChecked) {
            findCachedView<TextView>(R.id.tvChargeVoice).text = StringCrypto.decrypt("")
            findCachedView<View>(R.id.vBg2).setBackgroundResource(R.drawable.bg_e9fafa_circle)
            ChargeManager.enableVoice()
        } else {
            findCachedView<TextView>(R.id.tvChargeVoice).text = StringCrypto.decrypt("")
            findCachedView<View>(R.id.vBg2).setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            ChargeManager.disableVoice()
        }
    }

    private fun syncViews() {
        findCachedView<CheckBox>(R.id.cbWallpaperVoice).apply {
            // Inverted because updateWallVoiceUi stores the opposite of the box state.
            val makeSoundef = !WallPaperModuleHelper.isSettingEnabled()
            this.isChecked = makeSoundef
            // Setting isChecked fires the change listener only when the state actually changes, so
            // the UI update is called directly to cover a box that already held this value.
            updateWallVoiceUi(makeSoundef)
        }
        findCachedView<CheckBox>(R.id.cbChargeVoice).apply {
            val voiceEnabled = ChargeManager.isVoiceEnabled()
            this.isChecked = voiceEnabled
            updateChargeVoiceUi(voiceEnabled)
        }
        // These toggles only mirror stored flags; on this screen the helpers change only through
        // the click handlers below.
        findCachedView<SelectTextView>(R.id.cbCharge).apply {
            ChargeManager.isChargeSwitchOn().let {
                this.setCheck(it)
            }
        }
        findCachedView<SelectTextView>(R.id.cbWx).apply {
            AccessibilityHelper.isWechatEnabled().let {
                this.setCheck(it)
            }
        }
        findCachedView<SelectTextView>(R.id.cbQq).apply {
            AccessibilityHelper.isQqEnabled().let {
                this.setCheck(it)
            }
        }
        progress = AccessibilityHelper.getProgress()
        // Multiplying by 1f makes the division floating point: a saved 40 gives 0.4f, while
        // integer division would give 0.
        findCachedView<DragProgressBar>(R.id.dragProgress).progress = 1f * progress / 100
    }

    /**
     * A checked toggle asks for confirmation before turning off, and only a HintDialog result of 1
     * turns it off; any other result leaves it on. An unchecked toggle turns on at once with no
     * dialog.
     */
    private var onWxClicked = { view: View? ->
        if (findCachedView<SelectTextView>(R.id.cbWx).isChecked()) {
            DialogBuilder.Builder(this).setContent(
                HintDialog(this, 1) {
                    when (it) {
                        1 -> {
                            findCachedView<SelectTextView>(R.id.cbWx).setCheck(false)
                            AccessibilityHelper.setWechatEnabled(false)
                        }
                    }
                }
            ).show()
        } else {
            findCachedView<SelectTextView>(R.id.cbWx).setCheck(true)
            AccessibilityHelper.setWechatEnabled(true)
        }
    }

    /**
     * Same confirm-to-disable flow as onWxClicked, using HintDialog kind 2 and the Qq flag.
     */
    private var onQqClicked = { view: View ->
        if (findCachedView<SelectTextView>(R.id.cbQq).isChecked()) {
            DialogBuilder.Builder(this).setContent(
                HintDialog(this, 2) {
                    when (it) {
                        1 -> {
                            findCachedView<SelectTextView>(R.id.cbQq).setCheck(false)
                            AccessibilityHelper.setQqEnabled(false)
                        }
                    }
                }
            ).show()
        } else {
            // In this branch isChecked() is false, so the negation sets the toggle to true,
            // matching the helper call below.
            findCachedView<SelectTextView>(R.id.cbQq).setCheck(!findCachedView<SelectTextView>(R.id.cbQq).isChecked())
            AccessibilityHelper.setQqEnabled(true)
        }
    }

    private var onWallpaperClicked = { view: View ->
        DialogBuilder.Builder(this).setContent(
            GeneralDialog(this)
                .setTitle(StringCrypto.decrypt(""))
                .setMessage(StringCrypto.decrypt(""))
                .setListener(object : GeneralDialog.DialogListener {
                    override fun onConfirm() {
                        // clear() resets the system wallpaper to its default, while onCancel
                        // leaves everything unchanged.
                        WallpaperManager.getInstance(this@AppSwitchActivity).clear()
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }

                    override fun onCancel() {

                    }

                })
        ).show()

    }

    /**
     * Same confirm-to-disable flow as onWxClicked, using HintDialog kind 0 to drive the charge
     * switch in ChargeManager.
     */
    private var onChargeClicked = { view: View ->
        if (findCachedView<SelectTextView>(R.id.cbCharge).isChecked()) {
            DialogBuilder.Builder(this).setContent(
                HintDialog(this, 0) {
                    when (it) {
                        1 -> {
                            findCachedView<SelectTextView>(R.id.cbCharge).setCheck(false)
                            ChargeManager.disableChargeSwitch()
                        }
                    }
                }
            ).show()
        } else {
            findCachedView<SelectTextView>(R.id.cbCharge).setCheck(true)
            ChargeManager.enableChargeSwitch()
        }
    }

}
