/*
 * Posts a key–value event to the app's event bus, either as a plain call or as an extension on the
 * pair.
 */
package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

// The app's event bus (app.helper.EventBus) under the name these callers import.

fun <T> postEvent(event: Pair<String, T>) = app.helper.postEvent(event)

/**
 * Both functions take a Pair on the JVM, so JvmName keeps their signatures from clashing.
 */
@JvmName("postEventOf")
fun <T> Pair<String, T>.postEvent() = app.helper.postEvent(this)
