package unnamed

/** Small list builders the widget configs use. */
object ListUtils {
    fun <T> listOf(vararg items: T): List<T> = items.toList()

    fun <T> singleList(item: T): List<T> = kotlin.collections.listOf(item)
}
