package unnamed

/** What the desk web page asks of its page: go on to the next page, or open the help. */
interface WebCallback {
    fun onNavigate()
    fun onHelp()
}
