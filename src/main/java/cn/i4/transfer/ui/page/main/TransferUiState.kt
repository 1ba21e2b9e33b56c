/*
 * Holds the transfer page's immutable screen state: the navigation entries (remote selected
 * first), the current transfer event, and flags for two quit dialogs and an error dialog.
 */
package cn.i4.transfer.ui.page.main

import androidx.annotation.Keep
import androidx.compose.runtime.mutableStateOf
import transfer.navigation.TransferNavItem
import app.transfer.queue.TransferEvent

@Keep
data class TransferUiState(
    val itemsRoute: List<TransferNavItem> = listOf(
        TransferNavItem.RemoteNavItem.apply { selected = mutableStateOf(true) },
        TransferNavItem.ListNavItem.apply { selected = mutableStateOf(false) },
        TransferNavItem.ExitNavItem
    ),
    val taskType: TransferEvent = TransferEvent.None,
    val firstQuitDialog: Boolean = false,
    val secondQuitDialog: Boolean = false,
    val errorDialog: Boolean = false
)
