/*
 * Sets up capture in a fixed order. It gets the MediaProjection from the user's grant, builds and
 * prepares a MediaRecorder that takes its video from a surface, creates an auto-mirroring virtual
 * display that draws into that surface, and only then starts the recorder. The three parts stay in
 * public fields so the owner can stop and release them. outputPath names the file, stamped with
 * the local time.
 */
package app.screenrecord

import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.storage.StoragePaths
import com.blankj.utilcode.util.LogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Records the phone's screen (with the remote desktop on it) to an MP4 file under
 * StoragePaths.desktopRecordDir, through a MediaProjection mirrored into a MediaRecorder surface.
 * The owner stops and releases the parts.
 */
class ScreenRecorder {
    /**
     * Null until startRecording reaches the matching step; the owner stops and releases them.
     */
    var recorder: MediaRecorder? = null
    var virtualDisplay: VirtualDisplay? = null
    var mediaProjection: MediaProjection? = null

    /** The file being (or last) recorded to; empty until a recording starts. */
    var outputPath: String = ""

    /**
     * Starts recording with the projection grant ([resultCode], [data]) the user gave for the
     * screen-capture request.
     */
    fun startRecording(context: Context, resultCode: Int, data: Intent) {
        val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // With a null projection the call ends here, and the fields and outputPath keep their
        // earlier values.
        val projection = manager.getMediaProjection(resultCode, data) ?: return
        mediaProjection = projection
        // Registered before createVirtualDisplay, because newer Android versions throw if a
        // projection has no callback when its display is created.
        projection.registerCallback(object : MediaProjection.Callback() {
            override fun onStop() {
                LogUtils.d("[录屏]投影已停止")
            }
        }, Handler(Looper.getMainLooper()))

        val metrics = context.resources.displayMetrics
        // The encoder needs even dimensions.
        val width = metrics.widthPixels / 2 * 2
        val height = metrics.heightPixels / 2 * 2
        val name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // The directory value is joined without a separator, so it must end with one. The names
        // look like Record_yyyyMMdd_HHmmss.mp4, so two starts within the same second write to the
        // same path.
        outputPath = StoragePaths.desktopRecordDir.value + "Record_" + name + ".mp4"

        // The Context constructor arrived in Android 12 (S), and the no-argument constructor is
        // deprecated from then on.
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
        // MediaRecorder requires this order (source, then output format, then encoder and video
        // settings, then file, then prepare) and throws IllegalStateException when it is broken.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        mediaRecorder.setVideoSize(width, height)
        mediaRecorder.setVideoFrameRate(30)
        // Four bits per pixel each second: a 1080 × 2400 screen gives 10,368,000 bit/s, about 10.4
        // Mbit/s.
        mediaRecorder.setVideoEncodingBitRate(width * height * 4)
        mediaRecorder.setOutputFile(outputPath)
        mediaRecorder.prepare()
        recorder = mediaRecorder

        // Created after prepare because the recorder's surface is valid only once the recorder is
        // prepared; the mirror flag copies the default display into that surface.
        virtualDisplay = projection.createVirtualDisplay(
            "DesktopRecord",
            width,
            height,
            metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            mediaRecorder.surface,
            null,
            null
        )
        // Started last, so recording begins only once the display already feeds the surface.
        mediaRecorder.start()
        LogUtils.d("[录屏]开始录制: $outputPath")
    }
}
