/*
 * Runs start-up work on a private IO scope: initialize awaits the login lambda, then loads the
 * MQTT config, and only then sets initialized. A failure in either step is logged and leaves
 * initialized false. sendRequest RSA-encrypts this phone's device code, passes it through the
 * register-device flow chain together with the login JSON, and for each emission syncs the push
 * switch before running the caller's block.
 */
package app.repo.impl

import app.crypto.CryptoUtils
import app.dao.LoginInfoDao
import app.helper.getLocalDeviceCode
import app.net.api.RemoteApi
import app.payload.buildCodeJson
import app.repo.ConfigApi
import app.repo.InitRepository
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Start-up: registers this phone's device code with the stored login, syncs the push switch,
 * then connects MQTT.
 */
class InitRepositoryImpl(
    val scope: RemoteApi,
    val loginInfoDao: LoginInfoDao,
    val mqttRepository: ConfigApi,
) : InitRepository {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so initialize can be
     * launched again later.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile because it is written on an IO thread and read from other threads.
     */
    @Volatile
    var initialized = false

    override fun initialize() {
        coroutineScope.launch {
            try {
                LoginInitLambda(this@InitRepositoryImpl).invoke()
                mqttRepository.loadConfig()
                initialized = true
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("CoroutineScope block execute fail: $e")
            }
        }
    }

    /** Registers the device under [json] (the login JSON), then runs [block] once it is stored. */
    override suspend fun sendRequest(json: String, block: suspend () -> Unit) {
        val body = CryptoUtils.encryptRsa(buildCodeJson(getLocalDeviceCode()))
        // The push switch and block run once per emission of the chain, and never run if the chain
        // emits nothing.
        RegisterDeviceInfoFlow(RegisterDeviceFlow(flowOf(body), this, json)).collect {
            HandleJPushSwitchLambda(this).handleJPushSwitch()
            block()
        }
    }
}
