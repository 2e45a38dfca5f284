/*
 * BaseListener view contract extended with showUserInfo for one UserInfoBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean

/** 用户资料 */
interface UserInfoView : BaseListener {
    fun showUserInfo(bean: UserInfoBean)
}
