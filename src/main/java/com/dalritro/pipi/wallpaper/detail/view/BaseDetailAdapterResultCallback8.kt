/*
 * Result callback that accepts a string and does nothing with it.
 */
package com.dalritro.pipi.wallpaper.detail.view

import unnamed.ResultCallback5

class BaseDetailAdapterResultCallback8 : ResultCallback5<String> {

    override fun onResult(s: String) {
        // The result is ignored.
    }
}
