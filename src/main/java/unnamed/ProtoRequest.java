/*
 * Sends a protobuf request message over OkHttp and turns the reply into a message of the caller's
 * prototype type, reporting to the success or the error listener. A Builder collects the
 * prototype, the request message and the sync and tokenless flags. build3 checks the url, then the
 * constructor copies these values into final fields. execute keeps sendRequest off the main
 * thread; sendRequest wraps the listeners through prepareCallbacks, so replies routed through them
 * are logged with elapsed time when AdLogger is enabled. Replies are parsed directly or unwrapped
 * from a NetProtobuf.Response envelope first, and dispatchBytes parses the final message and hands
 * it to BackgroundExecutor3.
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
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
// JsonFormat: unnamed.JsonFormat, the static printToString over protobuf-java-format 1.4
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Protobuf 通信类
 *
 * @param <T> 响应消息类型
 */
public class ProtoRequest<T extends Message> extends BaseRequest<ProtoRequest<T>, T> {

    /**
     * Encoded as the request body in sendRequest; if it was never set, toByteArray throws and the
     * outer catch hands the exception to errorListener.
     */
    private final Message requestMessage;
    /**
     * When true, sendRequest sends no token header at all.
     */
    private final boolean tokenless;
    /**
     * Used only as a type template: its newBuilderForType parses the reply bytes in dispatchBytes.
     */
    private final T prototype;
    /**
     * Selects how onResponse reads the body: raw prototype bytes when true, a NetProtobuf.Response
     * envelope when false.
     */
    private final boolean syncMode;

    /**
     * Reads the builder's fields through its static accessors; the prototype cast to T is
     * unchecked.
     */
    public ProtoRequest(Builder<T> builder) {
        super(builder);
        this.requestMessage = Builder.getMessage(builder);
        this.syncMode = Builder.isSync(builder);
        this.prototype = (T) Builder.getPrototype(builder);
        this.tokenless = Builder.isTokenless(builder);
    }

    /**
     * 创建以 prototype 解析响应的 Builder
     */
    public static <T extends Message> Builder<T> createBuilder(Context ct, T prototype) {
        // The Builder gets a null RequestQueue, and withMessage stores the given message as the
        // prototype field, not as the request message.
        return Builder.withMessage(new Builder(ct, null), prototype);
    }

    /** A builder for the request to url (GdtBiddingSource's form), on the SDK's application. */
    public static <T extends Message> Builder<T> createBuilder(String url, T prototype) {
        return createBuilder(SdkManager.getApplication(), prototype).setUrl(url);
    }

    /**
     * Static accessor so the anonymous OkHttp callback in sendRequest can read syncMode from the
     * outer instance.
     */
    public static boolean isSyncMode(ProtoRequest protoRequest) {
        return protoRequest.syncMode;
    }

    /**
     * Static bridge from the callback to the private dispatchBytes; a parse failure propagates to
     * the caller's catch.
     */
    public static void handleBytes(ProtoRequest request, NetCallbacks.SuccessListener successListener, ByteString data) throws InvalidProtocolBufferException {
        request.dispatchBytes(successListener, data);
    }

    @Override
    public Request<?> createRequest(final String token, JSONObject resty) {
        // Builds the Volley form of the same request from this object's fields; resty is not used
        // here.
        return new ProtoRequest2.ProtobufRequest<>(method, url, token, requestMessage, prototype, syncMode, successListener, errorListener);
    }

