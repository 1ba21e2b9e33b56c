/*
 * JPush receiver callbacks that mostly log their payloads. On a connection change it stores the
 * registration ID and, when connected, posts it as an event. Opening a notification also resets
 * the badge count.
 */
package cn.i4.frame.sdk.jpush

import config.registrationId
import helper.postEvent

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.blankj.utilcode.util.LogUtils

class I4JGReceiver : JPushMessageReceiver() {
    private val TAG = "JPushMessageReceiver"

    override fun onConnected(context: Context?, isConnected: Boolean) {
        LogUtils.dTag(TAG, "onConnected", "p1 = $isConnected")
        // Read on every connection change, connected or not, so registrationId is overwritten even
        // when isConnected is false.
        val registrationID = JPushInterface.getRegistrationID(context)
        LogUtils.dTag(TAG, "[onRegister] $registrationID")
        registrationId = registrationID
        if (isConnected) {
            // Posted only while connected, as the key RegistrationID paired with the fetched ID.
            postEvent("RegistrationID" to registrationID)
        }
    }

    override fun onMessage(context: Context?, message: CustomMessage?) {
        super.onMessage(context, message)
        LogUtils.dTag(TAG, "onMessage", message)
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        super.onMultiActionClicked(context, intent)
        LogUtils.dTag(TAG, "onMultiActionClicked", "点击了通知栏按钮")
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageArrived(context, message)
        LogUtils.dTag(TAG, "onNotifyMessageArrived", message)
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        LogUtils.dTag(TAG, "onNotifyMessageOpened", message)
        // Zero clears the launcher badge once the user opens a notification.
        JPushInterface.setBadgeNumber(context, 0)
    }

}
