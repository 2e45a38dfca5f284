/*
 * A text view whose click always fires an intent built from an action and a URI supplied by
 * StringCrypto, whatever listener callers set. It also memoizes findViewById lookups by id.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StringCrypto

class CaseNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Passing null still goes through the override below, so the link-opening listener is
     * installed from construction.
     */
    init {
        // 点击事件固定为打开链接
        this.setOnClickListener(null)
    }

    /**
     * 忽略传入的监听器，点击时始终打开链接
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener { openLink() }
    }

    /**
     * 打开链接
     */
    private fun openLink() {
        val uri = Uri.parse(StringCrypto.decrypt(""))
        val intent = Intent(StringCrypto.decrypt(""), uri)
        context.startActivity(intent)
    }

    var viewCache: MutableMap<Int,View> = mutableMapOf()

    fun clearViewCache(){
        viewCache.clear()
    }

    /**
     * Only non-null results are cached, so a missing id is searched again on every call;
     * clearViewCache drops stale entries.
     */
    fun findViewCached(id:Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
