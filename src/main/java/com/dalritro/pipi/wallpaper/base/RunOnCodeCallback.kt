/*
 * Converts a ResultCallback2 argument to an Int, then runs the action whatever the code is.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.ResultCallback2

class RunOnCodeCallback(private val action: () -> Unit) : ResultCallback2<Any?> {

    override fun call(arg1: Any?) {
        // Throws if arg1 is null or not a Number.
        runOnCode((arg1 as Number).toInt())
    }

    fun runOnCode(code: Int) {
        action()
    }
}
