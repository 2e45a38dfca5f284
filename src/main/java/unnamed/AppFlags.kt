package unnamed

/** The app flag that picks between two request names in [AnalyticsReporter]; nothing in the app turns it on. */
object AppFlags {
    fun isEnabled(): Boolean = false
}
