/*
 * Start-up contract: initialize, plus a suspending request that takes a JSON string and a
 * follow-up block.
 */
package app.repo

/**
 * Start-up work: device registration, MQTT login and the login-token check that runs
 * [sendRequest]'s block once the stored login is accepted.
 */
interface InitRepository {
    fun initialize()
    suspend fun sendRequest(json: String, block: suspend () -> Unit)
}

typealias ResponseCallback = InitRepository
