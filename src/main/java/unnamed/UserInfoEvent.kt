package unnamed

import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo

/** Posted on the EventBus when the user's info (VIP state and the VIP text) has been loaded. */
class UserInfoEvent {
    @get:JvmName("userInfoValue")
    var userInfo: DevicesUserInfo? = null
    var vipDoc: String = ""

    fun getUserInfo() = userInfo
}
