/*
 * Names the queue changes sent to listeners, for uploads and downloads.
 */
package app.transfer.queue

enum class TransferEvent {
    None,
    AddUploadTask,
    SingleUploadComplete,
    UploadHistoryImport,
    AddDownloadTask,
    SingleDownloadComplete,
    DownloadHistoryImport
}
