// Stand-in for drake Net (com.drake.net), which is not served here: Net's own interceptor in every client built by
// NetConfig.initialize; it turns a failed call into a NetException naming the request.
package com.drake.net.interceptor

import com.drake.net.exception.NetException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

object NetOkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: NetException) {
            throw e
        } catch (e: IOException) {
            throw NetException(request, e.message, e)
        }
    }
}
