/*
 * Static sender that posts a caller-supplied JSON object to a signed URL. Before any request it
 * checks connectivity and then the body, reporting code 2000 or 2001 through configListener.
 * Otherwise it dispatches a Volley POST with a 30 s timeout and three retries. A null response is
 * turned into code 2101, Volley errors pass through unchanged, and each listener may be null.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
public class StrategyRequestSender {

    /**
     * Picks the first argument for buildSignature: the configured value when the SDK is the
     * default type, otherwise the app key.
     */
    private static String getUrl() {
        long startTime = System.currentTimeMillis();
        String strategyUrl;
        if (SdkManager.isDefaultType()) {
            strategyUrl = DeviceInfoHelper.getConfigValue();
        } else {
            strategyUrl = DeviceInfoHelper.getAppKey();
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1736418431324L) {
            System.out.println(executionTime + "");
        }
        return strategyUrl;
    }

    /**
     * Wraps a numeric code and a message in a YGServerError so local failures reach configListener
     * through the same onError method as network errors.
     */
    private static YGServerError buildError(int code, String message) {
        long startTime = System.currentTimeMillis();
        YGServerError serverError = new YGServerError();
        serverError.setErrorCode(code);
        serverError.setMessage(message);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1736418431324L) {
            System.out.println(executionTime + "");
        }
        return serverError;
    }

    public static void postJson(Context context, JSONObject requestJson, NetCallbacks.SuccessListener<JSONObject> successListener, NetCallbacks.ConfigListener configListener) {
        long startTime = System.currentTimeMillis();
        // The connectivity check runs first, so with no network a null requestJson is reported as
        // 2000, not 2001, and nothing is sent.
        if (!NetworkChecker.isNetworkAvailable(context)) {
            if (configListener != null) {
                configListener.onError(buildError(2000, StringDecoder.decode("")));
            }
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1736418431324L) {
                System.out.println(executionTime + "");
            }
            return;
        } else if (requestJson == null) {
            if (configListener != null) {
                configListener.onError(buildError(2001, StringDecoder.decode("")));
            }
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1736418431324L) {
                System.out.println(executionTime + "");
            }
            return;
        } else {
            // The string built from getUrl and two decoded values is used directly as the request
            // URL.
            String buildSignature = DeviceInfoHelper.buildSignature(getUrl(), StringDecoder.decode(""), StringDecoder.decode(""));
            JsonApiRequest.JsonRequestBuilder createBuilder = JsonApiRequest.createBuilder(context);
            JsonApiRequest.JsonRequestBuilder url = createBuilder.url(buildSignature);
            JsonApiRequest.JsonRequestBuilder body = url.body(requestJson);
            JsonApiRequest.JsonRequestBuilder method = body.method(1);
            JsonApiRequest.JsonRequestBuilder onSuccess = method.onSuccess(response -> {
                long startTime1 = System.currentTimeMillis();
                // A successful HTTP exchange with a null body is reported as error 2101 rather
                // than passed to successListener, so the success callback always receives a
                // non-null object.
                if (response != null) {
                    if (successListener != null) {
                        successListener.onSuccess(response);
                    }
                } else if (configListener != null) {
                    configListener.onError(buildError(2101, StringDecoder.decode("")));
                }
                long endTime1 = System.currentTimeMillis();
                long executionTime1 = endTime1 - startTime1;
                if (executionTime1 > 1736418431324L) {
                    System.out.println(executionTime1 + "");
                }
            });
            JsonApiRequest.JsonRequestBuilder onError = onSuccess.onError(volleyError -> {
                long startTime1 = System.currentTimeMillis();
                if (configListener != null) {
                    configListener.onError(volleyError);
                }
                long endTime1 = System.currentTimeMillis();
                long executionTime1 = endTime1 - startTime1;
                if (executionTime1 > 1736418431324L) {
                    System.out.println(executionTime1 + "");
                }
            });
            // Dispatch is asynchronous: postJson returns after queuing, and the listeners fire
            // later from Volley's callbacks.
            onError.retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F)).build().dispatch();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1736418431324L) {
                System.out.println(executionTime + "");
            }
        }
    }
}
