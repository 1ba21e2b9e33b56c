/*
 * Collects the user-profile flow to completion, turning each value into Unit and discarding it;
 * any exception, including one from the flow, is logged.
 */
package app.home.screen

import cn.i4.main.ui.page.home.HomeViewModel
import com.blankj.utilcode.util.LogUtils

class TokenTimeOutCoroutine(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        try {
            viewModel.verifyRepository.getUserProfile()
                .collect(MapEmitter(DiscardCollector))
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}
