/*
 * Shows a web page as an activity and routes two callbacks from that page back into the app: one
 * opens Navigator with a new EventHelper, the other opens the help page through DeskWebHelper.
 * Other screens start it through the companion's launch.
 */
package com.dalritro.pipi.wallpaper.act

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import kotlinx.android.synthetic.main.activity_desk.*
import unnamed.DeskWebHelper
import unnamed.Navigator
import unnamed.WebCallback

class DeskAct : BaseActivity() {
    companion object DeskActLauncher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, DeskAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_desk

    override fun initViews() {
        super.initViews()
        // Setup is posted to the view's queue, so it runs later on the main thread rather than
        // inside initViews itself.
        mWebView.post {
            mWebView.setupWebView(object : WebCallback {
                override fun onNavigate() {
                    Navigator.jumpTo(this@DeskAct, EventHelper())
                }

                override fun onHelp() {
                    DeskWebHelper.openHelper(this@DeskAct)
                }
            })
        }
    }

}
