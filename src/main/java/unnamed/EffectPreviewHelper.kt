/*
 * Resolves an effect name to a drawable, shows it on the given view, then hides the view after 1.5
 * seconds.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects

/** Shows a tap effect's picture over the widget editor for a moment. */
object EffectPreviewHelper {
    fun showPreview(activity: Activity, view: View, effect: String) {
        // An unknown name returns here and leaves the view untouched.
        val resId = SpecialEffects.values().find { it.effectName == effect }?.resId ?: return
        if (view is ImageView) view.setImageResource(resId) else view.setBackgroundResource(resId)
        view.visibility = View.VISIBLE
        // The view is not hidden if the activity is finishing by then.
        view.postDelayed({ if (!activity.isFinishing) view.visibility = View.GONE }, 1500L)
    }
}
