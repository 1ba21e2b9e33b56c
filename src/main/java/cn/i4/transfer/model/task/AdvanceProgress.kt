/*
 * Adds the written packet's byte count, zero when null, to the task's received size, then calls
 * analyze with the follow-up callback.
 */
package cn.i4.transfer.model.task

import app.functions2.NullaryFunction

class AdvanceProgress(
    private val task: DownloadTask, private val data: ByteArray?,
    private val nextTask: NullaryFunction<Unit>
) : NullaryFunction<Unit> {

    override fun invoke() {
        task.alreadySize.apply {
            value = value + (data?.size ?: 0)
        }
        task.analyze(nextTask)
    }
}
