package unnamed

interface MutableProperty<V> : PropertyDelegate<V> {
    val setter: PropertySetter<V>

    interface PropertySetter<V> : PropertyDelegate.PropertySetter<V>, CallableFunction<Unit>
}
