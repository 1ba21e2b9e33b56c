/*
 * Wraps RegisterDeviceFlow. Each result's data is 3DES-decrypted, saved under LocalDeviceInfo in
 * MMKV, logged and emitted as a string.
 */
package app.repo.impl

import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.helper.registrationRefused
import app.webview.ToastHelper
import cn.i4.frame.network.http.parse.ResultData
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegisterDeviceInfoFlow(private val source: RegisterDeviceFlow) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect { resultData: ResultData<*> ->
            if (resultData.code == 200010) {
                registrationRefused = true
                ToastHelper.showToast(resultData.msg)
            }

            val rawData = resultData.data?.toString()
            // Results with null or empty data emit nothing.
            if (rawData.isNullOrEmpty()) return@collect
            val decryptData = CryptoUtils.decrypt3Des(rawData)
            MmkvHolder.mmkv.encode("LocalDeviceInfo", decryptData)
            LogUtils.d("Mqtt管理:" + "[请求设备信息]:${decryptData}")
            collector.emit(decryptData)
        }
    }
}
