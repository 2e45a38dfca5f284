package unnamed

/**
 * Posted on the EventBus when the user collects or likes a wallpaper, or takes either back ([type]: one of [COLLECT],
 * [CANCEL_COLLECT], [LIKE], [CANCEL_LIKE]). The list screens read it under many names, as properties and as calls;
 * the properties' own JVM accessors carry other names so that both forms can be had.
 */
class CollectLikeEvent(val id: Int, val type: Int) {
    @get:JvmName("wallpaperIdValue")
    val wallpaperId: Int get() = id
    fun getWallpaperId() = id
    fun wallpaperId() = id
    fun targetId() = id

    @get:JvmName("collectFlag")
    val isCollect: Boolean get() = type == COLLECT
    fun isCollect() = isCollect
    val isCollected get() = isCollect
    val isCollectAdd get() = isCollect
    fun isCollectAdded() = isCollect

    @get:JvmName("cancelCollectFlag")
    val isCancelCollect: Boolean get() = type == CANCEL_COLLECT
    fun isCancelCollect() = isCancelCollect
    fun isUncollect() = isCancelCollect
    val isUncollected get() = isCancelCollect
    val isCollectRemove get() = isCancelCollect
    fun isCollectRemoved() = isCancelCollect

    @get:JvmName("likeFlag")
    val isLike: Boolean get() = type == LIKE
    fun isLike() = isLike
    val isLiked get() = isLike
    val isLikeAdd get() = isLike
    fun isLikeAdded() = isLike

    @get:JvmName("cancelLikeFlag")
    val isCancelLike: Boolean get() = type == CANCEL_LIKE
    fun isCancelLike() = isCancelLike
    fun isUnlike() = isCancelLike
    val isUnliked get() = isCancelLike
    val isLikeRemove get() = isCancelLike
    fun isLikeRemoved() = isCancelLike

    companion object {
        const val COLLECT = 1
        const val CANCEL_COLLECT = 2
        const val LIKE = 3
        const val CANCEL_LIKE = 4
    }
}
