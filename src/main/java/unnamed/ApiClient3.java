/*
 * Builds and sends Volley JSON requests. The nested builder collects the URL, method, params or
 * array, listeners, retry policy and timeout, and build() copies them into an ApiClient3.
 * sendPlain or sendEncrypted builds a body from device info with encodeBody, wraps the params with
 * getRequestParams, makes a JsonRequest2 in buildRequest and adds it to the queue. Responses and
 * failures are logged with the request details and then passed to the success or error listener,
 * if one is set. Fields are public and read when a request is made, so changing them after
 * construction affects later sends.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResponseCallbacks.ConfigListener;
import unnamed.ResponseCallbacks.SuccessListener;

import com.android.volley.DefaultRetryPolicy;
public class ApiClient3 {
    /**
     * Tag passed to every AdLogger call in this class, including the response and error handlers.
     */
    public static final String TAG = StringCrypto.decrypt("");

    public RequestQueue requestQueue;           // Volley 请求队列，用于发起网络请求
    public JSONObject params;                   // 请求参数 JSON 对象
    /**
     * Non-null when the client comes from build(), which throws on a null URL; calling the public
     * constructor directly skips that check.
     */
    @NonNull
    public String baseUrl;                      // 请求的基础 URL（可能包含路径）
    public int method;                          //请求方法，如GET,POST
    public Context context;                     // Context 用于获取设备信息
    public SuccessListener<JSONObject> listener; // 成功回调监听器
    public ConfigListener errorListener;        // 错误回调监听器
    public JSONArray jsonArray;                 // 如果请求体是 JSON 数组而非对象
    public DefaultRetryPolicy retryPolicy;      //重试策略
    /**
     * Copied unchanged from the builder (default 0) into each JsonRequest2; it is separate from
     * the retry policy's own timeout.
     */
    public int timeout;                         //超时时间

    /**
     * Each call gets a new RequestQueue from AppInfo.newRequestQueue, so builders made here do not
     * share a queue. The caller must still set a base URL before build().
     */
    public static ApiClientBuilder create(Context context) {
        long startTime = System.currentTimeMillis();
        ApiClientBuilder builder = ApiClientBuilder.newBuilder(context, AppInfo.newRequestQueue(context));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430219L) {
            System.out.println(elapsed+"");
        }
        return builder;
    }
    /**
     * Only creates and configures the request; the send methods add it to the queue. The callback
     * lambdas capture body, so both handlers can log the exact raw request string that was sent.
     */
    public Request<?> buildRequest(String body, JSONObject params) {
        long startTime = System.currentTimeMillis();
        Request<JSONObject> request = new JsonRequest2(method, baseUrl, params, body,
                response -> handleResponse(body, response),
                error -> handleError(body, error), timeout);
        // 未设置重试策略时，默认超时时间 10 秒、重试 1 次
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Volley's DefaultRetryPolicy arguments are initial timeout in milliseconds, maximum
            // retries and backoff multiplier. That gives one retry at 10000 ms with no growth in
            // the timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }
        AdLogger.log(TAG, StringCrypto.decrypt(""));
        AdLogger.log(TAG, StringCrypto.decrypt(""));
        AdLogger.log(TAG, StringCrypto.decrypt("") + method);
        AdLogger.log(TAG, StringCrypto.decrypt("") + baseUrl);
        // Logs the array whenever it is non-null, even if it is empty. The field params is logged,
        // not the wrapped params argument, so the log can differ from what the request carries.
        if (jsonArray != null) {
            AdLogger.log(TAG, StringCrypto.decrypt("")+jsonArray.toString());
        } else {
            AdLogger.log(TAG, StringCrypto.decrypt("")+(this.params != null ? this.params.toString() : ""));
        }
        AdLogger.log(TAG, StringCrypto.decrypt("")+body);
        AdLogger.log(TAG, StringCrypto.decrypt(""));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430219L) {
            System.out.println(elapsed+"");
        }

        return request;
    }
    /**
     * A non-empty array takes precedence over the object. For example, an array of length 0 falls
     * through, and params (an empty JSONObject when built via build()) is wrapped instead. Only
     * one of the two ever goes into the result.
     */
    public JSONObject getRequestParams() {
        long startTime = System.currentTimeMillis();
        JSONObject result;
        if (jsonArray != null && jsonArray.length() > 0) {
            result = DeviceInfoHelper.wrapArrayInObject(jsonArray);
        } else {
            result = DeviceInfoHelper.wrapInObject(params);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430218L) {
            System.out.println(elapsed+"");
        }
        return result;
    }
    /**
     * Called by Volley with the parsed response. A null response is logged as an empty string and
     * still forwarded. If no success listener is set, the response is only logged.
     */
    private void handleResponse(String requestRaw, JSONObject decryptedResponse) {
        long startTime = System.currentTimeMillis();

        AdLogger.log(TAG, StringCrypto.decrypt(""));
        AdLogger.log(TAG, StringCrypto.decrypt(""));
        AdLogger.log(TAG, StringCrypto.decrypt("") + method);
        AdLogger.log(TAG, StringCrypto.decrypt("") + baseUrl);
        AdLogger.log(TAG, StringCrypto.decrypt("")+(params != null ? params.toString() : ""));
        AdLogger.log(TAG, StringCrypto.decrypt("")+requestRaw);
        AdLogger.log(TAG, StringCrypto.decrypt("")+(decryptedResponse != null ? decryptedResponse.toString() : ""));
        AdLogger.log(TAG, StringCrypto.decrypt(""));
        if (listener != null) {
            listener.onSuccess(decryptedResponse);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430219L) {
            System.out.println(elapsed+"");
        }
    }
    /**
     * Sends the device-info body through Convert.encode rather than encryption. If encodeBody
     * throws JSONException, the trace is printed, nothing is queued and neither listener is
     * called, so the caller never hears of the failure.
     */
    public final void sendPlain() {
        long startTime = System.currentTimeMillis();
        try {
            Request<?> request = buildRequest(encodeBody(false), getRequestParams());
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430218L) {
            System.out.println(elapsed+"");
        }
    }
    /**
     * Same path as sendPlain, except encodeBody(true) runs the body through Convert.encrypt. A
     * JSONException again means no request and no callback.
     */
    public final void sendEncrypted() {
        long startTime = System.currentTimeMillis();
        try {
            Request<?> request = buildRequest(encodeBody(true), getRequestParams());
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430218L) {
            System.out.println(elapsed+"");
        }
    }
    /**
     * Called by Volley when the request fails after the retry policy is used up. Only the error's
     * message is logged, not its stack or network response, and the full error object is passed to
     * errorListener if one is set.
     */
    private void handleError(String requestRaw, VolleyError error) {
        long startTime = System.currentTimeMillis();
        AdLogger.log(TAG, StringCrypto.decrypt(""));
        AdLogger.log(TAG, StringCrypto.decrypt(""));
        AdLogger.log(TAG, StringCrypto.decrypt("") + method);
        AdLogger.log(TAG, StringCrypto.decrypt("") + baseUrl);
        AdLogger.log(TAG, StringCrypto.decrypt("")+(params != null ? params.toString() : ""));
        AdLogger.log(TAG, StringCrypto.decrypt("")+requestRaw);
        AdLogger.log(TAG, StringCrypto.decrypt("")+(error != null ? error.getMessage() : ""));
        AdLogger.log(TAG, StringCrypto.decrypt(""));
        if (errorListener != null) {
            errorListener.onError(error);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430219L) {
            System.out.println(elapsed+"");
        }
    }
    /**
     * The local params is a fresh device-info object that hides the field of the same name, so the
     * caller's params never enter the body; they travel only through getRequestParams.
     */
    public String encodeBody(boolean encrypt) throws JSONException {
        long startTime = System.currentTimeMillis();
        JSONObject params = DeviceInfoHelper.buildDeviceInfo(context);
        // Added before encoding, so the encoded copy includes this current-time value.
        params.put(StringCrypto.decrypt(""), System.currentTimeMillis());
        // Converts the whole object, timestamp included. The encoded string is then stored back
        // into the same object, so the result carries both the plain fields and the encoded copy.
        String encoded = encrypt ? Convert.encrypt(params) : Convert.encode(params);
        params.put(StringCrypto.decrypt(""), encoded);
        // Runs last and changes the object in place. Whatever it adds is based on the object with
        // both the timestamp and the encoded string already present.
        RequestSigner.sign(params);
        String result = params.toString();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430218L) {
            System.out.println(elapsed+"");
        }

        return result;
    }

    /**
     * 构造函数，从 ApiClientBuilder 中读取所有配置，并进行初始化。
     *
     * @param builder 构建器对象，包含请求所需的全部参数
     */
    public ApiClient3(ApiClientBuilder builder) {

        // These assignments copy references. If the caller later changes the same JSONObject or
        // JSONArray it passed to the builder, sends made after that see the change.
        this.params = ApiClientBuilder.getParams(builder); // 初始化请求参数

        this.jsonArray = ApiClientBuilder.getJsonArray(builder); // 初始化 jsonArray（可选）
        this.baseUrl = ApiClientBuilder.getBaseUrl(builder); // 获取基础 URL

        this.listener = ApiClientBuilder.getListener(builder); // 设置成功回调
        this.errorListener = ApiClientBuilder.getErrorListener(builder); // 设置错误回调
        this.context = ApiClientBuilder.getContext(builder); // 设置上下文对象
        this.retryPolicy = ApiClientBuilder.getRetryPolicy(builder); // 设置重试策略
        this.requestQueue = ApiClientBuilder.getRequestQueue(builder);//设置请求队列
        this.method = ApiClientBuilder.getMethod(builder);//设置请求方法
        this.timeout = ApiClientBuilder.getTimeout(builder);//设置超时时间
    }

    /**
     * Fluent setters return this for chaining, and the static getters read the private fields for
     * the ApiClient3 constructor. The context and request queue can only be set through
     * newBuilder, since no setter exists for them. All other fields stay null or at their defaults
     * until set.
     */
    public static class ApiClientBuilder {
        private RequestQueue requestQueue;         //请求队列
        private JSONObject params; // 请求参数
        private String baseUrl; // 请求地址（含路径）
        private Context context; // 上下文对象（用于获取设备信息）
        private SuccessListener<JSONObject> listener; // 成功回调
        private ConfigListener errorListener; // 失败回调
        private DefaultRetryPolicy retryPolicy; // 重试策略（包含超时时间等）
        private JSONArray jsonArray; // 如果请求体是 JSONArray 类型则使用此字段
        private int method = 1;  //请求方法，默认为POST
        /**
         * Zero unless setTimeout is called. It is forwarded as-is and does not replace the retry
         * policy's timeout.
         */
        private int timeout=0;                     //超时时间

        /**
         * 私有构造函数，必须通过 newBuilder() 方法获取实例。
         *
         * @param context 上下文对象，用于获取设备信息
         */
        private ApiClientBuilder(Context context) {
            this.context = context;
        }
        public static JSONObject getParams(ApiClientBuilder builder) {
            long startTime = System.currentTimeMillis();
            JSONObject result = builder.params;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        public static Context getContext(ApiClientBuilder builder) {
            long startTime = System.currentTimeMillis();
            Context result = builder.context;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        public static int getMethod(ApiClientBuilder builder) {
            long startTime = System.currentTimeMillis();
            int result = builder.method;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        public static String getBaseUrl(ApiClientBuilder builder) {
            long startTime = System.currentTimeMillis();
            String result = builder.baseUrl;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        public static ConfigListener getErrorListener(ApiClientBuilder builder) {
            long startTime = System.currentTimeMillis();
            ConfigListener result = builder.errorListener;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        public static JSONArray getJsonArray(ApiClientBuilder builder) {
            long startTime = System.currentTimeMillis();
            JSONArray result = builder.jsonArray;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        public static int getTimeout(ApiClientBuilder builder) {
            long startTime = System.currentTimeMillis();
            int result = builder.timeout;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        public static RequestQueue getRequestQueue(ApiClientBuilder builder) {
            long startTime = System.currentTimeMillis();
            RequestQueue result = builder.requestQueue;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return result;
        }
        public static DefaultRetryPolicy getRetryPolicy(ApiClientBuilder builder) {
            long startTime = System.currentTimeMillis();
            DefaultRetryPolicy result = builder.retryPolicy;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return result;
        }
        /**
         * The only way to get a builder outside this class, since the constructor is private. It
         * ties the builder to the given queue, and every client built from it sends through that
         * queue.
         */
        public static  ApiClientBuilder newBuilder(Context context, RequestQueue requestQueue) {
            long startTime = System.currentTimeMillis();
            ApiClientBuilder builder = new ApiClientBuilder(context);
            builder.requestQueue=requestQueue;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }
            return builder;
        }
        /**
         * Returns the raw SuccessListener type, so the constructor's assignment to
         * SuccessListener<JSONObject> is unchecked.
         */
        public static SuccessListener getListener(ApiClientBuilder builder) {
            long startTime = System.currentTimeMillis();
            SuccessListener<JSONObject> result = builder.listener;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return result;
        }
        /**
         * Leaving this null is allowed; buildRequest then falls back to its 10000 ms, one-retry
         * policy.
         */
        public ApiClientBuilder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
             long startTime = System.currentTimeMillis();
            this.retryPolicy = retryPolicy;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return this;
        }
        public ApiClientBuilder setErrorListener(ConfigListener errorListener) {
             long startTime = System.currentTimeMillis();
            this.errorListener = errorListener;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return this;
        }
        /**
         * Stored separately from the retry policy; buildRequest passes both to the request.
         */
        public ApiClientBuilder  setTimeout(int timeout) {
             long startTime = System.currentTimeMillis();
            this.timeout=timeout;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return this;
        }
        /**
         * Takes a Volley Request.Method int. Without this call the builder keeps 1, which is POST
         * in Volley.
         */
        public ApiClientBuilder setMethod(int method) {
             long startTime = System.currentTimeMillis();
            this.method = method;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return this;
        }
        /**
         * A non-empty array here replaces params in the request. An empty or null array leaves
         * params in use.
         */
        public ApiClientBuilder setJsonArray(JSONArray jsonArray) {
             long startTime = System.currentTimeMillis();
            this.jsonArray = jsonArray;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return this;
        }

        /**
         * Fills in an empty JSONObject when no params were set, so getRequestParams never wraps
         * null for a built client. A null base URL throws IllegalArgumentException before any
         * client exists, while an empty string passes this check.
         */
        public ApiClient3 build() {
             long startTime = System.currentTimeMillis();
            if (params == null) {
                params = new JSONObject();
            }
            if (baseUrl == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringCrypto.decrypt(""));

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418430218L) {
                    System.out.println(elapsed+"");
                }

                throw exception;
            }
            ApiClient3 client = new ApiClient3(this);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return client;
        }
        /**
         * Required: build() throws if this is never called or is given null.
         */
        public ApiClientBuilder setBaseUrl(String baseUrl) {
             long startTime = System.currentTimeMillis();
            this.baseUrl = baseUrl;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return this;
        }
        /**
         * Null is accepted here; build() replaces it with an empty JSONObject.
         */
        public ApiClientBuilder setParams(JSONObject params) {
             long startTime = System.currentTimeMillis();
            this.params = params;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return this;
        }
        /**
         * Optional: without it, handleResponse only logs the response.
         */
        public ApiClientBuilder setListener(SuccessListener<JSONObject> listener) {
             long startTime = System.currentTimeMillis();
            this.listener = listener;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430218L) {
                System.out.println(elapsed+"");
            }

            return this;
        }
    }
}
