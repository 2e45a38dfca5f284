/*
 * Hosts the same unlock layout as the overlay, but as an ordinary clickable RelativeLayout inside
 * a view hierarchy. Setup is posted so it runs after construction. It then switches the locker
 * view to unlock mode and makes a click on the whole view log a tag. View lookups go through a
 * per-id cache, which clearCache empties.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.StringDecoder

class UnLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // Being clickable, the view takes touches so they do not reach views beneath it.
        isClickable = true


        LayoutInflater.from(context).inflate(R.layout.layout_text_un_lock_view, this)

        post {
            onPrepare()
            setupLockView()
            setupClickListener()
        }
    }


    /**
     * The cast is unchecked, so the layout must contain a TextLockerView with this id.
     */
    private fun setupLockView() {
        (findCachedView(R.id.textLockView) as TextLockerView).setMode(LockViewMode.UNLOCK)
    }

    private fun setupClickListener() {
        setOnClickListener {
            onForgetPwdClick(this)
        }
    }

    private fun onPrepare() {
    }

    fun clearCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // Each id is cached on its first successful lookup. A missing id returns null and is not
        // stored, so it is looked up again on the next call.
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }


    private fun onForgetPwdClick(view: View) {
        Tag.tag(
            StringDecoder.decode("")
        )
    }
}
