/*
 * Callback pair: one method gets the UserInfo, the other a failure message.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

/**
 * 获取用户信息回调
 */
public interface UserInfoListener {
    /**
     * 获取用户信息成功
     */
    void onUserInfo(UserInfo userInfo);

    void onFail(String msg);
}
