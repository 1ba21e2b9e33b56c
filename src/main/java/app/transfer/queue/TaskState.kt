package app.transfer.queue

/**
 * State of one transfer task; queue logic treats Running and Pause together as occupying the
 * queue.
 */
enum class TaskState {
    Running,  // 任务正在执行中
    Complete, // 任务完成
    Queue,    // 排队中
    Pause,    // 任务已暂停
    Error     // 任务发生错误
}
