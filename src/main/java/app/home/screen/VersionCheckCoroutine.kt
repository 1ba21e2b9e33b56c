package app.home.screen

import cn.i4.main.ui.page.home.HomeViewModel
import com.blankj.utilcode.util.OooO0OO_2

class VersionCheckCoroutine(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        try {
            // Any exception is caught and logged, so a failed acknowledgement never reaches the
            // caller.
            viewModel.versionRepository.acknowledgeUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
            OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
        }
    }
}
