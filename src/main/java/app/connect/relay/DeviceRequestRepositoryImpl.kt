package app.connect.relay

import app.common.buildJson
import app.crypto.CryptoUtils
import app.dao.DeviceDao
import app.dao.LoginInfoDao
import app.device.MmkvHolder
import app.helper.getLocalDeviceCode
import app.helper.postEvent
import app.json.fromJson
import app.net.api.RemoteApi
import app.webview.ToastHelper
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import o0O0oOOO.o000OO0O_2
import app.functions2.OooOo_2
import remote.listener.DeviceRepository

class DeviceRequestRepositoryImpl(
    val api: RemoteApi,
    val http:DeviceDao,
    val  store:LoginInfoDao
    ): DeviceRepository {
    /**
     * 开启设备
     */
    override fun openDevice(deviceInfo: DeviceInfo): PacketType {
        val count = store.count()
        val connectionCode = deviceInfo.connectionCode
        val params = buildJson(
            "code" to connectionCode,
            "action" to 2
        ).toString()

        val body = flowOf(params)
        val requestDevicesFlow: Flow<ResultData<Any>> = DeviceRequestMapFlow(body, this@DeviceRequestRepositoryImpl)

        val flowCollector = flow<Any> {
            requestDevicesFlow.collect(object : FlowCollector<ResultData<Any>> {
                override suspend fun emit(result: ResultData<Any>) {
                    when (result.code) {
                        -1 -> {
                            postEvent("LoginOverdue" to true)
                            ToastHelper.showToast(R.string.public_login_overdue)
                        }

                        0 -> {
                            val data = CryptoUtils.decrypt3Des(str = result.data.toString())
                            LogUtils.d("解密后数据 = ", data)
                            this@flow.emit(data.fromJson())
                        }

                        else -> {
                            ToastHelper.showToast(result.msg)

                        }
                    }
                }

            })
        }
        val deletes = DeviceDeleteMapper(flowCollector, this, deviceInfo, count)
        return PacketType(
            deleteMapper = deletes
        )

    }

    override fun submitPairing(receiver: String, CKTicket: String, ICKTicket: String, userDeviceCode: String, userTerminalType: String, deviceInfo: DevicePairing.PairingInfo): Flow<Any> {
        return flow(RequestRelayInfoContinuation(this,receiver, CKTicket,ICKTicket ,userDeviceCode,userTerminalType, deviceInfo, null))
    }


    override fun subscribeDevice(params: String, id: OooOo_2): Flow<Any> {
        return  flow(DeviceInfoRequest(2, params, this, id, null))
    }

    override suspend fun deviceSettingChange(targetCode: String,onlineOfflineNotice:Boolean): Flow<String> {
        val code = getLocalDeviceCode()
        val notice=if(onlineOfflineNotice) 1 else 0
        val settings = buildJson("onlineOfflineNotice" to notice).toString()
        var json = buildJson("code" to code, "targetCode" to targetCode ,"settings" to settings).toString()
        json = CryptoUtils.encryptRsa(json)
        val new = MmkvHolder.mmkv.decodeString("LoginJSON",null)
        val result = api.updateDeviceSettings(json, new ?: "", 11)
        val body = flowOf(result)

        return flow {
            body.collect(object : FlowCollector<ResultData<String>> {
                override suspend fun emit(value: ResultData<String>) {
                    when(value.code){
                          -1 -> {
                           postEvent("LoginOverdue" to true)
                            ToastHelper.showToast(R.string.public_login_overdue)
                        }
                          0 -> {
                            var data =value.data.toString()
                               data =   CryptoUtils.decrypt3Des(str = data)
                            LogUtils.d("解密后数据 = ", data)
                            this@flow.emit(data.fromJson())

                        }
                        else -> {
                            ToastHelper.showToast(value.msg)
                        }
                    }
                }
            })
        }
    }


    override  fun openChannel(sdk: String, sdkName: String, type: Long): ComposeDefaults {
        val initDeviceFlow = o000OO0O_2.OoooooO(this)
         val     sdkDeviceConnectFlow =  ModifyDevicesFlow(initDeviceFlow, this,sdk,sdkName,type)
       val hello = ParseRequestSuspend(sdkDeviceConnectFlow, true,true, false, null)
      val register=     flow(hello)
        return ComposeDefaults( register, this,sdk, sdkName, type)

    }




}
