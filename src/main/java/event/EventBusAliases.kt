/*
 * Forwards posting and observing to app.helper so callers in this package keep their own imports.
 * Every function passes its arguments through unchanged and holds no state.
 */
package event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

// The app's event bus (app.helper.EventBus) under the name these callers import.

fun <T> postEvent(event: Pair<String, T>) = app.helper.postEvent(event)

/**
 * The JvmName keeps this extension's JVM signature apart from the top-level postEvent; both would
 * otherwise compile to the same static method taking one Pair.
 */
@JvmName("postEventOf")
fun <T> Pair<String, T>.postEvent() = app.helper.postEvent(this)

/**
 * isSticky defaults to false, so by default an observer only gets events posted after it
 * subscribes.
 */
fun <T> observeEvent(owner: LifecycleOwner, key: String, isSticky: Boolean = false, observer: Observer<T>) =
    app.helper.observeEvent(owner, key, isSticky, observer)

/**
 * Renamed for the same reason: once the receiver becomes the first argument, its parameter list
 * matches observeEvent above.
 */
@JvmName("observeEventOn")
fun <T> LifecycleOwner.observeEvent(key: String, isSticky: Boolean = false, observer: Observer<T>) =
    app.helper.observeEvent(this, key, isSticky, observer)

/**
 * Key comes before owner here, the reverse of observeEvent.
 */
fun <T> observeLiveEvent(key: String, owner: LifecycleOwner, isSticky: Boolean = false, observer: Observer<T>) =
    app.helper.observeLiveEvent(key, owner, isSticky, observer)

fun <T> observeLiveEvent(viewModel: ViewModel, key: String, owner: LifecycleOwner, isSticky: Boolean = false, observer: Observer<T>) =
    app.helper.observeLiveEvent(viewModel, key, owner, isSticky, observer)

/**
 * The owner defaults to the receiver, so a LifecycleOwner can observe for itself by passing only
 * the key and observer.
 */
@JvmName("observeLiveEventOn")
fun <T> LifecycleOwner.observeLiveEvent(key: String, owner: LifecycleOwner = this, isSticky: Boolean = false, observer: Observer<T>) =
    app.helper.observeLiveEvent(key, owner, isSticky, observer)
