package unnamed

/**
 * Told when the avatar shape chosen through [AvatarDownloadManager] changes (0 or 1, the
 * variant the avatar list and download dialog draw with).
 */
interface AvatarDownloadListener {
    fun onItemCountChanged(count: Int)
}

/** The manager's name for [AvatarDownloadListener]. */
typealias SelectionListener = AvatarDownloadListener
