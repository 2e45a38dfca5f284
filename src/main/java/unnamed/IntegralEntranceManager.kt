package unnamed

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * The points ("integral") mission entrance: points earned in the ad SDK's mission pages buy VIP time. Those pages
 * belong to the ad SDK, which is not served here, so the entrance stays switched off: its icons are hidden and there
 * is nothing to open.
 */
object IntegralEntranceManager {
    fun isEnabled(): Boolean = false

    /** The entrance icon on a page: shown only while the entrance is on. */
    fun bindEntrance(view: View) {
        view.visibility = if (isEnabled()) View.VISIBLE else View.GONE
    }

    fun show(view: View) = bindEntrance(view)

    /** Offers exchanging points on the page (only while the entrance is on). */
    fun show(activity: Activity) {}

    /** Opens the SDK's mission page (only while the entrance is on). */
    fun openEntrance(context: Context) {}
}
