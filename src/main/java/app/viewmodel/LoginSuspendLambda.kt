/*
 * Sends the stored login JSON and an RSA-encrypted registration payload, built from the token, to
 * the API service's device-token upload.
 */
package app.viewmodel

import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.helper.getLocalDeviceCode
import app.payload.JsonPayloads
import cn.i4.remote.MainViewModel
import com.blankj.utilcode.util.LogUtils

suspend fun MainViewModel.login(token: String?) {
    // Upload the token only when both the device code and the token are present
    try {
        val deviceId = getLocalDeviceCode()
        // A null token makes !! throw, and the catch below handles that like any other failure.
        if (deviceId.isNotEmpty() && token!!.isNotEmpty()) {
            apiService.uploadDeviceToken(
                MmkvHolder.mmkv.getString("LoginJSON",null).orEmpty(),
                CryptoUtils.encryptRsa(
                    JsonPayloads.buildRegistrationJson(
                        token
                    )
                ),
            )
        }
    } catch (e: Exception) {
        // Every exception is printed and logged here, so the caller never sees a failed upload.
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: ${e}")
    }
}
