/*
 * Holds one device group for a list, with its selection and swipe-drawer state held as Compose
 * MutableState.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 *@描述 设备分组
 */
@Keep
data class DeviceGroup(
    val id: Int? = null,
    val name: String? = null,
    val sort: Int? = null,
    // 选中状态
    var selected: MutableState<Boolean> = mutableStateOf(false)
) : DrawerSlidingItem() {


    /**
     * A data class's equals, hashCode and this toString cover only constructor properties, so the
     * inherited drawerState and isDrawerOffset are left out.
     */
    override fun toString(): String {
        return "DeviceGroup(id=$id, name=$name, sort=$sort, selected=$selected)"
    }
}
