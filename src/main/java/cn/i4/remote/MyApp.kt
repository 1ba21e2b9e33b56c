package cn.i4.remote

import cn.i4.lib_conn.XProxy
import app.helper.pendingTaskCount
import app.storage.StoragePaths
import app.viewmodel.BaseApp
import app.remote.packet.RelayLog
import app.logger.FileLogger
import com.blankj.utilcode.util.OooO0OO_2

class MyApp: BaseApp() {
    override fun onCreate() {
        super.onCreate()

        // The relay log line is written before the file logger is installed.
        OooO0OO_2.OooO0o0("${RelayLog.LogTag.Relay} 中继客户端初始化 ")
        FileLogger.install(
            FileLogger.create((StoragePaths.relayLogDir).value)
        )

        // The result of native library initialization is stored in pendingTaskCount.
        pendingTaskCount = XProxy.lib_init("")
    }
}
