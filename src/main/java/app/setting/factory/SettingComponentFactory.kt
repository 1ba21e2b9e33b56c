package app.setting.factory

import app.flow.ResultFlow
import app.setting.repo.SettingResultFilterFlow

interface SettingComponentFactory {
    /**
     * Builds a ResultFlow from a title, subtitle and list of item strings.
     */
    fun createScreen(
        title: String,
        subtitle: String,
        items: List<String>,
    ): ResultFlow

    fun createPanel(allowAll: Boolean): SettingResultFilterFlow
}
