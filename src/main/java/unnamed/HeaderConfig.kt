/*
 * Holds a single process-wide provider that getHeaders asks on every call, so setting null makes
 * getHeaders return null.
 */
package unnamed

import org.json.JSONObject

/**
 * 请求头提供者：请求发出前取 getHeaders() 作为附加的 JSON 请求头（为 null 时不加）
 */
object HeaderConfig {
    interface HeaderProvider {
        fun getHeaders(): JSONObject?
    }

    private var provider: HeaderProvider? = null

    fun setHeaderProvider(headerProvider: HeaderProvider?) {
        provider = headerProvider
    }

    fun getHeaders(): JSONObject? = provider?.getHeaders()
}
