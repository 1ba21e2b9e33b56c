/*
 * Compose disposable effect result that detaches the given observer from the given lifecycle when
 * it is disposed.
 */
package cn.i4.frame.utils.jetpack.lifecycle

import androidx.compose.runtime.DisposableEffectResult

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
