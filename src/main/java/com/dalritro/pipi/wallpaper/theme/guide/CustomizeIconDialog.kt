/*
 * A bottom popup guide that asks the user to pick one of two paths and hands the choice back
 * through the Boolean listener. Creating it attaches the click handlers, logs an opening event and
 * then calls PreferenceFlags.clearOptionFour(). The tutorial text reports false after calling
 * ActivityLauncher.setGuideShown. Any view in the gpAllSelect group reports true. Each handler
 * invokes the listener before dismissing, so the caller reacts while the popup is still closing.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import unnamed.ActivityLauncher
import unnamed.EventTracker3
import unnamed.PreferenceFlags
import unnamed.StringCrypto

/**
 * The listener gets true from the group choice and false from the tutorial choice, once per
 * handled click.
 */
class CustomizeIconDialog(context: Context, var listener: (Boolean) -> Unit) :
    BaseBottomPopupView(context) {

    var mContext = context

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_icon_guide
    }

    override fun onCreate() {
        super.onCreate()
        initListeners()
        PreferenceFlags.clearOptionFour()
    }

    private fun initListeners() {
        trackEvent("", StringCrypto.decrypt(""))
        findViewById<TextView>(R.id.customizeViewTutorial).setOnClickListener { view ->
            handleTutorialClick(this, view)
        }
        // setGroupClickListener puts one handler on every view the Group references, so the
        // handler receives whichever member was tapped.
        findViewById<Group>(R.id.gpAllSelect).setGroupClickListener { view ->
            handleSelectAll(this, view)
        }
    }

    // Reports a guide interaction to the event tracker
    private fun trackEvent(action: String, scenario: String) {
        // Every call builds its parameters from this event code plus the given action and
        // scenario, then passes them to track2.
        val eventCode = StringCrypto.decrypt("")
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""), eventCode, action, scenario
            )
        )
    }

    private fun handleSelectAll(dialog: CustomizeIconDialog, view: View) {
        // Only a tap on label_3 logs an event. Other group members still report true without
        // logging.
        if (view.id == dialog.findViewById<TextView>(R.id.label_3).id) {
            dialog.trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }
        dialog.listener.invoke(true)
        dialog.dismiss()
    }

    private fun handleTutorialClick(dialog: CustomizeIconDialog, view: View) {
        dialog.trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        // Marks the guide as shown for this context before the listener is told false.
        ActivityLauncher.setGuideShown(dialog.mContext, true)
        dialog.listener.invoke(false)
        dialog.dismiss()
    }

    interface ResultCallback {
        fun onResult(result: Boolean)
    }
}
