// Stand-in for drake Net (com.drake.net), which is not served here: Post<M>(path) { } sends the request on the IO
// dispatcher with NetConfig.okHttpClient and hands the response to NetConfig.converter for type M; await() the result.
package com.drake.net

import com.drake.net.request.BodyRequest
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified M> CoroutineScope.Post(
    path: String,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO + SupervisorJob()) {
    val request = BodyRequest(path, typeOf<M>())
    block?.invoke(request)
    val response = NetConfig.okHttpClient.newCall(request.buildRequest()).execute()
    NetConfig.converter.convert<M>(typeOf<M>().javaType, response) as M
}
