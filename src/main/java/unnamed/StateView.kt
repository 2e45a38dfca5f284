package unnamed

/** A view that shows a loading, normal or error state (the values of ViewState). */
interface StateView {
    fun setViewState(state: Int)
}
