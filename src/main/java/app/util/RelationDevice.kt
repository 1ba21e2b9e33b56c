/*
 * Builds entries for the recent-devices group from network devices.
 */
package app.util

import cn.i4.frame.data.model.Device

/** A copy of this network device for the recent-devices group, so that group holds its own entries. */
fun Device.toRelationDevice(): Device = Device().also {
    // Only these nine fields are carried over; every other field of Device keeps the no-arg
    // constructor's value.
    it.clientPlatform = clientPlatform
    it.info = info
    it.id = id
    it.code = code
    it.bind = bind
    it.online = online
    it.onlineTimestamp = onlineTimestamp
    it.currentUserId = currentUserId
    it.settings = settings
}
