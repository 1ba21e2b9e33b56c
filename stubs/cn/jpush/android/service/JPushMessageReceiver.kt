// Stand-in for the JPush SDK's JPushMessageReceiver (the SDK is not served); only the members the app
// calls. The stand-in push service (JPushInterface) reaches the app's receiver by a broadcast to this
// package: ACTION with EXTRA_TYPE naming the callback, as the manifest registers the receiver.
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {

    /**
     * Only these five callbacks are ever reached here, while the SDK's receiver has more, such as
     * onRegister.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra(EXTRA_TYPE)) {
            TYPE_CONNECTED -> onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false))
            TYPE_MESSAGE -> onMessage(context, CustomMessage(intent.getStringExtra(EXTRA_MESSAGE)))
            TYPE_NOTIFY_ARRIVED -> onNotifyMessageArrived(context, notification(intent))
            TYPE_NOTIFY_OPENED -> onNotifyMessageOpened(context, notification(intent))
            TYPE_MULTI_ACTION -> onMultiActionClicked(context, intent)
        }
    }

    private fun notification(intent: Intent) =
        NotificationMessage(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_MESSAGE))

    open fun onConnected(context: Context?, isConnected: Boolean) {}

    open fun onMessage(context: Context?, message: CustomMessage?) {}

    open fun onMultiActionClicked(context: Context?, intent: Intent?) {}

    open fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {}

    open fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {}

    companion object {
        const val ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE"
        const val EXTRA_TYPE = "type"
        const val EXTRA_CONNECTED = "connected"
        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"
        const val TYPE_CONNECTED = "connected"
        const val TYPE_MESSAGE = "message"
        const val TYPE_NOTIFY_ARRIVED = "notify_arrived"
        const val TYPE_NOTIFY_OPENED = "notify_opened"
        const val TYPE_MULTI_ACTION = "multi_action"
    }
}
