/*
 * Supplies a preview layout resource to the WoodenFishPreview base and memoizes findViewById
 * results by resource id in a map that clearViewCache empties, so a cleared cache is refilled
 * lazily on later lookups.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R

class WoodenFish2Preview22 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) :
    WoodenFishPreview(context, attrs, defStyle) {

    @JvmField
    val viewCache40 = mutableMapOf<Int, View>()

    override fun getLayoutRes(): Int {
        return R.layout.layout_widget_woodenfish2_preview_22_1
    }

    // Views that are not found are not cached.
    override fun getCachedView(resId: Int): View? {
        return viewCache40.getOrPut(resId) {
            // This return leaves getCachedView itself from inside the inlined lambda, so getOrPut
            // never stores an entry and the next call for that id searches again.
            findViewById(resId) ?: return null
        }
    }

    override fun clearViewCache() {
        viewCache40.clear()
    }
}
