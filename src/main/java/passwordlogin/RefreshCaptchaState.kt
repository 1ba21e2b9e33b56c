package passwordlogin

import cn.i4.user.ui.page.password_login.PwdLoginUiState
import cn.i4.user.ui.page.password_login.PwdLoginViewModel

internal class RefreshCaptchaState(private val viewModel: PwdLoginViewModel) : (PwdLoginUiState) -> PwdLoginUiState {
    override fun invoke(p1: PwdLoginUiState): PwdLoginUiState {
        // The current time in milliseconds makes each URL unique, so an image is not reused from
        // cache.
        // The "remote.backend" setting points the captcha at the same host as the other requests.
        val format = String.format(
            (System.getProperty("remote.backend") ?: "https://test-sdk.example/") +
                "pcuserv3_verifyCode.action?member.username=%s&member.source=1&change=%d",
            viewModel.uiStateFlow.value.phone, System.currentTimeMillis()
        )
        return p1.copy(imageCodeUrl = format)
    }
}
