/*
 * Composable bridge that passes the current lifecycle owner to a callback from an effect keyed on
 * that owner.
 */
package cn.i4.frame.utils.jetpack.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner

/**
 * Hands the screen's lifecycle owner to [onOwnerInjected] once, when the screen enters the
 * composition (again only if the owner changes).
 */
@Composable
fun LifecycleEffect(onOwnerInjected: (LifecycleOwner) -> Unit) {
    val owner = LocalLifecycleOwner.current
    // Always holds the latest lambda, so a recomposition that passes a new callback is honoured
    // without restarting the effect.
    val callback = rememberUpdatedState(onOwnerInjected)
    LaunchedEffect(owner) {
        callback.value(owner)
    }
}
