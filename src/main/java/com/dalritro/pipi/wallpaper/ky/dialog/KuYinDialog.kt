/*
 * Shows a full-screen popup that hosts a web page in a KuYinWebView and turns the outcome the page
 * reports into a call on the supplied KuYinCallback. The page URL is built once, lazily, from a
 * decrypted prefix followed by the user id and device id. onCreate loads that URL and registers a
 * KuYinJsInject bridge. The bridge's listener moves each callback onto the main thread, where it
 * either handles a result or dismisses the popup. Handling a result always dismisses first, then
 * parses the JSON into a ResultBean and maps its result field to cancel, success or fail. The show
 * and dismiss lifecycle hooks each send one tracking event.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.ky.KuYinJsInject
import com.dalritro.pipi.wallpaper.ky.KuYinWebView
import com.dalritro.pipi.wallpaper.ky.ResultBean
import unnamed.AppConfig
import unnamed.EventTracker3
import unnamed.JsInjectListener
import unnamed.KuYinCallback
import unnamed.StringCrypto
import unnamed.TrackerHelper

class KuYinDialog(var activity: Activity,var kuYinCallback: KuYinCallback)  : BaseFullScreenPopupView(activity) {

    /**
     * Joins the user id and device id with an underscore, so user id 42 and device id "abc" give
     * "42_abc". This suffix is appended to the page URL.
     */
    private fun getCustomUUID(): String {
        val stringBuilder = StringBuilder().apply {
            append(AppConfig.getUserId())
            append("_")
            append(DeviceInformation.getDeviceId())
        }

        return stringBuilder.toString()
    }

    /**
     * Built on first access, which is the log call in onCreate, and reused afterwards. Later
     * changes to the user or device id therefore leave it unchanged.
     */
    val url: String by lazy {
        if (AppConfig.isDebug()) {
            StringCrypto.decrypt("") + getCustomUUID()
        } else {
            StringCrypto.decrypt("") + getCustomUUID()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Tag.logI(StringCrypto.decrypt("") + url)
        // findCachedView can return null. The cast throws if kyWb is missing or is not a
        // KuYinWebView.
        val webView = findCachedView(R.id.kyWb) as KuYinWebView<*>
        webView.loadUrl(url)
        // The bridge is exposed to page script under the name passed as the second argument. Both
        // listener callbacks switch to the main thread before touching the popup.
        webView.addJsInterface<Any>(
            KuYinJsInject().apply {
                setListener(object : JsInjectListener {
                    override fun subscribeResult(result: String) {
                        Tag.logI(StringCrypto.decrypt("") + result)
                        `runOnMainThread` {
                            handleResult(result)
                        }
                    }

                    override fun close() {
                        `runOnMainThread` {
                            dismissPopup()
                        }
                    }
                })
            },
            StringCrypto.decrypt("")
        )

        doNothing()
    }

    /**
     * Dismisses before dispatching, so the callback runs with the popup already closing. The keys
     * are compared in order, and any result value matching none of the three, including null, ends
     * in fail.
     */
    private fun handleResult(result: String) {
        dismissPopup()
        when (GsonUtils.fromJson(result, ResultBean::class.java).result) {
            StringCrypto.decrypt("") -> kuYinCallback.cancel()
            StringCrypto.decrypt("") -> kuYinCallback.success()
            StringCrypto.decrypt("") -> kuYinCallback.fail()
            else -> {
                kuYinCallback.fail()
            }
        }
    }

    override fun dismissPopup() {
        dismiss()
    }
    override fun getImplLayoutId(): Int {
       return R.layout.dialog_ku_yin
    }

    private fun doNothing() {}

    /**
     * The tracker is refreshed before the show event is sent.
     */
    override fun onShow() {
        super.onShow()
        TrackerHelper.refresh()

        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                apSimpleT = StringCrypto.decrypt(""),
                apSimpleC = StringCrypto.decrypt(""),
                apSimpleA = StringCrypto.decrypt("")
            )
        )
    }

    /**
     * The dismiss event carries one parameter more than the show event: apSimpleP.
     */
    override fun onDismiss() {
        super.onDismiss()
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                apSimpleT = StringCrypto.decrypt(""),
                apSimpleC = StringCrypto.decrypt(""),
                apSimpleP = StringCrypto.decrypt(""),
                apSimpleA = StringCrypto.decrypt("")
            )
        )
    }

    /**
     * Only non-null lookups are stored, so an id that is not found is searched again on every
     * call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    protected fun findCachedView(viewId: Int): View? {
       return viewCache[viewId] ?: findViewById<View?>(viewId)?.also { viewCache[viewId] = it }
    }

}
