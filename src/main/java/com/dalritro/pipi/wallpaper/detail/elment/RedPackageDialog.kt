/*
 * Shows a centered, screen-wide popup for a red package and fills its amount and description from
 * the given RedPackage. Tapping the open animation switches the layout to its opened state, which
 * reveals the price row and the use button. Creation and each of the three taps record a tracking
 * event before anything else happens. Any dismissal calls callback.close, except from the use
 * button, which clears isCall2CloseDialog first so that its dismissal skips that callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import unnamed.EventTracker3
import unnamed.StringCrypto

class RedPackageDialog(
    var mContext: Context,
    var callback: RedPackageCallback? = null,
    var redPackage: RedPackage?
) : BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_red_package
    }

    /**
     * Both width overrides return the full screen width, so the popup spans the display edge to
     * edge.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()

        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                trackElementContent = StringCrypto.decrypt("")
            )
        )
        // A null redPackage or a null field shows an empty string instead of the text "null".
        findViewById<TextView>(R.id.tvPrice).text = redPackage?.amount ?: ""
        findViewById<TextView>(R.id.tvHint).text = redPackage?.redPackageDes ?: ""
        findViewById<LottieAnimationView>(R.id.imgOpen).setOnClickListener {

            // 点击开启红包的埋点事件
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            // Only the views change here; the popup stays open so the user can then tap use or
            // close.
            showOpenState()

        }
        findViewById<LottieAnimationView>(R.id.tvUse).setOnClickListener {
            // 点击使用红包的埋点事件
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            // This must be cleared before dismiss because onDismiss reads it, and without it the
            // use tap would also report close.
            isCall2CloseDialog = false
            dismiss()
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // 点击关闭红包的埋点事件
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            dismiss()
        }
    }

    /**
     * Hides the closed-state title, open animation and hint, then shows the opened-state title,
     * price row and use button and swaps the root background, all within the same popup.
     */
    private fun showOpenState() {
        findViewById<ImageView>(R.id.imgCloseStateTitle).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.imgOpen).visibility = View.GONE
        findViewById<TextView>(R.id.tvHint).visibility = View.GONE
        findViewById<TextView>(R.id.tvOpenStateTitle).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llPrice).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.tvUse).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlRootView)
            .setBackgroundResource(R.mipmap.open_state_red_package)
    }

    /**
     * Defaults to true so that any dismissal other than the use button reaches callback.close, and
     * nothing sets it back to true.
     */
    var isCall2CloseDialog = true

    /**
     * super.onDismiss runs first, and the callback then fires only if the flag is still set and a
     * callback was given.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (isCall2CloseDialog)
            callback?.close()
    }

    interface RedPackageCallback {
        fun onUse()
        fun onOpen()
        fun close()
    }

}
