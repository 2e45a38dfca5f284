/*
 * A bottom popup where the user picks voice on or off and mode 1 or 2, then confirms. The choices
 * live in the voice and mode fields. updateVoiceSelection and updateModeSelection each write their
 * field and restyle the matching pair of option views. onPopupCreated calls both with the starting
 * values, so the views match before listeners are bound. tvSet dismisses, stores !voice through
 * WallPaperModuleHelper.setSettingEnabled and passes voice and mode to callBack; imgClose only
 * dismisses.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker3
import unnamed.StringCrypto

class SetMultiWallpaperDialog(context: Context, var callBack: (Boolean, Int) -> Unit) :
    BaseBottomPopupView(context) {
    /**
     * Holds the inverse of the stored setting: if isSettingEnabled() returns true, voice starts
     * false. tvSet writes !voice back, so choosing the yes option stores false.
     */
    var voice = !WallPaperModuleHelper.isSettingEnabled()
    /**
     * 1 selects clSingle and 2 selects clMulti; it starts at 1 on every new dialog and is not read
     * from storage.
     */
    var mode = 1
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_set_multi_wallaper
    }

    override fun onPopupCreated() { // the base class's after-create hook
        super.onPopupCreated()
        // Re-assigns the same values, but applies their styling to the freshly inflated views.
        updateVoiceSelection(voice)
        updateModeSelection(mode)
        bindClickListeners()
    }

    /**
     * Each option listener sends its track2 call before restyling, and none of them touch storage
     * or callBack.
     */
    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<ConstraintLayout>(R.id.clVoiceYes).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode("")
                )
            )
            updateVoiceSelection(true)
        }

        findViewById<ConstraintLayout>(R.id.clVoiceNo).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode("")
                )
            )
            updateVoiceSelection(false)
        }

        findViewById<ConstraintLayout>(R.id.clSingle).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode("")
                )
            )
            updateModeSelection(1)
        }

        findViewById<ConstraintLayout>(R.id.clMulti).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode("")
                )
            )
            updateModeSelection(2)
        }

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decode(""),
                EventTracker3.buildParams(
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode(""),
                    StringCrypto.decode("")
                )
            )
            // Dismiss comes first, so callBack runs after the popup has been asked to close, with
            // the fields as last set by the option clicks.
            dismiss()
            WallPaperModuleHelper.setSettingEnabled(!voice)
            callBack.invoke(voice, mode)
        }
    }

    /**
     * The selected option gets the bg_white_c12_s1_common background with bg_common_button text,
     * and the other gets bg_white_c12_s1_f4f5f6 with black text. Each call looks up the four views
     * by id again.
     */
    private fun updateVoiceSelection(enabled: Boolean) {
        voice = enabled
        if (enabled) {
            findViewById<ConstraintLayout>(R.id.clVoiceYes).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvVoiceYes).setTextColor(context.resources.getColor(R.color.bg_common_button))
            findViewById<ConstraintLayout>(R.id.clVoiceNo).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvVoiceNo).setTextColor(context.resources.getColor(R.color.black))
        } else {
            findViewById<ConstraintLayout>(R.id.clVoiceYes).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvVoiceYes).setTextColor(context.resources.getColor(R.color.black))
            findViewById<ConstraintLayout>(R.id.clVoiceNo).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvVoiceNo).setTextColor(context.resources.getColor(R.color.bg_common_button))
        }
    }

    private fun updateModeSelection(selectedMode: Int) {
        mode = selectedMode
        // Only exactly 1 styles clSingle as selected; any other value, such as 2, styles clMulti
        // as selected.
        if (mode == 1) {
            findViewById<ConstraintLayout>(R.id.clSingle).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvSingle).setTextColor(context.resources.getColor(R.color.bg_common_button))
            findViewById<ConstraintLayout>(R.id.clMulti).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvMulti).setTextColor(context.resources.getColor(R.color.black))
        } else {
            findViewById<ConstraintLayout>(R.id.clMulti).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvMulti).setTextColor(context.resources.getColor(R.color.bg_common_button))
            findViewById<ConstraintLayout>(R.id.clSingle).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvSingle).setTextColor(context.resources.getColor(R.color.black))
        }
    }

    override fun trackShow() {
        // Runs the base class's show handling first, then its own track2 call with two positional
        // params and a named action.
        super.trackShow()
        // the third parameter is left at its default
        EventTracker3.track2(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                action = StringCrypto.decode("")
            )
        )
    }
}
