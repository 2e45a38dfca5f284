/*
 * Turns a JSON response into a BaseBean list by delegating parsing to the presenter and passing
 * the result to onResult. A failure response calls onError, and so does any exception thrown while
 * parsing or inside onResult, after its message is logged.
 */
package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.JsonCallbackHolder

class ParseCallback(private val onResult: (ArrayList<BaseBean>) -> Unit,
                    private val presenter: HomePresenter,
                    private val onError: () -> Unit) : JsonCallbackHolder.JsonResponseListener {
    override fun onFailure(json: JSONObject?) {
        onError.invoke()
    }

    override fun onSuccess(json: JSONObject?) {
        try {
            onResult.invoke(presenter.parseBaseBeanList(json))
        } catch (e: Exception) {
            Tag.log(e.message.toString())
            onError.invoke()
        }
    }
}
