/*
 * Builds its context from the dispatcher, an exception handler that receives this scope, and a
 * SupervisorJob, then hands the scope to a lifecycle binder during construction. Both handle and
 * cancel end every child through the job in that context.
 */
package app.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine scope whose failures are logged, not thrown, and which is cancelled when the owner's
 * lifecycle reaches [lifeEvent].
 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CoroutineScope {

    /**
     * SupervisorJob lets one child fail without cancelling its siblings or the scope.
     */
    override val coroutineContext: CoroutineContext =
        dispatcher + AndroidScopeExceptionHandler(this) + SupervisorJob()

    init {
        // Properties and init blocks run in declaration order, so coroutineContext is already set
        // when the binder gets this scope and may cancel it.
        AndroidScopeLifecycleBinder(lifecycleOwner, lifeEvent, this)()
    }

    /** The lifecycle reached the scope's event: the scope ends. */
    fun handle() = cancel()

    /** Runs when the scope's launched block ends, normally or not. */
    open fun onCompletion(cause: Throwable?) {}

    /**
     * A null cause cancels with a default CancellationException.
     */
    open fun cancel(cause: CancellationException? = null) = coroutineContext.cancel(cause)
}
