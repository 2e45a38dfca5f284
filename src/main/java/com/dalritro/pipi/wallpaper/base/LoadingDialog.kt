/*
 * Shows a centered loading popup from dialog_loading and can replace its progress text with a
 * given string.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

class LoadingDialog(var activity: Activity, textStr: String = "") : BaseCenterPopupView(activity) {

    private var loadingText = textStr

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun onCreate() {
        super.onCreate()
        // An empty string keeps the text the layout already has.
        if (!TextUtils.isEmpty(loadingText)) {
            findViewById<TextView>(R.id.tvProgress).text = loadingText
        }
    }
}
