package unnamed

/**
 * What a detail page does once the user agreed in a support/unlock popup (usually: show a rewarded ad). The popup
 * calls [onAction]; implementers override it or one of its other names, to which it leads on.
 */
interface ModuleCallback {
    fun onAction() = onConfirm()
    fun onConfirm() = onReady()
    fun onReady() = onSupport()
    fun onSupport() {}
}
