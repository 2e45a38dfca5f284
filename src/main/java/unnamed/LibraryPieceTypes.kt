package unnamed

// Small types that the library pieces of this package extend or call and that no served library offers under these names.

class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}

object ThrowableCompat {
    fun addSuppressed(exception: Throwable, suppressed: Throwable) = exception.addSuppressed(suppressed)
}

object ClassNameHelper {
    fun getClassName(obj: Any): String = obj.javaClass.simpleName
}

interface StateMarker

interface ReadableHolder<T>

interface WritableHolder<T>

interface ChildrenHolder {
    val children: List<Any?>?
}

abstract class ConstantsBase

abstract class MarkerBase

abstract class TimeSourceBase

abstract class BaseUtility
