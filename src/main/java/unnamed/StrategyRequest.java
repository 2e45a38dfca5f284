/*
 * Network source for preset strategies, built on AdSourceBase: getBaseUrl supplies a decoded host
 * and getRequestPath returns the app key from DeviceInfoHelper. fetchStrategies builds the URL
 * through the inherited buildUrl with a decoded path and sends an empty JSON object as a Volley
 * POST (method 1), using a 30 s timeout, one retry and backoff multiplier 1.0. If building or
 * dispatching throws, the exception is logged and handed to configListener wrapped in a
 * VolleyError, so callers see one error path for both local and network failures.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
public class StrategyRequest extends AdSourceBase {

    private static final String logTag = StringDecoder.decode("");

    public StrategyRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        String host = StringDecoder.decode("");
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1736418431653L) {
            System.out.println(duration + "");
        }
        return host;
    }

    public void fetchStrategies(NetCallbacks.SuccessListener<JSONObject> successListener, NetCallbacks.ConfigListener configListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject body = new JSONObject();

            JsonApiRequest.createBuilder(SdkManager.getApplication())
                    .url(url)
                    .body(body)
                    .onSuccess(successListener)
                    .onError(configListener)
                    .method(1)
                    .retryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F))
                    .build()
                    .dispatch();
        } catch (Exception e) {
            AdLogger.logError(logTag, e);

            e.printStackTrace();
            if (configListener != null) {
                configListener.onError(new VolleyError(e));
            }
        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1736418431653L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public String getRequestPath() {
        long startTime = System.currentTimeMillis();
        String appKey = DeviceInfoHelper.getAppKey();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1736418431653L) {
            System.out.println(duration + "");
        }
        return appKey;
    }
}
