/*
 * Predicates over the lock view's ProcessState.
 */
package app.comparators

/** Once the gesture is set, the lock view takes no more input. */
fun isLockStateFinal(state: ProcessState): Boolean =
    state == ProcessState.Finish

/**
 * Both Error and CountUnmatched count as errors; every other state does not.
 */
fun ProcessState.isError(): Boolean =
    this == ProcessState.Error || this == ProcessState.CountUnmatched

fun ProcessState.isFinished(): Boolean = this == ProcessState.Finish
