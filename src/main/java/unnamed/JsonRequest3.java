/*
 * Sends a JSON request through the OkHttp client from NetworkClient, using flags copied from a
 * RequestBuilder when the request is built. dispatch makes sure executeRequest runs off the main
 * thread. executeRequest builds the body, headers and timeout or retry tags, wraps the listeners
 * with logging through buildListeners, and enqueues the call. OkHttp's callbacks send failures to
 * NetworkClient.deliverException and hand a non-null body to parseResponse, which does nothing
 * here and can be overridden.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Request and RequestBuilder share a recursive generic self type, so the builder's setters can
 * return the concrete builder and the request's own type.
 */
public class JsonRequest3<T> extends BaseRequest<JsonRequest3<T>, T> {

    /**
     * Copied from the builder's listener setter; the delivery paths below call the inherited
     * successListener instead.
     */
    public final NetCallbacks.SuccessListener<T> listener;
    /**
     * When true, executeRequest gzip-compresses the body (outside the encodeBody path) and adds
     * one extra header.
     */
    public final boolean skipNonAsciiHeaders;
    /**
     * When true, the body is params sent as plain JSON text, skipping buildParams, Convert.encode
     * and gzip.
     */
    public final boolean encodeBody;
    /**
     * When true, the built request-body string is not copied into a header.
     */
    public final boolean rawBody;
    /**
     * When true (and encodeBody is false), the JSON body is sent as is instead of passing through
     * Convert.encode.
     */
    public final boolean cacheable;

    /**
     * Takes a snapshot of the builder's flags, so changing the builder later does not affect this
     * request.
     */
    public JsonRequest3(RequestBuilder<T, ?> builder) {
        super(builder);
        this.cacheable = RequestBuilder.getCacheable(builder);
        this.rawBody = RequestBuilder.getRawBody(builder);
        this.encodeBody = RequestBuilder.getEncodeBody(builder);
        this.skipNonAsciiHeaders = RequestBuilder.getSkipNonAsciiHeaders(builder);
        this.listener = RequestBuilder.getListener(builder);
    }

