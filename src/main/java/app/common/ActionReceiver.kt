/*
 * Broadcast receiver that passes an intent to a callback only when the intent's action is in the
 * given list.
 */
package app.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ActionReceiver(
    private val actions: Array<String>,
    private val callback: (Context?, Intent?) -> Unit
) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action is not in the list, so indexOf gives -1 and nothing is called.
        if (actions.indexOf(intent?.action) >= 0) {
            callback.invoke(context, intent)
        }
    }
}
