/*
 * Compares the online/offline notice setting in the local device info with the "JgMessagePush"
 * flag in MMKV, and uploads the flag as RSA-encrypted settings JSON only when the two differ.
 */
package app.repo.impl

import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.helper.getLocalDevicesInfo
import app.payload.buildSettingsJson

internal class HandleJPushSwitchLambda(private val repository: InitRepositoryImpl) {



    suspend fun handleJPushSwitch() {
        val settingsInfo = getLocalDevicesInfo()
        // Missing device info or settings counts as off, so with the MMKV default of true an
        // upload follows.
        val oldSettings = settingsInfo?.settings?.onlineOfflineNotice == 1
        val newSettings =
            MmkvHolder.mmkv.getBoolean(
                "JgMessagePush",
                true
            )
        if (oldSettings != newSettings) {
            val encryptRsa =
                CryptoUtils.encryptRsa(
                    buildSettingsJson(newSettings)
                )
            //上传自定义设置
            repository.scope.getSettings(encryptRsa)
        }
    }
}
