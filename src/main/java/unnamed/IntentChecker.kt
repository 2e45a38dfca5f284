package unnamed

import android.content.Intent

/** Whether a page was opened on the way from the launcher (the launcher marks its intent under its hidden key). */
object IntentChecker {
    fun check(intent: Intent?): Boolean = intent?.getBooleanExtra(StringCrypto.decrypt(""), false) ?: false
}
