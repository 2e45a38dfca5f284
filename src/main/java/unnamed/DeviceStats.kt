package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.brimelor.wallpaper.base.DeviceInformation

/** The device and version facts the request headers carry. */
object DeviceStats {
    /** 1 for a phone, 2 for a tablet (a large screen). */
    fun getDeviceType(context: Context? = null): Int {
        val size = Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) 2 else 1
    }

    fun getDeviceId(context: Context?): String = DeviceInformation.getDeviceId()

    fun getScreenInfo(): String = DeviceInformation.getResolution()

    /** The version name a version code stands for: 30920 is "3.9.2.0" (major, two-digit minor, patch, build). */
    fun getEncodedVersion(versionCode: Int): String =
        "${versionCode / 10000}.${versionCode / 100 % 100}.${versionCode / 10 % 10}.${versionCode % 10}"

    fun getVersionNumber(versionCode: Int): Int = versionCode
}
