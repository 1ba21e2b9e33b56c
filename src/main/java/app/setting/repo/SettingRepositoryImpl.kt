/*
 * Builds the settings data flows on top of RemoteApi. Feedback submission runs as a flow that
 * emits the server's result code. A settings change becomes a cold flow whose results are split
 * into failures and successes.
 */
package app.setting.repo

import app.flow.caseWhile
import app.net.api.RemoteApi
import app.setting.factory.SettingComponentFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class SettingRepositoryImpl(val api: RemoteApi) : SettingComponentFactory {

    override fun userFeedback(feedback: String, contact: String, imagePaths: List<String>): Flow<Int> =
        flow(UserFeedbackCoroutine(feedback, contact, imagePaths, this))

    override fun settingChange(enabled: Boolean): SettingResultFilterFlow {
        // flowOf(true) supplies one upstream value, so each collection makes one request.
        val settingsFlow = SettingChangeFlow(flowOf(true), this, enabled)
        // Failed results are shown to the user, only successful ones reach the caller.
        val caseWhile = settingsFlow.caseWhile(ResultCodeNonZeroPredicate, SettingChangeErrorLogger)
        return SettingResultFilterFlow(caseWhile)
    }
}
