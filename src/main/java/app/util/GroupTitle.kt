package app.util

import cn.i4.frame.data.model.DeviceGroup

/** Title shown for a group row; the ungrouped entry has no name. */
fun groupTitle(group: DeviceGroup): String = group.name ?: ""
