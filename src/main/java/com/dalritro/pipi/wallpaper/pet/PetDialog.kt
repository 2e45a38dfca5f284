/*
 * Shows a full-screen pet settings panel as an overlay window, attached straight to the window
 * manager instead of through an activity. show() logs an event, attaches the inflated layout and
 * then loads the stored progress and voice setting into the views. dismiss() logs a second event
 * only when the slider moved, persists the slider value and detaches the layout. All three buttons
 * log and then call dismiss(); close and wallpaper also call PetManager.instance.activate().
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AccessibilityHelper
import unnamed.AdLifecycleManager
import unnamed.EventTracker3
import unnamed.PetManager
import unnamed.StringCrypto

class PetDialog(context: Context) {

    /**
     * Mutable through setContext. The window manager is resolved lazily from whichever context is
     * set at first use, while later activity and service starts read the current one.
     */
    private var context: Context = context
    /**
     * Inflated once with no parent; the same view is added and removed on every show and dismiss.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.layout_pet_dialog, null) as ViewGroup
    private val windowManager: WindowManager by lazy {
        this.context.getSystemService(StringCrypto.decrypt("")) as WindowManager
    }
    /**
     * Only the slider callback writes progress, while savedProgress is replaced by the stored
     * value in refreshViews; both start at 50.
     */
    private var progress = 50
    private var savedProgress = 50
    /**
     * Lazy, so the layout params and screen size are computed on the first show and reused
     * afterwards.
     */
    private val wmParams: WindowManager.LayoutParams by lazy { getLayoutParams() }

    init {
        init()
    }

    fun show(bean: PetBean): PetDialog {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                wallpaperName = bean.wallpaperName ?: ""
            )
        )
        try {
            // Any exception here, such as the view already being attached, is swallowed.
            // refreshViews is then skipped, but the dialog is still returned.
            windowManager.addView(rootView, wmParams)
            refreshViews()
        } catch (e: Exception) {
        }
        return this
    }

    fun dismiss() {
        // Compares against the value loaded at show time: loaded 50 and dragged to 70 logs the
        // event; dragged back to 50 does not.
        if (savedProgress != progress) {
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
        // Saved before removeView, so the value is stored even if removal throws.
        AccessibilityHelper.saveProgress(progress)
        windowManager.removeView(rootView)
    }

    private fun init() {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        rootView.findViewById<ImageView>(R.id.imgPetDialogClose).setOnClickListener { onCloseClick(it) }
        rootView.findViewById<ImageView>(R.id.imgPetDialogWallpaper).setOnClickListener { onWallpaperClick(it) }
        rootView.findViewById<ImageView>(R.id.imgPetDialogClosePet).setOnClickListener { onClosePetClick(it) }
        rootView.findViewById<CheckBox>(R.id.cbWallpaperVoice).setOnCheckedChangeListener { buttonView, isChecked -> onVoiceToggled(buttonView, isChecked) }
        rootView.findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object: DragProgressBar.ProgressCallback {
            override fun onProgressChanged(percent: Int) {
                // Kept as given; dismiss compares and saves this raw value.
                progress = percent
            }
        })
    }

    private fun refreshViews() {
        val cb = rootView.findViewById<CheckBox>(R.id.cbWallpaperVoice)
        // The checkbox is inverted relative to the setting. Setting it in code fires the change
        // listener whenever the state changes, which runs onVoiceToggled.
        cb.isChecked = !WallPaperModuleHelper.instance.isSettingEnabled()
        savedProgress = AccessibilityHelper.loadProgress()
        // The slider takes a fraction, so a stored 70 becomes 0.7.
        rootView.findViewById<DragProgressBar>(R.id.dragProgress).progress = savedProgress.toFloat() / 100
    }


    private fun onCloseClick(v: View) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        dismiss()
        // Runs after the overlay is removed.
        PetManager.instance.activate()
    }

    private fun onWallpaperClick(v: View) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        dismiss()
        PetManager.instance.activate()
        // NEW_TASK is required because the context may not be an activity.
        context.startActivity(Intent(context, MainActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }

    private fun onVoiceToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        // Checked turns voice off and unchecked turns it on. Either way, the service restarts only
        // when AdLifecycleManager.isAdAvailable() returns true; otherwise only the setting
        // changes.
        when (isChecked) {
            true -> {
                WallPaperModuleHelper.instance.setVoiceEnabled(false)
                if (AdLifecycleManager.isAdAvailable()) {
                    WallPaperModuleHelper.instance.startVideoWallpaperService(context)
                }
            }
            false -> {
                WallPaperModuleHelper.instance.setVoiceEnabled(true)
                if (AdLifecycleManager.isAdAvailable()) {
                    WallPaperModuleHelper.instance.startVideoService(context)
                }
            }
        }
    }

    private fun onClosePetClick(v: View) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        dismiss()
    }


    private fun getLayoutParams() = WindowManager.LayoutParams().apply {
        // TYPE_PHONE cannot be used for overlays from Android O on, where TYPE_APPLICATION_OVERLAY
        // takes its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE
        }
        // NOT_FOCUSABLE leaves key input with other windows, and NOT_TOUCH_MODAL passes touches
        // outside the view to the windows beneath.
        flags =  (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        // 布局显示的格式
        format = PixelFormat.RGBA_8888
        alpha = 1.0f
        // Full-screen size read once and anchored at the top-left corner with no offset.
        width = ScreenUtils.getScreenWidth()
        height = ScreenUtils.getScreenHeight()
        gravity = Gravity.TOP or Gravity.START
        x = 0
        y = 0
    }

    fun getContext(): Context = context

    /**
     * Does not affect the window manager once it has been resolved.
     */
    fun setContext(context: Context) {
        this.context = context
    }
}
