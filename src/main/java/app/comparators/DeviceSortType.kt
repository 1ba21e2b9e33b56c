/*
 * Names the two device sort choices, Time and Name, each carrying a private integer code.
 */
package app.comparators

/**
 * 显示设备排序类型
 */
enum class DeviceSortType(private val code: Int) {
    Time(0),
    Name(1)
}
