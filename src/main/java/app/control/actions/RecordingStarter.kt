/*
 * Starts recording the remote desktop to an MP4 file from the control menu.
 */
package app.control.actions

import androidx.lifecycle.viewModelScope
import app.control.menu3.ControlMenuItem
import app.desktop.state.VideoSessionState
import app.storage.StoragePaths
import app.webview.ToastHelper
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.remote.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import media.encoder.EncoderState
import media.encoder.VideoEncoder

/**
 * The menu's record item: an encoder for the PC's screen size writing to a new file in the
 * desktop record dir (YuvFrameCallback hands it the decoded frames while VideoSessionState.paused
 * is set), the record bar with its running duration, and the stop item in the record item's place.
 * stopRecording undoes each part.
 */
fun startRecording(viewModel: ControllerViewModel) {
    // paused doubles as the recording flag, so a second start while already recording does
    // nothing.
    if (VideoSessionState.paused) return
    val desktop = viewModel.inputGestureStore.desktopLimit
    // The file is named Record_ plus the local start time to the second, appended to the record
    // dir value as is, so that path must end with a separator.
    val name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    // The float desktop size is truncated to whole pixels; 1920.0 by 1080.0 becomes 1920 by 1080.
    val size = VideoEncoder.Size2(desktop.width.toInt(), desktop.height.toInt())
    // The encoder is started before paused is set, so it is ready when the first frame is handed
    // over.
    EncoderState.encoder = VideoEncoder(StoragePaths.desktopRecordDir.value + "Record_" + name + ".mp4", size).apply { start() }
    VideoSessionState.paused = true
    ToastHelper.showToast(R.string.control_menu_start_record_toast)

    viewModel.pointerRepository.updateRecordState(StartRecordState)
    // The duration job is kept on the view model so that it can be cancelled later.
    viewModel.calculateJob = viewModel.viewModelScope.recordDuration(viewModel)

    // Puts the stop item in the record item's slot; if the record item is not in the bar, nothing
    // is swapped.
    viewModel.pointerRepository.findMenuBarIndex(ControlMenuItem.RecordItem.id)?.let { menuBar ->
        viewModel.pointerRepository.restoreMenuBars(menuBar.first to ControlMenuItem.RecordEndItem)
    }
    // Closes the menu once recording has started.
    viewModel.pointerRepository.updateMenuState { it.copy(menuState = false) }
}
