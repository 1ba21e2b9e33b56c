/*
 * Gson type token for deserializing a generic List of DeviceVerify.
 */
package app.verify.devices

import cn.i4.frame.data.mmkv.DeviceVerify
import com.google.gson.reflect.TypeToken

class DeviceVerifyListType : TypeToken<List<DeviceVerify>>()
