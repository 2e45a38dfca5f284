/*
 * Callback contract for ad events: optional SDK responses, user info updates and resource config
 * delivery.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

public interface AdInfoListener {
    default void onResp(BaseResp res) {}
    void onUserInfoUpdated(UserInfo userInfo);
    void onConfig(ResourceConfig resourceConfig);

}
