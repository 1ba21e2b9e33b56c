package app.home.screen

import cn.i4.main.ui.page.home.HomeViewModel
import com.blankj.utilcode.util.OooO0OO_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class CheckVersionUpdateJob(val model: HomeViewModel) {

    suspend fun run() {
        try {
            // Waits half a second before checking for a version update.
            delay(500)

            model.versionRepository.checkVersion(false)
                .map { updateInfo ->
                    // Store the received update info before deciding whether to show the dialog
                    model.updateState(UpdateInfoSetter(updateInfo))
                    // A null result was still stored above, but it must not open the dialog.
                    updateInfo != null
                }
                .filter { updateDialog ->
                    updateDialog
                }
                .collect {
                    // Runs once per non-null update; setting the flag again is harmless.
                    model.updateState { copy(updateDialog = true) }
                }
        } catch (e: Exception) {
            // Any exception stops the check and is only logged, so the home screen keeps working.
            e.printStackTrace()
            OooO0OO_2.OooO0o0(
                "CoroutineScope block execute fail: $e"
            )
        }
    }
}
