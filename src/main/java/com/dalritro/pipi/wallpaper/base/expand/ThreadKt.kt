/*
 * Runs lambdas on one of three lazily created executors: a main-thread Handler, an unbounded
 * cached pool, or a download pool. Each public runner hands the lambda over and returns at once,
 * and the lambda runs later on the chosen thread.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val cachedExecutors by lazy {
    Executors.newCachedThreadPool()
}

private val downloadExecutors: ThreadPoolExecutor by lazy {
    // Five core threads with an unbounded queue mean extra tasks wait in the queue instead of
    // starting new threads, so at most five run at once.
    ThreadPoolExecutor(5, 20, 60, TimeUnit.SECONDS, LinkedBlockingQueue(), Executors.defaultThreadFactory())
}

private val mainExecutors: Handler by lazy {
    Handler(Looper.getMainLooper())
}

private fun invokeOnMainThread(tl: () -> Unit) = tl()

private fun invokeOnDownloadThread(tl: () -> Unit) {
    tl()
}

private fun invokeOnCachedThread(tl: () -> Unit) = tl()

fun runOnMainThread(tl: () -> Unit) {
    // Posting happens even on the main thread, so the lambda runs later rather than inline.
    mainExecutors.post {
        invokeOnMainThread(tl)
    }
}
fun runOnCachedThread(tl: () -> Unit) = cachedExecutors.execute {
    invokeOnCachedThread(tl)
}

fun runOnDownloadThread(tl: () -> Unit){
    downloadExecutors.execute {
        invokeOnDownloadThread(tl)
    }
}
