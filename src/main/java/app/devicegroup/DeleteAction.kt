/*
 * Bundles one device group with a delete callback and hands that group to the callback when
 * invoked.
 */
package app.devicegroup

import cn.i4.frame.data.model.DeviceGroup

class DeleteAction(
    private val itemDeleteClick: (DeviceGroup) -> Unit,
    private val deviceGroup: DeviceGroup
) : () -> Unit {
    override fun invoke() {
        itemDeleteClick(deviceGroup)
    }
}
