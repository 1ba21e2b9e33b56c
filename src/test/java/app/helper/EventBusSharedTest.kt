/*
 * Checks the app's event bus: posted events reach observers of the same key in posting order, only
 * sticky observers get an event posted before they subscribed, and a post from another thread is
 * delivered on the main thread.
 */
package app.helper

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventBusSharedTest {

    private fun startedOwner(): LifecycleOwner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check, and RESUMED makes observers active at once, so
        // events arrive without lifecycle steps.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun postedEventReachesItsObserver() {
        val owner = startedOwner()
        val received = mutableListOf<Boolean>()
        owner.observeLiveEvent<Boolean>("UserInfoChange") { received += it }

        // Both call forms post to the same key, and the list shows delivery in posting order.
        postEvent("UserInfoChange" to true)
        ("UserInfoChange" to false).postEvent()

        assertEquals(listOf(true, false), received)
    }

    @Test
    fun onlyStickyObserversGetTheEventPostedBeforeThem() {
        postEvent("notify_devices" to true)
        val owner = startedOwner()
        val plain = mutableListOf<Boolean>()
        val sticky = mutableListOf<Boolean>()
        observeEvent<Boolean>(owner, "notify_devices", false) { plain += it }
        observeEvent<Boolean>(owner, "notify_devices", true) { sticky += it }

        assertEquals(emptyList<Boolean>(), plain)
        assertEquals(listOf(true), sticky)
    }

    @Test
    fun eventPostedOffTheMainThreadIsDeliveredOnIt() {
        val owner = startedOwner()
        val threads = mutableListOf<Thread>()
        observeEvent<String>(owner, "BusUserPhone") { threads += Thread.currentThread() }

        // The post is joined and then the main looper idled, since delivery happens only when the
        // main thread runs.
        Thread { postEvent("BusUserPhone" to "13800000000") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(Looper.getMainLooper().thread), threads)
    }
}
