/*
 * Application-wide activity callbacks that track foreground state and per-activity network
 * receivers. Each created activity gets its own connectivity receiver, which is kept in a map
 * keyed by the activity and unregistered when the activity is destroyed. A started-activity
 * counter goes up on start and down on stop, and it decides when the app has gone to the
 * background. A resume marks the app as in the foreground again. The appActive flag makes sure
 * AppActiveChange events are posted only on transitions.
 */
package cn.i4.frame.utils.jetpack.lifecycle

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle

import app.device2.NetworkChangeReceiver
import app.common.ActionReceiver
import helper.postEvent

import com.blankj.utilcode.util.LogUtils

class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {

    /**
     * Starts as true, so the first resume after launch posts no event.
     */
    private var appActive = true

    private var startedCount = 0

    private val receivers = HashMap<Activity, BroadcastReceiver>()

    /**
     * A new receiver is registered for every created activity and unregistered when it is destroyed.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        //网络变化通知
        arrayOf("android.net.conn.CONNECTIVITY_CHANGE").let { actions ->
            val receiver = ActionReceiver(actions, NetworkChangeReceiver(NetworkStateHandler))
            receivers[activity] = receiver
            activity.registerReceiver(
                receiver,
                IntentFilter().apply {
                    (0 until 1).forEach {
                        addAction(actions[it])
                    }
                })
        }
        LogUtils.d("当前状态 == onCreate")
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        LogUtils.d("当前状态 == onStart")
    }

    override fun onActivityResumed(activity: Activity) {
        LogUtils.d("当前状态 == onResumed")
        /**
         * 发通知：检测到程序在前台
         */
        if (!appActive) postEvent("AppActiveChange" to true)

        appActive = true
    }

    override fun onActivityPaused(activity: Activity) {
        LogUtils.d("当前状态 == onPaused")
    }

    override fun onActivityStopped(activity: Activity) {
        LogUtils.d("当前状态 == onStopped")
        // Clamped at zero. For example, when two started activities stop in turn the count goes 1
        // then 0, and only the second stop reaches the background branch.
        if (startedCount > 0) startedCount--
        if (startedCount > 0) return
        /**
         * 是否在前台
         */
        if (appActive) postEvent("AppActiveChange" to false)

        appActive = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogUtils.d("当前状态 == onSaveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtils.d("当前状态 == onDestroyed")
        receivers.remove(activity)?.let { activity.unregisterReceiver(it) }
    }
}
