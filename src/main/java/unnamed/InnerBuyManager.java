/*
 * Runs in-app purchases and membership lookups for one Application, using ApiClient for backend
 * requests and services from ServiceLocator to start payments and post events. Membership expiry,
 * an activation code, the time of the last account refresh and an account key built from device
 * info are kept in fields and in an MMKV store. The constructor loads them, the network callbacks
 * update them, and getMemberInfo wipes the store when a freshly built account key differs from the
 * one loaded at construction. The public static helpers let the anonymous callbacks reach the
 * manager's private state through InnerBuyManager.this. Input checks and cache hits call the
 * caller's callbacks before the method returns, while other results arrive later from network
 * callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method measures its own run time and prints it only above a threshold
 * that is never reached in practice.
 */
public class InnerBuyManager implements FunctionInnerBuy {

    private static final String mmkvName = StringCrypto.decrypt("");
    private static final String expireTimeKey = StringCrypto.decrypt("");
    private static final String cachedAccountKeyName = StringCrypto.decrypt("");
    private static final String lastUpdateTimeKey = StringCrypto.decrypt("");
    private static final String accountKeyName = StringCrypto.decrypt("");

    /**
     * Loads the cached membership state at construction, so getMemberInfo and activateCode can
     * answer from memory without a request.
     */
    public InnerBuyManager(Application application) {
        this.application = application;
        this.apiClient = new ApiClient(application);

        // The store name and keys here come from their own decrypt calls, not from the static
        // fields above.
        MMKV mmkv = MmkvProvider2.getMmkv(StringCrypto.decrypt(""));
        // A stored expiry of 0, or none, leaves expireTime at 0, which getMemberInfo treats as "no
        // cached membership".
        this.expireTime = mmkv.decodeLong(StringCrypto.decrypt(""), 0L);
        // No default is passed, so a missing entry yields MMKV's own default; getMemberInfo only
        // trusts this value when it is above 0.
        this.lastUpdateTime = mmkv.decodeLong(StringCrypto.decrypt(""));
        this.cachedCode = mmkv.decodeString(StringCrypto.decrypt(""), "");
        // This may be absent. getMemberInfo checks it with TextUtils.isEmpty, which covers both
        // null and empty, and skips the account-key comparison in either case.
        this.cachedAccountKey = mmkv.decodeString(StringCrypto.decrypt(""));
    }

    /**
     * Null until setUserId is called; it is sent as-is to fetchPayInfo, createOrder and
     * queryOrders.
     */
    private String userId;
    private Application application;
    private ApiClient apiClient;
    /**
     * Epoch-style value from the server; any value above 0 makes getMemberInfo return the cache
     * without contacting the backend.
     */
    private long expireTime;
    /**
     * Set to the current time after each successful account fetch; 0 means no fetch has been
     * recorded since the last reset.
     */
    private long lastUpdateTime;
    /**
     * The activation code, or empty. activateCode compares new codes against it, and getMemberInfo
     * returns it.
     */
    private String cachedCode;
    /**
     * Assigned only in the constructor, so getMemberInfo always compares against the key that was
     * loaded when this manager was created.
     */
    private String cachedAccountKey;