    /**
     * startTime is captured once, so both proxies report time measured from this call. Each proxy
     * logs and then forwards to the real listener, which lets sendRequest hand them to
     * NetworkClient without losing logging. When params is null, the request message is printed as
     * JSON instead, or an empty string if that is null as well.
     */
    public Pair<NetCallbacks.SuccessListener<T>, NetCallbacks.ConfigListener> prepareCallbacks(String token, JSONObject resty) {
        long startTime = SystemClock.elapsedRealtime();

        NetCallbacks.SuccessListener proxySuccess = (NetCallbacks.SuccessListener<Message>) response -> deliverSuccess(startTime, token, response);
        NetCallbacks.ConfigListener proxyError = (NetCallbacks.ConfigListener) error -> deliverError(startTime, token, error);

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            if (params != null) {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + params.toString());
            } else {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            }
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + token);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        return new Pair<>(proxySuccess, proxyError);
    }

    /**
     * Logs elapsed time, request and response when AdLogger is enabled, then calls successListener
     * if one is set; a null listener drops the result silently.
     */
    private void deliverSuccess(long startTime, String token, Message response) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (SystemClock.elapsedRealtime() - startTime));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + token);
            // A null response, or one whose class simple name matches either of the two compared
            // names, is not printed as JSON; a fixed line is logged instead.
            if (response != null && !response.getClass().getSimpleName().equals(StringCrypto.decrypt("")) && !response.getClass().getSimpleName().equals(StringCrypto.decrypt(""))) {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(response));
            } else {
                AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        if (successListener != null) {
            successListener.onSuccess((T) response);
        }
    }

    /**
     * Mirrors deliverSuccess for failures; a null error logs an empty message and is still passed
     * on to errorListener.
     */
    private void deliverError(long startTime, String token, VolleyError error) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (SystemClock.elapsedRealtime() - startTime));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + method);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + token);
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    /**
     * Parsing happens on the calling thread, so a malformed payload throws here, before anything
     * is posted. Only the listener call is moved to BackgroundExecutor3. With a null listener the
     * bytes are not even parsed.
     */
    private void dispatchBytes(NetCallbacks.SuccessListener<T> successResult, ByteString data) throws InvalidProtocolBufferException {
        if (successResult != null) {
            Message message = prototype.newBuilderForType().mergeFrom(data).build();
            BackgroundExecutor3.submit(() -> {
                successResult.onSuccess((T) message);
            });
        }
    }

    @WorkerThread
    public void sendRequest() {
        try {
            // Obtains the token before the proxies are built, so the same value is both logged and
            // sent as the header.
            final String token = getToken(false);
            Pair<NetCallbacks.SuccessListener<T>, NetCallbacks.ConfigListener> proxyResult = prepareCallbacks(token, null);
            NetCallbacks.SuccessListener<T> successResult = proxyResult.first;
            NetCallbacks.ConfigListener errorResult = proxyResult.second;

            RequestBody body = RequestBody.create(
                    MediaType.parse(StringCrypto.decrypt("")),
                    requestMessage.toByteArray()
            );

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).method(NetworkClient.getLabel(method), body);
            // headers() replaces the builder's whole header set with this single token header.
            if (!tokenless) {
                builder.headers(new Headers.Builder()
                        .addUnsafeNonAscii(StringCrypto.decrypt(""), token)
                        .build());
            }

            // Volley retry settings are turned into OkHttp request tags that NetworkClient can
            // read: a timeout tag only for a positive timeout, and a retry tag only for a positive
            // retry count.
            if (retryPolicy != null) {
                if (retryPolicy.getCurrentTimeout() > 0) {
                    builder.tag(NetworkClient.TimeoutConfig.class, new NetworkClient.TimeoutConfig(retryPolicy.getCurrentTimeout()));
                }

                // Defaults to one retry; if the reflective field read throws, the default stays
                // and a RetryConfig with count 1 is still attached.
                Integer maxRetries = 1;
                try {
                    maxRetries = ReflectUtils.reflect(retryPolicy).field(StringCrypto.decrypt("")).get();
                } catch (Throwable ignored) {
                }

                if (maxRetries != null && maxRetries > 0) {
                    builder.tag(NetworkClient.RetryConfig.class, new NetworkClient.RetryConfig(maxRetries, retryPolicy.getBackoffMultiplier()));
                }
            }
            NetworkClient.getHttpClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    NetworkClient.deliverException(errorResult, e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // A missing body is reported as a server error with code -1, and the callback
                    // returns without parsing.
                    if (response.body() == null) {
                        NetworkClient.deliverServerError(errorResult, -1, StringCrypto.decrypt(""));
                        return;
                    }

                    try {
                        if (isSyncMode(ProtoRequest.this)) {
                            // 响应体直接按 prototype 解析，不经 NetProtobuf.Response 包装
                            handleBytes(ProtoRequest.this, successResult, ByteString.copyFrom(response.body().bytes()));
                        } else {
                            // Non-sync replies are an envelope whose data field holds the real
                            // payload bytes.
                            NetProtobuf.Response resp = NetProtobuf.Response.parseFrom(response.body().bytes());
                            if (AdLogger.isEnabled()) {
                                // Integer division by 1000 picks the log form: 7999 bytes gives 7
                                // and dumps the whole envelope as JSON, while 8000 bytes gives 8
                                // and logs only the size.
                                final int dataSize = resp.getData().size() / 1000;
                                if (dataSize <= 7) {
                                    AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(resp));
                                } else {
                                    AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + dataSize + StringCrypto.decrypt(""));
                                }
                            }
                            // A non-zero code means failure, so code and msg go to the error proxy
                            // and the data is never parsed.
                            if (resp.getCode() != 0) {
                                AdLogger.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                                NetworkClient.deliverServerError(errorResult, resp.getCode(), resp.getMsg());
                            } else {
                                handleBytes(ProtoRequest.this, successResult, resp.getData());
                            }
                        }
                    } catch (Throwable e) {
                        // Envelope or payload parse errors and listener exceptions thrown on this
                        // thread all end here and go to the error proxy.
                        NetworkClient.deliverException(errorResult, e);
                    }
                }
            });
        } catch (Throwable e) {
            // Failures while building the call skip the proxies and go straight to errorListener,
            // so they are not logged by deliverError.
            NetworkClient.deliverException(errorListener, e);
        }
    }

    @Override
    public void execute() {
        // A thread without a Looper yields null and runs inline; only the main thread hands the
        // work to BackgroundExecutor.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            BackgroundExecutor.post(this::sendRequest);
        } else {
            sendRequest();
        }
    }

    /**
     * Collects the values the constructor copies; nothing is validated until build3.
     */
    public static class Builder<T extends Message> extends BaseRequest.BaseBuilder<ProtoRequest<T>, T, Builder<T>> { // typed: setters keep Builder<T>

        /**
         * Set through assignMessage, reached from createBuilder via withMessage.
         */
        private T prototype;
        /**
         * Set only through setRequestMessage and its aliases.
         */
        private Message message;
        private boolean sync;
        private boolean tokenless = false;

        private Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        public static Builder withMessage(Builder builder, Message message) {
            return builder.assignMessage(message);
        }

        public static boolean isTokenless(Builder builder) {
            return builder.tokenless;
        }

        /**
         * Stores the argument in prototype and returns this for chaining.
         */
        private Builder<T> assignMessage(T message) {
            this.prototype = message;
            return this;
        }

        public static boolean isSync(Builder builder) {
            return builder.sync;
        }

        public static Message getPrototype(Builder builder) {
            return builder.prototype;
        }

        public static Message getMessage(Builder builder) {
            return builder.message;
        }

        public Builder<T> setSync() {
            this.sync = true;
            return this;
        }

        public ProtoRequest<T> build3() {

            // Gives params a non-null default before the url check.
            if (params == null) params = new JSONObject();

            // A null url fails the build with IllegalArgumentException, so no request is created.
            if (url == null) {
                throw new IllegalArgumentException(StringCrypto.decrypt(""));
            }

            return new ProtoRequest<>(this);
        }

        @Override
        public BaseRequest buildGeneric() {
            return build3();
        }

        public Builder<T> setTokenless() {
            tokenless = true;
            return this;
        }

        /**
         * Accepts any Message type, independent of the response type T.
         */
        public <M extends Message> Builder<T> setRequestMessage(M requestMessage) {
            this.message = requestMessage;
            return this;
        }

        // The request message and build under the other names the SDK's callers use (SdkBidAdapter, GdtBiddingSource,
        // AdStrategyService); withBytes takes the signed url GdtBiddingSource builds.
        public Builder<T> setMessage(Message requestMessage) { return setRequestMessage(requestMessage); }
        /**
         * Same as setMessage: only the request message is replaced.
         */
        public Builder<T> setRequestBody(Message requestMessage) { return setRequestMessage(requestMessage); }
        /**
         * Despite its name this only sets the url; no bytes are stored.
         */
        public Builder<T> withBytes(String url) { return setUrl(url); }
        /**
         * Runs build3, so the params default and the url check apply here too.
         */
        @Override
        public ProtoRequest<T> build() { return build3(); }
    }


}
