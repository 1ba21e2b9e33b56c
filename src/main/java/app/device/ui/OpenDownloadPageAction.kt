/*
 * Opens a link read from a string resource in whichever activity handles ACTION_VIEW for it,
 * starting from the application context.
 */
package app.device.ui

import android.content.Intent
import android.net.Uri

import cn.i4.remote.R

import com.blankj.utilcode.util.Utils

import app.util.StringResolver

object OpenDownloadPageAction : () -> Unit {
    override fun invoke() {
        val url = StringResolver.getString(R.string.public_device_down12)
        Utils.getApp().startActivity(
            Intent().apply {
                action = Intent.ACTION_VIEW
                // NEW_TASK is required when starting an activity from a non-activity context such
                // as the application.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                data = Uri.parse(url)
            })
    }
}
