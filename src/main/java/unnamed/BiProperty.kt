package unnamed

interface BiProperty<in D, in E, out V> : PropertyDelegate<V>, TwoArgFunction<D, E, V> {

    operator fun get(first: D, second: E): V

    @SinceKotlin("1.1")
    fun getDelegate(first: D, second: E): Any?

    public interface Getter<in D, in E, out V> : PropertyDelegate.Getter<V>, TwoArgFunction<D, E, V>

    public val getter: Getter<D, E, V>

}
