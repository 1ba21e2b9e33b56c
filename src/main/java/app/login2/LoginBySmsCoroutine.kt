/*
 * Runs a phone-and-SMS-code login and reports success to a FlowCollector by emitting 0 after the
 * first returned row is saved; every failure only shows the server message as a toast.
 */
package app.login2

import app.data.JsonParser
import app.webview.ToastHelper
import cn.i4.frame.data.database.tab.LoginInfoTable
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * 验证码登陆
 */
class LoginBySmsCoroutine(
    private val repo: LoginRepositoryImpl,
    private val userPhone: String,
    private val userCode: String
) {
    suspend fun run(collector: FlowCollector<Int>) {
        val resultData = repo.api.loginBySms(userPhone, userCode, 3828)
        val loginInfoTableList: MutableList<LoginInfoTable>? =
            if (resultData.code == 0) {
                JsonParser.fromJson(
                    JsonParser.toJsonTree(resultData.data),
                    object : TypeToken<MutableList<LoginInfoTable>>() {}.type
                )
            } else null
        val loginInfoTable = loginInfoTableList?.firstOrNull()
        // Code 0 with a null or empty list falls to the else branch, so it shows a toast instead
        // of ending silently.
        if (resultData.code == 0 && loginInfoTable != null) {
            repo.cache.sendRequest(loginInfoTable.json ?: "") {
                repo.session.saveLoginInfo(userPhone, loginInfoTable)
                repo.notifyLogin()
                // 登陆成功
                collector.emit(0)
            }
        } else {
            ToastHelper.showToast(resultData.message)
        }
    }
}
