/*
 * Reads the stored LoginJSON string, using empty when absent, and sends it with
 * ExecuteInitialization through the repository.
 */
package app.repo.impl

import app.device.MmkvHolder
import app.repo.ExecuteInitialization

class LoginInitLambda(private val repository: InitRepositoryImpl) {

    suspend operator fun invoke() {
        val loginData = MmkvHolder.mmkv.decodeString("LoginJSON", null)
        repository.sendRequest(loginData.orEmpty(), ExecuteInitialization())
    }

}
