/*
 * Funnels every logging call into logWithTag. That method writes an info-level Android log and,
 * when asked, a short toast, but only while AppConfig reports logging as enabled. The tag strings
 * come from StringCrypto when the object initializes. The short aliases at the bottom all forward
 * to log or logWithTag.
 */
package com.dalritro.pipi.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppConfig
import unnamed.StringCrypto

object Tag {
    private val defaultTag: String = StringCrypto.decrypt("")
    private val fallbackTag: String = StringCrypto.decrypt("")

    /**
     * 默认标签日志记录方法
     */
    fun log(message:String,showToast:Boolean=false) {
        // Uses the private tag field rather than defaultTag, so log() and a bare logWithTag() can
        // log under different tags.
        logWithTag(message = message, tag =tag, toast = showToast)
    }

    /**
     * 按指定标签输出日志，仅在日志开关打开时生效
     */
    fun logWithTag(message:String,tag:String=defaultTag,toast:Boolean=false) {
        // The toast sits behind the same switch, so nothing shows while logging is off.
        if (AppConfig.isLogEnabled()) {
            Log.i(tag, message)
            if (toast) ToastUtils.showShort(message)
        }
    }

    fun logStatic(message:String,tag:String=fallbackTag,toast:Boolean=false) {
        logWithTag(message = message,tag= tag,toast = toast)
    }

    private val tag: String = StringCrypto.decrypt("")

    private val extraTag: String = StringCrypto.decrypt("")

    // The names callers use for log()
    val DEFAULT: Tag get() = this
    val COMMON: String get() = defaultTag
    fun log(tag: String, message: String) = logWithTag(message = message, tag = tag)
    fun logMessage(message: String) = log(message)
    fun logMessage(message: String, tag: String) = logWithTag(message = message, tag = tag)
    fun tag(message: String) = log(message)
    fun v(message: String) = log(message)
    fun i(message: String) = log(message)
    fun logI(message: String) = log(message)
    fun print(message: String) = log(message)
    fun logScrollState(message: String) = log(message)
    fun logAndToast(message: String) = log(message, true)

}
