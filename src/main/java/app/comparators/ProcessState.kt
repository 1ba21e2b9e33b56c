/*
 * Defines the five states of a process; the enum holds no data or behaviour.
 */
package app.comparators

enum class ProcessState {
    Init,
    FirstFinish,
    Finish,
    Error,
    CountUnmatched
}
