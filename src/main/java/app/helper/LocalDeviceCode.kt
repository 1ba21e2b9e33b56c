/*
 * Reads this device's registration as JSON from MMKV on every call; nothing is cached.
 */
package app.helper

import cn.i4.frame.data.model.LocalDevicesInfo
import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV

/** This device's registration (kept by the register flow under "LocalDeviceInfo"), or null before it. */
fun getLocalDevicesInfo(): LocalDevicesInfo? {
    val json = MMKV.defaultMMKV().decodeString("LocalDeviceInfo")
    // A missing or empty entry means the device is not registered yet.
    if (json.isNullOrEmpty()) return null
    // Malformed JSON yields null rather than an exception, so callers see it as unregistered.
    return runCatching { GsonUtils.fromJson(json, LocalDevicesInfo::class.java) }.getOrNull()
}

/** This device's connection code; empty before the device is registered. */
fun getLocalDeviceCode(): String = getLocalDevicesInfo()?.code.orEmpty()

/**
 * JvmName is needed because the getter would otherwise compile to getLocalDeviceCode(), clashing
 * with the function.
 */
@get:JvmName("localDeviceCodeValue")
val localDeviceCode: String get() = getLocalDeviceCode()
