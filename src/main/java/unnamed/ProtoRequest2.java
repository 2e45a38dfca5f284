/*
 * Builds and runs Volley requests that send a protobuf message as the HTTP body and turn the reply
 * bytes back into a protobuf message. A RequestBuilder collects two messages and a cache flag, and
 * buildChecked creates a ProtoRequest2 whose buildRequest wraps them in a ProtobufRequest bound to
 * callbacks that carry the token. Volley reads getHeaders and getBody to send it, and
 * parseNetworkResponse keeps the raw bytes. deliverResponse then parses them, either straight into
 * a prototype or out of a NetProtobuf.Response envelope whose nonzero code becomes a
 * YGServerError. Results pass through reportSuccess or reportError to the successListener and
 * errorListener fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
// JsonFormat: unnamed.JsonFormat, the static printToString over protobuf-java-format 1.4
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtoRequest2<T extends Message> extends BaseRequest<ProtoRequest2<T>, T> {
    /**
     * Holds the builder's responsePrototype value, set through setResponsePrototype. buildRequest
     * passes it to ProtobufRequest as the message that getBody serializes.
     */
    private final Message requestMessage;

    /**
     * Holds the message given to createBuilder. ProtobufRequest uses it as the prototype whose
     * builder type each reply is merged into.
     */
    private final T responseMessage;

    /**
     * Copied from the builder's cacheEnabled flag. In ProtobufRequest it becomes liteMode, which
     * parses the reply bytes directly instead of unwrapping the NetProtobuf.Response envelope.
     */
    private boolean shouldCache;

    public ProtoRequest2(RequestBuilder<T> builder) {
        super(builder);
        requestMessage = RequestBuilder.getResponsePrototype(builder);
        responseMessage = (T) RequestBuilder.getMessage(builder);
        shouldCache = RequestBuilder.isCacheEnabled(builder);
        this.retryCount = 0;
    }

    /**
     * The only way to get a RequestBuilder, since its constructor is private. The builder is bound
     * to the queue AppInfo returns for this context. A url must still be set before buildChecked,
     * which throws otherwise.
     */
    public static <T extends Message> RequestBuilder<T> createBuilder(Context context, T message) {
        //创建一个builder，设置它的requestQueue属性
        long currentTimeMillis = System.currentTimeMillis();
        RequestBuilder<T> withMessage = RequestBuilder.withMessage(new RequestBuilder<>(context, AppInfo.getRequestQueue(context)), message);
        long nanoTime = System.currentTimeMillis() - currentTimeMillis;
        if (nanoTime > 1736418430236L) {
            System.out.println(nanoTime + "");
        }
        return withMessage;
    }

    @Override
    public Request<?> buildRequest(String token, JSONObject requestObject) {
        //设置成功回调
        long currentTimeMillis = System.currentTimeMillis();
        // Both callbacks capture token so the debug logs in reportSuccess and reportError can show
        // it. The same token is passed on as the authorization value that getHeaders sends.
        Response.Listener<Message> successCallback = response -> reportSuccess(token, response);
        //设置错误回调
        Response.ErrorListener errorCallback = error -> reportError(token, error);
        ProtobufRequest<Message> request = new ProtobufRequest<>(method, url, token, requestMessage, responseMessage, shouldCache, successCallback, errorCallback);
        // A retry policy set on this object wins. Otherwise Volley's DefaultRetryPolicy gives a
        // 10000 ms timeout and one retry with backoff multiplier 1, so the retry may wait 10000 +
        // 10000 × 1 = 20000 ms.
        if (null != retryPolicy) {
            request.setRetryPolicy(retryPolicy);
        } else {
            //设置重试机制
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        }
        // These lines are logged only when AdLogger.isDebug() is true. The body line prefers
        // responseObject and falls back to the JSON form of requestMessage, or to an empty string
        // when that is null too.
        if (AdLogger.isDebug()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            if (null != responseObject) {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + responseObject.toString());
            } else {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            }
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + token);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        long nanoTime = System.currentTimeMillis() - currentTimeMillis;
        if (nanoTime > 1736418430236L) {
            System.out.println(nanoTime + "");
        }
        return request;
    }

    private void reportSuccess(String token, Message response) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + token);
            // The reply is printed as JSON only when it is non-null and its simple class name
            // matches neither decrypted name. Every other case logs a fixed line instead.
            if (response != null && !response.getClass().getSimpleName().equals(StringCrypto.decrypt("")) && !response.getClass().getSimpleName().equals(StringCrypto.decrypt(""))) {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(response));
            } else {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        // The listener is optional; without one the parsed reply is dropped after logging.
        if (successListener != null) {
            ((Response.Listener) successListener).onResponse(response);
        }
        long nanoTime = System.currentTimeMillis() - currentTimeMillis;
        if (nanoTime > 1736418430236L) {
            System.out.println(nanoTime + "");
        }
    }

    private void reportError(String token, VolleyError error) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + token);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        // Without an error listener, the error is dropped after logging.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1736418430236L) {
            System.out.println(l + "");
        }
    }

    /**
     * Volley request typed on raw bytes. Turning the bytes into a protobuf is put off from
     * parseNetworkResponse until deliverResponse, so decode failures and server error codes reach
     * the error listener through deliverError.
     */
    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {
        private final Object lock = new Object();

        /**
         * Same value as Volley's Request.Method.GET.
         */
        public static final int METHOD_GET = 0;
        private final Response.Listener<T> callback;
        private final MessageLite messageLite;
        private final T responsePrototype;
        private final String authorizationValue;
        /**
         * When true, the reply body is the message itself. When false, it is a
         * NetProtobuf.Response whose data field holds the message.
         */
        private final boolean liteMode;

        public ProtobufRequest(int method,
                               String url, String authorizationValue, MessageLite messageLite, T responsePrototype,
                               boolean shouldCacheResponse,
                               Response.Listener<T> callback,
                               @Nullable
                               Response.ErrorListener errorListener) {
            // errorListener may be null; Volley's deliverError then does nothing.
            super(method, url, errorListener);
            this.authorizationValue = authorizationValue;
            this.messageLite = messageLite;
            this.callback = callback;
            this.responsePrototype = responsePrototype;
            this.liteMode = shouldCacheResponse;
        }

        @Override
        public void deliverResponse(byte[] response) {
            long currentTimeMillis = System.currentTimeMillis();
            handleResponseBytes(response);
            long nanoTime = System.currentTimeMillis() - currentTimeMillis;
            if (nanoTime > 1736418430235L) {
                System.out.println(nanoTime + "");
            }
        }

        /**
         * Any failure here, from parsing or from the callback, ends as a single deliverError call.
         * The success callback runs at most once per reply.
         */
        public void handleResponseBytes(byte[] data) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                if (liteMode) {
                    deliverProtoResponse(ByteString.copyFrom(data));
                } else {
                    NetProtobuf.Response parseFrom = NetProtobuf.Response.parseFrom(data);
                    if (AdLogger.isDebug()) {
                        // Integer division by 1000 sets the debug cutoff. A 7999-byte payload
                        // gives 7, so it is printed in full as JSON. An 8000-byte payload gives 8,
                        // so only its size is logged.
                        int size = parseFrom.getData().size() / 1000;
                        if (size <= 7) {
                            AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(parseFrom));
                        } else {
                            AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + size + StringCrypto.decrypt(""));
                        }
                    }
                    // Code 0 is the only value treated as success. Any other code, with its msg,
                    // is passed on as a YGServerError, and the data field is ignored.
                    if (parseFrom.getCode() == 0) {
                        //这里吧 onResponse的结果传进去了
                        deliverProtoResponse(parseFrom.getData());
                    } else {
                        YGServerError serverException = new YGServerError();
                        serverException.setErrorCode(parseFrom.getCode());
                        serverException.setMessage(parseFrom.getMsg());
                        //这里把 onErrorResponse的结果传进去了
                        deliverError(serverException);
                    }
                }
            } catch (Throwable ex) {
                if (AdLogger.isDebug()) {
                    ex.printStackTrace();
                }
                // Catching Throwable also catches exceptions thrown by the success callback inside
                // deliverProtoResponse, so those reach the error listener as a ParseError. The
                // stack trace is copied so logs point at the place it really failed.
                ParseError parseError = new ParseError(ex);
                parseError.setStackTrace(ex.getStackTrace());
                deliverError(parseError);
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418430235L) {
                System.out.println(l + "");
            }
        }

        /**
         * Builds a fresh message of the prototype's type from data. mergeFrom throws
         * InvalidProtocolBufferException on malformed bytes, and handleResponseBytes turns that
         * into a ParseError. With no callback, the bytes are never parsed.
         */
        private void deliverProtoResponse(ByteString data) throws InvalidProtocolBufferException {
            long currentTimeMillis = System.currentTimeMillis();
            if (callback != null) {
                Response.Listener listener;
                // callback is read under this request's own lock and then called outside it, so a
                // slow listener does not hold the lock.
                synchronized (lock) {
                    listener = callback;
                }
                listener.onResponse(responsePrototype.newBuilderForType().mergeFrom(data).build());
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418430235L) {
                System.out.println(l + "");
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long currentTimeMillis = System.currentTimeMillis();
            // With a non-empty authorization value, this returns a fresh map with that single
            // header and nothing else.
            if (!TextUtils.isEmpty(authorizationValue)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringCrypto.decrypt(""), authorizationValue);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418430235L) {
                    System.out.println(l + "");
                }
                return headers;
            }
            // Volley's default header map is empty, so a request without a token sends no extra
            // headers.
            Map<String, String> headers = super.getHeaders();
            long nanoTime = System.currentTimeMillis() - currentTimeMillis;
            if (nanoTime > 1736418430235L) {
                System.out.println(nanoTime + "");
            }
            return headers;
        }

        @Override
        public String getBodyContentType() {
            long currentTimeMillis = System.currentTimeMillis();
            // The content type comes from a fixed decrypted string and is the same for every
            // request.
            String decrypt = StringCrypto.decrypt("");
            long nanoTime = System.currentTimeMillis() - currentTimeMillis;
            if (nanoTime > 1736418430235L) {
                System.out.println(nanoTime + "");
            }
            return decrypt;
        }

        @Override
        public byte[] getBody() {
            long currentTimeMillis = System.currentTimeMillis();
            byte[] bArr;
            // With no message there is no body, and Volley then sends none.
            if (messageLite != null) {
                bArr = messageLite.toByteArray();
            } else {
                bArr = null;
            }
            long nanoTime = System.currentTimeMillis() - currentTimeMillis;
            if (nanoTime > 1736418430235L) {
                System.out.println(nanoTime + "");
            }
            return bArr;
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                // The raw bytes are passed on unchanged, together with a cache entry built from
                // the response headers.
                Response<byte[]> success = Response.success(response.data,
                        HttpHeaderParser.parseCacheHeaders(response));
                long nanoTime = System.currentTimeMillis() - currentTimeMillis;
                if (nanoTime > 1736418430235L) {
                    System.out.println(nanoTime + "");
                }
                return success;
            } catch (Exception e) {
                // Only exceptions from building the response land here. Protobuf decoding has not
                // happened yet at this point.
                Response<byte[]> error = Response.error(new ParseError(e));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418430235L) {
                    System.out.println(l + "");
                }
                return error;
            }
        }
    }

    public static class RequestBuilder<T extends Message> extends BaseRequest.BaseRequestBuilder {
        /**
         * Defaults to false, so the envelope path is used unless enableCache is called.
         */
        private boolean cacheEnabled = false;
        private T message;
        private Message responsePrototype;

        private RequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Static raw-typed helper used by createBuilder. It returns the same builder instance.
         */
        public static RequestBuilder withMessage(RequestBuilder builder, Message message) {
            long currentTimeMillis = System.currentTimeMillis();
            RequestBuilder message1 = builder.setMessage(message);
            long nanoTime = System.currentTimeMillis() - currentTimeMillis;
            if (nanoTime > 1736418430235L) {
                System.out.println(nanoTime + "");
            }
            return message1;
        }

        /**
         * Read by the ProtoRequest2 constructor when it copies the builder's settings.
         */
        public static boolean isCacheEnabled(RequestBuilder builder) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean cacheEnabled = builder.cacheEnabled;
            long nanoTime = System.currentTimeMillis() - currentTimeMillis;
            if (nanoTime > 1736418430235L) {
                System.out.println(nanoTime + "");
            }
            return cacheEnabled;
        }


        private RequestBuilder<T> setMessage(T message) {
            long currentTimeMillis = System.currentTimeMillis();
            this.message = message;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418430235L) {
                System.out.println(l + "");
            }
            return this;
        }

        /**
         * The value returned here becomes responseMessage, the prototype that replies are parsed
         * into.
         */
        public static Message getMessage(RequestBuilder requestBuilder) {
            long currentTimeMillis = System.currentTimeMillis();
            Message message = requestBuilder.message;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418430235L) {
                System.out.println(l + "");
            }
            return message;
        }

        /**
         * The value returned here becomes requestMessage, the message that is sent as the body.
         */
        public static Message getResponsePrototype(RequestBuilder requestBuilder) {
            long currentTimeMillis = System.currentTimeMillis();
            Message responsePrototype = requestBuilder.responsePrototype;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418430235L) {
                System.out.println(l + "");
            }
            return responsePrototype;
        }

        /**
         * Turns on liteMode for the built request, so reply bytes are parsed without the
         * NetProtobuf.Response envelope.
         */
        public RequestBuilder<T> enableCache() {
            long currentTimeMillis = System.currentTimeMillis();
            this.cacheEnabled = true;
            long nanoTime = System.currentTimeMillis() - currentTimeMillis;
            if (nanoTime > 1736418430235L) {
                System.out.println(nanoTime + "");
            }
            return this;
        }

        @Override
        public BaseRequest build4() {
            long currentTimeMillis = System.currentTimeMillis();
            ProtoRequest2<T> tProtoRequest2 = buildChecked();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418430235L) {
                System.out.println(l + "");
            }
            return tProtoRequest2;
        }

        public ProtoRequest2<T> buildChecked() {
            long currentTimeMillis = System.currentTimeMillis();
            // A missing params object is replaced with an empty JSONObject, so later code does not
            // see null.
            if (this.params == null) {
                this.params = new JSONObject();
            }
            // Only a null url is rejected; an empty string passes this check.
            if (this.url == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringCrypto.decrypt(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1736418430235L) {
                    System.out.println(l + "");
                }
                throw illegalArgumentException;
            }
            // The three protobuf settings are copied here. Builder calls made after this point do
            // not change the built request.
            ProtoRequest2<T> tProtoRequest2 = new ProtoRequest2<>(this);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418430235L) {
                System.out.println(l + "");
            }
            return tProtoRequest2;
        }

        /**
         * The value stored here becomes requestMessage in ProtoRequest2 and so becomes the
         * serialized request body. Leaving it unset means getBody returns null.
         */
        public <M extends Message> RequestBuilder<T> setResponsePrototype(M m) {
            long currentTimeMillis = System.currentTimeMillis();
            responsePrototype = m;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1736418430235L) {
                System.out.println(l + "");
            }
            return this;
        }
    }
}
