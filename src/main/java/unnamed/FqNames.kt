package unnamed

fun FqName.childIdentifier(name: String): FqName = childOf(name)

private fun FqNameUnsafe.safeChildOf(name: String): FqName = child(Name.identifier(name)).toSafe()

private fun FqName.childOf(name: String): FqName = child(Name.identifier(name))

fun FqNameUnsafe.safeChildIdentifier(name: String): FqName = safeChildOf(name)
