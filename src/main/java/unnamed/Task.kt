package unnamed

/**
 * A page part built in steps: [execute] (called from the implementer's init) runs them in order; each implementer
 * overrides the steps it has. [onReleaseResources] / [onDetach] are its clean-up steps.
 */
interface Task {
    fun initViews() {}
    fun loadFragments() {}
    fun setupViewPager() {}
    fun bindData() {}
    fun initTabListener() {}
    fun setupListeners() {}
    fun onReleaseResources() {}
    fun onDetach() {}

    fun execute() {
        initViews()
        loadFragments()
        setupViewPager()
        bindData()
        initTabListener()
        setupListeners()
    }
}
