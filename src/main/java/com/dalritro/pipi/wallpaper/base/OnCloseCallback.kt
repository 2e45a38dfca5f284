/*
 * Runs the given lambda whenever the dialog listener's close is called.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.DialogCloseListener

class OnCloseCallback(private val callback:() -> Unit) : DialogCloseListener {

    override fun close() {
        callback()
    }
}
