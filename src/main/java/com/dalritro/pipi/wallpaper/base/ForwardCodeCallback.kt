/*
 * Passes the numeric argument of a ResultCallback2 on to a lambda as an Int.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.ResultCallback2

class ForwardCodeCallback(private val callback: (Int) -> Unit) : ResultCallback2<Any?> {

    override fun call(arg1: Any?) {
        // Throws if arg1 is null or not a Number, and a Double such as 1.9 becomes 1.
        forwardCode((arg1 as Number).toInt())
    }

    fun forwardCode(code: Int) {
        callback.invoke(code)
    }
}
