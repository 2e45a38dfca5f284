package unnamed

data class IntBox(var tag: Int = 0) {
    val value: Int get() = tag // DetailView reads the number as value
    override fun toString(): String = StringCrypto.decrypt("") + tag + ")"
}
