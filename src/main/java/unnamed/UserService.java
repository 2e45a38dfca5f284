package unnamed;

import com.android.volley.Response;
import org.json.JSONObject;

import com.yao.guang.base.beans.UserInfo;

/** Stand-in: the login SDK's user service, which is not served here; no user is signed in and nothing is uploaded. */
public class UserService {
    public void getApplication() {}
    public UserInfo getUserInfo() { return null; }
    public void loadUserInfo(Object p0, Object p1) {}
    public void updateValue(Object p0) {}
    public void uploadToken(String p0, Response.Listener<JSONObject> p1, Response.ErrorListener p2) {}
}
