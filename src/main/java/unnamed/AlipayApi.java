package unnamed;

import android.app.Activity;
import android.app.Application;

/**
 * Alipay payment of an order. The Alipay SDK can't be had here, so every payment answers unpaid
 * (the billing stand-in rule).
 */
public class AlipayApi {
    public void pay(Application application, String order) {
    }

    public void payOrder(Activity activity, String orderId, String order, PayCallback2 callback) {
        callback.onError(-1, "Alipay is not available");
    }
}
