package app.transfer.download

import app.transfer.queue.DownloadTaskList
import cn.i4.transfer.model.task.DownloadTask

// Position just after the last task that is not yet complete
internal val DownloadTailFinder: DownloadTaskList<DownloadTask>.() -> Int = {
    indexOfLast {
        // Returns 0 when every task is complete, since indexOfLast gives -1.
        !it.isComplete
    } + 1
}
