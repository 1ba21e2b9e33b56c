/*
 * TimeoutRegistry keeps at most one pending timer for each of these kinds.
 */
package app.transfer.result

/**
 * Kinds of directory replies routed to the coordinator; Connect carries the kind whose request
 * timed out.
 */
enum class TransferErrorKind {
    Disk,
    Subdirectory,
    Remove,
    CreateDir,
    Upload,
    Connect
}
