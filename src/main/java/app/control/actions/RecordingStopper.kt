/*
 * Ends a recording: unless VideoSessionState.paused is set it does nothing; otherwise it clears
 * session flags and record UI, cancels the view model's job, shuts down the encoder, restores the
 * menu bar and asks the media scanner to rescan the recording folder.
 */
@file:JvmName("RecordingStopper")

package app.control.actions

import android.content.Intent
import android.net.Uri
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.remote.R
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import media.encoder.EncoderState
import app.control.menu3.ControlMenuItem
import app.desktop.state.VideoSessionState
import app.storage.StoragePaths
import app.webview.ToastHelper

fun stopRecording(viewModel: ControllerViewModel) {
    if (VideoSessionState.paused) {
        ToastHelper.showToast(R.string.control_menu_end_record_toast)

        // 标记停止录制
        VideoSessionState.paused = false
        // Resetting the duration to zero keeps a later recording from inheriting the old elapsed
        // time.
        viewModel.pointerRepository.updateRecordState { it.copy(recordShow = false, recordDuration = 0) }

        // A null job is skipped; otherwise it is cancelled only after the record display was
        // reset.
        viewModel.calculateJob?.cancel()

        // 停止并清理编码器
        EncoderState.running = false
        // The codec is stopped before it is released, then the muxer is released; a null codec or
        // muxer is skipped.
        EncoderState.encoder?.run {
            codec?.stop()
            codec?.release()
            muxer?.release()
        }
        EncoderState.encoder = null

        // 恢复菜单栏
        viewModel.pointerRepository.findMenuBarIndex(26)?.let { menuBar ->
            viewModel.pointerRepository.restoreMenuBars(menuBar.first to ControlMenuItem.RecordItem)
        }
        viewModel.pointerRepository.updateMenuState { it.copy(menuState = false) }

        // 通知系统媒体库刷新
        val file = FileUtils.getFileByPath(StoragePaths.desktopRecordDir.value as String)
        // The scan broadcast is sent only when the recording directory exists.
        if (file != null && file.exists()) {
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also { intent ->
                intent.data = Uri.parse("file://${file.absolutePath}")
                Utils.getApp().sendBroadcast(intent)
            }
        }
    }
}
