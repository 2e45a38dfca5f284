package unnamed

import com.drake.net.NetConfig
import okhttp3.OkHttpClient

/** Inside NetConfig.initialize: whether Net logs its requests. */
fun OkHttpClient.Builder.setDebug(debug: Boolean) = apply { NetConfig.debug = debug }
