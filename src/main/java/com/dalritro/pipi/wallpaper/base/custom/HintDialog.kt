/*
 * Shows a centered hint popup as wide as the screen minus 64dp. Its text is a fixed lead, then a
 * colored middle part chosen by textType, then a fixed tail. Only the right button reports back,
 * passing 1 to callBack before dismissing. The left button and the close image just dismiss.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_layout_hint.view.*
import unnamed.ResultCallback2
import unnamed.StringCrypto

class HintDialog(
    var mContext: Context,
    var textType: Int = 0,
    var callBack: ResultCallback2<Int>? = null
) :
    BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_hint
    }

    /**
     * For example, a 1080px-wide screen at density 3 gives 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int {
        return (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f))
    }

    override fun getPopupWidth(): Int {
        return (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f))
    }

    override fun onCreate() {
        super.onCreate()
        // post defers building the text until the view's queued work runs.
        tvContext.post {
            SpanUtils.with(tvContext)
                .append(StringCrypto.decrypt(""))
                .append(
                    when (textType) {
                        // Types 0, 1 and 2 each get their own middle text, and any other value
                        // falls back to the else text.
                        0 -> StringCrypto.decrypt("")
                        1 -> StringCrypto.decrypt("")
                        2 -> StringCrypto.decrypt("")
                        else -> StringCrypto.decrypt("")
                    }
                )
                .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                .append(StringCrypto.decrypt(""))
                .create()
        }
        imgClose.setOnClickListener {
            dismiss()
        }

        tvLeft.setOnClickListener {
            dismiss()
        }

        tvRight.setOnClickListener {
            // The caller cannot tell a left-button tap from a close-image tap, since neither calls
            // back.
            callBack?.call(1)
            dismiss()
        }
    }

}
