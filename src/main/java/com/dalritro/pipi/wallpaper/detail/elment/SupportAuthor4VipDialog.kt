/*
 * Bottom sheet that offers a VIP action to support the author. From onCreate until onDetach it is
 * registered with WallPaperModuleHelper through a WeakReference, so the helper's reference does
 * not keep the view alive. It shows the author's avatar from eventHelper.bean when one is
 * available and logs events on show, on close and on the grant button. The grant button hands
 * eventHelper to Navigator.open.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import unnamed.EventTracker
import unnamed.ImageLoader3
import unnamed.Navigator
import unnamed.StringCrypto

/**
 * 会员的赞助弹窗
 */
class SupportAuthor4VipDialog(
    var mContext: Context,
    var eventHelper: EventHelper,
) : BaseBottomPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_support_author_for_vip
    }

    override fun onCreate() {
        super.onCreate()
        // Registered at creation rather than on each show, so the reference is in place from the
        // first creation until onDetach clears it.
        WallPaperModuleHelper.setPopupRef(WeakReference(this))
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track2(StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt("")
                )
            )
            onDismiss()
        }
        // The avatar loads only when bean, its execAuthorPhoto and that photo's headUrl are all
        // non-null; otherwise no load is started. The placeholder covers the time a load is in
        // progress.
        eventHelper.bean?.let { bean1 ->
            bean1.execAuthorPhoto?.let { bean ->
                bean.headUrl?.let {
                    ImageLoader3.with(context).load(it).placeholder(R.mipmap.img_dialog_author)
                        .into(findViewById<CircleImageView>(R.id.imgAuthorPhoto))
                }
            }
        }

        findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            EventTracker.track2(StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt("")
                )
            )
            // The sheet is not dismissed here, unlike the close handler.
            Navigator.open(mContext, eventHelper)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing with null pairs with the registration in onCreate, so the helper does not hold
        // a reference to a detached popup.
        WallPaperModuleHelper.setPopupRef(null)
    }

    override fun onShow() {
        super.onShow()
        // The last parameter is the bean's execId, or an empty id when eventHelper has no bean.
        EventTracker.track2(StringCrypto.decrypt(""),
            EventTracker.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""), null, StringCrypto.decrypt(""), null,
                eventHelper.bean?.execId ?: ""
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
    }


}
