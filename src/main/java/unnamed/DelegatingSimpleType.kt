package unnamed

class DelegatingSimpleType(delegate: KotlinType2) : DelegatingType(delegate) {
    override val isMarkedNullable: Boolean get() = true
    override fun withDelegate(delegate: KotlinType2): DelegatingSimpleType {
        return DelegatingSimpleType(delegate)
    }

}
