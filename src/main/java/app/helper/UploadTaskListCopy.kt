package app.helper

import app.transfer.queue.UploadTaskList
import cn.i4.transfer.model.task.UploadTask

/** A shallow copy: the same task objects are shared with the source list. */
fun UploadTaskList<UploadTask>.copyOfList(): UploadTaskList<UploadTask> =
    UploadTaskList<UploadTask>().also { it.addAll(this) }
