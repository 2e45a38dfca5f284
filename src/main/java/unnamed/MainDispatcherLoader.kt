/*
 * Creates the Main dispatcher from a factory. With fastServiceEnabled true, any exception from
 * createDispatcher becomes a MissingMainDispatcher carrying the cause and the factory's hint.
 * isMissingDispatcher recognises that result by its delegate.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

private const val loaderName = "kotlinx.coroutines.fast.service.loader"

// When set, a failing dispatcher factory yields a stub dispatcher instead of an exception.
private val fastServiceEnabled = true

/**
 * If the flag were false, a non-null cause is rethrown; without a cause, throwMissingMain raises
 * IllegalStateException.
 */
private fun createMissingDispatcher(cause: Throwable? = null, hintOnError: String? = null) = if (fastServiceEnabled) MissingMainDispatcher(cause, hintOnError)
else {
    if (cause != null) throw cause
    throwMissingMain()
}

@InternalCoroutinesApi
fun loadDispatcher(factory: MainDispatcherFactory, list: List<MainDispatcherFactory>): MainDispatcher = try {
    factory.createDispatcher(list)
} catch (cause: Throwable) {
    createMissingDispatcher(cause, factory.hintOnError())
}

@InternalCoroutinesApi
fun isMissingDispatcher(dispatcher: MainDispatcher) = dispatcher.delegate is MissingMainDispatcher

fun throwMissingMain(): Nothing {
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}
