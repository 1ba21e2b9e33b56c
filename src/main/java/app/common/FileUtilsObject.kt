/*
 * Gathers the top-level file helpers into an object so callers can write FileUtils.formatSize and
 * similar, each member forwarding unchanged.
 */
package app.common

import java.io.File

/** The file helpers of FileUtils.kt for callers that reach them as FileUtils.xxx. */
object FileUtils {
    fun formatSize(precision: Int, size: Long): String = app.common.formatSize(precision, size)

    /** Same as [formatSize] with the size first, as some callers pass it. */
    fun formatSize(size: Long, precision: Int): String = app.common.formatSize(precision, size)

    fun getParentName(path: String): String = path.getParentName()

    fun toFile(path: String): File = path.toFile()

    /**
     * Fully qualified because this object shadows the Blankj FileUtils it forwards to.
     */
    fun getFileByPath(path: String?): File? = com.blankj.utilcode.util.FileUtils.getFileByPath(path)
}
