/*
 * Implements both JsonCallback methods as no-ops, so every reply is dropped.
 */
package com.dalritro.pipi.wallpaper.base

import org.json.JSONObject
import unnamed.EventBuilderHost

class EmptyJsonCallback3 : EventBuilderHost.JsonCallback {

    override fun onSuccess(response: JSONObject?) {}

    override fun onFailure(response: JSONObject?) {}

}
