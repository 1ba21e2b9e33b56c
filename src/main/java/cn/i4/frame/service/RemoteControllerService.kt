/*
 * Unbound service that shows a foreground notification built from string resources on each start
 * command, then returns the base class start result.
 */
package cn.i4.frame.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import cn.i4.remote.R

import app.common.showForegroundNotification

class RemoteControllerService : Service() {

    /**
     * Returning null means clients cannot bind, so the service runs only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val channelId = "i4remote_controller"
        val channelName = getString(R.string.public_service_title)
        val serviceNtfId = 1000

        val notifyContent = getString(R.string.public_service_content)
        // An empty Intent with no target is passed as the notification's intent.
        val pendingIntent: Intent = Intent()

        showForegroundNotification(
            this, channelId, serviceNtfId, channelName, notifyContent, pendingIntent
        )

        return super.onStartCommand(intent, flags, startId)
    }
}
