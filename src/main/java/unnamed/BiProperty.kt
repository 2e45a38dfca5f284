package unnamed

import kotlin.reflect.KProperty

interface BiProperty<in D, in E, out V> : KProperty<V>, (D, E) -> V { // KProperty2 under another name: its parents are KProperty and a two-argument function

    operator fun get(first: D, second: E): V

    @SinceKotlin("1.1")
    fun getDelegate(first: D, second: E): Any?

    public interface Getter<in D, in E, out V> : KProperty.Getter<V>, (D, E) -> V

    override val getter: Getter<D, E, V>

}
