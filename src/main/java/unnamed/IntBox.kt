package unnamed

data class IntBox(var tag: Int = 0) {
    override fun toString(): String = StringCrypto.decrypt("") + tag + ")"
}
