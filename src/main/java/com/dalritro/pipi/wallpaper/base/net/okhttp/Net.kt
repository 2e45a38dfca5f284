/*
 * Holds the process-wide API client and net client, each created on first use if not already set.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import kotlin.reflect.KClass
import unnamed.ApiClient
import unnamed.NetClient
import unnamed.NetClientImpl

object Net {

    //组件外调用setRetrofit做个初始化
    lateinit var retrofit: ApiClient

    private lateinit var client: NetClient

    fun <T : Any> create(clazz: KClass<T>): T {
        // A retrofit assigned from outside before the first create is kept; otherwise a default
        // ApiClient is built here.
        if (!::retrofit.isInitialized)
            retrofit = ApiClient.create {
            }
        return retrofit.create(clazz)
    }

    fun getClient(): NetClient {
        if (!::client.isInitialized){
            client = NetClientImpl()
        }
        return client
    }

}
