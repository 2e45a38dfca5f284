/*
 * Bottom sheet with two share icons and a cancel button. Each icon passes the dialog's context and
 * a share type to ShareManager.share and leaves the sheet open. Only cancel closes it, through
 * onDismiss.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.ShareManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 分享
 */
class ShareDialog(var mContext: Context, var belongType: Int = 0, var wallPaperBean: WallPaperBean? = null) :
    BaseBottomPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_share
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgShareWxChat).setOnClickListener {
            // The chat icon sends type 0 and the friends icon sends type 1; these numbers must
            // match what ShareManager.share expects.
            ShareManager.share(mContext, 0)
        }
        findViewById<ImageView>(R.id.imgShareWxFriends).setOnClickListener {
            ShareManager.share(mContext, 1)
        }
        findViewById<TextView>(R.id.tvCancel)
            .setOnClickListener {
                onDismiss()
            }
    }


    /**
     * Both lifecycle overrides only delegate to the base class.
     */
    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onDetach() {
        super.onDetach()
    }

}
