package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.LoadingDialog
import com.lxj.xpopup.core.BasePopupView

/** One loading popup at a time, shown over an activity and dismissed when the work ends. */
object LoadingDialogManager {
    private var popup: BasePopupView? = null

    fun show(text: String, activity: Activity) {
        dismiss()
        popup = DialogBuilder.Builder(activity).setCancelable(false).asCustom(LoadingDialog(activity, text)).show()
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }
}
