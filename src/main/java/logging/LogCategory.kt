/*
 * Names the area a log line belongs to; Control is the only one.
 */
package logging

/** Area a log line belongs to. */
enum class LogCategory {
    Control
}
