/*
 * Issues two kinds of network requests for an ad source built on AdSourceBase, handing JSONObject
 * results to the caller's Volley listeners. Each entry method turns a path into a URL with
 * newRequest, builds a BaseRequest through the inherited factory with both listeners and a type
 * flag, then dispatches it; results arrive only through the listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

public class RequestFetcher extends AdSourceBase {
    private final String cacheKey = StringCrypto.decrypt("");

    public RequestFetcher(Context context) {
        super(context);
    }

    @Override
    public String getLabel() {
        long currentTimeMillis = System.currentTimeMillis();
        String label = StringCrypto.decrypt("");
        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431172L) {
            System.out.println(interval + "");
        }
        return label;
    }

    /**
     * Type 0 separates this from requestSecondEntry, which differs only in its path and type 1;
     * the method returns before any response arrives.
     */
    public void requestFirstEntry(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String requestUrl = newRequest(StringCrypto.decrypt(""));
        BaseRequest request = getRequestFactory()
                .newRequest(requestUrl)
                .onSuccess(successListener)
                .onError(errorListener)
                .setType(0)
                .build();
        request.dispatch();
        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431172L) {
            System.out.println(interval + "");
        }
    }

    public void requestSecondEntry(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String requestUrl = newRequest(StringCrypto.decrypt(""));
        BaseRequest request = getRequestFactory()
                .newRequest(requestUrl)
                .onSuccess(successListener)
                .onError(errorListener)
                .setType(1)
                .build();
        request.dispatch();
        long interval = System.currentTimeMillis() - currentTimeMillis;
        if (interval > 1736418431172L) {
            System.out.println(interval + "");
        }
    }
}
