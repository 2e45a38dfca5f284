/*
 * Builds a REST service client from a ClientConfig and hands out typed API proxies. The only way
 * to create an instance is the companion build, which applies a configuration block to a fresh
 * ClientConfig. The constructor sets up an OkHttp client, wraps it in a RestClient, and keeps that
 * as the single service that create uses for every interface.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

import okhttp3.OkHttpClient

class ApiClient2 private constructor(config: ClientConfig) {
    
    private val service: RestClient
    
    init {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS).apply {
                // Interceptors are added in list order; a null list adds none.
                config.interceptors?.forEach {
                    addInterceptor(it)
                }
            }.build()
        // A null baseUrl throws NullPointerException here.
        service = RestClient.RestBuilder().client(okHttpClient).baseUrl(config.baseUrl!!)
            .options(config.options?:PlatformDefaults.defaultOptions()).callFactory(DefaultCallFactory()).build()
    }
    

    fun <T:Any> create(tz: KClass<T>):T{
        return service.create(tz.java)
    }

    companion object {
       
        fun build(em: ClientConfig.() -> Unit): ApiClient2 {
            return ApiClient2(ClientConfig.build(em))
        }

    }
}
