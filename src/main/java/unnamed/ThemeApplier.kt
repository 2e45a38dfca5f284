/*
 * Keeps a theme that is fetched asynchronously and shows it in a non-cancelable dialog. fetchTheme
 * reads a theme id from the ad config, sends it in a JSON request, and stores the parsed reply.
 * applyTheme shows the dialog only when a theme is already stored. Otherwise it shows a toast and
 * starts a fetch, so the dialog appears only on a later call. logEvent sends a tracking event on
 * its own.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.assorted.theme.AssortedThemeSetIconAndWidgetDialog
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import org.json.JSONObject

class ThemeApplier(val activity: BaseActivity) {
    private var theme: ThemeBean? = null

    fun applyTheme() {
        // On the first call with no theme, this only starts the fetch and returns. The dialog can
        // appear only on a later call, after onSuccess has stored a theme.
        if (theme == null) {
            ToastUtils.showLong(StringDecoder.decode(""))
            fetchTheme()
            return
        }
        theme?.let {
            DialogBuilder.Builder(activity)
                .setCancelable(false)
                .setContent(
                    AssortedThemeSetIconAndWidgetDialog(
                        activity,
                        it
                    )
                )
                .show()
        }
    }

    fun fetchTheme() {
        val config = AdManager.getAdConfig()
        val themeId = config?.assortedThemeId

        // A null config gives a null id, which passes this check, so only an explicit 0 skips the
        // request.
        if (themeId == 0) return

        val eventJson = JSONObject().apply {
            put(StringDecoder.decode(""), themeId)
        }

        AnalyticsReporter().sendEvent(eventJson, (object : EventBuilderHost.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null reply sets theme to null and replaces any earlier value.
                theme = json?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson(it, ThemeBean::class.java)
                }
            }

            // A failure leaves theme unchanged, so applyTheme keeps showing the toast and fetching
            // again.
            override fun onFailure(json: JSONObject?) {
            }

        }))
    }
    /**
     * Sends one tracking event whose parameters are built from four values.
     */
    fun logEvent() {
        EventTracker3.track2(
            StringDecoder.decode(""), EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

}
