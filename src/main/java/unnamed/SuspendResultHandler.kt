package unnamed

@SinceKotlin("1.4")
interface SuspendResultHandler<T, D> {
    fun handle(value: T, property: PropertyDelegate<*>): D
}
