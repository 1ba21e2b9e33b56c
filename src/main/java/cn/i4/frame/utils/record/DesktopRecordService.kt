/*
 * Foreground service that starts screen recording from the extras of its start intent. When it is
 * destroyed, it tears the recorder down and asks the media scanner to index the output file.
 */
package cn.i4.frame.utils.record

import android.app.Service
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.IBinder
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import app.common.showForegroundNotification
import common.getStringById
import app.screenrecord.ScreenRecorder

class DesktopRecordService : Service() {
    @JvmField
    val recorder = ScreenRecorder()
    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    /**
     * Teardown runs in this order: stop and release the recorder, then the virtual display, then
     * the projection; the file is scanned only after recording has stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        recorder.recorder?.apply {
            stop()
            release()
        }
        recorder.virtualDisplay?.release()
        recorder.mediaProjection?.stop()
        recorder.recorder = null
        MediaScannerConnection.scanFile(
            Utils.getApp(),
            arrayOf(recorder.outputPath),
            null,
            null
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // The notification is posted before recording starts, and any exception thrown here or
            // in startRecording is only logged.
            showForegroundNotification(
                service = this@DesktopRecordService,
                channelId = "i4_record_desktop",
                notificationId = 10003,
                title = R.string.public_record_title.getStringById(),
                text = R.string.public_record_content.getStringById(),
                intent = Intent(),
            )
            val resultCode = intent?.getIntExtra("code", 0)
            val deviceData = intent?.getParcelableExtra<Intent>("data")
            // getIntExtra returns 0 when "code" is absent, so this check only skips recording when
            // the intent or its "data" extra is missing.
            if (resultCode != null && deviceData != null) {
                recorder.startRecording(this@DesktopRecordService, resultCode, deviceData)
            }
        } catch (e: Exception) {
            LogUtils.d("[服务]启动失败:" + e)
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
