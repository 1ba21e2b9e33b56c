/*
 * Error handler for the image code flow: it only hides the view model's loading, ignoring the
 * collector and throwable.
 */
package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 检测图片验证码出错时清除图片验证码
 */
class DetectImageCodeErrorHandler(
    private val viewModel: PwdLoginViewModel
) {
    suspend fun apply(collector: FlowCollector<*>, th: Throwable) {
        viewModel.hideLoading()
    }
}
