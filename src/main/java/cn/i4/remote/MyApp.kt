/*
 * Application entry point: after base setup, it logs relay client startup and installs a file
 * logger writing to the relay log directory. It then initialises XProxy and stores the result in
 * pendingTaskCount.
 */
package cn.i4.remote

import cn.i4.lib_conn.XProxy
import app.helper.pendingTaskCount
import app.storage.StoragePaths
import app.viewmodel.BaseApplication
import app.remote.packet.RelayLog
import app.logger.FileLogger
import com.blankj.utilcode.util.LogUtils

class MyApp: BaseApplication() {
    override fun onCreate() {
        super.onCreate()

        LogUtils.e("${RelayLog.LogTag.Relay} 中继客户端初始化 ")
        FileLogger.install(
            FileLogger.create((StoragePaths.relayLogDir).value)
        )

        pendingTaskCount = XProxy.lib_init("")
    }
}
