package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Base of the SDK's network requests (JSON and protobuf): the settings its builder collected (url, method, the JSON
 * body, the query params, listeners, retry policy). dispatch() queues the Volley request that createRequest builds.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseRequest<R extends BaseRequest<R, T>, T> implements NetRequest, ServerJsonRequest, JsonApiCall {
    public final Context context;
    public final RequestQueue requestQueue;
    public final String url;
    public final int method;
    public final JSONObject params;
    /** The JSON body; JsonRequest calls it requestBody, ProtoRequest2 responseObject. */
    public final JSONObject body;
    public final JSONObject requestBody;
    public final JSONObject responseObject;
    /** The params under JsonRequest's name. */
    public final JSONObject extraData;
    public final NetCallbacks.SuccessListener<T> successListener;
    public final NetCallbacks.ConfigListener errorListener;
    public final DefaultRetryPolicy retryPolicy;
    public final boolean shouldCache;
    public boolean encrypt;
    public int successCode;
    public int retryCount;

    public BaseRequest(BaseBuilder<R, T, ?> builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        url = builder.url;
        method = builder.method;
        params = extraData = builder.params;
        body = requestBody = responseObject = builder.body;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
        retryPolicy = builder.retryPolicy;
        shouldCache = builder.shouldCache;
    }

    /** The JSON sent as the request body. */
    public JSONObject buildParams() {
        return body;
    }

    /** The request params as carried in the request header. */
    public String buildBody(boolean encode) {
        return params.toString();
    }

    public String getToken(boolean encode) {
        return buildBody(encode);
    }

    /** The Volley request for this call: header data and body JSON. */
    public Request<?> createRequest(String token, JSONObject json) {
        return buildRequest(token, json);
    }

    public Request<?> buildRequest(String token, JSONObject json) {
        return createRequest(token, json);
    }

    public void dispatch() {
        Request<?> request = createRequest(buildBody(false), buildParams());
        request.setShouldCache(shouldCache);
        requestQueue.add(request);
    }

    public void execute() {
        dispatch();
    }

    /** Collects a request's settings; the setters have the several names the SDK's callers use and return the builder's
     *  own type B, so that a chain keeps the builder's type and its answer type T. */
    public abstract static class BaseBuilder<R extends BaseRequest<R, T>, T, B extends BaseBuilder<R, T, B>> {
        public final Context context;
        public final RequestQueue requestQueue;
        public String url;
        public int method = Request.Method.POST;
        public JSONObject params;
        public JSONObject body;
        public NetCallbacks.SuccessListener<T> successListener;
        public NetCallbacks.ConfigListener errorListener;
        public DefaultRetryPolicy retryPolicy;
        public boolean shouldCache;

        public BaseBuilder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public B setUrl(String url) {
            this.url = url;
            return (B) this;
        }

        public B url(String url) {
            return setUrl(url);
        }

        public B setPath(String url) {
            return setUrl(url);
        }

        public B setMethod(int method) {
            this.method = method;
            return (B) this;
        }

        public B method(int method) {
            return setMethod(method);
        }

        // The names RequestFetcher builds its requests by.
        public B newRequest(String url) {
            return setUrl(url);
        }

        public B setType(int method) {
            return setMethod(method);
        }

        public B setParams(JSONObject params) {
            this.params = params;
            return (B) this;
        }

        public B setBody(JSONObject body) {
            this.body = body;
            return (B) this;
        }

        public B body(JSONObject body) {
            return setBody(body);
        }

        public B setRequestData(JSONObject body) {
            return setBody(body);
        }

        public B setSuccessListener(Response.Listener<T> listener) {
            this.successListener = listener::onResponse;
            return (B) this;
        }

        public B onSuccess(Response.Listener<T> listener) {
            return setSuccessListener(listener);
        }

        public B setResponseListener(Response.Listener<T> listener) {
            return setSuccessListener(listener);
        }

        public B setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener::onErrorResponse;
            return (B) this;
        }

        public B onError(Response.ErrorListener listener) {
            return setErrorListener(listener);
        }

        public B setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return (B) this;
        }

        public B retryPolicy(DefaultRetryPolicy retryPolicy) {
            return setRetryPolicy(retryPolicy);
        }

        /** Timeout in seconds, one try. */
        public B setTimeout(int seconds) {
            return setRetryPolicy(new DefaultRetryPolicy(seconds * 1000, 0, 1f));
        }

        public B setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return (B) this;
        }

        /** The built request; each kind of builder overrides one of build, build4 and buildGeneric. */
        public BaseRequest build() {
            return build4();
        }

        public BaseRequest build4() {
            return buildGeneric();
        }

        public BaseRequest buildGeneric() {
            throw new IllegalStateException("no build for " + getClass().getName());
        }
    }

    public abstract static class Builder<R extends BaseRequest<R, T>, T> extends BaseBuilder<R, T, Builder<R, T>> {
        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }
    }

    public abstract static class BaseRequestBuilder<R extends BaseRequest<R, T>, T> extends BaseBuilder<R, T, BaseRequestBuilder<R, T>> {
        public BaseRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }
    }
}
