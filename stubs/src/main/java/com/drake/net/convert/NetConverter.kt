// Stand-in for drake Net (com.drake.net), which is not served here: turns an OkHttp response into the type a request
// asked for (succeed is that type). The default hands back the body text for String and fails for anything else.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import java.lang.reflect.Type
import okhttp3.Response

interface NetConverter {
    fun <R> convert(succeed: Type, response: Response): R?

    companion object {
        val DEFAULT = object : NetConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> convert(succeed: Type, response: Response): R? =
                if (succeed == String::class.java) response.body?.string() as R?
                else throw ConvertException(response, "No converter for $succeed")
        }
    }
}
