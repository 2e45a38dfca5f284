package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The ad SDK's client for its own account and pay server (orders, pay info, codes, login, user
 * refresh). That server can't be had here, so every call answers with an error through its
 * error listener, and a call without one answers nothing; only a test that set the billing paid gets an order.
 */
public class ApiClient {
    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    private static void fail(NetCallbacks.ConfigListener error) {
        if (error != null) error.onError(new VolleyError("the SDK server is not available"));
    }

    public void fetchPayInfo(String userId, String productId, int type,
                             NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) { fail(error); }

    public void createOrder(String userId, String productId, int price, int payType, String extra,
                            NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) {
        // the order of a test that set the billing paid (FunctionInnerBuy.setPaidForTest); else no server
        if (FunctionInnerBuy.isPaidForTest()) success.onResponse(new JSONObject(Collections.singletonMap("productId", productId)));
        else fail(error);
    }

    public void fetchAccountInfo(NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) { fail(error); }

    public void queryOrders(String userId, NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) { fail(error); }

    public void queryOrderStatus(String orderId, NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) { fail(error); }

    public void queryList(String productId, NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) { fail(error); }

    public void verifyCode(String code, NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) { fail(error); }

    public void post(java.util.Map<String, String> params, NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) { fail(error); }

    public void get(NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) { fail(error); }

    public void requestRefresh(NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) { fail(error); }

    public void login(Object id, Object name, Object avatar, Object extra,
                      NetCallbacks.SuccessListener<JSONObject> success, NetCallbacks.ConfigListener error) { fail(error); }
}
