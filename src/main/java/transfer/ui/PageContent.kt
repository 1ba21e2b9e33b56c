/*
 * Shared composable column slot for a transfer task; its lambda emits nothing.
 */
package transfer.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import cn.i4.transfer.model.task.TransferTask

object PageContent {
    val content: @Composable ColumnScope.(TransferTask) -> Unit = {}
}
