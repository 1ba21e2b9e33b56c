package app.dao

import app.model.RemoteDevice

/**
 * The methods that update return a count of affected records, and zero means no row matched.
 * updateRemoteAddress takes a Long id, while RemoteDevice.id is an Int.
 */
interface DeviceDao {

    /**
     * @return All remote devices.
     */
    fun queryAll(): ArrayList<RemoteDevice>

    /**
     * Update the private and public IP address of a device.
     * @return Updated records.
     */
    fun updateRemoteAddress(id: Long, privateIP: String, publicIP: String): Int

    /**
     * @param remark The Device's remark
     */
    fun updateRemark(id: Int, remark: String): Int

    /**
     * Add a connection.
     * @param remoteDevice connection information of remote device
     */
    fun insert(remoteDevice: RemoteDevice)
}
