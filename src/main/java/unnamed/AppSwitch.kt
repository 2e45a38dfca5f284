package unnamed

/**
 * Switches of the purchase flow. Nothing in the app's configuration sets them: the store-review mode is off and the
 * product lists are asked for without the installed-payment-app check.
 */
object AppSwitch {
    fun isAuditMode(): Boolean = false

    fun isInstallCheckEnabled(): Boolean = false
}
