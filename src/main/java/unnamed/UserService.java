package unnamed;

import com.yao.guang.base.beans.UserInfo;

public class UserService {
    public void getApplication() {}
    public UserInfo getUserInfo() { return null; }
    public void loadUserInfo(Object p0, Object p1) {}
    public void updateValue(Object p0) {}
}
