/*
 * Builds a centered popup about supporting an author, fills its texts from eventHelper.actionType,
 * and sends an EventTracker3 event when it opens and on each of its three clicks. onCreate does
 * all the wiring: it hands WallPaperModuleHelper a weak reference to the popup, loads the author
 * photo and sets the listeners. It may also start a pulsing scale animation on the play-ad row,
 * then calls loadRedPackage to fill an optional extra line. objectState, sceneByActionType and
 * orderId are computed getters, so every tracking call reads eventHelper's current values.
 * onDismiss stops the animation, and onDestroy clears the reference set in onCreate.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.main.bean.HomeRedPackageBean
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.AppConfig2
import unnamed.EventBuilderHost
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.ModuleCallback
import unnamed.Navigator
import unnamed.PageTagResolver
import unnamed.StringCrypto

/**
 * callback is used only by the play-ad click, after dismissal; eventHelper supplies fromPage,
 * actionType and bean for every label and tracking call.
 */
class SupportAuthorDialog(
    activity: Activity,
    var callback: ModuleCallback? = null,
    var eventHelper: EventHelper
) :
    BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_support_author_dialog
    }


    /**
     * Kept as a property because the constructor parameter is not one; PageTagResolver and
     * Navigator both need the Activity.
     */
    var mContext: Activity = activity
    /**
     * At most one animator is held here, so a restart or a dismissal can cancel the running one.
     */
    var anim: ValueAnimator? = null
    /**
     * Compares eventHelper.fromPage with the des of three PageTag entries; any other page yields
     * an empty string.
     */
    private val objectState: String
        get() {
            //支持按钮弹窗
            return when (eventHelper.fromPage) {
                PageTag.DYNAMIC_DETAIL.des -> {
                    StringCrypto.decrypt("")

                }
                PageTag.STATIC_DETAIL.des -> {
                    StringCrypto.decrypt("")
                }
                PageTag.SUPER_WIDGET.des -> {
                    StringCrypto.decrypt("")
                }
                else -> ""
            }


        }

    /**
     * Falls back to "" when bean or execId is null, so tracking never receives null here.
     */
    private val orderId: String
        get() = eventHelper.bean?.execId ?: ""

    /**
     * Only action types 0 through 15 map to a value; anything else, such as -1 or 16, yields "".
     */
    private val sceneByActionType: String
        get() = when (eventHelper.actionType) {
            0 -> StringCrypto.decrypt("")
            1 -> StringCrypto.decrypt("")
            2 -> StringCrypto.decrypt("")
            3 -> StringCrypto.decrypt("")
            4 -> StringCrypto.decrypt("")
            5 -> StringCrypto.decrypt("")
            6 -> StringCrypto.decrypt("")
            7 -> StringCrypto.decrypt("")
            8 -> StringCrypto.decrypt("")
            9 -> StringCrypto.decrypt("")
            10 -> StringCrypto.decrypt("")
            11 -> StringCrypto.decrypt("")
            12 -> StringCrypto.decrypt("")
            13 -> StringCrypto.decrypt("")
            14 -> StringCrypto.decrypt("")
            15 -> StringCrypto.decrypt("")
            else -> ""
        }

    override fun onCreate() {
        super.onCreate()
        // The VIP row is hidden when AppConfig2.isAdAllowed() is true and shown otherwise; its
        // click listener is still attached either way.
        findViewById<ConstraintLayout>(R.id.llVip).visibility =
            if (AppConfig2.isAdAllowed()) View.GONE else View.VISIBLE
        // A weak reference lets the helper reach this popup without keeping it alive; onDestroy
        // resets it to null.
        WallPaperModuleHelper.setPopupRef(WeakReference(this))
        val tracker = EventTracker3
        // The open event passes null as the third argument, whereas the click events below pass a
        // value there.
        tracker.track2(
            StringCrypto.decrypt(""),
            tracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                null,
                StringCrypto.decrypt(""),
                sceneByActionType,
                objectState,
                0,
                DetailPresenter.getCurrentCategory()?.name ?: "",
                PageTagResolver.resolve(
                    mContext
                ).info,
                null, orderId
            )
        )



        // The cast assumes imgAuthor is a CircleImageView in the layout; any other ImageView
        // subtype throws ClassCastException.
        ImageLoader3.with(context).load(eventHelper.bean?.execAuthorPhoto?.headUrl)
            .placeholder(R.mipmap.img_dialog_author).into(
                findViewById<ImageView>(
                    R.id.imgAuthor
                ) as CircleImageView
            )
        // Closing only records the event and dismisses; callback is not invoked.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            val tracker = EventTracker3
            tracker.track2(
                StringCrypto.decrypt(""),
                tracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    sceneByActionType,
                    objectState,
                    0,
                    DetailPresenter.getCurrentCategory()?.name ?: "",
                    PageTagResolver.resolve(
                        mContext
                    ).info,
                    null, orderId
                )
            )
            onDismiss()
        }
        val tvVipHint = findViewById<TextView>(R.id.tvVipHint)
        // The PayManager title wins only when it is non-empty and the user is not logged in.
        // Otherwise the text depends on actionType: for example, actionType 10 with a logged-in
        // user takes the 9–12 branch, and 6, 7, 8 or 13 fall to else.
        tvVipHint.text =
            if (!TextUtils.isEmpty(PayManager.getAuthorSupportTitle()) && !AppConfig2.isLoggedIn()) PayManager.getAuthorSupportTitle() else when (eventHelper.actionType) {
                0, 1 -> {
                    StringCrypto.decrypt("")
                }

                2 -> {
                    StringCrypto.decrypt("")
                }

                3 -> {
                    StringCrypto.decrypt("")
                }
                4 -> {
                    StringCrypto.decrypt("")
                }
                5 -> {
                    StringCrypto.decrypt("")
                }
                9, 10, 11, 12 -> {
                    StringCrypto.decrypt("")
                }
                else -> {
                    StringCrypto.decrypt("")
                }
            }
        val tvBtnStr = findViewById<TextView>(R.id.tvBtnStr)
        // The button label groups action types differently from the hint: 1 has its own text, 0
        // and 2–5 share one, and 6 goes to else.
        tvBtnStr.text = when (eventHelper.actionType) {
            0, 2, 3, 4, 5 -> {
                StringCrypto.decrypt("")
            }
            1 -> {
                StringCrypto.decrypt("")
            }
            9, 10, 11, 12 -> {
                StringCrypto.decrypt("")
            }
            else -> {
                StringCrypto.decrypt("")
            }
        }

        // Dismissal happens before callback?.onAction(), so the action runs while the popup is
        // already closing.
        findViewById<LinearLayout>(R.id.llPlayAd).setOnClickListener {
            val tracker = EventTracker3
            tracker.track2(
                StringCrypto.decrypt(""),
                tracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    sceneByActionType,
                    objectState,
                    0,
                    DetailPresenter.getCurrentCategory()?.name ?: "",
                    PageTagResolver.resolve(
                        mContext
                    ).info,
                    null, orderId
                )
            )
            onDismiss()
            callback?.onAction()
        }
        // Unlike the other two clicks, this one navigates without dismissing the popup.
        findViewById<ConstraintLayout>(R.id.llVip).setOnClickListener {
            val tracker = EventTracker3
            tracker.track2(
                StringCrypto.decrypt(""),
                tracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    sceneByActionType,
                    objectState,
                    0,
                    DetailPresenter.getCurrentCategory()?.name ?: "",
                    PageTagResolver.resolve(
                        mContext
                    ).info,
                    null, orderId
                )
            )
            Navigator.navigate(mContext, eventHelper)


        }
        // The pulsing animation only runs when AppConfig2.isSameChannel(227) returns true.
        if (AppConfig2.isSameChannel(227)) {
            val llPlayAd: LinearLayout = findViewById(R.id.llPlayAd)
            startScaleAnimation(llPlayAd)
        }
        loadRedPackage()
    }

    /**
     * The view only changes if the callback's onSuccess runs with usable data; onFail does
     * nothing, so tvRedInfo keeps its layout state.
     */
    private fun loadRedPackage() {
        val HomeRedPackage: EventBuilderHost.JsonCallback =
            object : EventBuilderHost.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    var bean: HomeRedPackageBean? = null
                    if (json != null) {
                        // GsonUtils parses the string at one key of the response into
                        // HomeRedPackageBean; a null json leaves bean null.
                        bean = GsonUtils.fromJson(
                            json.optString(StringCrypto.decrypt("")),
                            HomeRedPackageBean::class.java
                        )
                    }
                    // The line appears only when nonReceive is true and redEnvelope is present; a
                    // missing redEnvelope skips it silently.
                    if (bean != null && bean.nonReceive) {
                        val redEnvelope = bean.redEnvelope
                        if (redEnvelope != null) {
                            findViewById<TextView>(R.id.tvRedInfo).visibility = View.VISIBLE
                            // Three segments are appended; setForegroundColor applies to the most
                            // recent append, so only the amount segment gets the parsed colour.
                            SpanUtils.with(findViewById<TextView>(R.id.tvRedInfo))
                                .append(StringCrypto.decrypt(""))
                                .append(redEnvelope.amount.toString() + StringCrypto.decrypt(""))
                                .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                                .append(StringCrypto.decrypt(""))
                                .create()
                        }
                    }
                }

                override fun onFail(errJson: JSONObject?) {}
            }
        // The callback is handed over here; no result is read directly from this call.
        AnalyticsReporter().sendCrashEvent(HomeRedPackage)
    }

    private fun startScaleAnimation(view: View) {
        // Cancelling first stops two animators from driving the same view's scale at once.
        if (anim != null) {
            anim?.cancel()
        }
        // Values 100→105→100 are divided by 100 below, so the scale goes 1.0→1.05→1.0 over each
        // 1500 ms cycle; at the peak, 105/100 gives 1.05.
        anim = ValueAnimator.ofFloat(100.0f, 105.0f, 100.0f)
        anim?.addUpdateListener { animation ->
            val rote =
                (animation?.animatedValue as Float) / 100
            view.scaleX = rote
            view.scaleY = rote
        }
        anim?.duration = 1500
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.start()
    }

    /**
     * The animator repeats INFINITE times, so it must be cancelled here or it keeps running after
     * the popup closes.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (anim != null) {
            anim?.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears the reference that onCreate registered.
        WallPaperModuleHelper.setPopupRef(null)
    }

}
