/*
 * Turns an HTTP response body into a JSONObject and delivers it to success listeners on the main
 * thread via TaskRunner. In raw mode the whole body goes straight to the listener; otherwise the
 * body is optionally decoded, then parsed, and its status code decides between notifyCallback and
 * NetworkClient.deliverServerError. The nested builder narrows the parent's fluent setters to this
 * type and constructs the request after validate. Most methods time themselves and print the
 * elapsed milliseconds only when they exceed a fixed constant threshold.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.yao.guang.convert.Convert;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JsonApiRequest extends JsonRequest3<JSONObject> {

    public JsonApiRequest(JsonRequestBuilder builder) {
        super(builder);
    }

    @Override
    public void parseResponse(@NonNull ResponseBody response,
                              JSONObject lastRequest,
                              NetCallbacks.SuccessListener<JSONObject> listener,
                              NetCallbacks.ConfigListener errorListener) throws Throwable {
        long b = System.currentTimeMillis();
        // The parent step runs first; the body is read only afterwards, in one of the two
        // branches.
        super.parseResponse(response, lastRequest, listener, errorListener);

        if (rawBody) {
            if (listener != null) {
                // Parsed on the calling thread, so malformed JSON throws out of parseResponse
                // instead of failing inside the main-thread task.
                JSONObject newJSONObject = new JSONObject(response.string());
                TaskRunner.runOnMainThread(() -> {
                    long b1 = System.currentTimeMillis();
                    listener.onResponse(newJSONObject);
                    long e1 = System.currentTimeMillis() - b1;
                    if (e1 > 1736418430226L) {
                        System.out.println(e1 + "");
                    }
                });
            }
        } else {
            String body;
            // An OkHttp body can be read only once, so exactly one of bytes() or string() is used
            // here.
            if (skipNonAsciiHeaders) {
                body = ResponseDecoder.decode(response.bytes());
            } else {
                body = response.string();
            }
            // Non-cacheable bodies pass through Convert.decode before parsing.
            if (!cacheable) {
                body = Convert.decode(body);
            }
            if (Logger2.isDebug()) {
                Logger2.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + body);
            }
            JSONObject obj = new JSONObject(body);
            // optInt gives 0 when the field is missing or not a number, so a body without a code
            // is treated as success.
            int code = obj.optInt(StringDecryptor.decrypt(""));
            if (code == 0) {
                TaskRunner.runOnMainThread(() -> notifyCallback(lastRequest, listener, obj));
            } else {
                // Any nonzero code goes to the error listener with the message field; optString
                // yields an empty string when it is absent.
                NetworkClient.deliverServerError(errorListener, code, obj.optString(StringDecryptor.decrypt("")));
            }
        }

        // Measured from before super.parseResponse, so the printed time covers the parent step and
        // the body parsing, but not the work posted to the main thread.
        long e = System.currentTimeMillis() - b;
        if (e > 1736418430226L) {
            System.out.println(e + "");
        }
    }

    /**
     * The instance listener receives the original request object and the argument listener
     * receives a nested object of the response, which optJSONObject returns as null when missing;
     * each listener is skipped when null.
     */
    private void notifyCallback(JSONObject request, NetCallbacks.SuccessListener<JSONObject> listener, JSONObject obj) {
        long l = System.currentTimeMillis();
        NetCallbacks.SuccessListener<JSONObject> ownListener = this.listener;
        if (ownListener != null) {
            ownListener.onResponse(request);
        }
        if (listener != null) {
            listener.onResponse(obj.optJSONObject(StringDecryptor.decrypt("")));
        }
        long e = System.currentTimeMillis() - l;
        if (e > 1736418430226L) {
            System.out.println(e + "");
        }
    }

    /**
     * Creates a builder with a null RequestQueue.
     */
    public static JsonRequestBuilder createBuilder(Context context) {
        long s = System.currentTimeMillis();
        JsonRequestBuilder builder = new JsonRequestBuilder(context, null);
        long e = System.currentTimeMillis() - s;
        if (e > 1736418430226L) {
            System.out.println(e + "");
        }
        return builder;
    }

    public static class JsonRequestBuilder extends JsonRequest3.RequestBuilder<JSONObject, JsonRequestBuilder> { // typed: setters keep JsonRequestBuilder and JSONObject answers

        public JsonRequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public JsonRequestBuilder listener(NetCallbacks.SuccessListener listener) {
            long b = System.currentTimeMillis();
            JsonRequestBuilder rb = super.listener(listener);
            long e = System.currentTimeMillis() - b;
            if (e > 1736418430226L) {
                System.out.println(e + "");
            }
            return rb;
        }

        @Override
        public JsonRequestBuilder rawBody() {
            long b = System.currentTimeMillis();
            JsonRequestBuilder rb = super.rawBody();
            long e = System.currentTimeMillis() - b;
            if (e > 1736418430226L) {
                System.out.println(e + "");
            }
            return rb;
        }

        @Override
        public JsonRequestBuilder skipNonAsciiHeaders() {
            long b = System.currentTimeMillis();
            JsonRequestBuilder rb = super.skipNonAsciiHeaders();
            long e = System.currentTimeMillis() - b;
            if (e > 1736418430226L) {
                System.out.println(e + "");
            }
            return rb;
        }

        /**
         * Returns the JsonApiRequest from buildJsonRequest typed as BaseRequest; callers needing
         * the concrete type call buildJsonRequest directly.
         */
        @Override
        public BaseRequest build() {
            long b = System.currentTimeMillis();
            JsonApiRequest jsonRequest = buildJsonRequest();
            long e = System.currentTimeMillis() - b;
            if (e > 1736418430226L) {
                System.out.println(e + "");
            }
            return jsonRequest;
        }

        public JsonApiRequest buildJsonRequest() {
            long b = System.currentTimeMillis();
            // validate runs before construction, so if it throws no request object is created.
            validate();
            JsonApiRequest jsonRequest = new JsonApiRequest(this);
            long e = System.currentTimeMillis() - b;
            if (e > 1736418430226L) {
                System.out.println(e + "");
            }
            return jsonRequest;
        }

        @Override
        public JsonRequestBuilder encodeBody() {
            long b = System.currentTimeMillis();
            JsonRequestBuilder rb = super.encodeBody();
            long e = System.currentTimeMillis() - b;
            if (e > 1736418430226L) {
                System.out.println(e + "");
            }
            return rb;
        }

        @Override
        public JsonRequestBuilder enableCache() {
            long b = System.currentTimeMillis();
            JsonRequestBuilder rb = super.enableCache();
            long e = System.currentTimeMillis() - b;
            if (e > 1736418430226L) {
                System.out.println(e + "");
            }
            return rb;
        }
    }
}
