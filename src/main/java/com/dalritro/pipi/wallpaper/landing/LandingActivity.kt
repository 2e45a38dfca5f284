/*
 * Sets up the landing screen by setting the title text and adding a LandingWallpaperFragment into
 * landingContainer. Views looked up by id are cached in a map, so repeated lookups skip
 * findViewById.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.StringCrypto

 class LandingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
      return R.layout.activity_landing
    }

    override fun setupViews() {
        (findCachedView(R.id.tvTitle) as TextView).apply {
            text = StringCrypto.decrypt("")
        }
        // commit schedules the transaction, so the fragment attaches after setupViews returns
        // rather than inside it.
        supportFragmentManager.beginTransaction().add(R.id.landingContainer,
            LandingWallpaperFragment()).commit()
    }

     /**
      * The map is keyed by view id and stores only views that were found.
      */
     private val viewCache = mutableMapOf<Int, View>()
     protected fun findCachedView(viewId: Int): View? {
         return viewCache[viewId] ?: findViewById<View?>(viewId)?.also { viewCache[viewId] = it }
     }
}