    /**
     * Receives start from buildListeners, so the logged elapsed time covers the whole trip from
     * listener creation to delivery. The details are logged only when AdLogger is enabled. The
     * result is then forwarded to the inherited successListener, if one is set.
     */
    private void deliverSuccess(long start, String label, String requestBody, T parsed) {
        long startTime = System.currentTimeMillis();

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (SystemClock.elapsedRealtime() - start));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method + StringCrypto.decrypt("") + label);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + requestBody);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (parsed != null ? parsed.toString() : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        if (successListener != null) successListener.onSuccess(parsed);

        long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            }
    /**
     * Mirrors deliverSuccess for failures: it logs the error message (an empty string for a null
     * error), then calls the inherited errorListener if it is set.
     */
    private void deliverError(long start, String label, String requestBody, VolleyError error) {
        long startTime = System.currentTimeMillis();

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (SystemClock.elapsedRealtime() - start));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method + StringCrypto.decrypt("") + label);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + requestBody);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        if (errorListener != null) errorListener.onError(error);

        long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            }
    /**
     * Static accessor used inside the anonymous OkHttp callback (through JsonRequest3.this) to
     * reach the unwrapped error listener.
     */
    public static NetCallbacks.ConfigListener getErrorListener(JsonRequest3<?> request) {
        long startTime = System.currentTimeMillis();

        NetCallbacks.ConfigListener result = request.errorListener;

        long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return result;
                }
    @Override
    public Request<?> createRequest(String label, JSONObject json) {
        long startTime = System.currentTimeMillis();

        CustomRequest result = new CustomRequest(method, url, buildParams(),
                null,
                errorListener);

        long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return result;
                }
    @Override
    public void dispatch() {
        long startTime = System.currentTimeMillis();

        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            executeRequest();
            long result1 = System.currentTimeMillis() - startTime;
      if(result1 > 1736418430233L)
        System.out.println(result1 + "");
      return;
        }
        BackgroundExecutor.execute(this::executeRequest);

        long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            }
    // Hook for handling the response body; does nothing here.
    public void parseResponse(@NonNull ResponseBody responseBody,
                              JSONObject requestBodyJson,
                              NetCallbacks.SuccessListener<T> successListener,
                              NetCallbacks.ConfigListener errorListener) throws Throwable {
        long startTime = System.currentTimeMillis();

        long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            }

    /**
     * Captures the start time once, before the call is enqueued, so both wrappers report the same
     * baseline. The log shows body when it is non-null and falls back to params otherwise.
     */
    public Pair<NetCallbacks.SuccessListener<T>, NetCallbacks.ConfigListener> buildListeners(
            String finalRequestBody,
            String label) {
        long startTime = System.currentTimeMillis();
        long start = SystemClock.elapsedRealtime();

        final NetCallbacks.SuccessListener<T> successListener = response1 -> deliverSuccess(start, label, finalRequestBody, response1);

        final NetCallbacks.ConfigListener errorListener = VolleyError ->
                deliverError(start, label, finalRequestBody, VolleyError);

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method + StringCrypto.decrypt("") + label);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            if (body != null) {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + body.toString());
            } else {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
            }
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + finalRequestBody);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        Pair<NetCallbacks.SuccessListener<T>, NetCallbacks.ConfigListener> result = new Pair<>(successListener, errorListener);

        long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return result;
                }
    @WorkerThread
    public void executeRequest() {
        long startTime = System.currentTimeMillis();

        try {
            // Besides feeding the logs, this string becomes a header value unless rawBody is set.
            final String requestBody = buildBody(false);
            // label is also passed to OkHttp as the HTTP method name below, so it must map to a
            // valid verb.
            final String label = NetworkClient.getLabel(method);
            Pair<NetCallbacks.SuccessListener<T>, NetCallbacks.ConfigListener> listeners = buildListeners(requestBody, label);
            final NetCallbacks.SuccessListener<T> successListener = listeners.first;
            final NetCallbacks.ConfigListener errorListener = listeners.second;
            // encodeBody reuses params directly; every other request rebuilds its JSON through
            // buildParams.
            final JSONObject requestBodyJson = encodeBody ? params : buildParams();

            okhttp3.Request.Builder reqBuilder = new okhttp3.Request.Builder().url(url);
            // Only these verbs get a body, because OkHttp rejects a body on GET-like methods and
            // requires one for POST and similar methods.
            if (method == Request.Method.POST || method == Request.Method.PUT || method == Request.Method.PATCH) {
                MediaType mediaType = MediaType.parse(StringCrypto.decrypt(""));
                if (encodeBody) {
                    reqBuilder.method(label, RequestBody.create(mediaType, requestBodyJson.toString()));
                } else {
                    // Example: with cacheable false and skipNonAsciiHeaders true, the JSON text is
                    // passed through Convert.encode, converted to UTF-8 bytes, then
                    // gzip-compressed.
                    String jsonBodyStr = cacheable ? requestBodyJson.toString() : Convert.encode(requestBodyJson.toString());
                    RequestBody body = skipNonAsciiHeaders ?
                            RequestBody.create(mediaType, FileUtils3.gzipCompress(jsonBodyStr.getBytes(StandardCharsets.UTF_8))) :
                            RequestBody.create(mediaType, jsonBodyStr);
                    reqBuilder.method(label, body);
                }
            } else {
                reqBuilder.method(label, null);
            }
            Headers.Builder headerBuilder = new Headers.Builder()
                    .add(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                    .add(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            // OkHttp's add() throws on a non-ASCII header value, so the body string goes in
            // through addUnsafeNonAscii.
            if (!rawBody) {
                headerBuilder.addUnsafeNonAscii(StringCrypto.decrypt(""), requestBody);
            }
            if (skipNonAsciiHeaders) {
                headerBuilder.add(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
            if (retryPolicy != null) {
                // A timeout tag is attached only for a positive timeout; zero or a negative value
                // leaves the client's default.
                if (retryPolicy.getCurrentTimeout() > 0) {
                    reqBuilder.tag(NetworkClient.TimeoutConfig.class, new NetworkClient.TimeoutConfig(retryPolicy.getCurrentTimeout()));
                }
                // Defaults to 1 when the reflective field read throws. If the field itself holds
                // null, no retry tag is attached.
                Integer retryCount = 1;
                try {
                    retryCount = ReflectUtils.reflect(retryPolicy).field(StringCrypto.decrypt("")).get();
                } catch (Throwable ignored) {
                }
                if (retryCount != null && retryCount > 0) {
                    // The retry settings travel as a request tag keyed by the RetryConfig class,
                    // together with the policy's backoff multiplier.
                    reqBuilder.tag(NetworkClient.RetryConfig.class, new NetworkClient.RetryConfig(retryCount, retryPolicy.getBackoffMultiplier()));
                }
            }
            // Sets the whole header set at once, replacing anything that was on the builder
            // before.
            reqBuilder.headers(headerBuilder.build());

            okhttp3.Request request = reqBuilder.build();
            NetworkClient.getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    long startTime = System.currentTimeMillis();

                    // Network-level failures go through the logging wrapper built earlier, so they
                    // are timed and logged like other errors.
                    NetworkClient.deliverException(errorListener, e);

                    long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430232L)
                    System.out.println(cost + "");
            }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    long startTime = System.currentTimeMillis();

                    if (response.body() == null) {
                        // A missing body is reported as a server error with code -1, and parsing
                        // is never attempted.
                        NetworkClient.deliverServerError(errorListener, -1, StringCrypto.decrypt(""));

                        long result1 = System.currentTimeMillis() - startTime;
      if(result1 > 1736418430232L)
        System.out.println(result1 + "");
      return;
                    }
                    try {
                        parseResponse(response.body(), requestBodyJson, successListener, errorListener);
                    } catch (Throwable e) {
                        // Exceptions thrown by parseResponse go to the plain inherited error
                        // listener, not the logging wrapper.
                        NetworkClient.deliverException(getErrorListener(JsonRequest3.this), e);
                    }

                    long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430232L)
                    System.out.println(cost + "");
            }
            });
        } catch (Throwable e) {
            // The local errorListener is out of scope here, so this is the inherited field.
            // Anything thrown while the request is being built reaches it without the logging
            // wrapper.
            NetworkClient.deliverException(errorListener, e);
        }

        long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            }
    /**
     * Collects the flags and listener before the request is built; every flag defaults to false
     * and each setter only turns one on.
     */
    public abstract static class RequestBuilder<T, InstBuilder extends RequestBuilder<T, InstBuilder>>
            extends BaseRequest.BaseBuilder<JsonRequest3<T>, T, InstBuilder> { // setters return the builder's own type

        private NetCallbacks.SuccessListener<T> listener;
        private boolean cacheable = false;
        private boolean rawBody = false;
        private boolean skipNonAsciiHeaders = false;
        private boolean encodeBody = false;

        public RequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Static readers like this one let the JsonRequest3 constructor copy the private builder
         * state.
         */
        public static boolean getRawBody(RequestBuilder<?, ?> builder) {
            long startTime = System.currentTimeMillis();

            boolean result = builder.rawBody;

            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return result;
                }
    public static boolean getCacheable(RequestBuilder<?, ?> builder) {
            long startTime = System.currentTimeMillis();

            boolean result = builder.cacheable;

            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return result;
                }
    public static NetCallbacks.SuccessListener getListener(RequestBuilder<?, ?> builder) {
            long startTime = System.currentTimeMillis();

            NetCallbacks.SuccessListener result = builder.listener;

            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return result;
                }
    public static boolean getSkipNonAsciiHeaders(RequestBuilder<?, ?> builder) {
            long startTime = System.currentTimeMillis();

            boolean result = builder.skipNonAsciiHeaders;

            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return result;
                }
    public static boolean getEncodeBody(RequestBuilder<?, ?> builder) {
            long startTime = System.currentTimeMillis();

            boolean result = builder.encodeBody;

            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return result;
                }
    /**
     * Stored here and copied into the request's listener field at construction. The unchecked cast
     * is sound only while each subclass passes itself as InstBuilder.
     */
    public InstBuilder listener(NetCallbacks.SuccessListener<T> listener) {
            long startTime = System.currentTimeMillis();

            this.listener = listener;

            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return (InstBuilder) this;
                }
        /**
         * Missing params are replaced with an empty JSONObject, so later toString calls on them
         * are not made on null. A missing body fails fast with IllegalArgumentException instead of
         * surfacing later during execution.
         */
        public void validate() {
            long startTime = System.currentTimeMillis();

            if (params == null) {
                params = new JSONObject();
            }
            if (body == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringCrypto.decrypt(""));
                long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
                throw e;

            }
            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            }
    /**
     * Leaves the request-body string out of the headers.
     */
    public InstBuilder rawBody() {
            long startTime = System.currentTimeMillis();

            rawBody = true;

            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return (InstBuilder) this;
                }
    /**
     * Turns on gzip for the body and adds the extra header in executeRequest.
     */
    public InstBuilder skipNonAsciiHeaders() {
            long startTime = System.currentTimeMillis();

            skipNonAsciiHeaders = true;

            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return (InstBuilder) this;
                }
    /**
     * Sends params as plain JSON without buildParams, encoding or compression.
     */
    public InstBuilder encodeBody() {
            long startTime = System.currentTimeMillis();

            encodeBody = true;

            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430233L)
                    System.out.println(cost + "");
            return (InstBuilder) this;
                }
    /**
     * Sends the JSON body as is instead of passing it through Convert.encode.
     */
    public InstBuilder enableCache() {
            long startTime = System.currentTimeMillis();

            cacheable = true;

            long cost = System.currentTimeMillis() - startTime;
                if(cost > 1736418430232L)
                    System.out.println(cost + "");
            return (InstBuilder) this;
                }
    }
}
