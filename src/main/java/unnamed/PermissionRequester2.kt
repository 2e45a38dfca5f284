package unnamed

import android.app.Activity
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils

/** Asks for the storage permission before a picture or video is picked, and answers through the callback. */
object PermissionRequester2 {
    val instance: PermissionRequester2 get() = this

    fun requestPermission(activity: Activity, callback: PermissionUtils.SimpleCallback) {
        PermissionUtils.permission(PermissionConstants.STORAGE).callback(callback).request()
    }

    fun request(activity: Activity, callback: PermissionUtils.SimpleCallback) = requestPermission(activity, callback)
}
