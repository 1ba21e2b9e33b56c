/*
 * Turns each value from an upstream Boolean flow into one settings request. The collector builds a
 * JSON payload from the enabled flag, RSA-encrypts it, calls the API and emits the raw result
 * downstream.
 */
package app.setting.repo

import app.crypto.CryptoUtils
import app.payload.buildSettingsJson
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingChangeFlow(
    private val upstream: Flow<Boolean>,
    private val repository: SettingRepositoryImpl,
    private val enabled: Boolean
) : Flow<ResultData<Any>> {

    /**
     * Each collect wraps the given collector afresh, so every collection repeats the requests.
     */
    override suspend fun collect(collector: FlowCollector<ResultData<Any>>) {
        upstream.collect(SettingChangeFlowCollector(collector, repository, enabled))
    }

    class SettingChangeFlowCollector(
        private val downstream: FlowCollector<ResultData<Any>>,
        private val repository: SettingRepositoryImpl,
        private val enabled: Boolean
    ) : FlowCollector<Boolean> {

        // Every upstream value triggers a fresh settings request; the value itself is ignored.
        override suspend fun emit(what: Boolean) {
            val jsonText = buildSettingsJson(enabled)
            val encryptedJson = CryptoUtils.encryptRsa(jsonText)
            downstream.emit(repository.api.getSettings(encryptedJson))
        }
    }
}
