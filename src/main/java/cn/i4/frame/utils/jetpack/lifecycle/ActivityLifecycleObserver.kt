package cn.i4.frame.utils.jetpack.lifecycle

import android.app.Activity
import android.app.Application
import android.content.IntentFilter
import android.os.Bundle

import app.device2.NetworkChangeReceiver
import app.common.ActionReceiver
import helper.postEvent

import com.blankj.utilcode.util.LogUtils

class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {

    private var appActive = true

    /**
     * A new receiver is registered for every created activity and never unregistered here.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        //网络变化通知
        arrayOf("android.net.conn.CONNECTIVITY_CHANGE").let { actions ->
            activity.registerReceiver(
                ActionReceiver(actions, NetworkChangeReceiver(NetworkStateHandler)),
                IntentFilter().apply {
                    (0 until 1).forEach {
                        addAction(actions[it])
                    }
                })
        }
        LogUtils.d("当前状态 == onCreate")
    }

    override fun onActivityStarted(activity: Activity) {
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
    }
}
