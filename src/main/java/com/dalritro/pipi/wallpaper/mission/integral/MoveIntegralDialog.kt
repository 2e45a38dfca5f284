/*
 * Shows a full-screen popup that records a display event as soon as it is created and then wires
 * its two buttons. The exchange button records a click, opens the integral entrance and dismisses
 * the popup. The close button records a click and only dismisses. Both clicks go through one
 * tracking helper and differ only in the content value they pass.
 */
package com.dalritro.pipi.wallpaper.mission.integral

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import kotlinx.android.synthetic.main.dialog_move_integral.view.*
import unnamed.EventTracker3
import unnamed.IntegralEntranceManager
import unnamed.StringCrypto

class MoveIntegralDialog(var mContext: Activity) : BaseFullScreenPopupView(mContext) {
    
    override fun onPopupCreated() {
        super.onPopupCreated()
        // The display event is recorded before the listeners are attached, so it is logged even if
        // the user never taps anything.
        trackDialogShow()
        initClickListeners()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_move_integral
    }

    private fun trackDialogShow() {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                eventType = StringCrypto.decrypt(""),
                eventName = StringCrypto.decrypt(""),
                source = StringCrypto.decrypt("")
            )
        )
    }

    private fun initClickListeners() {
        // exchange and close are the views from dialog_move_integral, reached through the
        // synthetic view import.
        exchange.setOnClickListener { view ->
            handleExchangeClick(view)
        }
        close.setOnClickListener { view ->
            handleCloseClick(view)
        }
    }

    private fun handleExchangeClick(view: View) {
        trackClick(StringCrypto.decrypt(""))
        // The entrance receives the application context rather than the activity, and the popup is
        // dismissed right after the call returns.
        IntegralEntranceManager.openEntrance(mContext.applicationContext)
        dismissPopup()
    }

    private fun handleCloseClick(view: View) {
        trackClick(StringCrypto.decrypt(""))
        dismissPopup()
    }

    /**
     * Every parameter except content is the same for both buttons, so content alone tells the two
     * click events apart.
     */
    private fun trackClick(content: String) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                eventType = StringCrypto.decrypt(""),
                eventName = StringCrypto.decrypt(""),
                content = content,
                source = StringCrypto.decrypt("")
            )
        )
    }
}
