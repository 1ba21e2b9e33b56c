/*
 * Wraps the user API, the account-change API, the stored login session and a response cache into
 * flows of result codes or a logged-in flag. loadCount runs the password-reset call, then uses
 * caseWhile with a code-0 condition to attach an account change and a session reset. openFlow and
 * observeKeyed hand this repository and their collector to coroutine objects. observeAll checks
 * the latest stored session against the server. The four constructor dependencies are internal so
 * those coroutines can use them.
 */
package app.login2

import app.crypto.CryptoUtils
import app.dao.LoginInfoDao
import app.data.CountRepository
import app.flow.caseWhile
import app.json.JsonParser
import app.net.api.RemoteApi
import app.net.api.UserApi
import app.payload.buildActionJson
import app.repo.ResponseCallback
import app.webview.ToastHelper
import cn.i4.frame.data.model.UserInfo
import cn.i4.frame.network.http.parse.ResultData
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

open class LoginRepositoryImpl(
    internal val api: UserApi,
    internal val codeSender: RemoteApi,
    internal val session: LoginInfoDao,
    internal val cache: ResponseCallback
) : CountRepository {

    override suspend fun loadCount(channel: String, gateway: String): Flow<Int> {
        return flowOf(
            api.resetPasswordByPhone(channel, gateway, 3828)
        ).caseWhile({ code == 0 }) {
            // The payload, built from action 3 and the logged-in user id, is RSA-encrypted before
            // it is sent.
            val encrypted =
                CryptoUtils.encryptRsa(
                    buildActionJson(
                        3,
                        session.loggedInUserId()
                    )
                )
            codeSender
                .changeUserAccount(encrypted, 11)
            LoginInfoDao.LoginInfoDaoHelper.insertDefault(session)
        }.map { value ->
            // codes 0 and 17 pass through without a toast
            if (value.code != 0 && value.code != 17) {
                ToastHelper.showToast(value.message)
            }
            // Every code is emitted, whether or not a toast was shown.
            value.code
        }
    }

    override fun openFlow(channel: String, gateway: String): Flow<Int> {
        return flow { LoginByPasswordCoroutine(this@LoginRepositoryImpl, channel, gateway).run(this) }
    }

    override fun observeAll(): Flow<Boolean> {
        return flow {
            val latest = session.queryLatest()
            // If no session is stored, the flow emits false without making a network call.
            if (latest == null) {
                emit(false)
                return@flow
            }
            // A null stored json is sent as an empty string.
            val result: ResultData<Any> = api.getUserInfo(latest.json ?: "")

            if (result.code == 0) {
                // The untyped data is serialized and parsed again to get a typed list.
                val info: List<UserInfo>? = JsonParser.fromJson(
                    JsonParser.toJson(result.data),
                    object : TypeToken<MutableList<UserInfo>>() {}.type
                )
                if (info != null && info.size > 0) {
                    // true is emitted only inside this callback, after the session is updated and
                    // the login is announced; if the callback never runs, the flow completes
                    // without emitting.
                    cache.sendRequest(latest.json ?: "") {
                        session.update(latest)
                        notifyLogin()
                        emit(true)
                    }
                } else {
                    emit(false)
                }
            } else {
                emit(false)
            }
        }
    }

    override fun observeKeyed(otp: String, uid: String): Flow<Int> {
        return flow { LoginBySmsCoroutine(this@LoginRepositoryImpl, otp, uid).run(this) }
    }
}
