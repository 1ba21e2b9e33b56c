/*
 * Implements the device group API against the remote service. It fetches the group list directly.
 * Three other builders (group query, device query and delete) each wrap a remote flow in caseWhile
 * with a result-code predicate and a callback. Each then hands that flow to a wrapper type. Each
 * builder first creates a coroutine scope tied to this instance.
 */
package app.repo.impl

import app.common.buildJson
import extensions.CoroutineUtils
import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.helper.getLocalDeviceCode
import app.net.api.RemoteApi
import app.repo.DeviceGroupApi
import app.flow.caseWhile
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.network.http.parse.parseRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * 远程设备组接口
 */
class DeviceGroupManageImpl(val remoteApi: RemoteApi) : DeviceGroupApi {

    override suspend fun getRemoteGroupList(): Flow<List<DeviceGroup>> {
        val loginJson = MmkvHolder.mmkv.getString("LoginJSON", null) ?: ""
        // The request body is the local device code, wrapped as JSON and RSA-encrypted.
        val requestBody = CryptoUtils.encryptRsa(buildJson("code" to getLocalDeviceCode()).toString())
        // The remote call runs as soon as this suspend function is called, not when the flow is
        // collected; flowOf only replays that one response. Parsing treats it as encrypted, with
        // toasts on and filtering off.
        return flowOf(remoteApi.listDeviceGroups(
                json = loginJson,
                params = requestBody,
                platform = 11)).parseRequest<List<DeviceGroup>>(isEncrypt = true, showToast = true, filter = false)
    }


    /**
     * This builder checks results with ResultCodeCheck, while the device query and delete builders
     * use NonZeroCodePredicate.
     */
    override fun queryDeviceGroups(name: String, pageNo: Int, pageSize: Int): UpdateDeviceGroupFilterFlow {
        val scope = CoroutineUtils.scopeOf(this)
        return UpdateDeviceGroupFilterFlow(RemoteUpdateGroupFlow(scope,
                        this,
                        pageNo,
                        name,
                        pageSize).caseWhile(ResultCodeCheck, UpdateDeviceGroupCallback()::invoke))
    }


    override fun queryDevices(name: String, pageNo: Int): SetDeviceGroupFilterFlow {
        val scope = CoroutineUtils.scopeOf(this)
        return SetDeviceGroupFilterFlow(SetDeviceGroupMapFlow(scope, this, name, pageNo).caseWhile(NonZeroCodePredicate, SetDeviceGroupCallback()::invoke))
    }


    override fun remoteDelDeviceGroup(id: Int): RemoteDelDeviceGroupFlow {
        val scope = CoroutineUtils.scopeOf(this)
        return RemoteDelDeviceGroupFlow(MapFlowWrapper(scope, this, id).caseWhile(NonZeroCodePredicate, DelDeviceGroupCallback()::invoke))
    }
}
