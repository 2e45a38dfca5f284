package unnamed;

import android.app.Application;

/**
 * WeChat payment of an order. The WeChat pay SDK and its server can't be had here, so every
 * payment answers unpaid (the billing stand-in rule).
 */
public class WxPayApi {
    public void payOrder(Application application, String order, PayCallback2 callback) {
        callback.onError(-1, "WeChat pay is not available");
    }
}
