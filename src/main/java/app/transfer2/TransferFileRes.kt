/*
 * A file resource carrying size, modification time and transfer type, always created with its
 * check state false.
 */
package app.transfer2

import androidx.compose.runtime.mutableStateOf
import cn.i4.transfer.model.FileRes

class TransferFileRes(
    path: String,
    val size: Long,
    val modifiedTime: Long,
    val type: TransferFileType,
) : FileRes(path, mutableStateOf(false))
