/*
 * Wraps another Boolean collector and forwards each value to it unchanged, but only while the view
 * model's trimmed nickname text passes the length check.
 */
package app.account.ui

import cn.i4.remote.R
import cn.i4.setting.ui.page.account.AccountViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.webview.ToastHelper

/**
 * 过滤上游的值，如果昵称为空或超过8个字符就显示提示信息并丢弃该值
 */
class NicknameLengthFilter(
    private val upstream: FlowCollector<Boolean>,
    private val viewModel: AccountViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val nickName = viewModel.defaultState.value.text.trim()
        var filter = true
        if (nickName.isEmpty()) {
            ToastHelper.showToast(R.string.setting_nickname_hint)
            filter = false
        } else if (nickName.length > 8) {
            ToastHelper.showToast(R.string.setting_nickname_limit)
            filter = false
        }
        if (filter) {
            upstream.emit(value)
        }
    }
}
