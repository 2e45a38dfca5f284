package unnamed;

import android.app.Application;

import com.yao.guang.base.services.function.FunctionInnerBuy;

/**
 * WeChat payment of an order. The WeChat pay SDK and its server can't be had here, so every
 * payment answers unpaid (the billing stand-in rule), unless a test set the billing paid.
 */
public class WxPayApi {
    public void payOrder(Application application, String order, PayCallback2 callback) {
        if (FunctionInnerBuy.isPaidForTest()) callback.onSuccess();
        else callback.onError(-1, "WeChat pay is not available");
    }
}
