/*
 * Keeps one deletion batch's progress in companion fields, so every caller shares a single set of
 * counters and paths.
 */
package app.transfer

/**
 * Progress of a batch of remote deletions, sent one path per reply.
 */
class TransferState {
    companion object {
        /** Replies received for the batch. */
        var pendingCount: Int = 0
        /** Successful removals in the batch. */
        var pendingFlag: Int = 0
        var pendingPaths: ArrayList<String> = arrayListOf()
        var currentPath: String? = null
    }
}
