/*
 * Shows a bottom popup that points the user to search. Showing it reports an event. The close
 * button reports an event and dismisses the popup. The go-search button reports an event, opens
 * SearchActivity through mContext and then dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.search.SearchActivity
import unnamed.EventTracker3
import unnamed.StringCrypto

class SearchGuideDialog(var mContext: Context) : BaseBottomPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_search_guide
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        // Both buttons pass this popup to a handler that reports its own event before acting.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClick(this)
        }
        findViewById<TextView>(R.id.tvGoSearch).setOnClickListener {
            onSearchClick(this)
        }

    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                null,
                StringCrypto.decrypt(""),
            )
        )
    }

    private fun onCloseClick(searchGuideDialog: SearchGuideDialog) {
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        searchGuideDialog.dismiss()
    }

    private fun onSearchClick(searchGuideDialog: SearchGuideDialog) {
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        // The activity is started before dismiss, using the Context given to the constructor.
        searchGuideDialog.mContext.startActivity(Intent(searchGuideDialog.mContext, SearchActivity::class.java))
        searchGuideDialog.dismiss()
    }
}
