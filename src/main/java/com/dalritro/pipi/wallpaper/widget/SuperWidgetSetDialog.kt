/*
 * A bottom popup with three buttons that reports the user's choice through resultCallback as an
 * integer code. Close sends 0 and dismisses the popup. The set-wallpaper button sends 100 and the
 * set-widget button sends 200, and both leave the popup open for the caller to handle.
 * disableSetWallpaper greys out and deactivates the wallpaper button.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import kotlinx.android.synthetic.main.dialog_super_widget_set.view.*

import unnamed.DialogCallback
import unnamed.ResultCallback2
import unnamed.StringCrypto

@SuppressLint("ViewConstructor")
class SuperWidgetSetDialog(
    context: Context,
    private val resultCallback: ResultCallback2<Int>
) : BaseBottomPopupView(context),
    DialogCallback {

    public override fun getImplLayoutId(): Int = R.layout.dialog_super_widget_set

    override fun initViewAfter() {

    }

    override fun initData() {
    }

    override fun initAfterData() {
    }

    override fun bindClickListeners() {
        // Close is the only button that dismisses the popup itself.
        `ivClose`.setOnClickListener {
            resultCallback.call(0)
            dismissPopup()
        }
        `tvSetWallpaper`.setOnClickListener {
            resultCallback.call(100)
        }
        tvSetWidget.setOnClickListener {
            resultCallback.call(200)
        }
    }

    /**
     * The setup hooks run in a fixed order, and click listeners are bound after both data hooks.
     */
    override fun onPopupCreated() {
        super.onPopupCreated()
        initData()
        initAfterData()
        bindClickListeners()
        initViewAfter()
    }

    /**
     * 禁止设置壁纸
     *
     */
    fun disableSetWallpaper() {
        // The safe call skips all changes when the view lookup returns null.
        tvSetWallpaper?.apply {
            isClickable = false
            text = StringCrypto.decrypt("")
            setBackgroundResource(R.drawable.bg_f4f5f6_c35)
            setTextColor(Color.parseColor(StringCrypto.decrypt("")))
        }
    }
}
