/*
 * Turns successful HTTP responses into typed results, using the KType stored on the request. A
 * body that is a JSON object with a boolean success flag is treated as an envelope: its "data"
 * value is decoded, or its message is raised as a ResponseException. Any other body is decoded
 * whole into the target type. Non-2xx status codes become exceptions before the body is read.
 */
package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import kotlin.reflect.KType
import unnamed.AppConfig
import unnamed.Converter
import unnamed.kTypeOf

/**
 * 基于 KotlinX Serialization 的响应转换器
 */
class SerializationConverter(
    val success: String = "success",
    val code: String = "code",
    val message: String = "msg"
) : Converter {

    companion object {
        /**
         * One decoder is shared by all instances. Unknown keys in server JSON are skipped. With
         * coerceInputValues, a null or unknown enum value for a non-nullable property that has a
         * default gets that default.
         */
        private val jsonDecoder = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }

        fun getJsonDecoder(): Json = jsonDecoder
    }

    @Suppress("UNCHECKED_CAST")
    private fun <R> decodeJson(content: String, type: KType): R {
        // The serializer is looked up from the default Json module, and the result is cast without
        // a check to the caller's R.
        return jsonDecoder.decodeFromString(Json.serializersModule.serializer(type), content) as R
    }

    @Suppress("UNCHECKED_CAST")
    override fun <R> convert(succeed: Type, response: Response): R? {
        // Ranges are checked in order. For example, 204 is parsed, 404 becomes
        // RequestParamsException("404"), 503 or anything above becomes ServerResponseException,
        // and 1xx or 3xx becomes ConvertException.
        val code = response.code
        when {
            code in 200..299 -> {
                // 非调试模式下响应体需先经 aDe3 处理
                val bodyString = if (AppConfig.isDebug()) {
                    // string() consumes the body, so it is read exactly once here. A missing body
                    // returns null rather than throwing.
                    response.body?.string() ?: return null
                } else {
                    EncodeUtils.aDe3(response.body?.string()) ?: return null
                }

                // The KType is checked only after the body has been read, so a missing type still
                // consumes the response.
                val kType = response.request.kTypeOf()
                    ?: throw ConvertException(response, "Request does not contain KType")

                try {
                    val result = JSONObject(bodyString)
                    // getBoolean throws JSONException when the flag key is missing or is not a
                    // boolean, and the catch below handles that case.
                    val success = result.getBoolean(this.success)

                    return if (success) {
                        when {
                            result.has("data") -> {
                                // getString also returns a nested object as JSON text. For
                                // example, {"success":true,"data":{"id":1}} decodes {"id":1} into
                                // kType.
                                val dataJson = result.getString("data")
                                decodeJson(dataJson, kType)
                            }
                            // An envelope with no "data" key yields null only when the requested
                            // type is nullable.
                            kType.isMarkedNullable -> null as R?
                            else -> throw ConvertException(response)
                        }
                    } else {
                        val message = result.optString(
                            this.message,
                            NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                        )
                        // For example, {"success":false,"msg":"x"} with HTTP 200 throws
                        // ResponseException with message "x" and code 200. This exception is not a
                        // JSONException, so it escapes the catch.
                        throw ResponseException(response, message, null, code)
                    }
                } catch (e: JSONException) {
                    // Bodies that are not a JSON object, such as arrays or plain values, fall back
                    // to decoding the whole string as the target type.
                    return decodeJson(bodyString, kType)
                }
            }
            code in 400..499 -> throw RequestParamsException(response, "$code")
            code >= 500 -> throw ServerResponseException(response, "$code")
            else -> throw ConvertException(response, "Http status code not within range")
        }
    }
}
