package unnamed

/** A tabbed popup built in steps: its tab data, its pager, its listeners, then its extras; [loader] runs them. */
interface DialogHost {
    fun initTabData()
    fun setupViewPager()
    fun bindListeners()
    fun initExtras()
    fun execute()

    companion object {
        val loader = Loader()
    }

    /** Runs a popup's steps in order. */
    class Loader {
        fun bind(host: DialogHost) {
            host.initTabData()
            host.setupViewPager()
            host.bindListeners()
            host.initExtras()
        }
    }
}
