/*
 * String helpers for path segments and extensions, plus file creation and size formatting in
 * 1024-based units.
 */
package app.common

import java.io.File

/**
 * 获取文件夹名称
 */
fun String.getParentName(): String {
    val segments = this.split("/")
    return when {
        // For "a/b/c.txt" the parts are [a, b, c.txt], so this gives "b"; with no slash the whole
        // string comes back.
        segments.size >= 2 -> segments[segments.size - 2]
        else -> this
    }
}

/**截取最后一个/以后的字符*/
fun String.substringAfterLastSlash(): String {
    return if (length > 0 && contains("/")) {
        substring(lastIndexOf("/") + 1)
    } else {
        ""
    }
}

fun String.toFile() = File(this)

/**截取最后一个.以后的字符*/
fun String.substringAfterLastDot(): String {
    // For "y.tar.gz" this gives "gz"; a trailing dot gives an empty string.
    return if (length > 0 && contains(".")) {
        substring(lastIndexOf(".") + 1)
    } else {
        ""
    }
}

fun ensureFile(file: File) {
    // Parent directories are made first so that createNewFile does not fail on a missing path; an
    // existing file is left as it is.
    file.parentFile?.mkdirs()
    file.createNewFile()
}


/**
 * 格式化文件大小
 */
fun formatSize(precision: Int, size: Long): String {
    if (precision < 0) {
        throw IllegalArgumentException("precision shouldn't be less than zero!")
    }
    return when {
        size < 0 -> java.lang.String.format("%.${precision}fB", 0.0)
        else -> when {
            size < 1024 -> java.lang.String.format("%.${precision}fB", size.toDouble())
            // Each band divides by its own unit, so 1536 with precision 1 gives "1.5KB"; the
            // decimal mark follows the default locale.
            size < 1048576 -> java.lang.String.format(
                "%.${precision}fKB",
                size.toDouble() / 1024
            )
            size < 1073741824 -> java.lang.String.format(
                "%.${precision}fMB",
                size.toDouble() / 1048576
            )
            else -> java.lang.String.format(
                "%.${precision}fGB",
                size.toDouble() / 1073741824
            )
        }
    }
}
