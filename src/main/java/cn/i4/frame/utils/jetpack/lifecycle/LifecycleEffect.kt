/*
 * Lets a composable react to the lifecycle events of its current LocalLifecycleOwner.
 * LifecycleEventsEffect folds seven per-event callbacks into one dispatcher lambda and passes it
 * to LifecycleDisposableEffect. That function registers an observer on the lifecycle inside a
 * DisposableEffect. The observer reads the block through remembered state, so it always calls the
 * latest one.
 */
package cn.i4.frame.utils.jetpack.lifecycle

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
@SuppressLint("CoroutineCreationDuringComposition")
fun <T> LifecycleDisposableEffect(
    block: (LifecycleOwner, Lifecycle.Event) -> T
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Holding block in updated state lets the observer call the newest lambda without restarting
    // the effect; the block's return value is discarded.
    val currentBlock = rememberUpdatedState(block)
    // Keyed on the lifecycle, so a different owner disposes this effect and registers a fresh
    // observer.
    DisposableEffect(lifecycle) {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                currentBlock.value(source, event)
            }
        }
        // On registration the lifecycle replays missed events: added while RESUMED, the observer
        // gets ON_CREATE, ON_START, then ON_RESUME.
        lifecycle.addObserver(observer)
        val disposable = LifecycleObserverDisposable(lifecycle, observer)
        disposable
    }
}

@Composable
fun LifecycleEventsEffect(
    onCreate: (LifecycleOwner) -> Unit = OnCreateNoOp,
    onStart: (LifecycleOwner) -> Unit = OnStartNoOp,
    onResume: (LifecycleOwner) -> Unit = OnResumeNoOp,
    onPause: (LifecycleOwner) -> Unit = OnPauseNoOp,
    onStop: (LifecycleOwner) -> Unit = OnStopNoOp,
    onDestroy: (LifecycleOwner) -> Unit = OnDestroyNoOp,
    onAny: (LifecycleOwner) -> Unit = OnAnyNoOp
) {
    // The dispatcher is rebuilt only when one of the callbacks changes
    val onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit =
        remember(onCreate, onStart, onResume, onPause, onStop, onDestroy, onAny) {
            { owner, event ->
                when (event) {
                    Lifecycle.Event.ON_CREATE -> onCreate(owner)
                    Lifecycle.Event.ON_START -> onStart(owner)
                    Lifecycle.Event.ON_RESUME -> onResume(owner)
                    Lifecycle.Event.ON_PAUSE -> onPause(owner)
                    Lifecycle.Event.ON_STOP -> onStop(owner)
                    Lifecycle.Event.ON_DESTROY -> onDestroy(owner)
                    Lifecycle.Event.ON_ANY -> onAny(owner)
                    else -> {}
                }
            }
        }
    LifecycleDisposableEffect(onEvent)
}
