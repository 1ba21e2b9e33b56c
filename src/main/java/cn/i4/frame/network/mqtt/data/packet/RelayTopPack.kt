/*
 * Groups a client id, message text, message type and source code as one mutable record.
 */
package cn.i4.frame.network.mqtt.data.packet

import androidx.annotation.Keep

@Keep
data class RelayTopPack(var clientId:String,
                         var message:String,
                         var msgType:Int,
                         var sourceCode:String)
