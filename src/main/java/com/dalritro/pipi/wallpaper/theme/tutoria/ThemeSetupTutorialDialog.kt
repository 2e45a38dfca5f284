/*
 * Shows the theme setup tutorial layout as a centered popup. The close icon only dismisses it,
 * while the confirm button dismisses it and then calls ActivityLauncher.launch with the context
 * given at construction.
 */
package com.dalritro.pipi.wallpaper.theme.tutoria

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ActivityLauncher

class ThemeSetupTutorialDialog(var mContext: Context) : BaseCenterPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_setup_tutorial
    }

    override fun bindViews() {
        super.bindViews()
        findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener {
                this.closeDialog()
            }
        findViewById<TextView>(R.id.tvConfirm)
            .setOnClickListener {
                closeDialog()
                ActivityLauncher.launch(mContext)
            }
    }
}
