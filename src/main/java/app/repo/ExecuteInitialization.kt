/*
 * Suspend lambda that only writes a debug log line when invoked.
 */
package app.repo

import com.blankj.utilcode.util.LogUtils

/** Runs once the start-up registration is stored. */
class ExecuteInitialization : suspend () -> Unit {
    override suspend fun invoke() {
        LogUtils.d("[初始化]设备注册完成")
    }
}
