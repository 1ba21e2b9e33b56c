/*
 * Requests a phone code for the number and emits the code field of the first entry in the returned
 * array. A response with a nonzero code emits nothing, so collectors see an empty flow.
 */
package app.repo.impl

import app.common.getFirstValue
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray

class UserPhoneCodeLambda(private val authRepositoryImpl: AuthRepositoryImpl, private val userPhone: String)
{
    suspend operator fun invoke(it: FlowCollector<String?>) {
        val data =
            authRepositoryImpl.launcher.sendPhoneCode(phone = userPhone, appId = 3828)

        if (data.code == 0) {
            val dl = data.data.toString()
            it.emit(getFirstValue(JSONArray(dl), "code", "0"))
        }
    }
}
