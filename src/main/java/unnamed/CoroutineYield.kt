@file:JvmName("CoroutineYield")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun yieldIfNeeded(): Unit =
    suspendCoroutineUninterceptedOrReturn { cont: Continuation<Unit> ->
        val context = cont.context
        CoroutineChecks.checkContext(context)
        val dc = cont.intercepted() as? DispatchedContinuation
            ?: return@suspendCoroutineUninterceptedOrReturn Unit

        if (!dc.dispatcher.isDispatchNeeded(context)) {
            val yieldContext = YieldContextElement()
            val updatedContext = context + yieldContext
            dc.dispatchYield(updatedContext, Unit)
            // In Undispatched case we have to recheck if the yieldable job has
            // actually yielded or not and actually suspend or return
            // immediately based on that
            if (yieldContext.yieldPending)
                if (YieldUtil.shouldYield(dc)) COROUTINE_SUSPENDED else Unit
            else
                COROUTINE_SUSPENDED
        } else {
            dc.dispatchYield(context, Unit)
            COROUTINE_SUSPENDED
        }
    }
