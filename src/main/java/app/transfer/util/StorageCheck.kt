package app.transfer.util

import app.storage.StoragePaths
import com.blankj.utilcode.util.FileUtils

/** Whether the download folder's disk has at least [times] × [size] bytes free. */
fun hasEnoughStorage(size: Long, times: Int): Boolean =
    FileUtils.getFsAvailableSize(StoragePaths.fileTransferDir.value) >= size * times
