/*
 * Base for one queued file transfer. Its state, progress, speed and row flags live in Compose
 * state, so the list redraws whenever they change. Subclasses drive the packets through analyze,
 * nextPacket and errorPacket, while the state methods here move taskState between Queue, Running,
 * Pause, Complete and Error. Speed is sampled once a second by a coroutine on a single shared
 * Default-dispatcher scope, which destroyTask cancels.
 */
package cn.i4.transfer.model.task

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.functions2.NullaryFunction
import app.transfer.queue.TaskState
import cn.i4.frame.data.model.DrawerSlidingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * One queued transfer (upload or download) with its observable state, progress and speed.
 */
abstract class TransferTask : DrawerSlidingItem() {
    /**
     * Starts at Queue. The is* getters read this value, so a change made through the state methods
     * shows in them at once.
     */
    var taskState: MutableState<TaskState> = mutableStateOf(TaskState.Queue)
    /**
     * Bytes transferred so far; speed is derived from how much it grows.
     */
    var alreadySize: MutableState<Long> = mutableStateOf(0L)
    val speed: MutableState<Long> = mutableStateOf(0L)
    val check: MutableState<Boolean> = mutableStateOf(false)
    val isShowPath: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Total size in bytes. Completion checks and chunk sizes compare alreadySize against it.
     */
    var fileSize: Long = 0L
    var completeTime: Long = 0L
    var databaseId: Long = 0L
    var isReply: Boolean = false
    var isShowDate: Boolean = false
    var isSingleLast: Boolean = false
    /**
     * Only one sampler runs at a time, because calculateTaskSpeed cancels the previous job before
     * starting a new one.
     */
    private var speedJob: Job? = null

    abstract val saveFilePath: String

    val isRunning get() = taskState.value == TaskState.Running
    val isPause get() = taskState.value == TaskState.Pause
    val isQueue get() = taskState.value == TaskState.Queue
    val isComplete get() = taskState.value == TaskState.Complete
    val isError get() = taskState.value == TaskState.Error
    val isRunningOrPause get() = isRunning || isPause
    val isRunningOrQueue get() = isRunning || isQueue
    val isCompleteOrError get() = isComplete || isError

    /**
     * The subclass decides whether the transfer is done. UploadTask calls nextTask only on
     * completion and otherwise sends another packet.
     */
    abstract fun analyze(nextTask: NullaryFunction<Unit>)
    abstract fun errorPacket()
    abstract fun nextPacket()
    open fun createFile(): Boolean = false
    open fun replyComplete(fileSize: Long) {}
    open fun writeInByte(packets: ByteArray?, nextTask: NullaryFunction<Unit>) {}

    fun runTask() {
        taskState.value = TaskState.Running
    }

    fun queueTask() {
        taskState.value = TaskState.Queue
    }

    fun pauseTask() {
        taskState.value = TaskState.Pause
        // Speed is zeroed at once, so a paused row shows no rate before the sampler's next tick.
        speed.value = 0L
    }

    fun taskComplete() {
        // The finish time in epoch milliseconds is recorded before the state switches, so it is
        // already set when observers see Complete.
        completeTime = System.currentTimeMillis()
        taskState.value = TaskState.Complete
    }

    /** Stops the speed sampling. */
    fun destroyTask() {
        // When no sampler is running, this only resets speed to 0.
        speedJob?.cancel()
        speedJob = null
        speed.value = 0L
    }

    /** Shows the saved path in place of the progress line a moment after completion. */
    fun delayComplete() {
        // Runs on the shared scope, which no lifecycle is tied to, so the flag is set even if the
        // task was reset in the meantime.
        scope.launch {
            delay(1500L)
            isShowPath.value = true
        }
    }

    /** Samples the bytes moved each second while the task runs. */
    fun calculateTaskSpeed() {
        speedJob?.cancel()
        speedJob = scope.launch {
            var last = alreadySize.value
            while (isActive) {
                delay(1000L)
                val now = alreadySize.value
                // Example: 1,048,576 bytes, then 1,310,720 bytes one second later, gives 262,144
                // bytes/s. A drop after a reset gives 0 rather than a negative rate.
                speed.value = if (isRunning) (now - last).coerceAtLeast(0L) else 0L
                last = now
            }
        }
    }

    /** Back to the start: nothing received or sent; the state is left as it is. */
    open fun resetTask() {
        // The sampler is cancelled first, so it cannot report a rate based on the old alreadySize.
        destroyTask()
        isReply = false
        alreadySize.value = 0L
    }

    companion object {
        /**
         * One scope serves all tasks. SupervisorJob keeps a failing coroutine from cancelling the
         * others, and nothing here ever cancels the scope.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
