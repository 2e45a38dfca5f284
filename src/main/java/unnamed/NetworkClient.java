/*
 * Builds one shared OkHttpClient whose two application interceptors read per-request settings from
 * request tags: a TimeoutConfig tag overrides the connect timeout and a RetryConfig tag re-sends
 * unsuccessful responses after a fixed pause. Untagged requests run on the 20-second defaults with
 * no interceptor retries. The class also wraps failures into Volley error types for a listener's
 * onFail, passed through ThreadUtils.runInUIThread, and maps Volley method constants to labels.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkClient {

    /**
     * Built by the first getHttpClient call and reused after; volatile so a client set on one
     * thread is seen by others.
     */
    private static volatile OkHttpClient httpClient;

    // 静态内部类：超时配置
    public static class TimeoutConfig {
        /**
         * Only values above zero override the connect timeout; zero or less keeps the 20000 ms
         * client default.
         */
        public int timeoutMillis;

        public TimeoutConfig(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    /**
     * Packs code and message into a YGServerError and gives it to onFail via
     * ThreadUtils.runInUIThread; a null listener means nothing is sent.
     */
    public static void deliverServerError(NetCallbacks.ConfigListener listener, int errorCode, String errorMsg) {
        final long c = System.currentTimeMillis();
        if (listener != null) {
            YGServerError yoaServerError = new YGServerError();
            yoaServerError.setErrorCode(errorCode);
            yoaServerError.setMessage(errorMsg);

            ThreadUtils.runInUIThread(() -> {
                final long lc = System.currentTimeMillis();
                listener.onFail(yoaServerError);
                final long ld = System.currentTimeMillis();
                if (ld - lc > 1736418430234L) {
                    System.out.println(ld - lc + "");
                }
            });
        }
        final long d = System.currentTimeMillis();
        if (d - c > 1736418430234L) {
            System.out.println(d - c + "");
        }
    }

    // 静态内部类：重试配置
    public static class RetryConfig {

        /**
         * Extra attempts after the first failure, so 3 allows up to 4 sends; zero or less disables
         * retrying.
         */
        public int maxRetries;
        /**
         * Scales the fixed 2500 ms pause, which is the same before every retry: a factor of 1.5
         * waits 3750 ms each time.
         */
        public float backoffFactor;

        public RetryConfig(int maxRetries, float backoffFactor) {
            this.maxRetries = maxRetries;
            this.backoffFactor = backoffFactor;
        }
    }

    // 超时拦截器
    public static class TimeoutInterceptor implements Interceptor {

        /**
         * Swaps in a chain with the tagged connect timeout when it is positive; read and write
         * timeouts keep the client's values.
         */
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            final long c = System.currentTimeMillis();
            Request request = chain.request();

            // Errors while reading tags or logging are swallowed so the request still goes out; an
            // override assigned before the error stays.
            try {
                TimeoutConfig timeoutConfig = request.tag(TimeoutConfig.class);
                if (timeoutConfig != null && timeoutConfig.timeoutMillis > 0) {
                    // withConnectTimeout returns a new chain rather than changing this one, so
                    // without the reassignment the override would be lost.
                    chain = chain.withConnectTimeout(timeoutConfig.timeoutMillis, TimeUnit.MILLISECONDS);
                }

                // 添加日志记录配置状态
                if (LogUtils.isDebugMode()) {
                    RetryConfig retryConfig = request.tag(RetryConfig.class);
                    LogUtils.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + (timeoutConfig != null ? timeoutConfig.timeoutMillis : 0) +
                                    StringDecoder.decode("") + (retryConfig != null ? retryConfig.maxRetries : 0));
                }
            } catch (Throwable e) {
                // 读取配置失败时按默认设置继续请求
            }

            // Proceeding on the replaced chain passes its connect timeout down to the retry
            // interceptor's attempts.
            Response rst = chain.proceed(chain.request());
            final long d = System.currentTimeMillis();
            if (d - c > 1736418430234L) {
                System.out.println(d - c + "");
            }
            return rst;
        }
    }


    // 重试拦截器
    public static class RetryInterceptor implements Interceptor {

        private static final long RETRY_DELAY_MS = 2500;

        /**
         * Trace with maxRetries 3 and factor 1.0: the first send fails, retry 1 fails, wait 2500
         * ms, retry 2 fails, wait 2500 ms, retry 3 fails with no wait after it, and that fourth
         * unsuccessful response is returned.
         */
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            final long c = System.currentTimeMillis();
            Request request = chain.request();
            // This first send is outside the try, so its IOException reaches the caller; one from
            // a later retry is caught and the previous response returned.
            Response response = chain.proceed(request);

            // 成功则直接返回
            if (response != null && response.isSuccessful()) {
                final long d = System.currentTimeMillis();
                if (d - c > 1736418430234L) {
                    System.out.println(d - c + "");
                }
                return response;
            }

            try {
                RetryConfig retryConfig = request.tag(RetryConfig.class);
                if (retryConfig == null || retryConfig.maxRetries <= 0) {
                    final long d = System.currentTimeMillis();
                    if (d - c > 1736418430234L) {
                        System.out.println(d - c + "");
                    }
                    return response;
                }

                int retryCount = 0;
                while (retryCount < retryConfig.maxRetries) {
                    retryCount++;

                    // 记录重试信息
                    if (LogUtils.isDebugMode()) {
                        LogUtils.log(StringDecoder.decode(""),
                                StringDecoder.decode("") + retryCount + StringDecoder.decode("") + retryConfig.maxRetries);
                    }

                    response = chain.proceed(request);
                    if (response.isSuccessful()) {
                        final long d = System.currentTimeMillis();
                        if (d - c > 1736418430234L) {
                            System.out.println(d - c + "");
                        }
                        return response;
                    }

                    // 退避延迟
                    if (retryCount < retryConfig.maxRetries) {
                        // The product is truncated to whole milliseconds; a factor of 0 removes
                        // the pause.
                        long delay = (long) (RETRY_DELAY_MS * retryConfig.backoffFactor);
                        TimeUnit.MILLISECONDS.sleep(delay);
                    }
                }
            } catch (Throwable e) {
                // 重试出错时返回最近一次的响应
            }
            final long d = System.currentTimeMillis();
            if (d - c > 1736418430234L) {
                System.out.println(d - c + "");
            }
            return response;
        }
    }

    // 获取 HTTP 客户端实例（含拦截器配置）
    public static OkHttpClient getHttpClient() {
        final long c = System.currentTimeMillis();
        if (httpClient == null) {
            // Every attempt gets 20 s timeouts. OkHttp's own connection retry acts below the
            // interceptors and is separate from RetryInterceptor, which only sees completed
            // responses.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // 添加默认超时设置
            builder.connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true); // 启用内置连接重试

            // 添加应用级拦截器
            builder.addInterceptor(new TimeoutInterceptor());
            // Interceptors run in the order added, so the timeout interceptor wraps the retry
            // interceptor and its override covers each retry.
            builder.addInterceptor(new RetryInterceptor());

            httpClient = builder.build();
        }

        final long d = System.currentTimeMillis();
        if (d - c > 1736418430234L) {
            System.out.println(d - c + "");
        }

        return httpClient;
    }

    // 分发异常的统一方法
    public static void deliverException(NetCallbacks.ConfigListener listener, Throwable t) {
        // Reports any throwable as a Volley ParseError carrying the original's stack trace; t must
        // be non-null in debug mode or when a listener is given, since it is dereferenced then.
        final long c = System.currentTimeMillis();
        if (LogUtils.isDebugMode()) {
            t.printStackTrace();
        }
        if (listener != null) {
            VolleyError volleyNetError = new ParseError(t);
            volleyNetError.setStackTrace(t.getStackTrace());
            ThreadUtils.runInUIThread(() -> {
                final long lc = System.currentTimeMillis();
                listener.onFail(volleyNetError);
                final long ld = System.currentTimeMillis();
                if (ld - lc > 1736418430234L) {
                    System.out.println(ld - lc + "");
                }
            });
        }
        final long d = System.currentTimeMillis();
        if (d - c > 1736418430234L) {
            System.out.println(d - c + "");
        }
    }

    /**
     * Maps a Volley Request.Method constant to a decoded label; POST, OPTIONS, TRACE and any
     * unknown value share the default branch.
     */
    public static String getLabel(int postOrGet) {

        final long c = System.currentTimeMillis();
        switch (postOrGet) {
            case com.android.volley.Request.Method.GET:
                final String labelGet = StringDecoder.decode("");
                final long dGet = System.currentTimeMillis();
                if (dGet - c > 1736418430234L) {
                    System.out.println(dGet - c + "");
                }
                return labelGet;
            case com.android.volley.Request.Method.HEAD:
                final String labelHead = StringDecoder.decode("");
                final long dHead = System.currentTimeMillis();
                if (dHead - c > 1736418430234L) {
                    System.out.println(dHead - c + "");
                }
                return labelHead;
            case com.android.volley.Request.Method.PUT:
                final String labelPut = StringDecoder.decode("");
                final long dPut = System.currentTimeMillis();
                if (dPut - c > 1736418430234L) {
                    System.out.println(dPut - c + "");
                }
                return labelPut;
            case com.android.volley.Request.Method.DELETE:
                final String labelDelete = StringDecoder.decode("");
                final long dDelete = System.currentTimeMillis();
                if (dDelete - c > 1736418430234L) {
                    System.out.println(dDelete - c + "");
                }
                return labelDelete;
            case com.android.volley.Request.Method.PATCH:
                final String labelPatch = StringDecoder.decode("");
                final long dPatch = System.currentTimeMillis();
                if (dPatch - c > 1736418430234L) {
                    System.out.println(dPatch - c + "");
                }
                return labelPatch;
            default:
                final String labelDefault = StringDecoder.decode("");
                final long dDefault = System.currentTimeMillis();
                if (dDefault - c > 1736418430234L) {
                    System.out.println(dDefault - c + "");
                }
                return labelDefault;
        }
    }
}
