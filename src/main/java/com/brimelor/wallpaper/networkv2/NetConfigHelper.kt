/*
 * Sets up the shared network client once at startup, using a base URL, fixed timeouts, a response
 * converter, an error handler and a log interceptor.
 */
package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import java.util.concurrent.TimeUnit
import unnamed.AppConfig
import unnamed.ErrorInterceptor
import unnamed.NetworkConfig
import unnamed.setConverter
import unnamed.setDebug
import unnamed.setErrorHandler

/**
 * 网络配置辅助类
 */
object NetConfigHelper {

    /**
     * Timeouts are 10 s to connect and 30 s each to read and write. Logging follows
     * AppConfig.isDebug(), and so does the converter's body handling.
     */
    fun init(appContext: Context) {
        NetConfig.initialize(NetworkConfig.getBaseUrl(), appContext) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            setDebug(AppConfig.isDebug())
            setConverter(SerializationConverter())
            setErrorHandler(ErrorInterceptor())
            addInterceptor(LogRecordInterceptor(AppConfig.isDebug()))
        }
    }
}
