/*
 * Asks the server whether the app has an update and whether this client version is verified,
 * sending RSA-encrypted JSON built from local device and version info. detectAppVersion wraps one
 * getClientVersion response in a flow, may toast when the result is empty and isToast is set,
 * drops empty results, and parses the rest as an encrypted VersionUpdate. detectRemoteVersion
 * waits 500 ms, calls verifyClient, and writes each parsed result to both updateSource and
 * ConnectFlags.remoteClientVerify.
 */
package app.repo.impl

import app.common.addJsonObject
import app.connect.ConnectFlags
import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.flow.caseWhile
import app.flow.delayedEmit
import app.helper.getLocalDeviceCode
import app.helper.isEmptyResult
import app.net.api.RemoteApi
import app.repo.VersionApi
import app.report.ReportInfo
import app.webview.ToastHelper
import cn.i4.frame.data.model.RemoteClientVerify
import cn.i4.frame.data.model.VersionUpdate
import cn.i4.frame.network.http.parse.parseRequest
import cn.i4.remote.R
import com.blankj.utilcode.util.AppUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import java.util.concurrent.TimeUnit

internal class VersionRepositoryImpl(private val api: RemoteApi) : VersionApi {

    /**
     * Starts as a default RemoteClientVerify, so collectors see a value before detectRemoteVersion
     * has produced one.
     */
    override val updateSource: MutableStateFlow<RemoteClientVerify> = MutableStateFlow(RemoteClientVerify())

    override suspend fun detectAppVersion(isToast: Boolean): Flow<VersionUpdate> {
        val params = addJsonObject(
            "code" to getLocalDeviceCode(),
            "version" to ReportInfo.getVersion(),
            "versionId" to AppUtils.getAppVersionCode(),
            "clientPlatform" to 5
        ).run {
            CryptoUtils.encryptRsa(this.toString())
        }

        // getClientVersion runs here, before the flow is collected, because flowOf takes an
        // already-computed value; a missing stored login JSON becomes an empty string.
        return flowOf(
            api.getClientVersion(
                params,
                MmkvHolder.mmkv.decodeString("LoginJSON", null) ?: "",
                11
            )
        )
            // an empty result means the app is already up to date
            .caseWhile({ isEmptyResult() }) { if (isToast) ToastHelper.showToast(R.string.public_update_already) }
            .filter { !it.isEmptyResult() }
            .parseRequest<VersionUpdate>(isEncrypt = true, showToast = true, filter = false)
    }

    override suspend fun detectRemoteVersion() {
        delayedEmit(500L, TimeUnit.MILLISECONDS)
            .map {
                val params = addJsonObject(
                    "clientPlatform" to 5,
                    "clientversion" to ReportInfo.getVersion()
                ).run {
                    CryptoUtils.encryptRsa(this.toString())
                }
                api.verifyClient(params)
            }
            .parseRequest<RemoteClientVerify?>(isEncrypt = true, showToast = true, filter = false)
            .collect {
                // A null parsed result is replaced with a default RemoteClientVerify, so neither
                // updateSource nor ConnectFlags ever gets null.
                val verify = it ?: RemoteClientVerify()
                updateSource.update { verify }
                ConnectFlags.remoteClientVerify = verify
            }
    }
}
