package unnamed

/**
 * Who may use a VIP feature such as the transparent wallpaper: VIP users fully; in the ad-funded mode everyone may try
 * it; new users on their first day for a while.
 */
object FeatureAccess {
    fun hasFullAccess(): Boolean = AppConfig2.hasAnyVip()

    fun hasTrialAccess(): Boolean = AppConfig2.isIaaMode()

    fun hasTemporaryAccess(): Boolean = AppConfig2.isFirstDay()
}
