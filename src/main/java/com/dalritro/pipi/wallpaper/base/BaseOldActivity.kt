/*
 * Base for plain Activity screens. onCreate adds the instance to BaseActivity.activityList, sets
 * the layout from getLayoutId, then runs initViews, initData, initBackButton and initListeners in
 * that order, so later steps can use views and data set up by earlier ones. onStart reapplies the
 * status bar color and light mode each time the screen becomes visible, and onDestroy removes the
 * instance from the shared list.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import com.dalritro.pipi.wallpaper.R

abstract class BaseOldActivity : Activity() {

    /**
     * Maps view ids to views found by findCachedView. Entries stay until clearViewCache runs, so
     * after a layout is re-inflated the cache would still return the old views.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    @get:JvmName("isResumedFlag") // Robolectric's android jar holds the hidden final Activity.isResumed()
    var isResumed = false

    abstract fun getLayoutId(): Int

    open fun canGoBack(): Boolean = true

    open fun isStatusBarLightMode(): Boolean = true

    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    fun shouldRegister(): Boolean = true

    open fun initViews() {}

    open fun initData() {}

    open fun initListeners() {}

    open fun initBackButton() {
        (findCachedView(R.id.llBackTitle) as LinearLayout?)?.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(shouldRegister()) BaseActivity.activityList.add(this)
        setContentView(getLayoutId())
        initViews()
        initData()
        initBackButton()
        initListeners()
    }

    override fun onStart() {
        super.onStart()
        applyStatusBar()
    }

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks viewCache first and falls back to findViewById on a miss. Only non-null results are
     * stored, so an id missing from the layout is searched again on every call.
     */
    open fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The flag is true only between onResume and onPause.
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseActivity.activityList.remove(this)
    }

}
