package app.transfer.download

import app.transfer.queue.UploadTaskList
import cn.i4.transfer.model.task.UploadTask

// Position just after the last task that is not yet complete
internal val UploadPositionFinder: UploadTaskList<UploadTask>.() -> Int = {
    indexOfLast {
        // Returns 0 when every task is complete, since indexOfLast gives -1.
        !it.isComplete
    } + 1
}
