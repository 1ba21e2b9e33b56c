package app.devices.flow

import com.google.gson.reflect.TypeToken
import cn.i4.frame.data.model.Device

// 保留 List<Device> 的泛型类型，供 JSON 解析使用
class DeviceListTypeToken : TypeToken<List<Device>>()
