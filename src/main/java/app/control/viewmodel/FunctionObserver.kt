/*
 * Adapts a one-argument function into a LiveData Observer and exposes that function through
 * FunctionAdapter, so observers that wrap the same function compare and hash alike.
 */
package app.control.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two wrappers are equal when they delegate to the same function
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, so a new wrapper around the same
        // handler equals one already registered.
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = function.hashCode()
}
