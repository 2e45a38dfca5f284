package unnamed

import android.content.Context
import android.content.Intent
import org.json.JSONObject

/**
 * Opens a web page (agreements, privacy, disclaimer) from a JSON launch string through [WebActivityLauncher], under the
 * several names the pages use; and fills a launch intent's extras.
 */
object IntentExtras {
    @JvmStatic
    fun launch(context: Context, jsonArgs: String) = WebActivityLauncher().launchFromJson(context, jsonArgs)

    fun open(context: Context, jsonArgs: String) = launch(context, jsonArgs)
    fun track2(context: Context, jsonArgs: String) = launch(context, jsonArgs)
    fun openWebPage(context: Context, jsonArgs: String) = launch(context, jsonArgs)
    fun startWebView(context: Context, jsonArgs: String) = launch(context, jsonArgs)
    fun openAgreement(context: Context, jsonArgs: String) = launch(context, jsonArgs)

    /** Puts each entry of [params] on [intent] as a text extra. */
    @JvmStatic
    fun putJsonExtras(intent: Intent, params: JSONObject) {
        params.keys().forEach { intent.putExtra(it, params.optString(it)) }
    }

    @JvmStatic
    fun putStringExtra(intent: Intent, name: String, value: String?) {
        intent.putExtra(name, value)
    }
}
