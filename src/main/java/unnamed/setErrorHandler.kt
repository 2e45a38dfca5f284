package unnamed

import com.drake.net.NetConfig
import com.drake.net.interfaces.NetErrorHandler
import okhttp3.OkHttpClient

/** Inside NetConfig.initialize: the handler told of failed requests. */
fun OkHttpClient.Builder.setErrorHandler(handler: NetErrorHandler) = apply { NetConfig.errorHandler = handler }
