/*
 * Declares the account operations, which answer through flows of ResultData, Int, String or Any
 * values, one of them through the app's CaseWhileFlow, plus two synchronous switches.
 */
package app.repo

import app.flow.CaseWhileFlow
import cn.i4.frame.data.model.enums.UserInfoVariable
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import remote.status.AccountAction
import remote.status.LoginType

/**
 * Account verification: SMS codes, image codes, token check and the local gesture/fingerprint
 * login switches.
 */
interface UserInfoStore {
    fun bindAccount(value: String, name: String, type: AccountAction): Flow<ResultData<*>>
    fun updateUserInfo(account: String, name: LoginType, type: UserInfoVariable): Flow<ResultData<*>>
    fun getUserProfile(): Flow<Int>
    fun getUserByName(account: String): Flow<String?>
    fun getSessionToken(account: String, name: String): Flow<Any?>
    /**
     * This is the only method typed as a CaseWhileFlow rather than a plain Flow, so callers
     * collect it through that type.
     */
    fun getDeviceList(account: String, filterValue: String): CaseWhileFlow<ResultData<*>>
    /**
     * Returns a nullable Boolean, so callers must handle null as well as true and false.
     */
    fun isLoggedIn(): Boolean?
    fun isEnabled(): Boolean?
}
