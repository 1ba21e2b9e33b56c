/*
 * Fetches MQTT connection info as a flow and separately connects using it.
 */
package app.repo

import cn.i4.frame.data.model.MqttInfoBean
import kotlinx.coroutines.flow.Flow

/**
 * The MQTT connection info: getConfig requests it from the backend, loadConfig connects with it.
 */
interface ConfigApi {
    fun getConfig(): Flow<MqttInfoBean>

    suspend fun loadConfig()
}
