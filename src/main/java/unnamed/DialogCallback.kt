package unnamed

/**
 * A popup's callbacks: what an unlock dialog reports (unlocked, closed), and the steps of a popup that builds itself
 * in stages. Each implementer takes the ones it needs.
 */
interface DialogCallback {
    fun onUnlock() {}
    fun onClose() {}

    fun initData() {}
    fun initAfterData() {}
    fun bindClickListeners() {}
    fun initViewAfter() {}
}
