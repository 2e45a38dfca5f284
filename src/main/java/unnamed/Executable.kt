package unnamed

/**
 * A tabbed popup built in steps from its onCreate: fill the tabs, set up the pager, bind the listeners, then mark it
 * ready. Each implementer overrides the steps it has, under its own names.
 */
interface Executable {
    fun populateTabs() {}
    fun loadFragments() {}
    fun setupViewPager() {}
    fun initListeners() {}
    fun bindListeners() {}
    fun onReady() {}
}
