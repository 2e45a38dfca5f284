/*
 * Fetches A/B experiment records from the server into a process-wide cache keyed by code, and
 * compares expected values against them. verificationAB consults the cache and, on a miss, calls
 * requestAB and then calls itself again; isAbValueMatch reads only the cache, so it depends on an
 * earlier requestAB or postAB.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.JsonCallbackHolder
import unnamed.StringCrypto

object PiPiABManager {

    /**
     * Keyed by bean code; a later response overwrites entries with the same code, and nothing here
     * removes entries.
     */
    private val beanCache = mutableMapOf<String, PiPiABBean>()

    /**
     * 请求校验AB结果
     */
    fun verificationAB(enum: PiPiABEnum, abValue: String, listeners: (Boolean) -> Unit) {
        if (beanCache[enum.code] != null) {
            val bean = beanCache[enum.code]!!
            if (abValue == bean.getAbValue()) {
                listeners.invoke(true)
            } else {
                listeners.invoke(false)
            }
        } else {
            // Success only means a non-empty list was cached; the recursive call then checks the
            // cache again for this code.
            requestAB(enum) {
                if (it) {
                    verificationAB(enum, abValue) { b ->
                        listeners.invoke(b)
                    }
                } else {
                    listeners.invoke(false)
                }
            }
        }
    }

    /**
     * 请求AB
     */
    fun requestAB(abEnum: PiPiABEnum, listener: (Boolean) -> Unit) {
        AnalyticsReporter().sendJsonRequest(
            JSONObject().put(StringCrypto.decrypt(""), abEnum.code),
            object : JsonCallbackHolder.JsonResponseListener {
                override fun onSuccess(data: JSONObject?) {
                    // A null payload leaves list null, so nothing is cached and the listener gets
                    // false.
                    val list = data?.let {
                        val parsed: ArrayList<PiPiABBean> = GsonUtils.fromJson(
                            it.optString(StringCrypto.decrypt("")),
                            GsonUtils.getListType(PiPiABBean::class.java)
                        )
                        parsed
                    }
                    list?.forEach {
                        // Every returned bean is cached, including beans for other codes.
                        beanCache[it.code] = it
                    }
                    if (!list.isNullOrEmpty()) {
                        listener.invoke(true)
                    } else {
                        listener.invoke(false)
                    }
                }

                override fun onFail(json: JSONObject?) {
                    listener.invoke(false)
                }

            })
    }

    /**
     * 请求AB，并且不做其他操作
     */
    fun postAB(abEnum: PiPiABEnum) {
        // Fills the cache without a callback, so later isAbValueMatch calls have data to read.
        requestAB(abEnum) {}
    }

    /**
     * 校验缓存中的AB值是否符合
     */
    fun isAbValueMatch(abEnum: PiPiABEnum, abValue: String): Boolean {
        val bean = beanCache[abEnum.code]
        // A missing record counts as an empty string, so an empty abValue matches when nothing is
        // cached.
        val beanRealValue = bean?.getAbValue() ?: ""
        Tag.logMessage(
            StringCrypto.decrypt("") + abEnum.code +
                    StringCrypto.decrypt("") + beanRealValue +
                    StringCrypto.decrypt("") + abValue
        )
        return abValue == beanRealValue
    }
}
