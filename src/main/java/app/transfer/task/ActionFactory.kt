/*
 * Declares a contract that turns a transfer kind or a boolean value into asynchronous streams of
 * results.
 */
package app.transfer.task

import app.transfer2.TransferFileRes
import app.transfer2.TransferKind
import cn.i4.transfer.model.MediaFile
import kotlinx.coroutines.flow.Flow

interface ActionFactory {
    fun createItem(kind: TransferKind): Flow<TransferFileRes>
    fun createToggle(value: Boolean): Flow<MediaFile>
}
