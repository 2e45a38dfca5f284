/*
 * Shows a full-screen, two-step guide that first highlights the set-wallpaper button and then the
 * set-skin button, and reports each step through EventTracker along with the wallpaper id. show()
 * builds the popup only while the shared companion flag skinEnabled is false. Reaching the skin
 * step sets that flag, either by a background tap or by opening with showType 1, so later show()
 * calls return early. initViews() picks the starting step and wires the three click targets to
 * companion handlers, each of which acts on the dialog it is given. Both buttons dismiss the
 * dialog before calling the matching Listener method, while a background tap either advances to
 * the skin step or closes the guide.
 */
package com.dalritro.pipi.wallpaper.bootstrap

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.DialogBuilder
import unnamed.EventTracker
import unnamed.StringCrypto

/**
 * Full-screen guide for new users: first points at "set wallpaper", then at "set skin".
 */
class AttributionNewbieBootstrapDialog(context: Context, val wallpaperId: Int, val listener: Listener?, var showType: Int = 0) :
    BaseFullScreenPopupView(context) {

    /**
     * The flag and the click handlers live here, so the flag is shared by every instance in the
     * process.
     */
    companion object {

        /**
         * Kept only in memory, so it is false again in a new process; setSkinEnabled lets callers
         * set or clear it from outside.
         */
        private var skinEnabled = false

        fun show(activity: Activity, wallpaperId: Int, listener: Listener, showType: Int = 0) {
            // Once the skin step has been reached the guide is not shown again
            if (isSkinEnabled()) return
            DialogBuilder.Builder(activity).setDismissOnTouchOutside(false).setPopup(AttributionNewbieBootstrapDialog(activity, wallpaperId, listener, showType)).show()
        }

        fun isSkinEnabled(): Boolean {
            return skinEnabled
        }

        fun setSkinEnabled(b: Boolean) {
            skinEnabled = b
        }

        /**
         * Records the event, closes the dialog, then calls onSkinSet; with a null listener only
         * the event and the dismissal happen.
         */
        private fun onSetSkinClick(dialog: AttributionNewbieBootstrapDialog, v: View) =
            dialog.run {
                EventTracker.track(
                    StringCrypto.decrypt(""),
                    EventTracker.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        wallpaperId = this.wallpaperId.toString()
                    )
                )
                dismiss()
                this.listener?.onSkinSet()
            }

        private fun onBlankClick(dialog: AttributionNewbieBootstrapDialog, v: View) =
            dialog.run {
                // A tap on the background moves from the wallpaper step to the skin step, or closes the guide
                if (findViewById<TextView>(R.id.setWallpaper).visibility == View.VISIBLE) {
                    // On the wallpaper step, both wallpaper views are hidden, two tracking events
                    // are sent, the skin views are shown and the flag is set. With showType 1 the
                    // wallpaper button is already gone, so the first background tap goes straight
                    // to the dismiss branch.
                    findViewById<TextView>(R.id.setWallpaper).setVisibility(View.GONE)
                    findViewById<ImageView>(R.id.setWallpaperHint).setVisibility(View.GONE)
                    EventTracker.track(
                        StringCrypto.decrypt(""),
                        EventTracker.buildParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            wallpaperId = this.wallpaperId.toString()
                        )
                    )
                    EventTracker.track(
                        StringCrypto.decrypt(""),
                        EventTracker.buildParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            wallpaperId = wallpaperId.toString()
                        )
                    )
                    findViewById<TextView>(R.id.setSkin).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.setSkinHint).setVisibility(View.VISIBLE)
                    skinEnabled = true
                } else {
                    // The skin step is already showing, so one tracking event is sent and the
                    // dialog closes without any Listener call.
                    EventTracker.track(
                        StringCrypto.decrypt(""),
                        EventTracker.buildParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            wallpaperId = this.wallpaperId.toString()
                        )
                    )
                    dismiss()
                }
            }

        /**
         * Same order as the skin button: track, dismiss, then call onWallpaperSet if a listener
         * was given.
         */
        private fun onSetWallpaperClick(dialog: AttributionNewbieBootstrapDialog, v: View) =
            dialog.run {
                EventTracker.track(
                    StringCrypto.decrypt(""),
                    EventTracker.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        wallpaperId = this.wallpaperId.toString()
                    )
                )
                dismiss()
                this.listener?.onWallpaperSet()
            }
    }

    /**
     * Callbacks for the two buttons; a background tap never calls either one.
     */
    interface Listener {
        fun onSkinSet()
        fun onWallpaperSet()
    }

    override fun initViews() {
        // Only showType 0 takes the first tracking call, and every other value takes the second.
        // Only 1 also changes the starting step, so showType 2 tracks through the second call but
        // still opens at the wallpaper step.
        if (showType == 0) {
            EventTracker.track(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    wallpaperId = wallpaperId.toString()
                )
            )
        } else {
            EventTracker.track(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    wallpaperId = wallpaperId.toString()
                )
            )
        }
        // Show type 1 starts directly at the skin step
        if (showType == 1) {
            // Setting the flag here means show() will not open the guide again, even if the user
            // closes it without tapping anything.
            skinEnabled = true
            findViewById<TextView>(R.id.setWallpaper).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.setWallpaperHint).setVisibility(View.GONE)
            findViewById<TextView>(R.id.setSkin).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.setSkinHint).setVisibility(View.VISIBLE)
        }
        // Listeners are attached after the starting step is chosen, and onBlankClick reads the
        // button visibility, so it sees the state set above.
        findViewById<LinearLayout>(R.id.blank).setOnClickListener { v -> onBlankClick(this, v) }
        findViewById<TextView>(R.id.setWallpaper).setOnClickListener { v -> onSetWallpaperClick(this, v) }
        findViewById<TextView>(R.id.setSkin).setOnClickListener { v -> onSetSkinClick(this, v) }
    }

    override fun getImplLayoutId(): Int {
        // This layout must contain the blank, setWallpaper, setWallpaperHint, setSkin and
        // setSkinHint views that initViews and the handlers look up by id.
        return R.layout.layout_dialog_attribution_newbie_bootstrap
    }
}
