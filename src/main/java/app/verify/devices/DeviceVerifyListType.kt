package app.verify.devices

import cn.i4.frame.data.mmkv.DeviceVerify
import reflection.TypeCapture

class DeviceVerifyListType : TypeCapture<List<DeviceVerify>>()
