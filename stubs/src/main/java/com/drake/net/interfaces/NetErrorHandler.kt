// Stand-in for drake Net (com.drake.net), which is not served here: told of each request that failed in a scope.
// The default logs it.
package com.drake.net.interfaces

import android.util.Log

interface NetErrorHandler {
    fun onError(e: Throwable)

    companion object {
        val DEFAULT = object : NetErrorHandler {
            override fun onError(e: Throwable) {
                Log.e("Net", e.message ?: e.javaClass.name, e)
            }
        }
    }
}
