/*
 * Process-wide mutable device list that starts empty; the whole list can be replaced.
 */
package app.state

import cn.i4.frame.data.model.Device

object DeviceList {
    var devices: MutableList<Device> = mutableListOf()
}
