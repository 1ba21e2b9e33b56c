package app.transfer.task

import app.core.flow.ResultFlow
import app.transfer2.TransferKind

/**
 * Builds result flows for a transfer kind or a boolean toggle.
 */
interface ActionFactory {
    fun createItem(kind: TransferKind): ResultFlow
    fun createToggle(value: Boolean): ResultFlow
}
