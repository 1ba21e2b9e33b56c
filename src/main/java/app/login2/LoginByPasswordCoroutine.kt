/*
 * Runs a phone-and-password login and reports the outcome to a FlowCollector: 0 once the login is
 * saved, 21 passed on unchanged, and a toast with the server message for any other code.
 */
package app.login2

import app.data.JsonParser
import app.webview.ToastHelper
import cn.i4.frame.data.database.tab.LoginInfoTable
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * 密码登陆
 */
class LoginByPasswordCoroutine(
    private val repo: LoginRepositoryImpl,
    private val userPhone: String,
    private val userPassword: String
) {
    suspend fun run(collector: FlowCollector<Int>) {
        val resultData = repo.api.loginByPhone(userPhone, userPassword, 3828)
        // Only when code is 0 is the data turned back into a JSON tree and read as a list of
        // LoginInfoTable; for any other code the list is null.
        val loginInfoTableList: MutableList<LoginInfoTable>? =
            if (resultData.code == 0) {
                JsonParser.fromJson(
                    JsonParser.toJsonTree(resultData.data),
                    object : TypeToken<MutableList<LoginInfoTable>>() {}.type
                )
            } else null
        when (resultData.code) {
            0 -> {
                // Only the first row is used; a null or empty list ends the call with nothing
                // emitted and no toast.
                loginInfoTableList?.firstOrNull()?.let { loginInfoTable ->
                    repo.cache.sendRequest(loginInfoTable.json ?: "") {
                        repo.session.saveLoginInfo(userPhone, loginInfoTable)
                        repo.notifyLogin()
                        // 登陆成功
                        collector.emit(0)
                    }
                }
            }
            21 -> {
                // 结果码 21 交给调用方处理
                collector.emit(21)
            }
            else -> ToastHelper.showToast(resultData.message)
        }
    }
}
