/*
 * Builds lazily computed directory paths, each ending in a separator. remoteDir sits under
 * external storage and falls back to the cache directory. The transfer and record subdirectories
 * are created on first access.
 */
package app.storage

import app.common.runSafely
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import java.io.File

object StoragePaths {

    val cacheDir = lazy { Utils.getApp().cacheDir?.absolutePath + File.separator }

    val remoteDir = lazy {
        // A null or empty external storage path falls back to the cache directory path.
        val base = if (PathUtils.getExternalStoragePath().isNullOrEmpty()) cacheDir.value else PathUtils.getExternalStoragePath()
        "$base${File.separator}i4Remote${File.separator}"
    }

    val fileTransferDir = lazy {
        (remoteDir.value + "FileTransfer" + File.separator).also {
            // Creation failures are absorbed by runSafely, so the path is returned even if the
            // directory is missing.
            runSafely { FileUtils.createOrExistsDir(FileUtils.getFileByPath(it)) }
        }
    }

    /**
     * A null filesDir leaves the path starting at the separator.
     */
    val relayLogDir = lazy {
        (Utils.getApp().filesDir?.absolutePath ?: "") + File.separator + "i4_relay_log" + File.separator
    }

    val desktopRecordDir = lazy {
        (remoteDir.value + "DesktopRecord" + File.separator).also {
            runSafely { FileUtils.createOrExistsDir(FileUtils.getFileByPath(it)) }
        }
    }
}
