package unnamed

/** A popup built in steps ([execute] runs them in order); [onCancel] is heard when the user backs out. */
interface ExecutableAction {
    fun populateTabs()
    fun setupViewPager()
    fun initListeners()
    fun initData()

    fun execute() {
        populateTabs()
        setupViewPager()
        initListeners()
        initData()
    }

    fun onCancel() {}
}
