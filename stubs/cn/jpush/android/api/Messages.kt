// Stand-ins for the JPush SDK's message classes (the SDK is not served): what the receiver is handed.
package cn.jpush.android.api

/**
 * Holds only the text, while the SDK's class also carries a title, extras and ids.
 */
data class CustomMessage(val message: String?)

data class NotificationMessage(val notificationTitle: String?, val notificationContent: String?)