    @Override
    public void setUserId(String s) {
        long n = System.currentTimeMillis();
        userId = s;
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The parameter names do not match what logEvent passes: order id, pay type, result code and
     * message arrive as title, amount, status and extend. The event goes to the AppConfig3 service
     * under a fixed event name.
     */
    private void reportEvent(String title, int amount, int status, String extend) {
        long n = System.currentTimeMillis();
        JSONObject event = new JSONObject();
        try {
            event.put(StringCrypto.decrypt(""), title);
            event.put(StringCrypto.decrypt(""), amount);
            event.put(StringCrypto.decrypt(""), status);
            event.put(StringCrypto.decrypt(""), extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.get(AppConfig3.class)
                .postEvent(StringCrypto.decrypt(""), event);
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Updates the in-memory expiry and its persisted copy, and stores the account key built at
     * this moment next to it.
     */
    private void persistExpireTime(long expire) {
        long n = System.currentTimeMillis();
        this.expireTime = expire;
        MMKV mmkv = MmkvProvider2.getMmkv(mmkvName);
        mmkv.encode(expireTimeKey, expire);
        // buildAccountKey reads device info again on each call, so every persisted expiry costs
        // one device-info build.
        mmkv.encode(accountKeyName, buildAccountKey());
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Clears only the persisted store; the in-memory fields keep their values until the caller
     * resets them, as getMemberInfo does right after calling this.
     */
    private void clearCache() {
        long n = System.currentTimeMillis();
        MmkvProvider2.getMmkv(mmkvName).clearAll();
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The key joins one device-info field, the SdkManager suffix and the SdkManager config value.
     * A change in any of the three makes getMemberInfo treat the cache as belonging to another
     * account.
     */
    private String buildAccountKey() {
        long n = System.currentTimeMillis();
        JSONObject device = DeviceInfoHelper.buildDeviceInfo(application);
        // optString yields an empty string when the device-info field is missing, so the key then
        // consists of the suffix and config value alone.
        String result = device.optString(StringCrypto.decrypt("")) + SdkManager.getSuffix() + SdkManager.getConfig().getValue();
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Launches a payment without a completion callback. Success is reported once the launch call
     * returns, not when the payment is confirmed.
     */
    @Override
    public void payByAlipayApp(ProductInfo t, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
        long n = System.currentTimeMillis();
        // If the required package is not installed, the error is reported with code -1 before any
        // request is sent.
        if (!AppPackageHelper.isPackageInstalled(application, StringCrypto.decrypt(""))) {
            errorCallback.onError(new ErrorInfo(-1, StringCrypto.decrypt("")));
            long elapsed = System.currentTimeMillis() - n;
            if (elapsed > 1736418431656L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Pay type 2 is fixed for this request, which matches the type pay() routes to AlipayApi.
        apiClient.fetchPayInfo(userId, t.getProductId(), 2,
                new NetCallbacks.SuccessListener() {
                    public void handleResponse(JSONObject response) {
                        long n1 = System.currentTimeMillis();
                        // A null response is reported as error -1, and nothing is persisted.
                        if (response == null) {
                            errorCallback.onError(new ErrorInfo(-1, StringCrypto.decrypt("")));
                            long elapsed1 = System.currentTimeMillis() - n1;
                            if (elapsed1 > 1736418431655L) {
                                System.out.println(elapsed1 + "");
                            }
                            return;
                        }
                        String orderId = response.optString(StringCrypto.decrypt(""));
                        String appid = response.optString(StringCrypto.decrypt(""));
                        // optLong gives 0 when the field is missing, and that 0 is still persisted
                        // below, clearing any cached expiry.
                        long expire = response.optLong(StringCrypto.decrypt(""));
                        // The expiry is saved before the payment is launched, so it is kept even
                        // if decoding or launching then fails.
                        setAndSaveExpireTime(InnerBuyManager.this, expire);

                        try {
                            // Any exception from decoding or from the pay call lands in the catch
                            // below as error -1, and successCallback is then not called.
                            String decoded = StringCodec.decode(orderId);
                            ServiceLocator.get(AlipayApi.class).pay(SdkManager.getApplication(), decoded);

                            PayResult result = new PayResult();
                            // The result carries the value read into appid, not the orderId field.
                            result.setOrderId(appid);

                            successCallback.onSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorCallback.onError(new ErrorInfo(-1, StringCrypto.decrypt("")));
                        }
                        long elapsed1 = System.currentTimeMillis() - n1;
                        if (elapsed1 > 1736418431655L) {
                            System.out.println(elapsed1 + "");
                        }
                    }

                    @Override
                    public void onResponse(Object o) {
                        long n1 = System.currentTimeMillis();
                        handleResponse((JSONObject) o);
                        long elapsed1 = System.currentTimeMillis() - n1;
                        if (elapsed1 > 1736418431655L) {
                            System.out.println(elapsed1 + "");
                        }
                    }
                },
                error -> {
                    long n1 = System.currentTimeMillis();
                    // Network failures are converted by ErrorInfo.from and passed on without
                    // touching the cached state.
                    errorCallback.onError(ErrorInfo.from(error));
                    long elapsed1 = System.currentTimeMillis() - n1;
                    if (elapsed1 > 1736418431656L) {
                        System.out.println(elapsed1 + "");
                    }
                });
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void pay(Activity activity, int payType, ProductInfo t, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
        long n = System.currentTimeMillis();
        // Any other type, for example 3, is rejected with error -1 before any request is made.
        if (payType != 0 && payType != 1 && payType != 2) {
            errorCallback.onError(new ErrorInfo(-1, StringCrypto.decrypt("")));
            long elapsed = System.currentTimeMillis() - n;
            if (elapsed > 1736418431656L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (payType == 0) {
            // Type 0 is sent to createOrder as 1. For example, pay(activity, 0, ...) creates a
            // type-1 order and takes the WxPayApi branch.
            payType = 1;
        }
        // payType is reassigned above, so the callbacks need this effectively final copy in order
        // to capture it.
        final int finalPayType = payType;
        apiClient.createOrder(userId, t.getProductId(),
                t.getPrice(), finalPayType, t.getExtra(),
                new NetCallbacks.SuccessListener() {
                    public void handleResponse(JSONObject response) {
                        long n1 = System.currentTimeMillis();
                        // A null response is reported as error -1 and nothing is persisted.
                        if (response == null) {
                            errorCallback.onError(new ErrorInfo(-1, StringCrypto.decrypt("")));
                            long elapsed1 = System.currentTimeMillis() - n1;
                            if (elapsed1 > 1736418431654L) {
                                System.out.println(elapsed1 + "");
                            }
                            return;
                        }
                        String orderId = response.optString(StringCrypto.decrypt(""));
                        String payStr = response.optString(StringCrypto.decrypt(""));
                        // This local shadows the field. The value is passed to
                        // setAndSaveExpireTime, which updates the field and the store before
                        // payment starts.
                        long expireTime = response.optLong(StringCrypto.decrypt(""));
                        setAndSaveExpireTime(InnerBuyManager.this, expireTime);
                        try {
                            // The decoded string is what the payment service consumes; a decode
                            // failure goes to the catch below as error -1.
                            String decoded = StringCodec.decode(payStr);
                            if (finalPayType == 1) {
                                // The WxPayApi path is given the manager's Application, so the
                                // activity passed to pay() is not used for type 1.
                                ServiceLocator.get(WxPayApi.class).payOrder(
                                        getApplication(InnerBuyManager.this),
                                        decoded,
                                        new PayCallback2() {
                                            @Override
                                            public void onSuccess() {
                                                long n2 = System.currentTimeMillis();
                                                // Each successful payment is logged under its order
                                                // id, handed to the caller, then reported as an
                                                // event with code 200 and an empty message.
                                                AdEventLogger.logMessage(orderId);
                                                PayResult result = new PayResult();
                                                result.setOrderId(orderId);
                                                successCallback.onSuccess(result);
                                                // This runs after the caller's callback, so an
                                                // exception thrown from successCallback would stop
                                                // the event from being reported.
                                                logEvent(InnerBuyManager.this, orderId, finalPayType, 200, "");
                                                long elapsed2 = System.currentTimeMillis() - n2;
                                                if (elapsed2 > 1736418431654L) {
                                                    System.out.println(elapsed2 + "ms)");
                                                }
                                            }

                                            @Override
                                            public void onError(int code, String message) {
                                                long n2 = System.currentTimeMillis();
                                                // The payment service's code and message are logged,
                                                // forwarded unchanged to the caller and reported
                                                // with the order id and pay type.
                                                AdEventLogger.logCodeWithMessage(code, message);
                                                errorCallback.onError(new ErrorInfo(code, message));
                                                logEvent(InnerBuyManager.this, orderId, finalPayType, code, message);
                                                long elapsed2 = System.currentTimeMillis() - n2;
                                                if (elapsed2 > 1736418431654L) {
                                                    System.out.println(elapsed2 + "ms)");
                                                }
                                            }
                                        }
                                );
                            } else if (finalPayType == 2) {
                                // Unlike the type-1 path, this call gets the caller's activity and
                                // the order id as well as the decoded string.
                                ServiceLocator.get(AlipayApi.class).payOrder(
                                        activity,
                                        decoded,
                                        orderId,
                                        new PayCallback2() {
                                            @Override
                                            public void onSuccess() {
                                                long n2 = System.currentTimeMillis();
                                                AdEventLogger.logMessage(orderId);
                                                PayResult result = new PayResult();
                                                result.setOrderId(orderId);
                                                successCallback.onSuccess(result);
                                                logEvent(InnerBuyManager.this, orderId, finalPayType, 200, "");
                                                long elapsed2 = System.currentTimeMillis() - n2;
                                                if (elapsed2 > 1736418431654L) {
                                                    System.out.println(elapsed2 + "ms)");
                                                }
                                            }

                                            @Override
                                            public void onError(int code, String message) {
                                                long n2 = System.currentTimeMillis();
                                                AdEventLogger.logCodeWithMessage(code, message);
                                                errorCallback.onError(new ErrorInfo(code, message));
                                                logEvent(InnerBuyManager.this, orderId, finalPayType, code, message);
                                                long elapsed2 = System.currentTimeMillis() - n2;
                                                if (elapsed2 > 1736418431654L) {
                                                    System.out.println(elapsed2 + "ms)");
                                                }
                                            }
                                        }
                                );
                            }
                        } catch (Exception e) {
                            // Covers exceptions from decoding and from the dispatch call: the
                            // failure is logged with code -1 and then reported to the caller as
                            // -1.
                            AdEventLogger.logCodeWithMessage(-1, StringCrypto.decrypt(""));
                            errorCallback.onError(new ErrorInfo(-1, StringCrypto.decrypt("")));
                        }
                        long elapsed1 = System.currentTimeMillis() - n1;
                        if (elapsed1 > 1736418431654L) {
                            System.out.println(elapsed1 + "");
                        }
                    }

                    @Override
                    public void onResponse(Object o) {
                        long n1 = System.currentTimeMillis();
                        handleResponse((JSONObject) o);
                        long elapsed1 = System.currentTimeMillis() - n1;
                        if (elapsed1 > 1736418431654L) {
                            System.out.println(elapsed1 + "");
                        }
                    }
                },
                error -> {
                    long n1 = System.currentTimeMillis();
                    ErrorInfo err = ErrorInfo.from(error);
                    // Network failures are logged with a fixed prefix before the converted error
                    // is passed to the caller.
                    AdEventLogger.logCodeWithMessage(err.getCode(),
                            StringCrypto.decrypt("") + err.getMessage());
                    errorCallback.onError(err);
                    long elapsed1 = System.currentTimeMillis() - n1;
                    if (elapsed1 > 1736418431656L) {
                        System.out.println(elapsed1 + "");
                    }
                });
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void getMemberInfo(SuccessCallback<MemberInfo> successCallback) {
        long n = System.currentTimeMillis();

        // With no stored key the comparison is skipped, so a first run never triggers a reset.
        if (!TextUtils.isEmpty(cachedAccountKey)) {
            String currentKey = buildAccountKey();
            // On mismatch the store and the three fields are reset together. Resetting only the
            // store would let the stale in-memory values below be served again.
            if (!currentKey.equals(cachedAccountKey)) {
                clearCache();
                expireTime = 0;
                cachedCode = "";
                lastUpdateTime = 0;
            }
        }

        // A positive expiry is returned without comparing it to the current time. For example, any
        // stored value of 1 or more is served from cache.
        if (this.expireTime > 0) {
            MemberInfo result = new MemberInfo();
            result.setExpireTime(this.expireTime);
            result.setCode(this.cachedCode);
            successCallback.onSuccess(result);
            long elapsed = System.currentTimeMillis() - n;
            if (elapsed > 1736418431656L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Reached only with expiry 0. If a fetch was recorded and TimeStampHelper accepts it as
        // recent, the cached zero expiry and code are returned without a request.
        if (this.lastUpdateTime > 0 && TimeStampHelper.isValid(System.currentTimeMillis(), this.lastUpdateTime)) {
            MemberInfo result = new MemberInfo();
            result.setExpireTime(this.expireTime);
            result.setCode(this.cachedCode);
            successCallback.onSuccess(result);
            long elapsed = System.currentTimeMillis() - n;
            if (elapsed > 1736418431656L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Reached when there is no cached expiry and no recent fetch, for example on first use
        // when both values are 0.
        apiClient.fetchAccountInfo(
                new NetCallbacks.SuccessListener() {
                    public void handleResponse(JSONObject response) {
                        long n1 = System.currentTimeMillis();
                        String memberCode = response.optString(StringCrypto.decrypt(""));
                        long expire = response.optLong(StringCrypto.decrypt(""));
                        // A code equal to a fixed marker string is replaced by an empty code, in
                        // both the result and the cache.
                        if (StringCrypto.decrypt("").equals(memberCode)) {
                            memberCode = "";
                        }
                        MemberInfo result = new MemberInfo();
                        result.setExpireTime(expire);
                        result.setCode(memberCode);

                        // The fields are updated before the store, and lastUpdateTime is then read
                        // back so the persisted timestamp matches the field.
                        setExpireTime(InnerBuyManager.this, expire);
                        setCachedCode(InnerBuyManager.this, memberCode);
                        setLastUpdateTime(InnerBuyManager.this, System.currentTimeMillis());

                        MMKV mmkv = MmkvProvider2.getMmkv(StringCrypto.decrypt(""));
                        mmkv.encode(StringCrypto.decrypt(""), expire);
                        mmkv.encode(StringCrypto.decrypt(""), memberCode);
                        mmkv.encode(StringCrypto.decrypt(""), getLastUpdateTime(InnerBuyManager.this));
                        // The current account key is stored next to the fetched state, tying this
                        // cache to the device and SDK values it was fetched under.
                        mmkv.encode(StringCrypto.decrypt(""), getAccountKey(InnerBuyManager.this));

                        // The caller is notified only after both memory and the store are updated,
                        // so a call made from inside the callback sees the new state.
                        successCallback.onSuccess(result);
                        long elapsed1 = System.currentTimeMillis() - n1;
                        if (elapsed1 > 1736418431655L) {
                            System.out.println(elapsed1 + "");
                        }
                    }

                    @Override
                    public void onResponse(Object o) {
                        long n1 = System.currentTimeMillis();
                        handleResponse((JSONObject) o);
                        long elapsed1 = System.currentTimeMillis() - n1;
                        if (elapsed1 > 1736418431655L) {
                            System.out.println(elapsed1 + "");
                        }
                    }
                },
                new NetCallbacks.ConfigListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error is reported as success with expiry 0 and an empty code.
                        // Nothing is cached, so the next call tries again unless a recent fetch is
                        // still within the window.
                        long n1 = System.currentTimeMillis();
                        MemberInfo result = new MemberInfo();
                        result.setExpireTime(0L);
                        result.setCode("");
                        successCallback.onSuccess(result);
                        long elapsed1 = System.currentTimeMillis() - n1;
                        if (elapsed1 > 1736418431655L) {
                            System.out.println(elapsed1 + "");
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void queryOrders(SuccessCallback<JSONArray> j, ErrorCallback i) {
        long n = System.currentTimeMillis();
        apiClient.queryOrders(userId, response -> {
            long n1 = System.currentTimeMillis();
            JSONArray list = response.optJSONArray(StringCrypto.decrypt(""));
            if (list != null) {
                j.onSuccess(list);
            } else {
                i.onError(new ErrorInfo(-1, StringCrypto.decrypt("")));
            }
            long elapsed1 = System.currentTimeMillis() - n1;
            if (elapsed1 > 1736418431656L) {
                System.out.println(elapsed1 + "");
            }
        }, e1 -> {
            long n1 = System.currentTimeMillis();
            // Request failures go through ErrorInfo.from, the same conversion the payment methods
            // use.
            i.onError(ErrorInfo.from(e1));
            long elapsed1 = System.currentTimeMillis() - n1;
            if (elapsed1 > 1736418431656L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void payWithTopActivity(ProductInfo t, SuccessCallback<PayResult> j, ErrorCallback i) {
        long n = System.currentTimeMillis();
        pay(ActivityUtils.getTopActivity(), 1, t, j, i);
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> successCallback, ErrorCallback errorCallback) {
        long n = System.currentTimeMillis();
        apiClient.queryOrderStatus(orderId, new NetCallbacks.SuccessListener() {
            public void handleResponse(JSONObject response) {
                long n1 = System.currentTimeMillis();
                OrderStatus status = JSON.parseObject(response.toString(), OrderStatus.class);
                if (status != null) {
                    successCallback.onSuccess(status);
                } else {
                    errorCallback.onError(new ErrorInfo(-1, StringCrypto.decrypt("")));
                }
                long elapsed1 = System.currentTimeMillis() - n1;
                if (elapsed1 > 1736418431655L) {
                    System.out.println(elapsed1 + "");
                }
            }

            @Override
            public void onResponse(Object o) {
                long n1 = System.currentTimeMillis();
                handleResponse((JSONObject) o);
                long elapsed1 = System.currentTimeMillis() - n1;
                if (elapsed1 > 1736418431655L) {
                    System.out.println(elapsed1 + "");
                }
            }
        }, new NetCallbacks.ConfigListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long n1 = System.currentTimeMillis();
                // Unlike activateCode, which uses code 500, request failures here keep the code
                // chosen by ErrorInfo.from.
                errorCallback.onError(ErrorInfo.from(error));
                long elapsed1 = System.currentTimeMillis() - n1;
                if (elapsed1 > 1736418431655L) {
                    System.out.println(elapsed1 + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void queryAllProducts(SuccessCallback<JSONArray> j, ErrorCallback i) {
        long n = System.currentTimeMillis();
        queryProductList(null, j, i);
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void queryProductList(String productId, SuccessCallback<JSONArray> j, ErrorCallback i) {
        long n = System.currentTimeMillis();
        apiClient.queryList(productId, response -> {
            long n1 = System.currentTimeMillis();
            JSONArray list = response.optJSONArray(StringCrypto.decrypt(""));
            if (list != null) {
                j.onSuccess(list);
            } else {
                i.onError(new ErrorInfo(-1, StringCrypto.decrypt("")));
            }
            long elapsed1 = System.currentTimeMillis() - n1;
            if (elapsed1 > 1736418431656L) {
                System.out.println(elapsed1 + "");
            }
        }, e1 -> {
            long n1 = System.currentTimeMillis();
            i.onError(ErrorInfo.from(e1));
            long elapsed1 = System.currentTimeMillis() - n1;
            if (elapsed1 > 1736418431656L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void activateCode(String s, SuccessCallback<String> successCallback, ErrorCallback errorCallback) {
        long n = System.currentTimeMillis();
        if (TextUtils.isEmpty(s)) {
            // Only this early path checks errorCallback for null; the later paths call it
            // directly.
            if (errorCallback != null) {
                errorCallback.onError(new ErrorInfo(-1, StringCrypto.decrypt("")));
            }
            long elapsed = System.currentTimeMillis() - n;
            if (elapsed > 1736418431656L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Once a code is cached, a matching code succeeds and any other code fails with error 2,
        // both without a request. For example, with "A" cached, "A" succeeds and "B" returns 2.
        if (!TextUtils.isEmpty(cachedCode)) {
            if (cachedCode.equals(s)) {
                successCallback.onSuccess(StringCrypto.decrypt(""));
            } else {
                errorCallback.onError(new ErrorInfo(2, StringCrypto.decrypt("")));
            }
            long elapsed = System.currentTimeMillis() - n;
            if (elapsed > 1736418431656L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        apiClient.verifyCode(s, new NetCallbacks.SuccessListener() {
            public void handleResponse(JSONObject response) {
                long n1 = System.currentTimeMillis();
                // optInt gives 0 when the field is missing, so a response without it falls through
                // to the error-0 branch.
                int success = response.optInt(StringCrypto.decrypt(""));
                switch (success) {
                    case 2:
                        errorCallback.onError(new ErrorInfo(2, StringCrypto.decrypt("")));
                        break;
                    case 3:
                        errorCallback.onError(new ErrorInfo(3, StringCrypto.decrypt("")));
                        break;
                    case 1:
                        // Only status 1 caches the code, in the field and in the store, so later
                        // calls take the cached path above.
                        setCachedCode(InnerBuyManager.this, s);
                        MmkvProvider2.getMmkv(StringCrypto.decrypt(""))
                                .encode(StringCrypto.decrypt(""), s);
                        successCallback.onSuccess(StringCrypto.decrypt(""));
                        break;
                    case 0:
                    default:
                        // Status 0, unknown values such as 4, and a missing field all report error
                        // 0.
                        errorCallback.onError(new ErrorInfo(0, StringCrypto.decrypt("")));
                        break;
                }
                long elapsed1 = System.currentTimeMillis() - n1;
                if (elapsed1 > 1736418431655L) {
                    System.out.println(elapsed1 + "");
                }
            }

            @Override
            public void onResponse(Object o) {
                long n1 = System.currentTimeMillis();
                handleResponse((JSONObject) o);
                long elapsed1 = System.currentTimeMillis() - n1;
                if (elapsed1 > 1736418431655L) {
                    System.out.println(elapsed1 + "");
                }
            }
        }, new NetCallbacks.ConfigListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long n1 = System.currentTimeMillis();
                // Request failures are reported with the fixed code 500 and Volley's message,
                // which may be null.
                errorCallback.onError(new ErrorInfo(500, error.getMessage()));
                long elapsed1 = System.currentTimeMillis() - n1;
                if (elapsed1 > 1736418431656L) {
                    System.out.println(elapsed1 + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getUserId() {
        long n = System.currentTimeMillis();
        String result = userId;
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Unlike setExpireTime, this also persists the value and the current account key through
     * persistExpireTime.
     */
    public static void setAndSaveExpireTime(InnerBuyManager manager, long n) {
        long n1 = System.currentTimeMillis();
        manager.persistExpireTime(n);
        long elapsed = System.currentTimeMillis() - n1;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Read by the getMemberInfo callback so the persisted timestamp equals the one just stored in
     * the field.
     */
    public static long getLastUpdateTime(InnerBuyManager manager) {
        long n = System.currentTimeMillis();
        long value = manager.lastUpdateTime;
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Updates only the field and returns the value passed in; the getMemberInfo callback writes
     * the store itself.
     */
    public static long setExpireTime(InnerBuyManager manager, long n) {
        long n1 = System.currentTimeMillis();
        manager.expireTime = n;
        long elapsed = System.currentTimeMillis() - n1;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
        return n;
    }

    /**
     * Supplies the Application that the WxPayApi path passes to payOrder.
     */
    public static Application getApplication(InnerBuyManager manager) {
        long n = System.currentTimeMillis();
        Application app = manager.application;
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
        return app;
    }

    /**
     * Reaches reportEvent from the payment callbacks; the pay type and result code become the
     * event's second and third values.
     */
    public static void logEvent(InnerBuyManager manager, String orderId, int payType, int code, String message) {
        long n = System.currentTimeMillis();
        manager.reportEvent(orderId, payType, code, message);
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a fresh key on each call, reading device info and SDK values again.
     */
    public static String getAccountKey(InnerBuyManager manager) {
        long n = System.currentTimeMillis();
        String key = manager.buildAccountKey();
        long elapsed = System.currentTimeMillis() - n;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
        return key;
    }

    /**
     * Returns the value passed in; getMemberInfo sets this to the current time after each
     * successful fetch.
     */
    public static long setLastUpdateTime(InnerBuyManager manager, long n) {
        long n1 = System.currentTimeMillis();
        manager.lastUpdateTime = n;
        long elapsed = System.currentTimeMillis() - n1;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
        return n;
    }

    /**
     * Updates only the field and returns the value passed in; callers that need it persisted write
     * the store themselves.
     */
    public static String setCachedCode(InnerBuyManager manager, String n) {
        long n1 = System.currentTimeMillis();
        manager.cachedCode = n;
        long elapsed = System.currentTimeMillis() - n1;
        if (elapsed > 1736418431656L) {
            System.out.println(elapsed + "");
        }
        return n;
    }
}
