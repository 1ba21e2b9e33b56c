/*
 * Supplies device lists and grouped views as flows. notifyDevices fetches the user's devices from
 * the remote API, decrypting the reply into Device objects. notifyLatelyDevices takes that network
 * list and matches it against recent local history to produce the "lately" devices.
 * notifyGroupDevices arranges device infos into recent, my-used and custom groups. Each returned
 * flow emits at most one list.
 */
package app.devices.flow

import app.common.addJsonObject
import app.common.takeFirstThree
import app.crypto.CryptoUtils
import app.dao.DeviceDao
import app.dao.LoginInfoDao
import app.device.MmkvHolder
import app.devices.source.DevicesSource
import app.group.GroupTab
import app.helper.getLocalDeviceCode
import app.helper.postEvent
import app.json.JsonParser
import app.model.RemoteDevice
import app.net.api.RemoteApi
import app.state.toGroupDataList
import app.util.toRelationDevice
import app.webview.ToastHelper
import cn.i4.frame.data.model.Device
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.main.ui.page.devices.state.DeviceGroupList
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class DeviceRepositoryImpl(
    private val remoteApi: RemoteApi,
    private val localStore: DeviceDao,
    val counter: LoginInfoDao
) : DevicesSource {


    override suspend fun notifyDevices(): Flow<List<Device>> {
        // A missing login JSON is sent as an empty string rather than null.
        val loginJson = MmkvHolder.mmkv.getString("LoginJSON", null) ?: ""
        val code = getLocalDeviceCode()
        val jsonObject = addJsonObject("code" to code)
        val data = CryptoUtils.encryptRsa(jsonObject.toString())
        // listRemotes runs when notifyDevices is called, not when the returned flow is collected;
        // flowOf only wraps the response already obtained.
        val source = flowOf(
            remoteApi.listRemotes(
                loginJson,
                data,
                11
            )
        )

        return flow {
            source.collect {
                // Only code 0 emits; for -1 and any other code the flow completes without
                // emitting, so collectors receive no list.
                when (it.code) {
                    0 -> {
                        // The response payload is stringified and 3DES-decrypted, then parsed as
                        // List<Device> using the reified type from DeviceListTypeToken.
                        val responseStr = CryptoUtils.decrypt3Des(it.data.toString())
                        LogUtils.d("解密后数据 = ", responseStr)
                        val responseBean = JsonParser.fromJson<List<Device>>(
                            responseStr,
                            DeviceListTypeToken().type
                        )
                        emit(responseBean)
                    }

                    -1 ->{
                        // Code -1 means the login has expired: an event is posted and a toast is
                        // shown.
                        postEvent("LoginOverdue" to true)
                        ToastHelper.showToast(R.string.public_login_overdue)
                    }
                    else -> ToastHelper.showToast(it.msg)
                }

            }
        }
    }

    /**
     * 从本地历史设备中取出与网络设备对应的设备
     *
     */
    override fun notifyLatelyDevices(devices: List<Device>): Flow<List<Device>?> {
        // The network devices' connection codes are the ids that DeviceListFilterFlow filters
        // local history against.
        val networkIds = arrayListOf<String>()
        devices.forEach { device ->
            networkIds.add(device.info.connectionCode)
        }
        val i = counter.loggedInUserId()

        val locals = localStore.queryAll()

        // When queryAll returns null the flow emits null, which differs from an empty list emitted
        // when nothing matches.
        return if (locals != null) {
            if (locals.size > 1) {
                // Sorts the queried list in place, newest lastConnectTime first, so takeFirstThree
                // receives it in that order.
                locals.sortWith(DeviceComparator()) // 降序排列
            }
            @Suppress("UNCHECKED_CAST")
            val ecah = takeFirstThree(locals) as List<RemoteDevice>
            // 获取历史设备（本地）
            val localDevices = ecah.asFlow()

            // 过滤本地历史设备，取出网络指定的设备
            val deviceListFilterFlow = DeviceListFilterFlow(
                flow = localDevices,
                deviceIds = networkIds
            )

            val deviceCodeFilterFlow = DeviceIdFilterFlow(
                flow = deviceListFilterFlow,
                i
            )


            // Each local device passing both filters is replaced by the network device with the
            // same connection code. Local devices without a network match are dropped. The result
            // keeps local order and is emitted once, possibly empty.
            flow {
                val relationDevices = mutableListOf<Device>()
                deviceCodeFilterFlow.collect { localDevice ->
                    val networkDevice =
                        devices.find { it.info.connectionCode == localDevice.connectionCode }
                    if (networkDevice != null) {
                        relationDevices += networkDevice.toRelationDevice()
                    }
                }

                emit(relationDevices)
            }
        } else {
            flowOf(null)
        }
    }

    /**
     * 构建分组
     */
    override fun notifyGroupDevices(
        allDevices: List<DeviceInfo>,
        latelyDevices: List<DeviceInfo>,
        deviceGroups: List<DeviceGroup>?
    ): Flow<List<DeviceGroupList>> {
        // Groups are emitted in a fixed order: Lately (only if non-empty), then My (always, even
        // if empty), then one CustomGroup per entry of deviceGroups.
        return flow {
            // 所有分组
            val groups = mutableListOf<DeviceGroupList>()

            // 最近连接
            if (latelyDevices.isNotEmpty()) {
                groups += DeviceGroupList(GroupTab.Lately, groupDataList = latelyDevices.toGroupDataList())
            }

            // 我的常用
            val myUsedDevices = mutableListOf<DeviceInfo>()

            // 自定义分组
            val groupedDevices = hashMapOf<Int, MutableList<DeviceInfo>>()

            // 先整理我的常用、自定义分组
            allDevices.forEach { device ->
                if (device.groupId != null && device.groupId != 0) {
                    val listDevicesByGroupId = groupedDevices[device.groupId]
                    // 加入自定义分组
                    if (listDevicesByGroupId == null) {
                        groupedDevices[device.groupId!!] = mutableListOf(device)
                    } else {
                        listDevicesByGroupId += device
                    }
                } else {
                    // 加入我的常用
                    myUsedDevices += device
                }
            }

            groups += DeviceGroupList(GroupTab.My, groupDataList = myUsedDevices.toGroupDataList())

            // 最后加入用户自定义的组
            deviceGroups?.forEach { group ->
                val deviceList = groupedDevices[group.id]

                groups += DeviceGroupList(
                    groupType = GroupTab.CustomGroup,
                    deviceGroup = group,
                ).apply {
                    // A group with no bucketed devices keeps its default groupDataList, so it
                    // still appears.
                    if (deviceList != null) {
                        this.groupDataList = deviceList.toGroupDataList()
                    }
                } // 即使为空也显示
            }

            emit(groups)
        }
    }

}
