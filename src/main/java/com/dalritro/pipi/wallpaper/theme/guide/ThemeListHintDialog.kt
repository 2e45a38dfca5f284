/*
 * A full-screen popup that previews one ThemeBean as a card. When it is created it fills the card
 * from the bean, attaches the listeners, logs an opening event and calls
 * PreferenceFlags.disableOptionThree(). Tapping the theme card logs an event, opens ThemeDetailAct
 * for that theme's id and dismisses. Tapping dialogLayout only dismisses. Every dismissal passes
 * through onDismiss, which logs one more event before the base class runs.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.PreferenceFlags
import unnamed.StringCrypto

class ThemeListHintDialog(mContext: Context, val item: ThemeBean) :
    BaseFullScreenPopupView(mContext) {

    var mContext = mContext

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_list_hint_guide
    }

    override fun onCreate() {
        super.onCreate()
        loadContent()
        // Content is loaded before the listeners are attached, so the views are filled before any
        // tap can be handled.
        initListeners()
        PreferenceFlags.disableOptionThree()
    }

    private fun initListeners() {
        trackEvent("", StringCrypto.decrypt(""))
        // This path logs nothing itself. The onDismiss override still records the close.
        findViewById<ConstraintLayout>(R.id.dialogLayout).setOnClickListener { view ->
            handleCloseClick(this, view)
        }
        findViewById<ConstraintLayout>(R.id.themeContainer).setOnClickListener { view ->
            handleThemeClick(this, view)
        }
    }

    // Reports a guide interaction to the event tracker
    private fun trackEvent(action: String, scenario: String) {
        val eventCode = StringCrypto.decrypt("")
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(StringCrypto.decrypt(""), eventCode, action, scenario)
        )
    }

    private fun handleThemeClick(dialog: ThemeListHintDialog, view: View) {
        dialog.trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        val intent = Intent(dialog.mContext, ThemeDetailAct::class.java)
        // The id is sent as a String under the key from getExtraKey(), so an id of 42 arrives as
        // "42".
        intent.putExtra(ThemeDetailAct.getExtraKey(), dialog.item.id.toString())
        dialog.mContext.startActivity(intent)
        // Dismissing here also runs onDismiss, so a theme tap produces both the click event and
        // the dismiss event.
        dialog.dismiss()
    }

    private fun handleCloseClick(dialog: ThemeListHintDialog, view: View) {
        dialog.dismiss()
    }

    // Fills the preview card with the theme's cover, author and usage info
    private fun loadContent() {
        ImageLoader3.with(context).load(item.coverImg).into(findViewById<ImageView>(R.id.imgCover))
        // The avatar loads only when both author and headUrl are non-null. Otherwise imgAuthor
        // stays as the layout defines it.
        item.author?.headUrl?.let {
            ImageLoader3.with(context).load(it).placeholder(R.drawable.place_holder_c12)
                .into(findViewById<CircleImageView>(R.id.imgAuthor))
        }
        // A null title, author name or usage string is shown as empty text instead of "null".
        findViewById<TextView>(R.id.tvName).text = item.themeTitle ?: ""
        findViewById<TextView>(R.id.tvAuthor).text = item.author?.name ?: ""
        findViewById<TextView>(R.id.tvUseInfo).text = item.usedCountStr ?: ""
        // Only a vipFeatures value of exactly 1 shows the badge. Any other value sets it to GONE,
        // which also removes its space from the layout.
        if (item.vipFeatures == 1) {
            findViewById<ImageView>(R.id.vipLogo).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.vipLogo).visibility = View.GONE
        }
    }

    /**
     * The event is logged before super.onDismiss, on every dismissal whatever triggered it.
     */
    override fun onDismiss() {
        trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        super.onDismiss()
    }
}
