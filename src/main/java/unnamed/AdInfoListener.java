package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

public interface AdInfoListener {
    void onResp(BaseResp res);
    void onUserInfoUpdated(UserInfo userInfo);
    void onConfig(ResourceConfig resourceConfig);

}
