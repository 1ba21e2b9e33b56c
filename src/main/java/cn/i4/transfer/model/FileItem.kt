/*
 * Pairs a proto file-list item with an observable check flag that starts unchecked; the flag
 * holder itself is a var and can be swapped.
 */
package cn.i4.transfer.model

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import proto.FileTransfer

@Keep
data class FileItem(
    val item: FileTransfer.FileList.Item,
    var check: MutableState<Boolean> = mutableStateOf(false)
)
