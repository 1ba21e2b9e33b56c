/*
 * Named event channels built on LiveData. post sets a channel's value on the main thread, and
 * observers register per lifecycle owner through a version-checking wrapper. Each channel counts
 * its values, and each wrapper remembers the count it last handled. Because of this, the value
 * LiveData hands a new subscription at once is dropped unless the observer is sticky. Channels are
 * created on first use by either side and are never removed.
 */
package app.helper

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide event bus: events are posted by name and value, and observed per name by lifecycle
 * owners. A sticky observer also receives the last value posted before it subscribed.
 */
object EventBus {
    /**
     * One channel per key, shared by posters and observers. getOrPut on a ConcurrentMap may build
     * a spare Channel during a race, but it always returns the one actually stored.
     */
    private val channels = ConcurrentHashMap<String, Channel<Any?>>()
    /**
     * A main-looper handler, created lazily on the first call made from another thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    internal class Channel<T> : MutableLiveData<T>() {
        /**
         * Counts setValue calls on this channel. A channel that was never posted to stays at 0.
         */
        var version = 0
            private set

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }
    }

    private class VersionedObserver<T>(
        private val channel: Channel<T>,
        isSticky: Boolean,
        private val observer: Observer<T>
    ) : Observer<T> {
        /**
         * Sticky starts below any version, so the current value is delivered once if anything was
         * ever posted. Non-sticky starts at the current count. Example: after 3 posts the version
         * is 3, so the value redelivered on subscribe fails 3 > 3 and is dropped, while the fourth
         * post (version 4) gets through.
         */
        private var seen = if (isSticky) -1 else channel.version

        override fun onChanged(value: T) {
            if (channel.version > seen) {
                seen = channel.version
                observer.onChanged(value)
            }
        }
    }

    /**
     * The cast is unchecked, so a key posted with one type and observed as another fails only
     * where the observer uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> channel(key: String): Channel<T> =
        channels.getOrPut(key) { Channel() } as Channel<T>

    fun post(key: String, value: Any?) {
        // On the main thread the value is set synchronously. From other threads each post is
        // queued as its own message, so every value is set and versioned in turn.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            channel<Any?>(key).value = value
        } else {
            mainHandler.post { channel<Any?>(key).value = value }
        }
    }

    /**
     * Returns the wrapper, not the caller's observer, because the wrapper is what LiveData holds
     * and what removeObserver needs.
     */
    fun <T> observe(owner: LifecycleOwner, key: String, isSticky: Boolean, observer: Observer<T>): Observer<T> {
        val channel = channel<T>(key)
        val wrapper = VersionedObserver(channel, isSticky, observer)
        // LiveData.observe must run on the main thread, so a registration from another thread
        // happens after this call returns.
        runOnMain { channel.observe(owner, wrapper) }
        return wrapper
    }

    /**
     * observer must be the wrapper returned by observe; passing the caller's own observer removes
     * nothing.
     */
    fun <T> removeObserver(key: String, observer: Observer<T>) {
        runOnMain { channel<T>(key).removeObserver(observer) }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}

/** Posts [event].second under the name [event].first. */
fun <T> postEvent(event: Pair<String, T>) = EventBus.post(event.first, event.second)

/**
 * JvmName is needed because the extension erases to the same JVM signature as postEvent(Pair).
 */
@JvmName("postEventOf")
fun <T> Pair<String, T>.postEvent() = EventBus.post(first, second)

/**
 * The wrapper is discarded, so this observer cannot be removed by hand and ends only when the
 * owner is destroyed.
 */
fun <T> observeEvent(owner: LifecycleOwner, key: String, isSticky: Boolean = false, observer: Observer<T>) {
    EventBus.observe(owner, key, isSticky, observer)
}

/**
 * JvmName keeps this extension apart from observeEvent(owner, key, ...), which has the same JVM
 * signature.
 */
@JvmName("observeEventOn")
fun <T> LifecycleOwner.observeEvent(key: String, isSticky: Boolean = false, observer: Observer<T>) {
    EventBus.observe(this, key, isSticky, observer)
}

/**
 * Same as observeEvent but with key before owner; observation again ends only with the owner's
 * lifecycle.
 */
fun <T> observeLiveEvent(key: String, owner: LifecycleOwner, isSticky: Boolean = false, observer: Observer<T>) {
    EventBus.observe(owner, key, isSticky, observer)
}

/** Observes for as long as [owner] lives, and stops when [viewModel] is cleared. */
fun <T> observeLiveEvent(
    viewModel: ViewModel,
    key: String,
    owner: LifecycleOwner,
    isSticky: Boolean = false,
    observer: Observer<T>
) {
    // The closeable runs when the ViewModel is cleared and detaches the wrapper, even if owner is
    // still alive.
    val wrapper = EventBus.observe(owner, key, isSticky, observer)
    viewModel.addCloseable { EventBus.removeObserver(key, wrapper) }
}

@JvmName("observeLiveEventOn")
fun <T> LifecycleOwner.observeLiveEvent(
    key: String,
    owner: LifecycleOwner = this,
    isSticky: Boolean = false,
    observer: Observer<T>
) {
    // The receiver is only the default owner; the lifecycle of owner decides when observing stops.
    EventBus.observe(owner, key, isSticky, observer)
}
