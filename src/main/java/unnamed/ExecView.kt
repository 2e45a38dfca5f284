package unnamed

/** A pay popup built in steps: [execute] loads its data, binds its buttons and shows the pay information. */
interface ExecView {
    fun loadData()
    fun bindClickListeners()
    fun refreshPayInfo()

    fun execute() {
        loadData()
        bindClickListeners()
        refreshPayInfo()
    }
}
