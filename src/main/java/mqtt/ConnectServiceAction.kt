package mqtt

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.blankj.utilcode.util.Utils
import o0O0oOOO.o000O0Oo_2
import o0O0oOOO.o000OOo_2
import o0O0oOOO.o00O000_2
import o0OO00o.o0OoOo0_2
import oo0OOoo.OooO00o_2
import oo0OOoo.Oooo0_2

/**
 * Sets the connect options and callback on the shared client, then starts and binds the service,
 * or reuses it if already bound.
 */
class ConnectServiceAction(
    private val options: o0OoOo0_2,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : () -> Unit {
    override fun invoke() {
        //创建 Service 并连接
        MqttManager.client?.also { client ->
            val app = Utils.getApp()
            val callback = ConnectCallback(onSuccess, onFailure)
            val action = Oooo0_2(client, app, callback)
            client.OooOOoo = options
            client.OooOo00 = action
            // No service handle yet means the service must be started and bound first.
            if (client.OooOOOo == null) {
                val serviceStartIntent =
                    Intent().apply { setClassName(client.OooO, OooO00o_2.OooOo0o) }
                var serviceComponent: ComponentName? = null
                try {
                    serviceComponent = client.OooO.startService(serviceStartIntent)
                } catch (e: IllegalStateException) {
                    // A start refused by the system is reported to the failure callback, and
                    // binding is still attempted.
                    action.OooO0OO?.OooO0O0(action, e)
                }
                // A null component also reports failure; this can run after the catch above, so
                // failure may fire twice.
                if (null == serviceComponent) {
                    action.OooO0OO?.OooO0O0(
                        action,
                        RuntimeException("cannot start service " + OooO00o_2.OooOo0o)
                    )
                }
                client.OooO.bindService(serviceStartIntent, client.OooOOO0, Context.BIND_AUTO_CREATE)
                // The flag keeps the receiver from being registered more than once.
                if (!client.OooOo0O) {
                    val intentFilter = IntentFilter().apply { addAction(".callbackToActivity.v0") }
                    client.OooO.registerReceiver(client, intentFilter)
                    client.OooOo0O = true
                }
            } else {
                // With a service already bound, this path skips starting and binding.
                o000OOo_2.OooO0oO(o000O0Oo_2.OooO00o(o00O000_2.OooO0O0), null, 0, oo0OOoo.OooO0O0_2(client, null), 3)
            }
        }
    }
}
