/*
 * Exposes a fixed Kotlin version, 1.7.10, built fresh on every call.
 */
package unnamed

import kotlin.KotlinVersion as Version

import kotlin.jvm.JvmStatic

object CurrentVersion {

    @JvmStatic
    fun latestVersion(): Version {
        return Version(
            major = 1, minor = 7, patch = 10
        )
    }
}
