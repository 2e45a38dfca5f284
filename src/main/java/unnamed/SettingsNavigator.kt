package unnamed

import android.content.Context

/**
 * Opens this app's page in the system settings (for a permission the user turned down). The caller checks the
 * permission again when it resumes, so no result is awaited and the request code is not used.
 */
object SettingsNavigator {
    fun openAppSettings(context: Context, requestCode: Int) = AppPackageHelper.openAppSettings(context)
}
