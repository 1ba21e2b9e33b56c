/*
 * Predicate that is true only when the item's path equals filePath exactly.
 */
package app.transfer.host

import cn.i4.transfer.model.FileItem

/**
 * 匹配文件路径
 */
class MatchesFilePath(private val filePath: String) : (FileItem) -> Boolean {
    override fun invoke(item: FileItem): Boolean {
        return item.item.path == filePath
    }
}
