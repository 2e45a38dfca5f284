package unnamed

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.blankj.utilcode.util.Utils

/** The app's default shared preferences (the make-wallpaper pages keep their daily counters there). */
object PrefsHelper {
    fun getPrefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(Utils.getApp())
}
