/*
 * TabLayout subclass in which every constructor, once the superclass is set up, writes 10 into one
 * private TabLayout field through reflection. The field name is produced by StringCrypto.decode at
 * runtime; the class also carries the same id-keyed view cache as the other views in this package.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field
import unnamed.StringCrypto

class MinAbleTabLayout : TabLayout {
    val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : super(context) {
        overrideTabLayoutField()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        overrideTabLayoutField()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        overrideTabLayoutField()
    }
    /**
     * 通过反射修改 TabLayout 的内部字段
     */
    private fun overrideTabLayoutField() {
        try {
            // getDeclaredField looks only at TabLayout's own fields; if the name is absent or the
            // value cannot be stored, the exception is printed and the tab layout keeps its
            // default value.
            val declaredField: Field = TabLayout::class.java.getDeclaredField(StringCrypto.decode(""))
            declaredField.isAccessible = true
            declaredField[this] = 10
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <VT : View> findViewCached(viewId: Int): VT? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view as VT?
    }
}
