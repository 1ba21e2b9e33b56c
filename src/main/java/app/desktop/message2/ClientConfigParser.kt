/*
 * Decrypts an incoming packet with ServerSecurity and parses it as a ClientToHost protobuf
 * message, logging the outcome.
 */
package app.desktop.message2

import cn.i4.openssl.ServerSecurity
import app.helper.logServerMessage
import server.connection.ClientDataStore
import proto.Desktop

class ClientConfigParser(
    val context: ClientDataStore
) {

    fun decodeClientToHost(packageData: ByteArray): Desktop.ClientToHost? {
        return try {
            val decryptData = Desktop.ClientToHost.parseFrom(ServerSecurity.decrypt("", packageData))
            decryptData.apply {
                logServerMessage("6.解析[DesktopConfigRequest]消息成功 : $this")
            }
        } catch (e: Exception) {
            logServerMessage("6.解析[DesktopConfigRequest]消息失败 : $e")
            null
        }
    }
}
