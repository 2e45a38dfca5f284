/*
 * Wraps a LiveData in a MediatorLiveData that forwards a value only when it differs, by equals,
 * from the last one forwarded.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * 返回仅在值发生变化时才分发的LiveData
 */
fun <T> distinctUntilChanged(data: LiveData<T>): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(data, object : Observer<T> {
        // The first value is always forwarded, even when it is null.
        private var initialized = false
        private var lastFetched: T? = null

        override fun onChanged(t: T?) {
            if (!initialized) {
                initialized = true
                lastFetched = t
                // Because postValue is used, delivery happens on the main thread, and several
                // values posted quickly may arrive as only the last one.
                result.postValue(t)
            } else if (t == null && lastFetched != null) {
                lastFetched = t
                result.postValue(null)
            } else if (t != lastFetched) {
                lastFetched = t
                result.postValue(t)
            }
        }
    })
    return result
}
