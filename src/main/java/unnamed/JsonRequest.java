package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
/**
 * Adapts the shared BaseRequest to JSON responses. createRequest builds a JsonRequestImpl wired to
 * this instance's handleSuccess and handleError, and those two forward results to the listeners
 * held by the base class.
 */
public final class JsonRequest extends BaseRequest<JsonRequest, JSONObject> {

    public JsonRequest(BaseRequest.Builder<JsonRequest, JSONObject> builder) {
        super(builder);
        // Runs after super(builder), so 0 replaces any successCode the base constructor assigned.
        // createRequest passes this value on, and parseJson compares the response's status field
        // against it.
        successCode = 0;
    }

    /**
     * Binds the builder to the queue from AppInfo.getRequestQueue(context), so requests made from
     * it share that application-wide queue.
     */
    public static BaseRequest.Builder<JsonRequest, JSONObject> create(Context context) {
        final long startTimeForLog = System.currentTimeMillis();

        Builder builder = new Builder(context, AppInfo.getRequestQueue(context));

        final long endTimeForLog = System.currentTimeMillis();
        if(endTimeForLog - startTimeForLog > 1736418430225L) {
            System.out.println((endTimeForLog - startTimeForLog) + "");
        }
        return builder;
    }

    @Override
    public Request<?> createRequest(String tokenJson, JSONObject params) {
        final long startTimeForLog = System.currentTimeMillis();

        // The lambdas capture tokenJson so the handlers can include it in their debug logs.
        NetCallbacks.SuccessListener<JSONObject> successListener = response -> handleSuccess(tokenJson, response);
        NetCallbacks.ConfigListener errorListener = error -> handleError(tokenJson, error);

        Request<String> stringRequest = new JsonRequestImpl(
                method, super.url, params,
                tokenJson, encrypt, successListener,
                errorListener, successCode
        );

        // A retry policy set on the builder takes precedence. The default allows one retry: the
        // first attempt times out after 10000 ms, and with multiplier 1.0 Volley grows the timeout
        // to 10000 + 10000 × 1.0 = 20000 ms for the retry.
        if(retryPolicy != null) {
            stringRequest.setRetryPolicy(retryPolicy);
        } else {
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }

        // Logging happens only in debug builds and does not affect the request that is returned.
        if (AdLogger.isDebug()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);

            // The logged body comes from requestBody when present. Otherwise it comes from
            // extraData, or an empty string when both are null.
            if (requestBody != null) {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + requestBody.toString());
            } else {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (extraData != null ? extraData.toString() : ""));
            }

            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + tokenJson);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        final long endTimeForLog = System.currentTimeMillis();
        if(endTimeForLog - startTimeForLog > 1736418430225L) {
            System.out.println((endTimeForLog - startTimeForLog) + "");
        }
        return stringRequest;
    }

    /**
     * 处理网络请求成功的回调
     *
     * @param tokenJson 请求头携带的数据
     * @param response 服务器返回的响应数据（JSONObject类型）
     */
    private void handleSuccess(String tokenJson, JSONObject response) {
        // Logs the call details when debugging, then hands the parsed object to the listener
        // stored on the request. When no listener is set, the response is dropped.
        final long startTimeForLog = System.currentTimeMillis();

        if (AdLogger.isDebug()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (extraData != null ? extraData.toString() : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + tokenJson);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (response != null ? response.toString() : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        // The field is read once into a local, so the null check and the call use the same
        // reference.
        NetCallbacks.SuccessListener<JSONObject> successListener = this.successListener;
        if (successListener != null)
            successListener.onResponse(response);

        final long endTimeForLog = System.currentTimeMillis();
        if(endTimeForLog - startTimeForLog > 1736418430225L) {
            System.out.println((endTimeForLog - startTimeForLog) + "");
        }
    }

    private void handleError(String tokenJson, VolleyError error) {
        // Mirrors handleSuccess for failures and forwards the VolleyError to the stored error
        // listener, if any.
        final long startTimeForLog = System.currentTimeMillis();

        if (AdLogger.isDebug()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (extraData != null ? extraData.toString() : ""));

            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + tokenJson);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        NetCallbacks.ConfigListener errorListener = this.errorListener;
        if (errorListener != null)
            errorListener.onErrorResponse(error);

        final long endTimeForLog = System.currentTimeMillis();
        if(endTimeForLog - startTimeForLog > 1736418430225L) {
            System.out.println((endTimeForLog - startTimeForLog) + "");
        }
    }

    // 内部实现类
    public static class JsonRequestImpl extends StringRequestBase {
        /**
         * 0 is the initial value of SUCCESS_CODE before the constructor applies the caller's code.
         */
        public static final int DEFAULT_CODE = 0;
        /**
         * 请求头携带的数据
         */
        private String token;
        /**
         * Controls only how response bytes are decoded in parseNetworkResponse.
         */
        private boolean encrypted;

        /**
         * The status value that parseJson treats as success.
         */
        private int SUCCESS_CODE = DEFAULT_CODE;

        public JsonRequestImpl(
                int method, String url, JSONObject params,
                String tokenJson, final boolean encrypt,
                NetCallbacks.SuccessListener<JSONObject> successListener, NetCallbacks.ConfigListener errorListener,
                final int successCode) {
            // The body sent to the base is always Convert.encrypt(params.toString()), whatever the
            // encrypt flag says. params must therefore be non-null, and the builder ensures this.
            super(method, url, Convert.encrypt(params.toString()),
                    response -> {
                        final long startTimeForLog = System.currentTimeMillis();

                        BackgroundThread.execute(() -> {
                            final long startTimeForLog2 = System.currentTimeMillis();

                            JSONObject object = null;
                            JSONException jsonException = null;
                            try {
                                object = new JSONObject(response);
                            } catch (JSONException e) {
                                jsonException = e;
                            }

                            JSONException finalJsonException = jsonException;
                            JSONObject finalObject = object;
                            MainThread.runOnMainThread(() -> {
                                final long startTimeForLog1 = System.currentTimeMillis();

                                // If parsing failed and an error listener exists, the caller gets
                                // a VolleyError wrapping the JSONException. If parsing failed and
                                // there is no error listener, finalObject is null, so the else
                                // branch delivers nothing.
                                if (finalJsonException != null && errorListener != null) {
                                    VolleyError error = new VolleyError(finalJsonException);
                                    errorListener.onErrorResponse(error);
                                } else {
                                    if (successListener != null && finalObject != null)
                                        successListener.onResponse(finalObject);
                                }

                                final long endTimeForLog1 = System.currentTimeMillis();
                                if(endTimeForLog1 - startTimeForLog1 > 1736418430224L) {
                                    System.out.println((endTimeForLog1 - startTimeForLog1) + "");
                                }
                            });

                            final long endTimeForLog2 = System.currentTimeMillis();
                            if(endTimeForLog2 - startTimeForLog2 > 1736418430224L) {
                                System.out.println((endTimeForLog2 - startTimeForLog2) + "");
                            }
                        });

                        final long endTimeForLog = System.currentTimeMillis();
                        if(endTimeForLog - startTimeForLog > 1736418430224L) {
                            System.out.println((endTimeForLog - startTimeForLog) + "");
                        }
                    }, errorListener);
            // These assignments must follow the super call. The fields are read later, when Volley
            // runs parseNetworkResponse and getHeaders.
            this.encrypted = encrypt;
            if (AdLogger.isDebug()) {
                // Only a debug log. It repeats the encryption purely to show the encoded body.
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + Convert.encrypt(params.toString()));
            }
            SUCCESS_CODE = successCode;
            this.token = tokenJson;
            //  若为JSON且含有指定字段，则移除该字段后作为请求头携带
            try {
                JSONObject object = new JSONObject(tokenJson);
                if (object.has(StringCrypto.decrypt(""))) {
                    object.remove(StringCrypto.decrypt(""));
                    this.token = object.toString();
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public void deliverResponse(Object response) {
            final long startTimeForLog = System.currentTimeMillis();

            deliverString((String) response);

            final long endTimeForLog = System.currentTimeMillis();
            if(endTimeForLog - startTimeForLog > 1736418430224L) {
                System.out.println((endTimeForLog - startTimeForLog) + "");
            }
        }

        /**
         * 处理服务器返回的数据（字符串格式的JSON）
         *
         * @param response 服务器返回的JSON字符串
         */
        public void deliverString(String response) {
            // Routes the decoded response body through the envelope parsing.
            final long startTimeForLog = System.currentTimeMillis();

            AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + response);

            // A null body skips parsing and delivers a fixed fallback string straight to the base
            // delivery.
            if (response == null) {
                super.deliverResponse(StringCrypto.decrypt(""));
                final long endTimeForLog = System.currentTimeMillis();
                if(endTimeForLog - startTimeForLog > 1736418430224L) {
                    System.out.println((endTimeForLog - startTimeForLog) + "");
                }
                return;
            }

            // JSON parsing moves off the main thread. This method returns before any result is
            // delivered.
            BackgroundThread.execute(() -> {
                parseJson(response);
            });

            final long endTimeForLog = System.currentTimeMillis();
            if(endTimeForLog - startTimeForLog > 1736418430224L) {
                System.out.println((endTimeForLog - startTimeForLog) + "");
            }
        }

        /**
         * 解析JSON数据并根据状态码处理业务逻辑
         *
         * @param response 服务器响应的JSON字符串
         */
        private void parseJson(String response) {
            // Expects an envelope with a status code, a data field and a message field. Each
            // outcome is posted back to the main thread, because deliverResponse and deliverError
            // feed the caller's listeners.
            final long startTimeForLog = System.currentTimeMillis();

            try {
                JSONObject responseObject = new JSONObject(response);
                // optInt returns 0 when the field is missing or not numeric. With SUCCESS_CODE
                // left at 0, an envelope with no status field is therefore treated as a success.
                int code = responseObject.optInt(StringCrypto.decrypt(""));
                if (code == SUCCESS_CODE) {
                    //  请求成功
                    String data = responseObject.optString(StringCrypto.decrypt(""));
                    MainThread.runOnMainThread(() -> {
                        deliverSuccess(data);
                    });
                } else {
                    //  处理服务器返回的错误信息
                    String message = responseObject.optString(StringCrypto.decrypt(""));
                    // Any code other than SUCCESS_CODE becomes a YGServerError carrying the
                    // server's code and message. For example, code 401 with message "expired"
                    // arrives in the error listener as errorCode 401.
                    YGServerError volleyError = new YGServerError();
                    volleyError.setErrorCode(code);
                    volleyError.setMessage(message);
                    MainThread.runOnMainThread(() -> {
                        handleServerError(volleyError);
                    });
                }
            } catch (final Exception e) {
                if (AdLogger.isDebug())
                    e.printStackTrace();
                MainThread.runOnMainThread(() -> {
                    handleParseException(e);
                });
            }

            final long endTimeForLog = System.currentTimeMillis();
            if(endTimeForLog - startTimeForLog > 1736418430224L) {
                System.out.println((endTimeForLog - startTimeForLog) + "");
            }
        }

        /**
         * Wraps the failure as a Volley ParseError and delivers it through the normal error path.
         */
        private void handleParseException(Exception e) {
            final long startTimeForLog = System.currentTimeMillis();

            ParseError error = new ParseError(e); // 传递异常
            // Copies the original stack trace so the reported error points at the parsing failure,
            // not at this main-thread callback.
            error.setStackTrace(e.getStackTrace());
            deliverError(error);

            final long endTimeForLog = System.currentTimeMillis();
            if(endTimeForLog - startTimeForLog > 1736418430224L) {
                System.out.println((endTimeForLog - startTimeForLog) + "");
            }
        }

        /**
         * 请求成功，回调请求数据
         *
         * @param data 成功返回的数据
         */
        private void deliverSuccess(String data) {
            // Hands the data string to the base delivery, never passing null.
            final long startTimeForLog = System.currentTimeMillis();

            // A null, empty, or marker-valued data field is normalized to one fallback string, so
            // listeners need not handle these cases separately.
            if (data == null || StringCrypto.decrypt("").equals(data) || "".equals(data)) {
                data = StringCrypto.decrypt("");
            }
            super.deliverResponse(data);

            final long endTimeForLog = System.currentTimeMillis();
            if(endTimeForLog - startTimeForLog > 1736418430224L) {
                System.out.println((endTimeForLog - startTimeForLog) + "");
            }
        }

        /**
         * Passes the server error to Volley's deliverError, which reports it to the request's
         * error listener.
         */
        private void handleServerError(YGServerError volleyError) {
            final long startTimeForLog = System.currentTimeMillis();

            deliverError(volleyError);

            final long endTimeForLog = System.currentTimeMillis();
            if(endTimeForLog - startTimeForLog > 1736418430224L) {
                System.out.println((endTimeForLog - startTimeForLog) + "");
            }
        }


        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            final long startTimeForLog = System.currentTimeMillis();

            try {
                String jsonString;
                // For encrypted responses, the bytes are converted with the platform default
                // charset and then decrypted.
                if (encrypted) {
                    //  开启了加密，转字符串后再解密
                    jsonString = Convert.decrypt(new String(response.data));
                    // If decryption yields null for a non-empty body, the raw text is used
                    // instead. An empty body that decrypts to null stays null and reaches the null
                    // branch of deliverString.
                    if (response.data.length > 0 && jsonString == null) {
                        jsonString = new String(response.data);
                    }
                } else {
                    jsonString = new String(response.data);
                }
                Response<String> entry =
                        Response.success(jsonString,
                                ResponseParser.parseCacheHeaders(response));
                final long endTimeForLog = System.currentTimeMillis();
                if(endTimeForLog - startTimeForLog > 1736418430224L) {
                    System.out.println((endTimeForLog - startTimeForLog) + "");
                }
                return entry;
            } catch (Exception e) {
                Response<String> entry = Response.error(new ParseError(e));
                final long endTimeForLog = System.currentTimeMillis();
                if(endTimeForLog - startTimeForLog > 1736418430224L) {
                    System.out.println((endTimeForLog - startTimeForLog) + "");
                }
                return entry;
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            final long startTimeForLog = System.currentTimeMillis();

            // token不为空时放入请求头
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put(StringCrypto.decrypt(""), token);
                final long endTimeForLog = System.currentTimeMillis();
                if(endTimeForLog - startTimeForLog > 1736418430224L) {
                    System.out.println((endTimeForLog - startTimeForLog) + "");
                }
                return headerMap;
            } else {
                Map<String, String> entry = super.getHeaders();
                final long endTimeForLog = System.currentTimeMillis();
                if(endTimeForLog - startTimeForLog > 1736418430224L) {
                    System.out.println((endTimeForLog - startTimeForLog) + "");
                }
                return entry;
            }
        }

        @Override
        public String getBodyContentType() {
            final long startTimeForLog = System.currentTimeMillis();

            final String entry = StringCrypto.decrypt("");

            final long endTimeForLog = System.currentTimeMillis();
            if(endTimeForLog - startTimeForLog > 1736418430224L) {
                System.out.println((endTimeForLog - startTimeForLog) + "");
            }

            return entry;
        }
    }

    /**
     * Raw-typed builder returned by JsonRequest.create. Callers set fields on it and then call
     * build.
     */
    public static class Builder extends BaseRequest.Builder {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public BaseRequest build() {
            final long startTimeForLog = System.currentTimeMillis();

            final JsonRequest entry = buildRequest();

            final long endTimeForLog = System.currentTimeMillis();
            if(endTimeForLog - startTimeForLog > 1736418430224L) {
                System.out.println((endTimeForLog - startTimeForLog) + "");
            }
            return entry;
        }

        /**
         * Fills in defaults, validates the configuration, and constructs the request from this
         * builder's fields.
         */
        public JsonRequest buildRequest() {
            final long startTimeForLog = System.currentTimeMillis();

            // Missing parameters become an empty JSON object. This keeps params.toString() in the
            // JsonRequestImpl constructor from failing.
            if (params == null) {
                // 未设置参数时使用空对象
                params = new JSONObject();
            }
            // A null body is rejected before any request object exists, so build throws instead of
            // returning a half-configured request.
            if (body == null) {
                // 检查是必填参数是否为空
                IllegalArgumentException e = new IllegalArgumentException(StringCrypto.decrypt(""));
                final long endTimeForLog = System.currentTimeMillis();
                if(endTimeForLog - startTimeForLog > 1736418430224L) {
                    System.out.println((endTimeForLog - startTimeForLog) + "");
                }
                throw e;
            }

            final JsonRequest entry = new JsonRequest(this);

            final long endTimeForLog = System.currentTimeMillis();
            if(endTimeForLog - startTimeForLog > 1736418430224L) {
                System.out.println((endTimeForLog - startTimeForLog) + "");
            }
            return entry;
        }

    }
}
