package app.home.screen

import cn.i4.main.ui.page.home.HomeViewModel
import app.update.isNewVersion
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class CheckVersionUpdateJob(val model: HomeViewModel) {

    suspend fun run() {
        try {
            // Waits half a second before checking for a version update.
            delay(500)

            model.versionRepository.detectAppVersion(false)
                .map { updateInfo ->
                    // Store the received update info before deciding whether to show the dialog
                    model.updateState(UpdateInfoSetter(updateInfo))
                    // Only a build newer than the installed one opens the dialog.
                    isNewVersion(updateInfo)
                }
                .filter { updateDialog ->
                    updateDialog
                }
                .collect {
                    // Runs once per newer update; setting the flag again is harmless.
                    model.updateState { copy(updateDialog = true) }
                }
        } catch (e: Exception) {
            // Any exception stops the check and is only logged, so the home screen keeps working.
            e.printStackTrace()
            LogUtils.e(
                "CoroutineScope block execute fail: $e"
            )
        }
    }
}
