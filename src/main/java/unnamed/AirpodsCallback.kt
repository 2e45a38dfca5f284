package unnamed

/** The AirPods screen's side of WidgetPresenter: the pop-up styles, and the unlocked click (ask for permissions). */
interface AirpodsCallback {
    fun onWidgetsLoaded(data: ArrayList<WidgetItem2>)
    fun showPermissionDialog(size: Int)
    fun hideLoading(dialogId: Int)

    fun onAirpodsLoaded(data: ArrayList<WidgetItem2>) = onWidgetsLoaded(data)
    fun onAction(position: Int) = showPermissionDialog(position)
}
