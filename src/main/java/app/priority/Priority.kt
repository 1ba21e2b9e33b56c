/*
 * Enumerates priority levels; declaration order fixes each constant's ordinal.
 */
package app.priority

/**
 *  优先级
 */
enum class Priority {
    Normal,
    High,
    Low,        //较低级别
    NoCompulsion
}
