// Stand-in for the ad/stat/login SDK (com.yao.guang), which can't be had here: only the members the app calls.
// The in-app purchase service. The app implements it (unnamed.InnerBuyManager); the two calls it leaves to the SDK,
// signPay and notifyInnerBuy, answer that the payment failed, unless a test has set it paid.
package com.yao.guang.base.services.function;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

import org.json.JSONArray;

public interface FunctionInnerBuy {

    /** Only for tests: makes signPay and notifyInnerBuy answer as if paid. */
    static void setPaidForTest(boolean paid) {
        TestState.paid = paid;
    }

    /** Whether a test has set it paid: the app's stand-ins of the pay server and the pay apps (unnamed) read it too. */
    static boolean isPaidForTest() {
        return TestState.paid;
    }

    void setUserId(String userId);

    String getUserId();

    void pay(Activity activity, int payType, ProductInfo product, SuccessCallback<PayResult> success, ErrorCallback error);

    void payByAlipayApp(ProductInfo product, SuccessCallback<PayResult> success, ErrorCallback error);

    void payWithTopActivity(ProductInfo product, SuccessCallback<PayResult> success, ErrorCallback error);

    void getMemberInfo(SuccessCallback<MemberInfo> success);

    void queryOrders(SuccessCallback<JSONArray> success, ErrorCallback error);

    void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> success, ErrorCallback error);

    void queryAllProducts(SuccessCallback<JSONArray> success, ErrorCallback error);

    void queryProductList(String productId, SuccessCallback<JSONArray> success, ErrorCallback error);

    void activateCode(String code, SuccessCallback<String> success, ErrorCallback error);

    /** Signs an auto-renewal contract: unpaid here, so it fails (unless a test set it paid). */
    default void signPay(ProductInfo product, SuccessCallback<PayResult> success, ErrorCallback error) {
        if (TestState.paid) {
            PayResult result = new PayResult();
            result.setOrderId("test-order");
            success.onSuccess(result);
        } else {
            error.onError(new ErrorInfo(-1, "payment failed (stand-in SDK)"));
        }
    }

    /** Reports a purchase made for a reward cooldown: unpaid here, so it fails (unless a test set it paid). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    default void notifyInnerBuy(String data, SuccessCallback success, ErrorCallback error) {
        if (TestState.paid) {
            success.onSuccess(data);
        } else {
            error.onError(new ErrorInfo(-1, "payment failed (stand-in SDK)"));
        }
    }

    interface SuccessCallback<T> {
        void onSuccess(T data);
    }

    interface ErrorCallback {
        void onError(ErrorInfo error);
    }

    class ErrorInfo {
        private final int code;
        private final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public static ErrorInfo from(VolleyError error) {
            if (error instanceof YGServerError) {
                return new ErrorInfo(((YGServerError) error).getErrorCode(), error.getMessage());
            }
            int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
            return new ErrorInfo(code, error != null ? error.getMessage() : null);
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getMessage() {
            return msg;
        }
    }

    /** The goods to pay for. */
    class ProductInfo {
        private String productId;
        private int quantity;
        private int price;
        private String extra;

        public void setGoodsId(String goodsId) {
            this.productId = goodsId;
        }

        public String getProductId() {
            return productId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getPrice() {
            return price;
        }

        public String getExtra() {
            return extra;
        }
    }

    /** The order a payment made. */
    class PayResult {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /** The user's membership: its code and when it ends. */
    class MemberInfo {
        private long expireTime;
        private String code;

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /** An order's state as the pay server answers it. */
    class OrderStatus {
    }

    /** Holds what a test set; nothing else writes it. */
    final class TestState {
        static boolean paid;

        private TestState() {
        }
    }
}
