package unnamed

/**
 * A VIP page: when a purchase ends it closes ([closeActivity]). The pages name that step in several ways; each
 * leads to [closeActivity] unless the page overrides it.
 */
interface ViewCacheHost {
    fun closeActivity(closeId: Int)

    fun onPaymentResult(code: Int) = closeActivity(code)

    fun onPayFinished(code: Int) = closeActivity(code)

    fun onPayResult(code: Int) = closeActivity(code)

    fun handlePayResult(code: Int) = closeActivity(code)
}
