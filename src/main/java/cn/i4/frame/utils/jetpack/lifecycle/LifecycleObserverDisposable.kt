package cn.i4.frame.utils.jetpack.lifecycle

import dispose.Disposer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : Disposer {

    /**
     * Removes only the observer given to this disposable.
     */
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
