/*
 * Adapts a DisposeCallback into a DisposableEffectResult, calling onDispose when disposed.
 */
package app.remote.modifier

import androidx.compose.runtime.DisposableEffectResult

class DisposeHandle(private val callback: DisposeCallback) : DisposableEffectResult {

    override fun dispose() {
        callback.onDispose()
    }
}
