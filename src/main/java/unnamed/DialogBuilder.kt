/*
 * Wraps XPopup.Builder behind many alias names: setters forward to it and return this Builder, so
 * calls chain. Any asCustom alias builds the popup and remembers it, and show displays that
 * remembered popup. Calling show before any asCustom does nothing and returns null.
 */
package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.LoadingPopupView

/** The app's popup builder, over XPopup's; the callers name its settings and its final call in several ways. */
object DialogBuilder {
    class Builder(context: Context?) {
        /**
         * Each Builder owns one XPopup builder; every setting reaches it at once, not at show
         * time.
         */
        private val builder = XPopup.Builder(context)

        /** Like a dialog's: whether back and a touch outside dismiss the popup. */
        fun setCancelable(cancelable: Boolean) = apply {
            // One flag drives both dismiss paths; a later dismissOnBackPressed or
            // dismissOnTouchOutside call overrides one of them.
            builder.dismissOnBackPressed(cancelable)
            builder.dismissOnTouchOutside(cancelable)
        }

        /**
         * These aliases only rename; each one ends in a single XPopup builder call or in
         * setCancelable.
         */
        fun cancelable(cancelable: Boolean) = setCancelable(cancelable)
        fun dismissOnBackPressed(dismiss: Boolean) = apply { builder.dismissOnBackPressed(dismiss) }
        fun setDismissOnBack(dismiss: Boolean) = dismissOnBackPressed(dismiss)
        fun cancelOnBackPressed(cancel: Boolean) = dismissOnBackPressed(cancel)
        fun cancelOnTouchOutside(cancel: Boolean) = dismissOnTouchOutside(cancel)
        fun showShadowBackground(shadow: Boolean) = setHasShadowBg(shadow)
        fun dismissOnTouchOutside(dismiss: Boolean) = apply { builder.dismissOnTouchOutside(dismiss) }
        fun setDismissOnTouchOutside(dismiss: Boolean) = dismissOnTouchOutside(dismiss)
        fun setCanceledOnTouchOutside(dismiss: Boolean) = dismissOnTouchOutside(dismiss)
        fun enableDrag(enable: Boolean) = apply { builder.enableDrag(enable) }
        fun isViewMode(viewMode: Boolean) = apply { builder.isViewMode(viewMode) }
        fun destroyOnDismiss(destroy: Boolean) = apply { builder.isDestroyOnDismiss(destroy) }
        fun setHasShadowBg(shadow: Boolean) = apply { builder.hasShadowBg(shadow) }
        fun setPopupAnimation(animation: PopupAnimation) = apply { builder.popupAnimation(animation) }
        fun setAnimation(animation: PopupAnimation) = setPopupAnimation(animation)
        fun animation(animation: PopupAnimation) = setPopupAnimation(animation)

        /** The XPopup stand-in has no custom animator, mask colour, position or type: these settings are taken and unused. */
        fun setAnimator(animator: DialogAnimator) = this
        fun setBackground(color: Int) = this
        fun setMaskColor(color: Int) = this
        fun setPosition(position: Int) = this
        fun setType(type: Int) = this

        /**
         * Last popup built by asCustom; it is replaced on each call and is null until the first.
         */
        private var popup: BasePopupView? = null
        /**
         * Returns the built popup and stores it for show; a null popup is passed to XPopup as
         * given.
         */
        fun asCustom(popup: BasePopupView?): BasePopupView = builder.asCustom(popup).also { this.popup = it }
        /** Shows the popup last set on this builder. */
        fun show() = popup?.show()
        fun setDialog(popup: BasePopupView?) = asCustom(popup)
        fun setContent(popup: BasePopupView?) = asCustom(popup)
        fun setView(popup: BasePopupView?) = asCustom(popup)
        fun setCustomView(popup: BasePopupView?) = asCustom(popup)
        fun setCustomDialog(popup: BasePopupView?) = asCustom(popup)
        fun setPopup(popup: BasePopupView?) = asCustom(popup)
        fun withDialog(popup: BasePopupView?) = asCustom(popup)
        fun dialog(popup: BasePopupView?) = asCustom(popup)
        fun custom(popup: BasePopupView?) = asCustom(popup)
        fun attach(popup: BasePopupView?) = asCustom(popup)
        fun create(popup: BasePopupView?) = asCustom(popup)

        /**
         * Loading popups are not stored, so show on this Builder won't display them; call show on
         * the returned view instead.
         */
        fun asLoading(title: CharSequence?, layoutId: Int): LoadingPopupView = builder.asLoading(title, layoutId)
    }
}
