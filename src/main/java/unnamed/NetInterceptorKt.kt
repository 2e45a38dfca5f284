/*
 * Returns a client that includes NetOkHttpInterceptor. A new client is built from this one only
 * when the interceptor is missing; otherwise the same client is returned unchanged.
 */
package unnamed

import com.drake.net.interceptor.NetOkHttpInterceptor
import okhttp3.OkHttpClient

/**
 * 添加[com.drake.net.interceptor.NetOkHttpInterceptor] 拦截器
 */
fun OkHttpClient.withNetInterceptor(): OkHttpClient {
    if (!interceptors.contains(NetOkHttpInterceptor))
        return this.newBuilder()
            .addInterceptor(NetOkHttpInterceptor)
            .build()
    return this
}
