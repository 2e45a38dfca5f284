package unnamed

object EmptyHolder {
    @JvmField
    val EMPTY: Array<bk4<Unit>?> = arrayOfNulls(0)
}
