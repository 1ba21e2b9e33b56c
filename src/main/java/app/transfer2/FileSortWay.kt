package app.transfer2

import app.device.MmkvHolder

/**
 * 文件排序方法
 */
enum class FileSortWay(private val code: Int) {
  /**
   * 时间排序
   */
  Time(0),

  /**
   * 文件名称排序
   */
  Name(1)
}

fun saveSortWay(
  sortWay: FileSortWay,
  reverse: Boolean
) {
  // Sort way and direction are stored together as a single code
  MmkvHolder.mmkv
    .encode(
        "FileTransferSortWay",
        when (sortWay) {
          // The codes are 0 for Time reversed, 1 for Time, 2 for Name reversed and 3 for Name.
          FileSortWay.Time -> if (reverse) 0 else 1
          FileSortWay.Name -> if (reverse) 2 else 3
        }
    )
}
