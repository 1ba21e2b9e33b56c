/*
 * Runs the version repository's remote version detection once; any Exception it throws is printed
 * and logged rather than passed to the caller.
 */
package app.home.screen

import cn.i4.main.ui.page.home.HomeViewModel
import com.blankj.utilcode.util.LogUtils

class VersionCheckCoroutine(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        try {
            viewModel.versionRepository.detectRemoteVersion()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
