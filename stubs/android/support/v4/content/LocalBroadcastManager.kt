// Stand-in for android.support.v4.content.LocalBroadcastManager (support library, not on Maven Central), which
// the Paho Android service 1.1.1 calls; only the members it calls. Delivers in-process on the main thread.
package android.support.v4.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper

class LocalBroadcastManager private constructor(private val context: Context) {
    private val receivers = LinkedHashMap<BroadcastReceiver, MutableList<IntentFilter>>()
    private val handler = Handler(Looper.getMainLooper())

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        synchronized(receivers) { receivers.getOrPut(receiver) { mutableListOf() }.add(filter) }
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) {
        synchronized(receivers) { receivers.remove(receiver) }
    }

    fun sendBroadcast(intent: Intent): Boolean {
        val targets = synchronized(receivers) {
            receivers.filter { (_, filters) ->
                filters.any { it.match(context.contentResolver, intent, false, "LocalBroadcastManager") >= 0 }
            }.keys.toList()
        }
        // A posted receiver gets the intent even if it was unregistered before the post runs. The
        // support library's manager skips receivers that were unregistered meanwhile.
        targets.forEach { receiver -> handler.post { receiver.onReceive(context, intent) } }
        return targets.isNotEmpty()
    }

    companion object {
        private var instance: LocalBroadcastManager? = null

        @JvmStatic
        fun getInstance(context: Context): LocalBroadcastManager = synchronized(this) {
            instance ?: LocalBroadcastManager(context.applicationContext).also { instance = it }
        }
    }
}
