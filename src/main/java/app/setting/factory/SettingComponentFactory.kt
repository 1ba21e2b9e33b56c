package app.setting.factory

import kotlinx.coroutines.flow.Flow
import app.setting.repo.SettingResultFilterFlow

interface SettingComponentFactory {
    /**
     * Submits feedback text, contact and picture paths; emits the response code.
     */
    fun userFeedback(feedback: String, contact: String, imagePaths: List<String>): Flow<Int>

    fun settingChange(enabled: Boolean): SettingResultFilterFlow
}
